/*
 * Builds an Anko title bar for an activity: a coloured outer layout holding a 45dp row with a back
 * button that finishes the activity and a centred title. The bar colour comes from UserSession, or
 * from colorPrimary as a fallback. The back icon tint and the title colour are black on light bar
 * colours and white on dark ones. createView must run before root, close or titleView are read,
 * because those lateinit fields are only assigned there.
 */
package jalvivio.bjkyzh.combo.kotlin.uis

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.VectorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewManager
import android.widget.RelativeLayout
import android.widget.TextView
import com.elvonex.atools.util.StatusBarUtils
import jalvivio.bjkyzh.combo.R
import jalvivio.bjkyzh.combo.kotlin.api.UserSession
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.dip
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.imageView
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.textAppearance
import org.jetbrains.anko.textColor
import org.jetbrains.anko.textView

/**
 * visibility is applied only to the close button, so View.GONE hides the back button but keeps the
 * title; it is read once in createView, so later changes do not reach the view.
 */
class TitleBar @JvmOverloads constructor(
    var title: String,
    var visibility: Int = View.VISIBLE
) {
    lateinit var root: RelativeLayout

    lateinit var close: RelativeLayout
    lateinit var titleView: TextView
    fun createView(viewManager: ViewManager, activity: Activity): RelativeLayout = with(viewManager) {
        // While no colour is stored (the default 0x00000001), the bar takes the app's primary colour.
        val barColor = if (UserSession.statusBarColor == 0x00000001) activity.getColor(R.color.colorPrimary)
        else UserSession.statusBarColor
        root = relativeLayout {

            backgroundColor = barColor
            fitsSystemWindows = true
            relativeLayout {
                close = relativeLayout {
                    visibility = this@TitleBar.visibility
                    onClick {
                        activity.finish()
                    }
                    minimumWidth = dip(45)
                    imageView {
                        imageResource = R.drawable.back
                        // The cast requires R.drawable.back to load as a VectorDrawable.
                        if (
                            StatusBarUtils.isLightColor(
                            barColor)
                        ) {
                            (drawable as VectorDrawable).setTint(Color.BLACK)
                        } else {
                            (drawable as VectorDrawable).setTint(Color.WHITE)
                        }
                    }.lparams(width = dip(20), height = dip(20)) {
                        addRule(RelativeLayout.CENTER_IN_PARENT)
                    }
                }.lparams(width = dip(45), height = dip(45)) {
                }

                titleView =
                    textView {
                        textColor =
                            if (
                                StatusBarUtils.isLightColor(
                                    barColor
                                )
                            ) {
                                Color.BLACK
                            } else {
                                Color.WHITE
                            }
                        textSize = 16f
                        gravity = Gravity.CENTER
                        // If R.style.Title defines a colour or size, it overrides the textColor
                        // and textSize set above, because it is applied after them.
                        textAppearance = R.style.Title
                        text = title
                    }.lparams(height = dip(45)) {
                        // The title is centred in the full-width row, not in the space beside the
                        // back button, so it stays centred whether or not that button is visible.
                        addRule(RelativeLayout.CENTER_IN_PARENT)
                    }
            }.lparams(width = matchParent, height = dip(45)) {
                // push the bar below the status bar
                setMargins(0, StatusBarUtils.getStatusBarHeight(activity), 0, 0)
            }
        }
        // root, the outer layout, is what gets returned.
        root
    }
}
