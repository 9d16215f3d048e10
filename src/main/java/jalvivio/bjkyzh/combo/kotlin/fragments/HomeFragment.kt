/*
 * Builds the home screen: a title bar that reaches under the status bar, search, message and
 * download buttons, and a tabbed pager. The tab names come from the JSON array in
 * UserSession.instance.index, and only entries whose status is true are kept. onViewCreated runs
 * initView, which fills tabNames through loadTabs and then hands that same list to a
 * HomeTopTabAdapter. It then binds the TabLayout to the pager. onResume relies on the lateinit
 * adapter already being set by then.
 */
package jalvivio.bjkyzh.combo.kotlin.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.viewpager.widget.ViewPager

import com.alibaba.fastjson.JSON
import com.google.android.material.tabs.TabLayout

import java.util.ArrayList

import jalvivio.bjkyzh.combo.R
import jalvivio.bjkyzh.combo.download.DownloadAllActivity
import jalvivio.bjkyzh.combo.kotlin.activities.MainActivity
import jalvivio.bjkyzh.combo.kotlin.activities.SearchActivity
import jalvivio.bjkyzh.combo.kotlin.adapters.HomeTopTabAdapter
import jalvivio.bjkyzh.combo.kotlin.api.UserSession
import jalvivio.bjkyzh.combo.kotlin.beans.AppConfig
import jalvivio.bjkyzh.combo.kotlin.util.ButtonStyler

import org.jetbrains.anko.dip
import org.jetbrains.anko.startActivity

class HomeFragment : BaseFragment() {
    /**
     * Switches the host to its first tab; the cast fails if the host is not a MainActivity.
     */
    override fun reload() {
        (requireActivity() as MainActivity).showTab(0)
    }

    /**
     * The same list instance goes to the adapter and is returned by getTabNames.
     */
    private val tabNames = ArrayList<String>()
    /**
     * Assigned only in initView; reading it earlier throws.
     */
    lateinit var adapter: HomeTopTabAdapter
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return inflater.inflate(R.layout.fragment_home, container, false)
    }

    override fun onResume() {
        super.onResume()
        // The lifecycle runs onViewCreated before onResume, so the adapter exists here and its
        // pages are refreshed.
        adapter.notifyDataSetChanged()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun loadTabs() {
        // Cleared first so a recreated view does not append every name a second time.
        tabNames.clear()
        requireView().findViewById<ImageView>(R.id.message).setOnClickListener {
            Toast.makeText(requireActivity(), "功能暂未开放", Toast.LENGTH_SHORT).show()
        }
        requireView().findViewById<ImageView>(R.id.download).setOnClickListener {
            requireActivity().startActivity<DownloadAllActivity>()
        }
        // Tab order follows the array order. For example, statuses true, false, true give two
        // tabs.
        JSON.parseArray(UserSession.instance.index, AppConfig.Data::class.java).forEach {
            if (it.status) {
                tabNames.add(it.name)
            }
        }
        // A single enabled tab needs no tab strip
        if (tabNames.size == 1) {
            requireView().findViewById<TabLayout>(R.id.tablayout).visibility = View.GONE
        }
    }

    private fun initView() {
        // Title bar height reaches under the status bar: 44 dp converted by dip plus the status bar
        // height, e.g. 44 becoming 132 at density 3 plus a 72 bar gives 204.
        ButtonStyler.setViewHeight(
            requireView().findViewById<RelativeLayout>(R.id.titleBar),
            requireActivity().dip(44) + ButtonStyler.getStatusBarHeight(requireContext()),
        )

        requireView().findViewById<LinearLayout>(R.id.search).setOnClickListener {
            requireActivity().startActivity<SearchActivity>()
        }
        // Runs before the adapter is built so the pager gets the filled list on its first layout.
        loadTabs()
        adapter = HomeTopTabAdapter(requireActivity(), tabNames)
        requireView().findViewById<ViewPager>(R.id.viewpager).adapter = adapter
        // Bound after the pager has its adapter, so the tabs take their titles from it.
        requireView().findViewById<TabLayout>(R.id.tablayout)
            .setupWithViewPager(requireView().findViewById(R.id.viewpager))
        requireView().findViewById<ViewPager>(R.id.viewpager).currentItem = 0
    }

    /**
     * Returns the live backing list, so later loadTabs calls show through it.
     */
    fun getTabNames(): List<String> = tabNames

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onHiddenChanged(hidden: Boolean) {
    }
}
