/*
 * Paints its own rounded background in onDraw and then lets TextView draw the text over it.
 * Setting state or progress redraws the button, and setProgressText sets the label and the
 * progress together.
 */
package jalvivio.bjkyzh.combo.kotlin.uis

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.TextView
import jalvivio.bjkyzh.combo.R

/**
 * Rounded download button. In the normal state it is filled with the primary colour; while
 * downloading, the primary colour fills it from the left up to the progress (0 to 100) over a grey
 * track. The text is the state word or the percentage.
 */
class AnimDownloadProgressButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : TextView(context, attrs) {

    companion object {
        private const val STATE_NORMAL = 0
        const val STATE_DOWNLOADING = 1
    }

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val bounds = RectF()
    private val fillColor = context.resources.getColor(R.color.colorPrimary, null)
    private val trackColor = context.resources.getColor(R.color.colorPrimary_no, null)

    var state = STATE_NORMAL
        set(value) {
            field = value
            invalidate()
        }

    var progress = 0f
        set(value) {
            // Clamped, so 120 becomes 100 and -5 becomes 0.
            field = value.coerceIn(0f, 100f)
            invalidate()
        }

    var currentText: String = ""
        set(value) {
            field = value
            // Keeps the shown text equal to currentText.
            text = value
        }

    init {
        gravity = Gravity.CENTER
        setTextColor(Color.WHITE)
        val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24f, resources.displayMetrics).toInt()
        setPadding(padding, 0, padding, 0)
        // The minimum width is five times the 24dp side padding, which is 120dp in pixels.
        minWidth = padding * 5
    }

    /** The size in pixels. */
    fun setTextSize(size: Int) {
        setTextSize(TypedValue.COMPLEX_UNIT_PX, size.toFloat())
    }

    fun setProgressText(text: String, progress: Float) {
        currentText = text
        this.progress = progress
    }

    override fun onDraw(canvas: Canvas) {
        // Half the height as radius makes both ends semicircles.
        val radius = height / 2f
        bounds.set(0f, 0f, width.toFloat(), height.toFloat())
        paint.color = if (state == STATE_DOWNLOADING) trackColor else fillColor
        canvas.drawRoundRect(bounds, radius, radius, paint)
        if (state == STATE_DOWNLOADING && progress > 0f) {
            canvas.save()
            // The clip keeps the full rounded shape but shows it only up to the progress: a width
            // of 200 px at progress 40 fills 80 px, so the left end stays rounded.
            canvas.clipRect(0f, 0f, width * progress / 100f, height.toFloat())
            paint.color = fillColor
            canvas.drawRoundRect(bounds, radius, radius, paint)
            canvas.restore()
        }
        // Called last so the text is drawn above both fills.
        super.onDraw(canvas)
    }
}
