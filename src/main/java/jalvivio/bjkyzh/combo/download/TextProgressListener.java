/*
 * Download listener that mirrors one task's status as a fixed label on a TextView. Only onProgress
 * acts; the start, error, remove and finish callbacks do nothing.
 */
package jalvivio.bjkyzh.combo.download;

import android.widget.TextView;

import com.lzy.okgo.model.Progress;
import com.lzy.okserver.download.DownloadListener;

import java.io.File;
import java.text.NumberFormat;

/**
 @desc: 自定义的下载监听
 */
public class TextProgressListener extends DownloadListener {
    private TextView textView;
    private NumberFormat percentFormat;

    public TextProgressListener(Object tag,TextView textView) {
        super(tag);
        this.textView = textView;
        percentFormat = NumberFormat.getPercentInstance();
        percentFormat.setMinimumFractionDigits(2);
    }

    @Override
    public void onStart(Progress progress) {

    }

    @Override
    public void onError(Progress progress) {

    }

    @Override
    public void onProgress(Progress progress) {

        // Unlike the button listeners, loading shows a fixed label rather than a percentage, so
        // the fraction is never read.
        if (progress.status == Progress.LOADING) {//正在下载
            textView.setText("下载中");
        } else if (progress.status == Progress.ERROR) {//下载出错
            textView.setText("下载出错");
        } else if (progress.status == Progress.FINISH) {//下载完成，可安装
            textView.setText("安装");
        } else if (progress.status == Progress.PAUSE) {
            textView.setText("继续");
        }else if(progress.status == Progress.WAITING){
            textView.setText("等待中");
        }else if(progress.status == Progress.NONE){
            // NONE, and any status not listed above, falls back to the same continue label as a
            // pause.
            textView.setText("继续");
        }else {
            textView.setText("继续");
        }
    }

    @Override
    public void onRemove(Progress progress) {

    }

    @Override
    public void onFinish(File file, Progress progress) {

    }
}
