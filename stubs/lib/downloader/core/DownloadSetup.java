// Stand-in for a download library's setup singleton (lib.downloader.core.DownloadSetup), working on OkDownload's
// tasks.
package lib.downloader.core;

import com.lzy.okgo.model.Progress;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadTask;

import java.io.File;

public class DownloadSetup {
    private static final DownloadSetup INSTANCE = new DownloadSetup();

    /** Set once the app's cache (which holds the download folder) has been deleted. */
    private boolean clearCache;

    public static DownloadSetup getInstance() {
        return INSTANCE;
    }

    public boolean getClearCache() {
        return clearCache;
    }

    public void setClearCache(boolean clearCache) {
        this.clearCache = clearCache;
    }

    /**
     * Readies the download of url: after the cache was cleared, a finished task whose file is gone is forgotten,
     * so that the download starts again instead of offering to install a missing file.
     */
    public void prepare(String url) {
        if (!clearCache) return;
        DownloadTask task = OkDownload.getInstance().getTask(url);
        if (task != null && task.progress.status == Progress.FINISH
                && (task.progress.filePath == null || !new File(task.progress.filePath).exists())) task.remove();
    }
}
