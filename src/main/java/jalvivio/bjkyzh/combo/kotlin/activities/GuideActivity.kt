/*
 * Shows a set of swipeable intro pages where the enter button is visible only on the page at index
 * 2. Pressing that button sets a flag on the user session, opens MainActivity and closes this
 * screen.
 */
package jalvivio.bjkyzh.combo.kotlin.activities

import android.os.Bundle
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.elvonex.atools.util.StatusBarUtils
import jalvivio.bjkyzh.combo.R
import jalvivio.bjkyzh.combo.kotlin.adapters.LaunchPagerAdapter
import jalvivio.bjkyzh.combo.kotlin.api.UserSession
import kotlinx.android.synthetic.main.act_guide.*
import org.jetbrains.anko.startActivity

class GuideActivity : BaseActivity() {

    private fun setupViewPager() {
        main_viewpager.adapter = LaunchPagerAdapter(this)
        main_viewpager.addOnPageChangeListener(object: ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                // Index 2 is the third page. Every other page hides the button, so swiping away
                // from it hides the button again.
                if (position == 2) {
                    now_in.visibility = View.VISIBLE
                } else {
                    now_in.visibility = View.GONE
                }
            }

        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_guide)
        StatusBarUtils.setTranslucentStatusBar(this)
        setupViewPager()
        now_in.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
               // The flag is set before the next screen starts. finish() then removes this screen,
               // so pressing back from MainActivity does not return here.
               UserSession.instance.ifUse = 1
                startActivity<MainActivity>()
                finish()
            }

        })

    }

}
