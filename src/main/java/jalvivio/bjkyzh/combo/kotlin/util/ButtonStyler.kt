/*
 * Small view and resource helpers: one builds and shows a progress dialog, others convert sizes
 * for the current screen, read the status bar height, render a drawable resource into a bitmap,
 * and set a view's width, height, padding or margins. The width, height and margin setters edit
 * the view's existing layout params and assign them back, so the view must already have params.
 */
package jalvivio.bjkyzh.combo.kotlin.util

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatDrawableManager
import androidx.core.graphics.drawable.DrawableCompat

import com.cy.dialog.progress.ProgressDialog

import jalvivio.bjkyzh.combo.R

object ButtonStyler {
    /**
     * Returns the dialog after it is already showing, so callers keep it only to dismiss it later.
     * It is tinted with the app's primary color.
     */
    fun showProgressDialog(context: Activity): ProgressDialog {
        return ProgressDialog(context)
            .d(-1)
            .colors_progress(context.resources.getColor(R.color.colorPrimary))
            .c(-1)
            .apply { show() }
    }
    /**
     * xml dp -> px
     *
     * @param dp 设计稿大小
     * @return 屏幕实际大小
     */
    fun scaleByDensity(context: Context, dp: Int): Int {
        // Fixed multipliers apply by dpi band: 480 dpi turns 10 into 30, and 320 dpi turns 10 into
        // 20. Any other density, such as 240 dpi with density 1.5, scales by the float density and
        // truncates, so 10 becomes 15.
        val density = context.resources.displayMetrics.densityDpi
        return when {
            density <= 500 && density >= 400 -> dp * 3
            density <= 350 && density >= 300 -> dp * 2
            density in 600..660 -> dp * 4
            else -> (dp * context.resources.displayMetrics.density).toInt()
        }
    }
    /**
     * 获得状态栏高度
     */
    fun getStatusBarHeight(context: Context): Int {
        val resources = context.resources
        var result = 0
        // The system dimen is looked up by name. If it is missing, the id is 0 and the method
        // returns 0.
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId > 0) {
            result = resources.getDimensionPixelSize(resourceId)
        }
        return result
    }

    fun drawableToBitmap(context: Context, resId: Int): Bitmap {
        // Calling mutate keeps the bounds set below from changing other drawables loaded from the
        // same resource.
        val drawable = DrawableCompat.wrap(AppCompatDrawableManager.get().getDrawable(context, resId)).mutate()
        val bitmap = Bitmap.createBitmap(
            drawable.intrinsicWidth,
            drawable.intrinsicHeight,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        // Without bounds the drawable draws nothing. A drawable with no intrinsic size reports -1
        // above, and createBitmap then throws.
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bitmap
    }
    /**
     * 设置高度
     *
     * @param view  控件本身
     * @param height 控件的高度
     */
    fun setViewHeight(view: View, height: Int) {
        val params = view.layoutParams
        params.height = height
        // Assigning the params back is what makes the view request a new layout; editing them
        // alone does not.
        view.layoutParams = params
    }
    fun setHeight(view: View, height: Int) = setViewHeight(view, height)

    /** 设置控件的宽和高 */
    fun applySize(view: View, size: Int) {
        setViewWidth(view, size)
        setViewHeight(view, size)
    }

    /** 设置控件四边相同的内边距 */
    fun applyPadding(view: View, padding: Int) = view.setPadding(padding, padding, padding, padding)

    /**
     * 设置控件的宽度
     *
     * @param view  控件本身
     * @param width 控件的宽度
     */
    fun setViewWidth(view: View, width: Int) {
        val params = view.layoutParams
        params.width = width
        view.layoutParams = params
    }
    /**
     * 设置布局间距
     *
     * @param v           控件
     * @param leftMargin  左边距
     * @param topMargin   上边距
     * @param rightMargin 右边距
     * @param bottomMargin    下边距
     */
    fun setViewMargins(v: View, leftMargin: Int, topMargin: Int, rightMargin: Int, bottomMargin: Int) {
        // Views whose params carry no margins are left unchanged.
        if (v.layoutParams is ViewGroup.MarginLayoutParams) {
            val p = v.layoutParams as ViewGroup.MarginLayoutParams
            p.setMargins(leftMargin, topMargin, rightMargin, bottomMargin)
            v.layoutParams = p
        }
    }
}
