package jalvivio.bjkyzh.combo.download;

import com.lzy.okgo.model.Progress;
import com.lzy.okserver.download.DownloadListener;

import java.io.File;
import java.text.NumberFormat;

import jalvivio.bjkyzh.combo.kotlin.uis.AnimDownloadProgressButton;

/**
 * Pushes download progress of one task onto an AnimDownloadProgressButton; only onProgress
 * does anything, the others are left empty.
 */
public class ButtonProgressListener extends DownloadListener {
    private AnimDownloadProgressButton button;
    private NumberFormat percentFormat;
    public ButtonProgressListener(Object tag,AnimDownloadProgressButton button) {
        super(tag);
        this.button = button;
        // Percent format with two decimals, so a fraction of 0.1234 shows as 12.34%.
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
        // Only the loading state shows a percentage and switches the button to its downloading state; every
        // other state only changes the text.
        if (progress.status == Progress.LOADING) {//正在下载
            button.setProgressText(percentFormat.format(progress.fraction),progress.fraction*100);
            button.setState(AnimDownloadProgressButton.STATE_DOWNLOADING);
        } else if (progress.status == Progress.ERROR) {//下载出错
            button.setCurrentText("下载出错");
        } else if (progress.status == Progress.FINISH) {//下载完成，可安装
            button.setCurrentText("安装");
        } else if (progress.status == Progress.PAUSE) {
            button.setCurrentText("继续");
        }else if(progress.status == Progress.WAITING){
            button.setCurrentText("等待中");
        }else if(progress.status == Progress.NONE){
            button.setCurrentText("继续");
        }else {
            button.setCurrentText("继续");
        }
    }

    @Override
    public void onRemove(Progress progress) {

    }

    @Override
    public void onFinish(File file, Progress progress) {

    }
}
