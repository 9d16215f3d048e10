package jalvivio.bjkyzh.combo.download;

import android.widget.TextView;

import e.e.a.m.e_2;
import e.e.b.f.a;

import java.io.File;
import java.text.NumberFormat;

/**
 @desc: 自定义的下载监听
 */
public class TextProgressListener extends a {
    private TextView textView;
    private NumberFormat percentFormat;

    public TextProgressListener(Object tag,TextView textView) {
        super(tag);
        this.textView = textView;
        // The format is set up but never used; this listener shows only state text.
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

        if (progress.p == 2) {//正在下载
            textView.setText("下载中");
        } else if (progress.p == 4) {//下载出错
            textView.setText("下载出错");
        } else if (progress.p == 5) {//下载完成，可安装
            textView.setText("安装");
        } else if (progress.p == 3) {
            textView.setText("继续");
        }else if(progress.p == 1){
            textView.setText("等待中");
        }else if(progress.p == 0){
            textView.setText("继续");
        }else {
            textView.setText("继续");
        }
    }

    @Override
    public void d(e_2 progress) {

    }

    @Override
    public void a(File file, e_2 progress) {

    }
}
