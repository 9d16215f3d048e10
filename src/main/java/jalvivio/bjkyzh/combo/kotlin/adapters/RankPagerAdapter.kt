/*
 * Builds each top-level rank page as a nested ViewPager with its own TabLayout, filled from a sort
 * list fetched through GameImpl.sort. The page view is added and returned at once. The inner
 * pager, the tabs and their selection styling are set up later, when the callback reports success;
 * on error, a short toast shows the message instead. Each instantiation starts its own fetch, so
 * paging back to a destroyed page fetches again.
 */
package jalvivio.bjkyzh.combo.kotlin.adapters

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.elvonex.atools.ui.ArcButton
import jalvivio.bjkyzh.combo.R
import jalvivio.bjkyzh.combo.kotlin.beans.Sort
import jalvivio.bjkyzh.combo.kotlin.callback.DataCallback
import jalvivio.bjkyzh.combo.kotlin.impls.GameImpl

internal class RankPagerAdapter(
    val context: Context,
    val titles: List<String>
) : PagerAdapter() {

    override fun getCount(): Int =
        titles.size

    override fun isViewFromObject(view: View, `object`: Any): Boolean =
        view == `object`

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    override fun getPageTitle(position: Int): CharSequence? =
        titles[position]

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = View.inflate(context, R.layout.rank_top_viewpager, null)
        val viewPager = view.findViewById<ViewPager>(R.id.viewpager)
        val tablayout = view.findViewById<TabLayout>(R.id.tabs)

        GameImpl.sort(object : DataCallback {
            override fun onSuccess(lists: Any) {
                val list = lists as ArrayList<*>
                val pagerAdapter = RankBottomAdapter(context, lists as List<Sort>, position)
                viewPager.adapter = pagerAdapter
                // setupWithViewPager rebuilds the tabs from the inner adapter, so the custom tab
                // views must be set after this call or they would be discarded.
                tablayout.setupWithViewPager(viewPager)
                viewPager.currentItem = 0
                // Each sort item gets one custom view. If the inner adapter has fewer pages than
                // the list, getTabAt returns null and the safe call skips that tab.
                for (i in list.indices) {
                    tablayout.getTabAt(i)?.customView = pagerAdapter.createTabView(i)
                }
                tablayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                    override fun onTabSelected(tab: TabLayout.Tab?) {
                        // Selected and reselected tabs get the light blue look; an unselected tab
                        // goes back to the grey background and font_66 text.
                        tab?.customView?.findViewById<ArcButton>(R.id.text)?.setBackgroundColor(Color.rgb(223, 235, 255))
                        tab?.customView?.findViewById<ArcButton>(R.id.text)?.setTextColor(context.resources.getColor(R.color.colorPrimary))
                    }

                    override fun onTabUnselected(tab: TabLayout.Tab?) {
                        tab?.customView?.findViewById<ArcButton>(R.id.text)?.setBackgroundColor(Color.rgb(244, 244, 244))
                        tab?.customView?.findViewById<ArcButton>(R.id.text)?.setTextColor(context.resources.getColor(R.color.font_66))
                    }

                    override fun onTabReselected(tab: TabLayout.Tab?) {
                        tab?.customView?.findViewById<ArcButton>(R.id.text)?.setBackgroundColor(Color.rgb(223, 235, 255))
                        tab?.customView?.findViewById<ArcButton>(R.id.text)?.setTextColor(context.resources.getColor(R.color.colorPrimary))
                    }
                })
                // This runs after the listener is attached. If tab 0 is already selected,
                // TabLayout reports a reselect, which gives the tab the same selected look as
                // onTabSelected.
                tablayout.selectTab(tablayout.getTabAt(0))
            }

            // On failure the inner pager stays without an adapter, and only the message is shown.
            override fun error(error: String) {
                val toast = Toast.makeText(context, error, Toast.LENGTH_SHORT)
                toast.show()
            }
        })

        container.addView(view)
        return view
    }

}
