/*
 * Serves a fixed list of fragments to a ViewPager as pages: page n is the instance mData[n]
 * itself, and the page count is the list's size.
 */
package jalvivio.bjkyzh.combo.kotlin.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

class FragmentListAdapter(
        fm: FragmentManager,
        private val mData: List<Fragment>
) : FragmentStatePagerAdapter(fm) {

    override fun getItem(position: Int): Fragment {
        return mData[position]
    }

    override fun getCount(): Int {
        return mData.size
    }

}
