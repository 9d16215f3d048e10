/*
 * Compound view that inflates a layout with a text view and an image, fills them from XML
 * attributes, and switches between a normal and a selected look on each click. The init block
 * reads every attribute before calling init(), which uses those fields to set the text, size and
 * icon. The tint methods recolor the image's VectorDrawable and the text together, so the image
 * must hold a VectorDrawable when they run.
 */
package jalvivio.bjkyzh.combo.kotlin.uis

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.VectorDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import jalvivio.bjkyzh.combo.R
import jalvivio.bjkyzh.combo.kotlin.util.ButtonStyler
import org.jetbrains.anko.dip

class SelectButton @JvmOverloads constructor(context: Context, attributes: AttributeSet? = null, defStyle: Int = 0) : LinearLayout(context, attributes, defStyle) {

    private var label: String

    private var imageSize: Float

    private var imagePadding: Float

    lateinit var textView: TextView

    private var icon: Drawable? = null

    lateinit var image: ImageView

    private var animateRotation: Boolean = false


    init {
        val array = context.obtainStyledAttributes(attributes, R.styleable.SelectButton)
        label = array.getString(R.styleable.SelectButton_label).orEmpty()
        val drawable = array.getDrawable(R.styleable.SelectButton_icon)
        if (null != drawable) {
            icon = drawable
        }
        // Size and padding default to 6 dp converted to pixels. Both stay floats here and are
        // truncated with toInt() when applied.
        imageSize = array.getDimension(R.styleable.SelectButton_imageSize, this.context.dip(6).toFloat())
        imagePadding = array.getDimension(R.styleable.SelectButton_imagePadding, this.context.dip(6).toFloat())
        animateRotation = array.getBoolean(R.styleable.SelectButton_anim, false)
        array.recycle()

        init(context)
    }

    fun tintNormal() {
        val color: Int = resources.getColor(R.color.font_33)
        (image.drawable as VectorDrawable).setTint(color)
        textView.setTextColor(color)
    }

    /**
     * Works like tintNormal, but first animates the rotation back to 0 over 500 ms when
     * animateRotation is set.
     */
    fun restoreNormal() {
        if (animateRotation) {
            ObjectAnimator.ofFloat(image, "rotation", 0F).setDuration(500).start()
        }
        val color: Int = resources.getColor(R.color.font_33)
        (image.drawable as VectorDrawable).setTint(color)
        textView.setTextColor(color)
    }

    fun tintSelected() {
        val color: Int = resources.getColor(R.color.colorPrimary)
        (image.drawable as VectorDrawable).setTint(color)
        textView.setTextColor(color)
    }

    fun setText(text: CharSequence) {
        textView.text = text.toString()
    }

    private fun init(context: Context) {
        val rootView = LayoutInflater.from(context).inflate(R.layout.select_button, this, true)
        textView = rootView.findViewById(R.id.text)
        image = rootView.findViewById(R.id.image)
        textView.text = label
        ButtonStyler.applySize(image, imageSize.toInt())
        ButtonStyler.applyPadding(image, imagePadding.toInt())
        // Without an icon attribute the layout's own drawable stays in place, and tintNormal below
        // casts it to VectorDrawable.
        if (null != icon) {
            image.setImageDrawable(icon)
        }
        tintNormal()
        // Selection state lives only in this captured local. It starts true so the first click
        // selects, and direct calls to the tint methods don't change it.
        var selected = true
        setOnClickListener {
            if (selected) {
                if (animateRotation) {
                    ObjectAnimator.ofFloat(image, "rotation", -180F).setDuration(500).start()

                }
                tintSelected()
            } else {
                restoreNormal()
            }
            selected = !selected
        }
    }
}
