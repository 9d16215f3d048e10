/*
 * Shows a list of News items as rows that display only the title, both in an ordinary
 * adapter-backed list and in AutoScrollView through its ScrollAdapter interface. AutoScrollView is
 * told that one row is visible at a time and that each row has the fixed height passed to the
 * constructor. getView inflates a row layout only when there is no recycled view, and keeps the
 * row's TextView in a ViewHolder stored as the view's tag.
 */
package app.home.news.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import java.util.Random
import jalvivio.bjkyzh.combo.R
import jalvivio.bjkyzh.combo.kotlin.beans.News
import jalvivio.bjkyzh.combo.kotlin.uis.AutoScrollView

class NewsAdapter(val context: Context, val beans: List<News>, val height: Int) : BaseAdapter(), AutoScrollView.ScrollAdapter {
    private var inflater: LayoutInflater? = null
    private val random = Random()
    override fun getCount(): Int {
        return beans.size
    }

    override fun getItem(position: Int): Any? {
        return beans[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * AutoScrollView shows one headline at a time.
     */
    override fun getVisibleCount(): Int {
        return 1
    }

    override fun getItemHeight(context: Context): Int {
        return height
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var convertView = convertView
        var holder: ViewHolder? = null
        // A null convertView means there is no recycled row, so the layout is inflated and its
        // holder is built once. Otherwise the holder saved in the tag is reused.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.frag_home_news_item, parent, false)
            holder = ViewHolder()
            holder.titleView = convertView.findViewById(R.id.text1)
            convertView.tag = holder
        } else {
            holder = convertView.tag as ViewHolder
        }
        val textView = holder.titleView
        textView!!.text = beans[position].title
        return convertView
    }

    internal inner class ViewHolder {
        var titleView: TextView? = null
    }
}
