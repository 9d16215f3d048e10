package jalvivio.bjkyzh.combo.kotlin.uis

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.widget.Adapter
import android.widget.AdapterViewFlipper
import android.widget.BaseAdapter

/**
 * Vertical ticker: shows the adapter's rows one window at a time and, while it is on screen,
 * slides the next row up every few seconds, wrapping to the first row after the last one. A tap
 * reports the shown row to the OnItemClickListener.
 */
class AutoScrollView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AdapterViewFlipper(context, attrs) {

    /** What the ticker needs from its adapter besides the rows. */
    interface ScrollAdapter {
        /** Rows shown at once; the ticker only scrolls when the adapter has more than this. */
        fun getVisibleCount(): Int

        /** Height of one row in pixels, the distance of one scroll step. */
        fun getItemHeight(context: Context): Int
    }

    init {
        flipInterval = 3000
    }

    override fun setAdapter(adapter: Adapter?) {
        stopFlipping()
        super.setAdapter(adapter)
        // The flipper keeps the rows it made for an earlier adapter; this binds them to the new data.
        (adapter as? BaseAdapter)?.notifyDataSetChanged()
        val scroll = adapter as? ScrollAdapter ?: return
        // A row not laid out yet reports 0; the ticker's own height is the step then.
        val step = scroll.getItemHeight(context).takeIf { it > 0 } ?: height
        setInAnimation(ObjectAnimator.ofFloat(null, "translationY", step.toFloat(), 0f))
        setOutAnimation(ObjectAnimator.ofFloat(null, "translationY", 0f, -step.toFloat()))
        if (adapter.count > scroll.getVisibleCount()) {
            startFlipping()
        }
    }
}
