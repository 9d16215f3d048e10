/*
 * Shows the recently played games screen: it inflates the layout, makes the close button finish
 * the activity, sets the title, and gives the ViewPager a tab adapter built on this activity.
 */
package jalvivio.bjkyzh.combo.kotlin.activities

import android.os.Bundle
import jalvivio.bjkyzh.combo.R
import jalvivio.bjkyzh.combo.kotlin.adapters.LastplayTabAdapter
import kotlinx.android.synthetic.main.activity_lastplay.*

/**
 * 最近玩过的游戏页面
 */
class LastplayActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_lastplay)
        initView()
    }

    private fun initView() {
        close.setOnClickListener { finish() }
        tvTitle.text = "最近玩过的游戏"
        // 设置 ViewPager 的适配器
        viewPager.apply {
            currentItem = 0
            adapter = LastplayTabAdapter(this@LastplayActivity)
        }
    }
}
