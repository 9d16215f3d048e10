/*
 * Adjusts an Activity window's status bar and navigation bar. It sets the status bar transparent
 * with dark or light icons, sets the navigation bar color, toggles fullscreen, and hides the
 * navigation bar. It also reads the status bar height and sets view margins, so content can be
 * offset below a status bar that it draws under. Each helper that sets the bar colors goes through
 * setStatusBarColorAndIcons.
 */
package com.elvonex.atools.util

import android.app.Activity
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.annotation.ColorInt
import androidx.annotation.RequiresApi
import androidx.core.graphics.ColorUtils
import com.elvonex.atools.compat.LegacyStatusBar

/**
 * 状态栏工具类
 */
class StatusBarUtils {


    companion object {
        /**
         * 颜色是否属于浅色
         *
         * @param color 颜色
         */
        fun isLightColor(@ColorInt color: Int): Boolean {
            // Luminance runs from 0 for black to 1 for white, so white (1.0) counts as light and
            // black (0.0) does not.
            return ColorUtils.calculateLuminance(color) >= 0.5
        }

        /**
         * 状态栏高度
         *
         * @param context 上下文
         */
        fun getStatusBarHeight(context: Activity): Int {
            var result = 0
            // Looks up the framework's "status_bar_height" dimension by name.
            val resourceId: Int = context.getResources()!!.getIdentifier("status_bar_height", "dimen", "android")
            // A lookup that finds nothing gives id 0, and the method then returns 0 pixels.
            if (resourceId > 0) {
                result = context.getResources()!!.getDimensionPixelSize(resourceId)
            }
            return result
        }
        /**
         * 状态栏透明、图标为深色，导航栏为黑色
         *
         * @param context 上下文
         */
        fun setStatusBarFullBlack(context: Activity) {
            StatusBarUtils.setStatusBarColorAndIcons(context, true, Color.BLACK) // 导航栏黑色
        }


        fun setViewMargins(view: View, left: Int, top: Int, right: Int, bottom: Int) {
            val layoutParams = view.layoutParams
            // Margins are set only when the view's layout params support them. Otherwise the call
            // does nothing.
            if (layoutParams is ViewGroup.MarginLayoutParams) {
                val marginLayoutParams = layoutParams as ViewGroup.MarginLayoutParams
                marginLayoutParams.setMargins(left, top, right, bottom)
                // The params are assigned back so that the view lays itself out again with the new
                // margins.
                view.layoutParams = marginLayoutParams
            }
        }



        /**
         * 状态栏透明，导航栏为黑色
         *
         * @param context 上下文
         * @param isDark  true:状态栏图标为深色 false:状态栏图标为浅色
         */
        fun setStatusBarIconsDark(context: Activity, isDark: Boolean) {
            setStatusBarColorAndIcons(context, isDark, Color.BLACK)
        }

        /** Other names callers use for setStatusBarIconsDark. */
        fun setTextDark(context: Activity, isDark: Boolean) = setStatusBarIconsDark(context, isDark)
        fun setLightMode(context: Activity, isDark: Boolean) = setStatusBarIconsDark(context, isDark)

        /**
         * 修改状态栏为全透明
         *
         * @param context 上下文
         */
        fun setStatusBarColorAndIcons(context: Activity, isDark: Boolean, navigationColor: Int) {
            // The window bar-color APIs used below need API 21, so older versions go to
            // LegacyStatusBar.setup() instead.
            if (Build.VERSION.SDK_INT >= 21) {
                val window = context.window
                val decorView = window.decorView
                if (isDark) {
                    // LAYOUT_FULLSCREEN lets content draw behind the status bar. LIGHT_STATUS_BAR
                    // turns the status bar icons dark.
                    decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                } else {
                    decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                }
                window.statusBarColor = Color.TRANSPARENT
                window.navigationBarColor = navigationColor
                // The window draws the bar backgrounds itself only with this flag set, and
                // translucent status is cleared, so the two colors above take effect.
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            } else {
                LegacyStatusBar.setup()
            }
        }
        /**
         * 全屏显示
         *
         * @param context 上下文
         */
        fun setFullScreenFlag(context: Activity, enable: Boolean) {
            val window = context.window
            val params = window.attributes
            if (enable) {
                params.flags = params.flags or WindowManager.LayoutParams.FLAG_FULLSCREEN
            } else {
                // Clears only the fullscreen bit and keeps every other flag.
                params.flags = params.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN.inv()
            }
            // The attributes are assigned back so that the window applies the changed flags.
            window.attributes = params
        }
        /**
         * 全屏并隐藏导航栏，状态栏透明
         *
         * @param context 上下文
         */
        @RequiresApi(api = 21)
        fun setTranslucentStatusBar(context: Activity) {
            val window = context.window
            val attributes = window.attributes
            attributes.flags = attributes.flags or WindowManager.LayoutParams.FLAG_FULLSCREEN
            window.attributes = attributes
            val decorView = window.decorView
            // The navigation bar is hidden, and IMMERSIVE keeps it hidden while the user
            // interacts, until they swipe it back.
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE
            //设置STATUS_BLAR透明
            window.statusBarColor = Color.TRANSPARENT
        }
    }

}
