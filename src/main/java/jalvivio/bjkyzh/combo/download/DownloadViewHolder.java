/*
 * Row holder for a download list that keeps the tag and DownloadTask its caller assigns.
 * ButterKnife binds the row view when the holder is built, and updateProgress maps a task's
 * Progress status onto an AnimDownloadProgressButton.
 */
package jalvivio.bjkyzh.combo.download;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.lzy.okgo.model.Progress;
import com.lzy.okserver.download.DownloadTask;

import java.text.NumberFormat;

import jalvivio.bjkyzh.combo.kotlin.uis.AnimDownloadProgressButton;

public class DownloadViewHolder extends RecyclerView.ViewHolder {
    public String tag;
    public DownloadTask task;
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

    public void setTask(DownloadTask task) {
        this.task = task;
    }

    /**
     * 更新进度
     */
    public void updateProgress(Progress progress, AnimDownloadProgressButton button) {
        // Loading shows the fraction as a percent with two decimals and switches the button to
        // downloading. For example, fraction 0.4567 gives "45.67%" in an English locale and a bar
        // at 45.67.
        if (progress.status == Progress.LOADING) {//正在下载
            // The fraction goes from 0 to 1: formatted as a percent for the text and times 100 for
            // the bar.
            button.setProgressText(percentFormat.format(progress.fraction),progress.fraction*100);
            button.setState(AnimDownloadProgressButton.STATE_DOWNLOADING);
        } else if (progress.status == Progress.ERROR) {//下载出错
            // Every other status keeps the bar at the current fraction and only swaps the label.
            button.setProgressText("下载出错",progress.fraction * 100);
        } else if (progress.status == Progress.FINISH) {//下载完成，可安装
            button.setProgressText("安装",progress.fraction * 100);
        } else if (progress.status == Progress.PAUSE) {
            button.setProgressText("继续",progress.fraction * 100);
        }else if(progress.status == Progress.WAITING){
            button.setProgressText("等待中",progress.fraction * 100);
        }else if(progress.status == Progress.NONE){
            // NONE shows the download label here, not the continue label the listeners use. Any
            // status not listed leaves the button unchanged.
            button.setProgressText("下载",progress.fraction * 100);
        }
    }
}
