// Stand-in for a download library's setup singleton (lib.downloader.core.DownloadSetup; also imported as
// download.core.setup.DownloadSetup), working on OkDownload's tasks (e.e.b.b).
package lib.downloader.core;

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
        e.e.b.f.b task = e.e.b.b.g().a(url);
        if (task != null && task.c.p == 5 && (task.c.f == null || !new File(task.c.f).exists())) task.remove();
    }
}
