/*
 * Builds the pages of the home screen's top pager, one page per title, each inflated from a layout
 * with a pull-to-refresh container, a banner, a scrolling news strip, a featured-games row and a
 * nested bottom pager with tabs. instantiateItem wires a page, shows the refresh spinner and calls
 * loadData, which asks HomeImpl for that page's data by position; each pull-to-refresh runs the
 * same loadData again. HomeDataCallback keeps the page's views and, when data arrives, fills each
 * section from the Home bean and stops the spinner, which it also stops on error. The inflated
 * page view is itself the key object the pager tracks and later removes.
 */
package jalvivio.bjkyzh.combo.kotlin.adapters

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.elvonex.atools.ui.ArcButton
import com.stx.xhb.androidx.XBanner
import app.home.news.adapter.NewsAdapter
import jalvivio.bjkyzh.combo.R
import jalvivio.bjkyzh.combo.constant.ApiConstants
import jalvivio.bjkyzh.combo.kotlin.activities.BrowserActivity
import jalvivio.bjkyzh.combo.kotlin.api.ParamKeys
import jalvivio.bjkyzh.combo.kotlin.beans.Banner
import jalvivio.bjkyzh.combo.kotlin.beans.Home
import jalvivio.bjkyzh.combo.kotlin.beans.News
import jalvivio.bjkyzh.combo.kotlin.callback.DataCallback
import jalvivio.bjkyzh.combo.kotlin.impls.HomeImpl
import jalvivio.bjkyzh.combo.kotlin.uis.AutoScrollView
import jalvivio.bjkyzh.combo.kotlin.util.GameNavigator
import org.jetbrains.anko.startActivity

/**
 * The titles list sets both the page count and the tab labels; the context is used for inflation,
 * toasts, image loading and starting activities.
 */
