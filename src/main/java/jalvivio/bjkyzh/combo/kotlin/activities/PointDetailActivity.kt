/*
 * Shows the user's points history as a two-page pager, income and expense, with tabs bound to it
 * and a close button that finishes the activity.
 */
package jalvivio.bjkyzh.combo.kotlin.activities

import android.os.Bundle
import android.widget.ImageView

import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout

import jalvivio.bjkyzh.combo.kotlin.adapters.PointDetailTabAdapter

class PointDetailActivity : BaseActivity() {
    private fun initView() {
        findViewById<ImageView>(jalvivio.bjkyzh.combo.R.id.close).setOnClickListener {
            finish()
        }
        findViewById<ViewPager>(jalvivio.bjkyzh.combo.R.id.viewPager).adapter =
                PointDetailTabAdapter(
                        this,
                        arrayOf("收入", "支出").asList()
                )
        findViewById<ViewPager>(jalvivio.bjkyzh.combo.R.id.viewPager).currentItem = 0
        // setupWithViewPager builds the tabs from the pager's adapter and keeps the selected tab
        // and page in step.
        findViewById<TabLayout>(jalvivio.bjkyzh.combo.R.id.tabLayout).setupWithViewPager(findViewById(jalvivio.bjkyzh.combo.R.id.viewPager))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(jalvivio.bjkyzh.combo.R.layout.activity_pointdetail)
        initView()
    }
}
