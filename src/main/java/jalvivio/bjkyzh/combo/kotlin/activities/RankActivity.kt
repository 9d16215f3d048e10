/*
 * Shows a two-tab ranking screen. A ViewPager is filled by RankPagerAdapter, and the tab layout is
 * linked to it. A page-change listener swaps the app bar background, the title and the description
 * text to match the selected page.
 */
package jalvivio.bjkyzh.combo.kotlin.activities

import android.os.Bundle

import androidx.viewpager.widget.ViewPager

import jalvivio.bjkyzh.combo.R
import jalvivio.bjkyzh.combo.kotlin.adapters.RankPagerAdapter

import kotlinx.android.synthetic.main.activity_rank.*

import org.jetbrains.anko.backgroundResource

class RankActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_rank)
        initView()
    }

    private fun initView() {
        tvTitle.text = "排行榜"
        close.setOnClickListener {
            finish()
        }
        viewpager.adapter =
            RankPagerAdapter(
                this,
                listOf("热游排行", "新游排行")
            )
        // Linking the tabs to the pager means a tab tap and a swipe both select the same page.
        topTab.setupWithViewPager(viewpager)
        viewpager.currentItem = 0
        // The listener is added after currentItem is set, so it does not fire for the initial page
        // 0.
        viewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Position 0 gets the hot-games background and texts, and every other position gets
            // the new-games ones. These header texts are applied only once a page is selected.
            override fun onPageSelected(position: Int) {
                when (position) {
                    0 -> {
                        appbar.backgroundResource = R.mipmap.ranking_bg1
                        rankTitle.text = "热游TOP榜"
                        rankContent.text = "根据下载量和玩家热度计算得出，关注热游排行掌握时下热门手游"
                    }
                    else -> {
                        appbar.backgroundResource = R.mipmap.ranking_bg2
                        rankTitle.text = "新游期待榜"
                        rankContent.text = "根据市场热度和玩家关注度计算得出，关注新游期待排行就能掌握时下最期待的手游"
                    }
                }
            }

        })
    }
}