class HomeTopTabAdapter(val context: Context, val titles: List<String>) : PagerAdapter() {
    /**
     * Identity comparison works because instantiateItem returns the inflated page view itself as
     * the key object.
     */
    override fun isViewFromObject(view: View, `object`: Any): Boolean = view == `object`
    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // This cast holds because every key object handed out by instantiateItem is a View.
        container.removeView(`object` as View)
    }

    override fun getCount(): Int = titles.size
    override fun getPageTitle(position: Int): CharSequence? = titles[position]
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // Inflated with no parent, so the page is attached by hand with container.addView before
        // returning.
        val itemView = View.inflate(context, R.layout.frag_home_top_viewpager, null)
        val refreshLy: SwipeRefreshLayout = itemView.findViewById(R.id.root)
        val bannerView: XBanner = itemView.findViewById(R.id.banner)
        val newsView: AutoScrollView = itemView.findViewById(R.id.news_title)
        val rootLayout: AppBarLayout = itemView.findViewById(R.id.rto)
        val chosenView: RecyclerView = itemView.findViewById(R.id.jingpin)
        val tabLayout: TabLayout = itemView.findViewById(R.id.tab)
        val viewPager: ViewPager = itemView.findViewById(R.id.viewpager)
        val moduleNameView: TextView = itemView.findViewById(R.id.chosen_title)
        // The offset is 0 when the app bar is fully expanded and negative as it collapses, so a
        // swipe refresh is possible only at full expansion; at an offset of -120, for example,
        // refreshing is disabled and a downward swipe scrolls the content instead.
        rootLayout.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(appBarLayout: AppBarLayout?, i: Int) {
                refreshLy.isEnabled = i >= 0
            }

        })
        // Positions 0 to 2 get their own heading; any other position, such as 3, falls to the
        // default heading.
        val moduleName = when (position) {
            0 -> "精品·H5游戏"
            1 -> "精品·手机网游"
            2 -> "精品·BT游戏"
            else -> {
                "精品·手游"
            }
        }
        moduleNameView.text = moduleName
        // The spinner is set before the first load and is cleared by the callback on both success
        // and error.
        refreshLy.isRefreshing = true
        loadData(position, refreshLy, bannerView, newsView, rootLayout, chosenView, tabLayout, viewPager)

        // A refresh reuses this page's views, and each run builds a new HomeImpl and a new
        // callback, so a later response installs new adapters over the old ones.
        refreshLy.setOnRefreshListener {
            loadData(position, refreshLy, bannerView, newsView, rootLayout, chosenView, tabLayout, viewPager)
        }
        container.addView(itemView)
        return itemView
    }

    private fun loadData(position: Int, refreshLy: SwipeRefreshLayout, bannerView: XBanner, newsView: AutoScrollView, rootLayout: AppBarLayout, chosenView: RecyclerView, tabLayout: TabLayout, viewPager: ViewPager) {
        val homeImpl = HomeImpl()
        homeImpl.home(position, HomeDataCallback(refreshLy, bannerView, newsView, chosenView, rootLayout, position, viewPager, tabLayout))
    }

    /**
     * Holds the views of one page so the asynchronous result is applied to the page that asked for
     * it; position is passed on to the bottom tab adapter.
     */
    private inner class HomeDataCallback(val refreshLy: SwipeRefreshLayout, val bannerView: XBanner, val newsView: AutoScrollView, val chosenView: RecyclerView, val rootLayout: AppBarLayout, val position: Int, val viewPager: ViewPager, val tabLayout: TabLayout) :
            DataCallback {
        override fun onSuccess(bean: Any) {
            // Assumes HomeImpl always delivers a Home; any other type would throw
            // ClassCastException here.
            val home = bean as Home
            refreshLy.isRefreshing = false
            // Only the code "1" counts as success; any other code shows the server message as a
            // toast and leaves the page's current content untouched.
            if (home.code != "1") {
                val toast = Toast.makeText(context, home.message, Toast.LENGTH_SHORT)
                toast.show()
            } else {
                // Each section is updated only when its list is non-null, so a null section keeps
                // whatever an earlier load put there.
                home.banner?.let {
                    bannerView.setBannerData(it)
                    bannerView.loadImage(BannerImageLoader(it))
                    bannerView.setOnItemClickListener(BannerClickListener(it))
                }
                home.news?.let {
                    // The strip's current pixel height is passed in; it is 0 until the view has
                    // been laid out.
                    val adapter = NewsAdapter(context, it, newsView.height)
                    newsView.setAdapter(adapter)
                    newsView.setOnItemClickListener(NewsItemClickListener(it))
                }
                home.jingpin?.let {
                    // This layout manager turns off horizontal scrolling, so the featured row
                    // cannot be swiped by the user.
                    val layoutManager = JingpinLayoutManager(context, this)
                    layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL)
                    chosenView.layoutManager = layoutManager
                    val chosenAdapter = ChosenGameAdapter(context, it)
                    chosenView.adapter = chosenAdapter
                }
                val layoutParams = rootLayout.layoutParams as CoordinatorLayout.LayoutParams
                val behavior = layoutParams.behavior as AppBarLayout.Behavior?
                // The app bar can only be dragged when there is a bottom list
                if (home.data == null) {
                    behavior!!.setDragCallback(object : AppBarLayout.Behavior.DragCallback() {
                        override fun canDrag(appBarLayout: AppBarLayout): Boolean {
                            return false
                        }
                    })
                } else {
                    behavior!!.setDragCallback(object : AppBarLayout.Behavior.DragCallback() {
                        override fun canDrag(appBarLayout: AppBarLayout): Boolean {
                            return true
                        }
                    })
                }
                home.data?.let {
                    // The bottom pager always has these three fixed tabs, whose content comes from
                    // home.data and this page's position.
                    val titles: MutableList<String> = mutableListOf("人气热门", "最新上架", "新游预告")
                    val adapter = HomeBottomTabAdapter(context, titles, it, position)
                    viewPager.adapter = adapter
                    viewPager.currentItem = 0
                    // setupWithViewPager rebuilds the tabs from the adapter, so the custom tab
                    // views must be set after this call.
                    tabLayout.setupWithViewPager(viewPager)
                    for (i in 0 until titles.size) {
                        // getTabAt can return null, in which case that tab keeps its default view.
                        tabLayout.getTabAt(i)?.customView = adapter.createTabView(i)
                    }
                    // Restyles the ArcButton inside each custom tab view: the selected or
                    // reselected tab gets the primary colour with white text, and an unselected
                    // tab gets a white background with black text.
                    val tabChangedListener = object : TabLayout.OnTabSelectedListener {
                        override fun onTabSelected(tabItem: TabLayout.Tab?) {
                            tabItem?.customView?.findViewById<ArcButton>(R.id.text)?.setBackgroundColor(context.resources.getColor(R.color.colorPrimary))
                            tabItem?.customView?.findViewById<ArcButton>(R.id.text)?.setTextColor(Color.WHITE)
                        }

                        override fun onTabReselected(tabItem: TabLayout.Tab?) {
                            tabItem?.customView?.findViewById<ArcButton>(R.id.text)?.setBackgroundColor(context.resources.getColor(R.color.colorPrimary))
                            tabItem?.customView?.findViewById<ArcButton>(R.id.text)?.setTextColor(Color.WHITE)
                        }

                        override fun onTabUnselected(tabItem: TabLayout.Tab?) {
                            tabItem?.customView?.findViewById<ArcButton>(R.id.text)?.setBackgroundColor(Color.WHITE)
                            tabItem?.customView?.findViewById<ArcButton>(R.id.text)?.setTextColor(Color.BLACK)
                        }
                    }
                    tabLayout.addOnTabSelectedListener(tabChangedListener)
                    // The listener is added before tab 0 is selected so the first tab gets the
                    // selected style; if tab 0 is already selected, onTabReselected applies the
                    // same style.
                    tabLayout.selectTab(tabLayout.getTabAt(0))
                }
            }
        }

        /**
         * On error only the spinner is stopped; nothing is shown to the user.
         */
        override fun error(error: String) {
            refreshLy.isRefreshing = false

        }


        /**
         * The click index i refers to the same list given to setBannerData, and that banner's gid
         * opens the game detail.
         */
        private inner class BannerClickListener(private val banners: List<Banner>) : XBanner.OnItemClickListener {
            override fun onItemClick(banner: XBanner?, o: Any?, view: View?, i: Int) {
                GameNavigator.openGameDetail(context, banners[i].gid)
            }
        }

        private inner class BannerImageLoader(private val banners: List<Banner>) : XBanner.XBannerAdapter {
            override fun loadBanner(banner: XBanner?, o: Any?, view: View?, i: Int) {
                // Loads the banner image at high priority into the item view, which must be an
                // ImageView.
                Glide.with(context).load(banners[i].image).priority(Priority.HIGH).into(view as ImageView)
            }

        }

        private inner class NewsItemClickListener(private val list: List<News>) : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Opens the in-app browser with a fixed title and a link built by appending the
                // item's id to the news info URL.
                context.startActivity<BrowserActivity>(ParamKeys.titleKey to "资讯详情", ParamKeys.linkKey to (ApiConstants.NEWS_INFO_URL + list[position].id))
            }

        }
    }

    /**
     * Nested rather than inner, so it has no access to the adapter's context and is given one
     * through its constructor.
     */
    private class JingpinLayoutManager(context: Context?, val callback: HomeDataCallback) : LinearLayoutManager(context) {
        /**
         * Overrides LinearLayoutManager's canScrollHorizontally() to always return false.
         */
        override fun canScrollHorizontally(): Boolean = false


    }
}
