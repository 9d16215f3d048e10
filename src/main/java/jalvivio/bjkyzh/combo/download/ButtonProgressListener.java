package jalvivio.bjkyzh.combo.download;

import e.e.a.m.e_2;
import e.e.b.f.a;

import java.io.File;
import java.text.NumberFormat;

import jalvivio.bjkyzh.combo.kotlin.uis.AnimDownloadProgressButton;

/**
 * Pushes download progress of one task onto an AnimDownloadProgressButton; only the c callback
 * does anything, the others are left empty.
 */
public class ButtonProgressListener extends a {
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
    public void a(e_2 progress) {

    }

    @Override
    public void b(e_2 progress) {

    }

    @Override
    public void c(e_2 progress) {
        // Only state 2 shows a percentage and switches the button to its downloading state; every
        // other state only changes the text.
        if (progress.p == 2) {//正在下载
            button.setProgressText(percentFormat.format(progress.h),progress.h*100);
            button.setState(AnimDownloadProgressButton.STATE_DOWNLOADING);
        } else if (progress.p == 4) {//下载出错
            button.setCurrentText("下载出错");
        } else if (progress.p == 5) {//下载完成，可安装
            button.setCurrentText("安装");
        } else if (progress.p == 3) {
            button.setCurrentText("继续");
        }else if(progress.p == 1){
            button.setCurrentText("等待中");
        }else if(progress.p == 0){
            button.setCurrentText("继续");
        }else {
            button.setCurrentText("继续");
        }
    }

    @Override
    public void d(e_2 progress) {

    }

    @Override
    public void a(File file, e_2 progress) {

    }
}
