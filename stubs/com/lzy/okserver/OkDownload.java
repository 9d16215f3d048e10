// Stand-in for OkDownload (com.lzy.okserver.OkDownload, the download manager of OkGo's OkServer): the download
// folder, the thread pool, and the tasks by tag. Saved tasks are kept in the app's SharedPreferences
// and restored when a new Application has started (a finished task keeps its file, a running one comes back paused).
package com.lzy.okserver;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.download.DownloadTask;
import com.lzy.okserver.download.DownloadThreadPool;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class OkDownload {
    private static OkDownload instance;
    private final Gson gson = new Gson();
    private final DownloadThreadPool pool = new DownloadThreadPool();
    private final Map<String, DownloadTask> tasks = new ConcurrentHashMap<>();
    private String folder;
    private Application restoredFor;

    public static synchronized OkDownload getInstance() {
        if (instance == null) instance = new OkDownload();
        Application app = OkGo.getInstance().getContext();
        if (app != null && app != instance.restoredFor) instance.restore(app);
        return instance;
    }

    public OkDownload setFolder(String folder) {
        this.folder = folder;
        return this;
    }

    public DownloadThreadPool getThreadPool() {
        return pool;
    }

    /** null for a tag that was never requested */
    public DownloadTask getTask(String tag) {
        return tag == null ? null : tasks.get(tag);
    }

    /** getTaskMap's values: every task, for a download list */
    public java.util.List<DownloadTask> all() {
        return new java.util.ArrayList<>(tasks.values());
    }

    /** a new task for the tag, downloading with the given request */
    public static DownloadTask request(String tag, GetRequest request) {
        DownloadTask task = new DownloadTask(tag, request);
        getInstance().tasks.put(tag, task);
        return task;
    }

    public String getFolder() {
        if (folder != null) return folder;
        Application app = OkGo.getInstance().getContext();
        if (app == null) return new File(System.getProperty("java.io.tmpdir"), "download").getPath();
        File dir = app.getExternalFilesDir("download");
        return (dir != null ? dir : new File(app.getFilesDir(), "download")).getPath();
    }

    public void execute(Runnable job) {
        pool.getExecutor().execute(job);
    }

    /** Forgets a task (its file stays where it is). */
    public void remove(String tag) {
        tasks.remove(tag);
        SharedPreferences prefs = prefs();
        if (prefs != null) prefs.edit().remove(tag).apply();
    }

    public void store(String tag, DownloadTask task) {
        SharedPreferences prefs = prefs();
        if (prefs != null) prefs.edit().putString(tag, gson.toJson(task)).apply();
    }

    private SharedPreferences prefs() {
        Application app = OkGo.getInstance().getContext();
        return app == null ? null : app.getSharedPreferences("okdownload_tasks", Context.MODE_PRIVATE);
    }

    private void restore(Application app) {
        for (DownloadTask task : tasks.values()) task.pause();
        tasks.clear();
        restoredFor = app;
        for (Map.Entry<String, ?> entry : prefs().getAll().entrySet()) {
            DownloadTask task = gson.fromJson(String.valueOf(entry.getValue()), DownloadTask.class);
            task.restored();
            tasks.put(entry.getKey(), task);
        }
    }
}
