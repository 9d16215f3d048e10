package com.elvonex.atools.ui

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.widget.TextView

/**
 * A text button on a rounded fill. Its background colour (from the layout or setBackgroundColor)
 * fills the rounded shape; radius is the corner radius in px, by default half the height.
 */
open class ArcButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TextView(context, attrs, defStyleAttr) {

    private var fill: GradientDrawable? = null
    private var radiusSet = false

    var radius: Int = 0
        set(value) {
            field = value
            radiusSet = true
            shape().cornerRadius = value.toFloat()
            invalidate()
        }

    init {
        if (attrs?.getAttributeValue(ANDROID, "gravity") == null) {
            gravity = Gravity.CENTER
        }
        (background as? ColorDrawable)?.let { setBackgroundColor(it.color) }
    }

    override fun setBackgroundColor(color: Int) {
        shape().setColor(color)
        background = shape()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (!radiusSet) {
            shape().cornerRadius = h / 2f
        }
    }

    private fun shape(): GradientDrawable = fill ?: GradientDrawable().also { fill = it }

    private companion object {
        const val ANDROID = "http://schemas.android.com/apk/res/android"
    }
}
