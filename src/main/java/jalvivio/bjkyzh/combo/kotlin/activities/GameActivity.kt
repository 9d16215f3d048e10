/*
 * Shows one of two screens, chosen by the "type" intent extra. Type 1, which is also the default
 * when the extra is missing, shows the game layout with its close row pushed below the status bar.
 * Type 2 shows the gift centre layout with a titled bar. Any other value sets no content view.
 */
package jalvivio.bjkyzh.combo.kotlin.activities

import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.elvonex.atools.util.StatusBarUtils
import jalvivio.bjkyzh.combo.R
import jalvivio.bjkyzh.combo.kotlin.util.ButtonStyler

class GameActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val type = intent.getIntExtra("type", 1)
        when (type) {
            1 -> {
                setContentView(R.layout.activity_game)
                findViewById<LinearLayout>(R.id.close1).setOnClickListener { finish() }
                // The close row gets a top margin equal to the status bar height, so it sits just
                // below the status bar.
                ButtonStyler.setViewMargins(
                    findViewById<LinearLayout>(R.id.close1),
                    0,
                    StatusBarUtils.getStatusBarHeight(this),
                    0,
                    0
                )
            }
            2 -> {
                //礼包中心
                setContentView(R.layout.activity_fragment_gift)
                findViewById<TextView>(R.id.tvTitle).text = "礼包中心"
                findViewById<ImageView>(R.id.close).setOnClickListener { finish() }
            }
        }


    }
}
