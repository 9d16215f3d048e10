// Stand-in for Glide's com.bumptech.glide.RequestBuilder: loads a model (http(s) URL, file path,
// content/file Uri, File, resource id or Bitmap) on a background thread, fetching URLs over OkHttp
// and decoding with BitmapFactory, applies the options' transformation, and sets the result on the
// ImageView on the main thread. While loading the view shows the placeholder; a failure shows the
// error drawable, else the placeholder.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Unlike Glide, nothing is cached in memory or on disk, so every into() or submit() fetches and
 * decodes the model again, and into() decodes at full size instead of downsampling to the view's
 * size.
 */
public class RequestBuilder<T> {
    private static final OkHttpClient HTTP = new OkHttpClient();
    /** The latest request of each view, so an older result never replaces a newer one. */
    private static final Map<ImageView, Object> TARGETS = Collections.synchronizedMap(new WeakHashMap<>());
    private static final AtomicLong SEQUENCE = new AtomicLong();
    private static final ThreadPoolExecutor EXECUTOR = new ThreadPoolExecutor(4, 4, 10, TimeUnit.SECONDS,
            new PriorityBlockingQueue<>(), runnable -> {
                Thread thread = new Thread(runnable, "glide-load");
                thread.setDaemon(true);
                return thread;
            });

    static {
        EXECUTOR.allowCoreThreadTimeOut(true);
    }

    private final Context context;
    private final boolean asBitmap;
    private final RequestOptions options = new RequestOptions();
    private Object model;

    RequestBuilder(Context context) {
        this(context, false);
    }

    RequestBuilder(Context context, boolean asBitmap) {
        this.context = context;
        this.asBitmap = asBitmap;
    }

    public RequestBuilder<T> load(Object model) {
        this.model = model;
        return this;
    }

    public RequestBuilder<T> apply(RequestOptions requestOptions) {
        options.apply(requestOptions);
        return this;
    }

    public RequestBuilder<T> priority(Priority priority) {
        options.priority = priority;
        return this;
    }

    public void into(ImageView view) {
        Object token = new Object();
        TARGETS.put(view, token);
        view.setImageDrawable(drawable(view.getContext(), options.placeholderId));
        // No load here follows the lifecycle of an activity or fragment, so loads keep running
        // after the screen is destroyed; Glide clears them when that lifecycle ends.
        Context ctx = context != null ? context : view.getContext();
        EXECUTOR.execute(new Task(options.priority, () -> {
            Bitmap result;
            try {
                result = fetch(ctx);
            } catch (Exception e) {
                result = null;
            }
            Bitmap bitmap = result;
            new Handler(Looper.getMainLooper()).post(() -> {
                // An older load for the same view is not cancelled as Glide would cancel it; it
                // runs to the end, and its result is dropped here once a newer into() has replaced
                // the token.
                if (TARGETS.get(view) != token) return;
                TARGETS.remove(view);
                if (bitmap != null) {
                    view.setImageBitmap(bitmap);
                } else {
                    Drawable error = drawable(view.getContext(), options.errorId);
                    view.setImageDrawable(error != null ? error : drawable(view.getContext(), options.placeholderId));
                }
            });
        }));
    }

    /** Loads in the background; get() blocks and gives the image scaled to fit width x height. */
    @SuppressWarnings("unchecked")
    public Future<T> submit(int width, int height) {
        FutureTask<T> task = new FutureTask<>(() -> {
            Bitmap bitmap = fetch(context);
            float scale = Math.min(1f, Math.min(width / (float) bitmap.getWidth(), height / (float) bitmap.getHeight()));
            if (width > 0 && height > 0 && scale < 1f) {
                bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                        Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
            }
            return (T) (asBitmap ? bitmap : new BitmapDrawable(context.getResources(), bitmap));
        });
        EXECUTOR.execute(new Task(options.priority, task));
        return task;
    }

    private Bitmap fetch(Context ctx) throws IOException {
        if (model == null) throw new IOException("no model");
        Bitmap source = decode(ctx);
        if (source == null) throw new IOException("cannot decode " + model);
        return options.transformation != null ? options.transformation.transform(source) : source;
    }

    private Bitmap decode(Context ctx) throws IOException {
        if (model instanceof Bitmap) return (Bitmap) model;
        if (model instanceof File) return BitmapFactory.decodeFile(((File) model).getPath());
        if (model instanceof Integer) return BitmapFactory.decodeResource(ctx.getResources(), (Integer) model);
        Uri uri = model instanceof Uri ? (Uri) model : Uri.parse(model.toString());
        String scheme = uri.getScheme();
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            try (Response response = HTTP.newCall(new Request.Builder().url(uri.toString()).build()).execute()) {
                if (!response.isSuccessful() || response.body() == null) {
                    throw new IOException("HTTP " + response.code() + " for " + uri);
                }
                byte[] bytes = response.body().bytes();
                return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            }
        }
        if (scheme == null || "file".equalsIgnoreCase(scheme)) {
            return uri.getPath() == null || uri.getPath().isEmpty() ? null : BitmapFactory.decodeFile(uri.getPath());
        }
        try (InputStream in = ctx.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        }
    }

    private static Drawable drawable(Context ctx, int resourceId) {
        if (resourceId == 0) return null;
        try {
            return ctx.getDrawable(resourceId);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** A queued load, run in priority order and then in the order it was queued. */
    private static final class Task implements Runnable, Comparable<Task> {
        private final Priority priority;
        private final long order = SEQUENCE.getAndIncrement();
        private final Runnable body;

        Task(Priority priority, Runnable body) {
            this.priority = priority;
            this.body = body;
        }

        @Override
        public void run() {
            body.run();
        }

        @Override
        public int compareTo(Task other) {
            int byPriority = priority.compareTo(other.priority);
            return byPriority != 0 ? byPriority : Long.compare(order, other.order);
        }
    }
}
