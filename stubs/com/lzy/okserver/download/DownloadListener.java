// Stand-in for OkServer's DownloadListener (com.lzy.okserver.download.DownloadListener). A task keeps one
// listener per tag and calls it on the main thread.
package com.lzy.okserver.download;

import com.lzy.okgo.model.Progress;

import java.io.File;

public abstract class DownloadListener {
    final Object tag;

    public DownloadListener(Object tag) {
        this.tag = tag;
    }

    public abstract void onStart(Progress progress);

    public abstract void onError(Progress progress);

    /** every change of the progress or the status */
    public abstract void onProgress(Progress progress);

    public abstract void onRemove(Progress progress);

    public abstract void onFinish(File file, Progress progress);
}
