// Stand-in for OkServer's DownloadTask (com.lzy.okserver.download.DownloadTask): downloads a request's reply into
// a file of the download folder on OkDownload's thread pool, resuming a paused download with a Range request,
// and reports its progress to the registered listeners on the main thread.
package com.lzy.okserver.download;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.OkDownload;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.Response;

public class DownloadTask {
    public Progress progress = new Progress();
    private GetRequest request;
    private String fileName;
    private long currentSize;
    private long totalSize = -1;
    private boolean saved;
    private transient Serializable extra1;
    private transient Map<Object, DownloadListener> listeners = new LinkedHashMap<>();
    private transient volatile boolean paused;
    private transient volatile Call call;

    private DownloadTask() {
    }

    public DownloadTask(String tag, GetRequest request) {
        progress.tag = tag;
        this.request = request;
    }

    /** the name of the file in the download folder (default: the last part of the URL) */
    public DownloadTask fileName(String fileName) {
        this.fileName = fileName;
        return this;
    }

    public DownloadTask extra1(Serializable extra) {
        extra1 = extra;
        return this;
    }

    /** the extra1 given to the task (null after a restart) */
    public Serializable extra1() {
        return extra1;
    }

    /** one listener per tag, a later one replaces an earlier one of the same tag */
    public DownloadTask register(DownloadListener listener) {
        listeners.put(listener.tag, listener);
        return this;
    }

    /** the task is kept, and restored after the app restarts */
    public DownloadTask save() {
        saved = true;
        store();
        return this;
    }

    /** starts, or resumes a paused or failed download */
    public void start() {
        if (progress.status == Progress.WAITING || progress.status == Progress.LOADING) return;
        paused = false;
        progress.status = Progress.WAITING;
        changed();
        OkDownload.getInstance().execute(this::run);
    }

    public void pause() {
        paused = true;
        if (progress.status == Progress.WAITING) {
            progress.status = Progress.PAUSE;
            changed();
        }
        Call running = call;
        if (running != null) running.cancel();
    }

    /** pauses the task and forgets it; its file stays */
    public void remove() {
        saved = false;
        pause();
        OkDownload.getInstance().remove(progress.tag);
        List<DownloadListener> all = new ArrayList<>(listeners.values());
        new Handler(Looper.getMainLooper()).post(() -> {
            for (DownloadListener l : all) l.onRemove(progress);
        });
    }

    /** After a restart nothing is running: a waiting or running task comes back paused. */
    public void restored() {
        if (listeners == null) listeners = new LinkedHashMap<>();
        if (progress.status == Progress.WAITING || progress.status == Progress.LOADING) progress.status = Progress.PAUSE;
    }

    private void run() {
        if (paused) return;
        progress.status = Progress.LOADING;
        store();
        post((l, p) -> l.onStart(p));
        post((l, p) -> l.onProgress(p));
        int retries = OkGo.getInstance().getRetryCount();
        for (int attempt = 0; ; attempt++) {
            try {
                download();
                return;
            } catch (IOException ex) {
                if (paused) {
                    progress.status = Progress.PAUSE;
                    changed();
                    return;
                }
                if (attempt >= retries || ex instanceof HttpError) {
                    progress.status = Progress.ERROR;
                    store();
                    post((l, p) -> l.onProgress(p));
                    post((l, p) -> l.onError(p));
                    return;
                }
            } finally {
                call = null;
            }
        }
    }

    private void download() throws IOException {
        File folder = new File(OkDownload.getInstance().getFolder());
        if (!folder.isDirectory() && !folder.mkdirs()) throw new IOException("cannot make " + folder);
        File file = new File(folder, fileName != null && !fileName.isEmpty() ? fileName : nameFromUrl());
        progress.filePath = file.getPath();
        long from = file.exists() && currentSize > 0 ? file.length() : 0;
        call = request.call(from);
        if (paused) throw new IOException("paused");
        try (Response response = call.execute()) {
            if (!response.isSuccessful()) throw new HttpError("HTTP " + response.code() + " for " + request.getUrl());
            boolean append = from > 0 && response.code() == 206;
            currentSize = append ? from : 0;
            long length = response.body().contentLength();
            totalSize = length < 0 ? -1 : currentSize + length;
            long lastReport = Long.MIN_VALUE / 2;
            try (InputStream in = response.body().byteStream(); FileOutputStream out = new FileOutputStream(file, append)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    if (paused) throw new IOException("paused");
                    out.write(buffer, 0, n);
                    currentSize += n;
                    progress.fraction = totalSize > 0 ? (float) currentSize / totalSize : 0f;
                    long now = System.nanoTime() / 1_000_000;
                    if (now - lastReport >= 100) {
                        lastReport = now;
                        post((l, p) -> l.onProgress(p));
                    }
                }
            }
        }
        totalSize = currentSize;
        progress.fraction = 1f;
        progress.status = Progress.FINISH;
        store();
        post((l, p) -> l.onProgress(p));
        post((l, p) -> l.onFinish(file, p));
    }

    private String nameFromUrl() {
        List<String> segments = HttpUrl.get(request.getUrl()).pathSegments();
        String last = segments.isEmpty() ? "" : segments.get(segments.size() - 1);
        return last.isEmpty() ? "download" : last;
    }

    private void changed() {
        store();
        post((l, p) -> l.onProgress(p));
    }

    private void store() {
        if (saved) OkDownload.getInstance().store(progress.tag, this);
    }

    private interface Event {
        void on(DownloadListener listener, Progress progress);
    }

    /** Calls the listeners on the main thread, with the progress as it is now. */
    private void post(Event event) {
        Progress now = new Progress();
        now.tag = progress.tag; now.filePath = progress.filePath;
        now.fraction = progress.fraction; now.status = progress.status;
        new Handler(Looper.getMainLooper()).post(() -> {
            for (DownloadListener l : new ArrayList<>(listeners.values())) event.on(l, now);
        });
    }

    /** A reply that is not a 2xx: not tried again. */
    private static class HttpError extends IOException {
        HttpError(String message) {
            super(message);
        }
    }
}
