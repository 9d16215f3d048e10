package jalvivio.bjkyzh.combo.download;

import android.util.Log;

import com.lzy.okgo.model.Progress;
import com.lzy.okserver.download.DownloadListener;

import java.io.File;

/**
 * Logs the life of a download task (start, error, removal, finish). It is registered under its own tag,
 * beside the task's ButtonProgressListener, so neither replaces the other.
 */
public class DownloadCallback extends DownloadListener {
    private static final String TAG = "DownloadCallback";

    public DownloadCallback() {
        super(TAG);
    }

    @Override
    public void onStart(Progress progress) {
        Log.d(TAG, "start: " + progress.tag);
    }

    @Override
    public void onError(Progress progress) {
        Log.w(TAG, "error: " + progress.tag);
    }

    @Override
    public void onProgress(Progress progress) {
    }

    @Override
    public void onRemove(Progress progress) {
        Log.d(TAG, "removed: " + progress.tag);
    }

    @Override
    public void onFinish(File file, Progress progress) {
        Log.d(TAG, "finished: " + progress.tag + " -> " + file);
    }
}
