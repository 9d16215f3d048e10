/*
 * Builds, through Anko, one centered text view in the accent color with a fixed label.
 * GameDetailFragment uses it as the gift list's empty view.
 */
package jalvivio.bjkyzh.combo.kotlin.fragments

import android.view.Gravity
import androidx.fragment.app.Fragment
import jalvivio.bjkyzh.combo.R
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.textColor
import org.jetbrains.anko.textView

internal object GiftEmptyViewBuilder : (AnkoContext<Fragment>) -> Unit {

    override fun invoke(receiver: AnkoContext<Fragment>): Unit = receiver.run {
        textView {
            textColor = resources.getColor(R.color.colorAccent)
            gravity = Gravity.CENTER
            text = "暂无礼包"
        }
    }

}
