/*
 * Shows search words as colored chips and, when one is tapped, stores it again and opens the
 * search results screen. convert styles each chip and attaches a HistoryClickListener that holds
 * that chip's word. The listener rewrites the stored Text entry through LitePal before starting
 * SearchArrActivity with the word.
 */
package jalvivio.bjkyzh.combo.kotlin.adapters

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import jalvivio.bjkyzh.combo.R
import jalvivio.bjkyzh.combo.kotlin.activities.SearchArrActivity
import jalvivio.bjkyzh.combo.kotlin.beans.Text
import org.jetbrains.anko.textColor
import org.jetbrains.anko.startActivity
import org.litepal.LitePal

/**
 * When isHistory is false each chip is colored by row position; when true every chip uses one
 * grey style.
 */
class SearchHistoryAdapter(layoutId: Int, val beans: List<String>,val isHistory: Boolean) :
    com.chad.library.adapter.base.BaseQuickAdapter<String, com.chad.library.adapter.base.BaseViewHolder>(layoutId, beans) {
    override fun convert(helper: BaseViewHolder, s: String?) {
        val view  = helper.getView<TextView>(R.id.text)
        // A null word leaves the chip's text, colors and listener from its previous binding.
        s?.run {
            helper.setText(R.id.text,s)
            if (!isHistory){
                // Colors cycle every four rows by layout position: row 6 gives 6 % 4 = 2 and takes
                // the third pair.
                when(helper.layoutPosition%4){
                    0->{
                        (view.background as GradientDrawable).setColor(Color.rgb(251, 235, 236))
                        view.textColor = Color.rgb(245, 67, 83)

                    }
                    1->{
                        (view.background as GradientDrawable).setColor(Color.rgb(251, 245, 223))
                        view.textColor = Color.rgb(255, 133, 35)
                    }
                    2->{
                        (view.background as GradientDrawable).setColor(Color.rgb(233, 244, 238))
                        view.textColor = Color.rgb(146, 205, 67)
                    }
                    3->{
                        (view.background as GradientDrawable).setColor(Color.rgb(238, 241, 248))
                        view.textColor = Color.rgb(173, 200, 253)
                    }


                }
            }else{
                (view.background as GradientDrawable).setColor(Color.rgb(245, 245, 245))
                view.textColor = Color.rgb(102, 102, 97)
            }

            // A new listener is attached on every bind, so a reused chip acts on the word it now
            // shows.
            view.setOnClickListener(HistoryClickListener(this, this@SearchHistoryAdapter, helper, view))

        }
    }

    private class HistoryClickListener(private val text: String,private val adapter:SearchHistoryAdapter,private  val holder:BaseViewHolder,private val textView: TextView): View.OnClickListener {
        override fun onClick(v: View) {
            // Deleting every Text row with this name before saving one keeps the word stored once,
            // however often it is tapped.
            LitePal.deleteAll(Text::class.java,"name=?",text)
            val textBean = Text(text)
            textBean.save()
            adapter.mContext.startActivity<SearchArrActivity>("text" to text)
        }


    }
}
