/*
 * Builds the three pages of the launch pager from one shared layout. Each page gets its own title,
 * middle and light images plus a background.
 */
package jalvivio.bjkyzh.combo.kotlin.adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.viewpager.widget.PagerAdapter
import jalvivio.bjkyzh.combo.R

internal class LaunchPagerAdapter(val context: Context) : PagerAdapter() {


    override fun getCount(): Int {
        return 3
    }

    /**
     * instantiateItem returns the inflated view itself as the page key, so a plain equality check
     * links a key to its view. That is also why destroyItem can cast the key back to a View and
     * remove it.
     */
    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = View.inflate(context, R.layout.launch_item, null)

        // Per page: title, middle image, light image, background
        val list = arrayListOf(
            arrayListOf(R.mipmap.launch_title1, R.mipmap.launch_mid1, R.mipmap.launch_light1, R.mipmap.launch_bg1),
            arrayListOf(R.mipmap.launch_title2, R.mipmap.launch_mid2, R.mipmap.launch_light2, R.mipmap.launch_bg2),
            arrayListOf(R.mipmap.launch_title3, R.mipmap.launch_mid3, R.mipmap.launch_light3, R.mipmap.launch_bg3)
        )


        val imageView1 = view.findViewById<ImageView>(R.id.imageview1)
        val imageView2 = view.findViewById<ImageView>(R.id.imageview2)
        val imageView3 = view.findViewById<ImageView>(R.id.imageview3)
        val layout = view.findViewById<RelativeLayout>(R.id.root)

        // The page position picks the row and the index picks the slot: for position 2, imageView1
        // gets launch_title3 and the root gets launch_bg3. getCount's 3 must match the three rows,
        // or the lookup goes out of range.
        imageView1.setImageResource(list[position][0])
        imageView2.setImageResource(list[position][1])
        imageView3.setImageResource(list[position][2])
        layout.setBackgroundResource(list[position][3])
        container.addView(view)
        return view
    }

}
