package jalvivio.bjkyzh.combo.download;

import android.content.Context;

import e.e.a.m.e_2;
import e.e.b.f.b;

import jalvivio.bjkyzh.combo.kotlin.uis.AnimDownloadProgressButton;
import jalvivio.bjkyzh.combo.kotlin.util.GameNavigator;
import jalvivio.bjkyzh.combo.kotlin.util.NetworkUtils;

/**
 @desc: 下载任务封装类
 */
public class DownloadHelper {

    /**
     * 设置进度值
     * @param progress 下载进度
     * @param button 进度条
     */
    public void applyProgress(e_2 progress, AnimDownloadProgressButton button){
        if (progress.p == 4) {//下载出错
            button.setProgressText("下载出错",progress.h * 100);
        }else if (progress.p == 5) {//下载完成，可安装
            button.setProgressText("安装",progress.h * 100);
        }else if (progress.p == 3) {
            button.setProgressText("继续",progress.h * 100);
        }else if(progress.p == 1){
            button.setProgressText("等待中",progress.h * 100);
        }else if(progress.p == 0){
            button.setProgressText("继续",progress.h * 100);
        }
    }

    /**
     * 根据已有任务刷新按钮状态，正在下载时重新注册监听
     * @param tag 任务的唯一tag
     * @param button 进度条
     */
    public void bindDownloadState(String tag,AnimDownloadProgressButton button){
        // Looks the task up by tag in the shared download manager; null means this tag has never
        // been queued.
        b task = e.e.b.b.g().a(tag);
        if(task!=null){
            // The button text is set from the current state before any listener is attached, so it
            // is correct before the first callback arrives.
            applyProgress(task.c,button);
            if (task.c.p == 2) {//正在下载
                // Rebinding a listener lets a new button (for example a recycled row) receive
                // further progress of a running task.
                task.a(new ButtonProgressListener(task.c.c,button));
            }else{
                // Calls applyProgress a second time with the same values.
                applyProgress(task.c,button);
            }
        }else{
            button.setCurrentText("下载");
        }
    }

    /**
     * 开始下载
     * @param tag 唯一标识
     * @param url 下载地址
     * @param apkName apk的名称
     * @param button 显示文本或者进度的按钮
     */
    public void startDownload(Context context,String tag, String url, final String apkName, final AnimDownloadProgressButton button){
        // One task per tag: clicking again acts on the existing task instead of creating a
        // duplicate.
        b task = e.e.b.b.g().a(tag);
        if(task!=null){
            e_2 progress = task.c;
            if(progress.p == 2){//正在下载
                // While downloading, a click calls a() on the task before a listener is reattached
                // to this button.
                task.a();
                task.a(new ButtonProgressListener(task.c.c,button));
            }else if(progress.p == 5){
                // State 5 means finished, so the click installs from progress.f instead of
                // downloading again.
                GameNavigator.installApk(context,progress.f);
            }else{
                NetworkUtils networkUtils = new NetworkUtils();
                // The network check runs before restarting, but its result is not used to stop the
                // restart.
                networkUtils.checkNetworkState(context);
                task.e();
                task.a(new ButtonProgressListener(task.c.c,button));
            }
        }else{
            NetworkUtils networkUtils = new NetworkUtils();
            networkUtils.checkNetworkState(context);
            // The request carries fixed params; the trailing empty boolean array is passed to the
            // a overload that takes three arguments.
            e.e.a.n.b getRequest = (e.e.a.n.b) e.e.a.b.b(tag)
                    .a("aaa", "111")
                    .a("bbb", "222", new boolean[0]);
            DownloadRequest downloadRequest = new DownloadRequest();
            downloadRequest.title = apkName;
            downloadRequest.url = url;
            // The listener is registered with the plain tag here, while the rebinding paths use
            // task.c.c.
            b newTask = e.e.b.b.a(tag, getRequest);
            // The chain must end with e(), which is also what restarts an existing task in the
            // else branch above.
            newTask.a(url)
                    .a(downloadRequest)
                    .d()
                    .a(new DownloadCallback())
                    .a(new ButtonProgressListener(tag,button))
                    .e();
        }
    }
}
