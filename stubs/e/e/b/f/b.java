// Stand-in for OkServer's DownloadTask under the obfuscated names the app calls: downloads a request's reply into
// a file of the download folder on OkDownload's thread pool, resuming a paused download with a Range request,
// and reports its progress (c) to the registered listeners on the main thread.
package e.e.b.f;

import android.os.Handler;
import android.os.Looper;

import e.e.a.m.e_2;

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

public class b {
    /** progress */
    public e_2 c = new e_2();
    private e.e.a.n.b request;
    private String fileName;
    private long currentSize;
    private long totalSize = -1;
    private boolean saved;
    private transient Serializable extra1;
    private transient Map<Object, a> listeners = new LinkedHashMap<>();
    private transient volatile boolean paused;
    private transient volatile Call call;

    private b() {
    }

    public b(String tag, e.e.a.n.b request) {
        c.c = tag;
        this.request = request;
    }

    /** fileName: the name of the file in the download folder (default: the last part of the URL) */
    public b a(String fileName) {
        this.fileName = fileName;
        return this;
    }

    /** extra1 */
    public b a(Serializable extra) {
        extra1 = extra;
        return this;
    }

    /** the extra1 given to the task (null after a restart) */
    public Serializable extra1() {
        return extra1;
    }

    /** register: one listener per tag, a later one replaces an earlier one of the same tag */
    public b a(a listener) {
        listeners.put(listener.tag, listener);
        return this;
    }

    /** save: the task is kept, and restored after the app restarts */
    public b d() {
        saved = true;
        store();
        return this;
    }

    /** start, or resume a paused or failed download */
    public void e() {
        if (c.p == 1 || c.p == 2) return;
        paused = false;
        c.p = 1;
        changed();
        e.e.b.b.g().execute(this::run);
    }

    /** pause */
    public void a() {
        paused = true;
        if (c.p == 1) {
            c.p = 3;
            changed();
        }
        Call running = call;
        if (running != null) running.cancel();
    }

    /** remove: pauses the task and forgets it; its file stays */
    public void remove() {
        saved = false;
        a();
        e.e.b.b.g().remove(c.c);
        List<a> all = new ArrayList<>(listeners.values());
        new Handler(Looper.getMainLooper()).post(() -> {
            for (a l : all) l.d(c);
        });
    }

    /** After a restart nothing is running: a waiting or running task comes back paused. */
    public void restored() {
        if (listeners == null) listeners = new LinkedHashMap<>();
        if (c.p == 1 || c.p == 2) c.p = 3;
    }

    private void run() {
        if (paused) return;
        c.p = 2;
        store();
        post((l, p) -> l.a(p));
        post((l, p) -> l.c(p));
        int retries = e.e.a.b.k().retryCount();
        for (int attempt = 0; ; attempt++) {
            try {
                download();
                return;
            } catch (IOException ex) {
                if (paused) {
                    c.p = 3;
                    changed();
                    return;
                }
                if (attempt >= retries || ex instanceof HttpError) {
                    c.p = 4;
                    store();
                    post((l, p) -> l.c(p));
                    post((l, p) -> l.b(p));
                    return;
                }
            } finally {
                call = null;
            }
        }
    }

    private void download() throws IOException {
        File folder = new File(e.e.b.b.g().folder());
        if (!folder.isDirectory() && !folder.mkdirs()) throw new IOException("cannot make " + folder);
        File file = new File(folder, fileName != null && !fileName.isEmpty() ? fileName : nameFromUrl());
        c.f = file.getPath();
        long from = file.exists() && currentSize > 0 ? file.length() : 0;
        call = request.call(from);
        if (paused) throw new IOException("paused");
        try (Response response = call.execute()) {
            if (!response.isSuccessful()) throw new HttpError("HTTP " + response.code() + " for " + request.url());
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
                    c.h = totalSize > 0 ? (float) currentSize / totalSize : 0f;
                    long now = System.nanoTime() / 1_000_000;
                    if (now - lastReport >= 100) {
                        lastReport = now;
                        post((l, p) -> l.c(p));
                    }
                }
            }
        }
        totalSize = currentSize;
        c.h = 1f;
        c.p = 5;
        store();
        post((l, p) -> l.c(p));
        post((l, p) -> l.a(file, p));
    }

    private String nameFromUrl() {
        List<String> segments = HttpUrl.get(request.url()).pathSegments();
        String last = segments.isEmpty() ? "" : segments.get(segments.size() - 1);
        return last.isEmpty() ? "download" : last;
    }

    private void changed() {
        store();
        post((l, p) -> l.c(p));
    }

    private void store() {
        if (saved) e.e.b.b.g().store(c.c, this);
    }

    private interface Event {
        void on(a listener, e_2 progress);
    }

    /** Calls the listeners on the main thread, with the progress as it is now. */
    private void post(Event event) {
        e_2 now = new e_2();
        now.c = c.c; now.f = c.f; now.h = c.h; now.p = c.p;
        new Handler(Looper.getMainLooper()).post(() -> {
            for (a l : new ArrayList<>(listeners.values())) event.on(l, now);
        });
    }

    /** A reply that is not a 2xx: not tried again. */
    private static class HttpError extends IOException {
        HttpError(String message) {
            super(message);
        }
    }
}
