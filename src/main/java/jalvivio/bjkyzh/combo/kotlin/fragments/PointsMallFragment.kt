/*
 * Shows the points mall screen with a status-bar-aware header, links to point detail and service
 * screens, and a two-page pager with a tab strip. The host activity is kept in the context field
 * during onCreateView. onViewCreated reads that field, so the order of the two calls matters.
 * setPoint writes the balance into the inflated view, so callers must only use it while the view
 * exists.
 */
package jalvivio.bjkyzh.combo.kotlin.fragments

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout
import com.elvonex.atools.util.StatusBarUtils

import jalvivio.bjkyzh.combo.R
import jalvivio.bjkyzh.combo.kotlin.activities.PointDetailActivity
import jalvivio.bjkyzh.combo.kotlin.activities.ServiceActivity
import jalvivio.bjkyzh.combo.kotlin.adapters.PointsMallTabAdapter
import jalvivio.bjkyzh.combo.kotlin.util.ButtonStyler

import org.jetbrains.anko.dip
import org.jetbrains.anko.startActivity

class PointsMallFragment : BaseFragment() {
    /**
     * Set in onCreateView and read by the StatusBarUtils calls and the adapter in onViewCreated.
     */
    private lateinit var context: Activity

    /**
     * requireView throws if called before onCreateView or after the view is destroyed.
     */
    fun setPoint(point: String) {
        requireView().findViewById<TextView>(R.id.tvPoint).text = point
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val view = inflater.inflate(R.layout.activity_pointsmall, container, false)
        context = requireActivity()
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        StatusBarUtils.setStatusBarIconsDark(context, false)
        // Sizes the background to the status bar height plus 145 dp converted by dip, so it spans
        // both the bar and the fixed header area.
        ButtonStyler.setViewHeight(requireView().findViewById<RelativeLayout>(R.id.rlBg), StatusBarUtils.getStatusBarHeight(context) + requireActivity().dip(145))
        requireView().findViewById<TextView>(R.id.tvPointDetail).setOnClickListener {
            requireActivity().startActivity<PointDetailActivity>()
        }
        requireView().findViewById<TextView>(R.id.tvService).setOnClickListener {
            requireActivity().startActivity<ServiceActivity>()
        }

        // A top margin equal to the status bar height keeps the title row below the bar, while the
        // background extends under it.
        StatusBarUtils.setViewMargins(requireView().findViewById<RelativeLayout>(R.id.rlTitle), 0, StatusBarUtils.getStatusBarHeight(context), 0, 0)
        // Two fixed titles give the pager exactly two pages.
        val titles = arrayListOf<String>("虚拟商品", "实物商品")
        requireView().findViewById<ViewPager>(R.id.viewPager).adapter = PointsMallTabAdapter(context, titles)
        requireView().findViewById<ViewPager>(R.id.viewPager).currentItem = 0


        // The close control is hidden on this screen.
        requireView().findViewById<LinearLayout>(R.id.close).visibility = View.GONE
        // Bound after the adapter is set, so one tab is created per page title.
        requireView().findViewById<TabLayout>(R.id.tabLayout).setupWithViewPager(requireView().findViewById<ViewPager>(R.id.viewPager))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
