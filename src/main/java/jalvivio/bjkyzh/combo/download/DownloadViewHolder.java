package jalvivio.bjkyzh.combo.download;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import e.e.a.m.e_2;
import e.e.b.f.b;

import java.text.NumberFormat;

import jalvivio.bjkyzh.combo.kotlin.uis.AnimDownloadProgressButton;

/**
 * Row holder that keeps a task's tag and task so a row can be refreshed from its progress.
 */
public class DownloadViewHolder extends RecyclerView.ViewHolder {
    public String tag;
    public b task;
    private NumberFormat percentFormat;

    public DownloadViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        percentFormat = NumberFormat.getPercentInstance();
        percentFormat.setMinimumFractionDigits(2);
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTask(b task) {
        this.task = task;
    }

    /**
     * 更新进度
     */
    public void updateProgress(e_2 progress, AnimDownloadProgressButton button) {
        if (progress.p == 2) {//正在下载
            // h is a fraction from 0 to 1: formatted as a percent for the text and times 100 for
            // the bar.
            button.setProgressText(percentFormat.format(progress.h),progress.h*100);
            button.setState(AnimDownloadProgressButton.STATE_DOWNLOADING);
        } else if (progress.p == 4) {//下载出错
            button.setProgressText("下载出错",progress.h * 100);
        } else if (progress.p == 5) {//下载完成，可安装
            button.setProgressText("安装",progress.h * 100);
        } else if (progress.p == 3) {
            button.setProgressText("继续",progress.h * 100);
        }else if(progress.p == 1){
            button.setProgressText("等待中",progress.h * 100);
        }else if(progress.p == 0){
            button.setProgressText("下载",progress.h * 100);
        }
    }
}
