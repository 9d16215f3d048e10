/*
 * Feeds a ViewPager a list of fragments with matching tab titles, and each page index picks the
 * same slot in both lists.
 */
package jalvivio.bjkyzh.combo.kotlin.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class FragmentTitleAdapter(
        manager: FragmentManager,
        val beans: ArrayList<Fragment>,
        val titles: ArrayList<String>
) : FragmentPagerAdapter(manager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {


    override fun getCount(): Int {

        return beans.size
    }


    /**
     * titles must hold at least as many entries as beans, because the count comes from beans while
     * this call indexes titles.
     */
    override fun getPageTitle(position: Int): CharSequence? {
        return titles[position]
    }

    override fun getItem(position: Int): Fragment {
        return beans[position]
    }


}
