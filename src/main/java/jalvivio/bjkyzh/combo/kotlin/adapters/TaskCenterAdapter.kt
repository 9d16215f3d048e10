/*
 * Binds each task-center row to its task's name, summary and icon, the icon loaded into ivIcon
 * through Glide; a null task leaves the recycled row showing whatever it held before.
 */
package jalvivio.bjkyzh.combo.kotlin.adapters

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import jalvivio.bjkyzh.combo.R
import jalvivio.bjkyzh.combo.kotlin.beans.Task

/**
 * 任务中心适配器
 */
class TaskCenterAdapter(layout: Int, beans: ArrayList<Task>) : BaseQuickAdapter<Task, BaseViewHolder>(layout, beans) {

    override fun convert(helper: BaseViewHolder, task: Task?) {
        task?.let {
            helper.setText(R.id.tvTitle, it.name)
                .setText(R.id.tvSummary, it.summary)
            Glide.with(mContext).load(it.icon).into(helper.getView<ImageView>(R.id.ivIcon))
        }
    }
}
