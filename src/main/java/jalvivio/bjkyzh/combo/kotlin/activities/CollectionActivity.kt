/*
 * Shows the user's collection screen: sets the title, lets the close button finish the activity,
 * and fills the ViewPager with tabs from CollectionTabAdapter.
 */
package jalvivio.bjkyzh.combo.kotlin.activities

import android.os.Bundle
import jalvivio.bjkyzh.combo.R
import jalvivio.bjkyzh.combo.kotlin.adapters.CollectionTabAdapter
import kotlinx.android.synthetic.main.activity_collection.*

class CollectionActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_collection)
        initView()
    }

    private fun initView() {
        close.setOnClickListener { finish() }
        tvTitle.text = "我的收藏"
        viewPager.currentItem = 0
        viewPager.adapter = CollectionTabAdapter(this)
    }
}
