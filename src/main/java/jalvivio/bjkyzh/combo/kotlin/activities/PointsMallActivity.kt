/*
 * Shows the points mall: a header sized to reach behind the status bar, links to the points detail
 * and service screens, and a pager with virtual-goods and physical-goods tabs. showPoint lets a
 * caller put the point balance into the header; nothing in this class calls it.
 */
package jalvivio.bjkyzh.combo.kotlin.activities

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout
import com.elvonex.atools.util.StatusBarUtils

import jalvivio.bjkyzh.combo.kotlin.adapters.PointsMallTabAdapter
import jalvivio.bjkyzh.combo.kotlin.util.ButtonStyler

import org.jetbrains.anko.dip
import org.jetbrains.anko.startActivity

class PointsMallActivity : BaseActivity() {
    private val activity=this
    private fun initView() {
        StatusBarUtils.setTextDark(activity, false)

        // The header height is the status bar height plus 145 dp converted to pixels. For example,
        // a 72 px status bar at 3x density gives 72 + 435 = 507 px.
        ButtonStyler.setViewHeight(
            findViewById<RelativeLayout>(jalvivio.bjkyzh.combo.R.id.rlBg),
            (StatusBarUtils.getStatusBarHeight(activity) + dip(145))
        )
        findViewById<TextView>(jalvivio.bjkyzh.combo.R.id.tvPointDetail).setOnClickListener {
            startActivity<PointDetailActivity>()
        }
        findViewById<TextView>(jalvivio.bjkyzh.combo.R.id.tvService).setOnClickListener {
            startActivity<ServiceActivity>()

        }
        findViewById<ViewPager>(jalvivio.bjkyzh.combo.R.id.viewPager).adapter =
                PointsMallTabAdapter(
                        activity,
                        arrayOf("虚拟商品", "实物商品").asList()
                )
        findViewById<ViewPager>(jalvivio.bjkyzh.combo.R.id.viewPager).currentItem = 0
        findViewById<LinearLayout>(jalvivio.bjkyzh.combo.R.id.close).setOnClickListener {
            finish()
        }
        // Binding happens after the adapter is set, so the tabs take their pages from it at once.
        findViewById<TabLayout>(jalvivio.bjkyzh.combo.R.id.tabLayout).setupWithViewPager(findViewById(jalvivio.bjkyzh.combo.R.id.viewPager))
    }

    fun showPoint(point: String) {
        findViewById<TextView>(jalvivio.bjkyzh.combo.R.id.tvPoint).text = point
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(jalvivio.bjkyzh.combo.R.layout.activity_pointsmall)
        initView()
    }
}
