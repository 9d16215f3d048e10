package jalvivio.bjkyzh.combo.download;

import android.content.Context;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadTask;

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
    public void applyProgress(Progress progress, AnimDownloadProgressButton button){
        if (progress.status == Progress.ERROR) {//下载出错
            button.setProgressText("下载出错",progress.fraction * 100);
        }else if (progress.status == Progress.FINISH) {//下载完成，可安装
            button.setProgressText("安装",progress.fraction * 100);
        }else if (progress.status == Progress.PAUSE) {
            button.setProgressText("继续",progress.fraction * 100);
        }else if(progress.status == Progress.WAITING){
            button.setProgressText("等待中",progress.fraction * 100);
        }else if(progress.status == Progress.NONE){
            button.setProgressText("继续",progress.fraction * 100);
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
        DownloadTask task = OkDownload.getInstance().getTask(tag);
        if(task!=null){
            // The button text is set from the current state before any listener is attached, so it
            // is correct before the first callback arrives.
            applyProgress(task.progress,button);
            if (task.progress.status == Progress.LOADING) {//正在下载
                // Rebinding a listener lets a new button (for example a recycled row) receive
                // further progress of a running task.
                task.register(new ButtonProgressListener(task.progress.tag,button));
            }else{
                // Calls applyProgress a second time with the same values.
                applyProgress(task.progress,button);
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
        DownloadTask task = OkDownload.getInstance().getTask(tag);
        if(task!=null){
            Progress progress = task.progress;
            if(progress.status == Progress.LOADING){//正在下载
                // While downloading, a click pauses the task before a listener is reattached to this
                // button.
                task.pause();
                task.register(new ButtonProgressListener(task.progress.tag,button));
            }else if(progress.status == Progress.FINISH){
                // A finished task: the click installs from progress.filePath instead of downloading
                // again.
                GameNavigator.installApk(context,progress.filePath);
            }else{
                NetworkUtils networkUtils = new NetworkUtils();
                // The network check runs before restarting, but its result is not used to stop the
                // restart.
                networkUtils.checkNetworkState(context);
                task.start();
                task.register(new ButtonProgressListener(task.progress.tag,button));
            }
        }else{
            NetworkUtils networkUtils = new NetworkUtils();
            networkUtils.checkNetworkState(context);
            // The request carries a fixed header and a fixed param; the trailing empty boolean array
            // fills the isReplace varargs of params.
            GetRequest getRequest = OkGo.get(tag)
                    .headers("aaa", "111")
                    .params("bbb", "222", new boolean[0]);
            DownloadRequest downloadRequest = new DownloadRequest();
            downloadRequest.title = apkName;
            downloadRequest.url = url;
            // The listener is registered with the plain tag here, while the rebinding paths use
            // task.progress.tag.
            DownloadTask newTask = OkDownload.request(tag, getRequest);
            // The chain must end with start(), which is also what restarts an existing task in the
            // else branch above.
            newTask.fileName(url)
                    .extra1(downloadRequest)
                    .save()
                    .register(new DownloadCallback())
                    .register(new ButtonProgressListener(tag,button))
                    .start();
        }
    }
}
