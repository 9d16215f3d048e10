package jalvivio.bjkyzh.combo.download;

import android.util.Log;

import e.e.a.m.e_2;
import e.e.b.f.a;

import java.io.File;

/**
 * Logs the life of a download task (start, error, removal, finish). It is registered under its own tag,
 * beside the task's ButtonProgressListener, so neither replaces the other.
 */
public class DownloadCallback extends a {
    private static final String TAG = "DownloadCallback";

    public DownloadCallback() {
        super(TAG);
    }

    @Override
    public void a(e_2 progress) {
        Log.d(TAG, "start: " + progress.c);
    }

    @Override
    public void b(e_2 progress) {
        Log.w(TAG, "error: " + progress.c);
    }

    @Override
    public void c(e_2 progress) {
    }

    @Override
    public void d(e_2 progress) {
        Log.d(TAG, "removed: " + progress.c);
    }

    @Override
    public void a(File file, e_2 progress) {
        Log.d(TAG, "finished: " + progress.c + " -> " + file);
    }
}
