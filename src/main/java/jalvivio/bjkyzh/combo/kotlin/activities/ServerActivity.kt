/*
 * A screen for the server schedule that shows two tabs, one for upcoming and one for already
 * opened servers. The tabs are backed by a ViewPager whose adapter receives the title list. The
 * title list is filled once from onCreate, before the adapter is created.
 */
package jalvivio.bjkyzh.combo.kotlin.activities

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import jalvivio.bjkyzh.combo.R
import jalvivio.bjkyzh.combo.kotlin.adapters.ServerTabAdapter
import kotlinx.android.synthetic.main.activity_server.*

class ServerActivity : BaseActivity() {
    private val titles: MutableList<String> = ArrayList()

    private fun initData() {
        findViewById<TextView>(R.id.tvTitle).text = "开服表"
    }

    private fun initView() {
        titles.add("即将开服")
        titles.add("已经开服")
        findViewById<ImageView>(R.id.close).setOnClickListener { finish() }
        viewpager.adapter = ServerTabAdapter(this, titles)
        viewpager.currentItem = 0
        // TabLayout builds its tabs from the adapter assigned just above, so the adapter must be
        // set first.
        tab.setupWithViewPager(viewpager)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_server)
        initView()
        initData()
    }
}
