// Stand-in for OkDownload (the download manager of OkGo's OkServer) under the obfuscated names the app calls:
// the download folder, the thread pool, and the tasks by tag. Saved tasks are kept in the app's SharedPreferences
// and restored when a new Application has started (a finished task keeps its file, a running one comes back paused).
package e.e.b;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class b {
    private static b instance;
    private final Gson gson = new Gson();
    private final c pool = new c();
    private final Map<String, e.e.b.f.b> tasks = new ConcurrentHashMap<>();
    private String folder;
    private Application restoredFor;

    /** getInstance */
    public static synchronized b g() {
        if (instance == null) instance = new b();
        Application app = e.e.a.b.k().context();
        if (app != null && app != instance.restoredFor) instance.restore(app);
        return instance;
    }

    /** setFolder */
    public b d(String folder) {
        this.folder = folder;
        return this;
    }

    /** getThreadPool */
    public c c() {
        return pool;
    }

    /** getTask: null for a tag that was never requested */
    public e.e.b.f.b a(String tag) {
        return tag == null ? null : tasks.get(tag);
    }

    /** getTaskMap's values: every task, for a download list */
    public java.util.List<e.e.b.f.b> all() {
        return new java.util.ArrayList<>(tasks.values());
    }

    /** request: a new task for the tag, downloading with the given request */
    public static e.e.b.f.b a(String tag, e.e.a.n.b request) {
        e.e.b.f.b task = new e.e.b.f.b(tag, request);
        g().tasks.put(tag, task);
        return task;
    }

    public String folder() {
        if (folder != null) return folder;
        Application app = e.e.a.b.k().context();
        if (app == null) return new File(System.getProperty("java.io.tmpdir"), "download").getPath();
        File dir = app.getExternalFilesDir("download");
        return (dir != null ? dir : new File(app.getFilesDir(), "download")).getPath();
    }

    public void execute(Runnable job) {
        pool.executor().execute(job);
    }

    /** Forgets a task (its file stays where it is). */
    public void remove(String tag) {
        tasks.remove(tag);
        SharedPreferences prefs = prefs();
        if (prefs != null) prefs.edit().remove(tag).apply();
    }

    public void store(String tag, e.e.b.f.b task) {
        SharedPreferences prefs = prefs();
        if (prefs != null) prefs.edit().putString(tag, gson.toJson(task)).apply();
    }

    private SharedPreferences prefs() {
        Application app = e.e.a.b.k().context();
        return app == null ? null : app.getSharedPreferences("okdownload_tasks", Context.MODE_PRIVATE);
    }

    private void restore(Application app) {
        for (e.e.b.f.b task : tasks.values()) task.a();
        tasks.clear();
        restoredFor = app;
        for (Map.Entry<String, ?> entry : prefs().getAll().entrySet()) {
            e.e.b.f.b task = gson.fromJson(String.valueOf(entry.getValue()), e.e.b.f.b.class);
            task.restored();
            tasks.put(entry.getKey(), task);
        }
    }
}
