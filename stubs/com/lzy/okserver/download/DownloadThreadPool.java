// Stand-in for OkServer's download thread pool (com.lzy.okserver.download.DownloadThreadPool): the number of
// downloads that run at once.
package com.lzy.okserver.download;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class DownloadThreadPool {
    private final ThreadPoolExecutor executor = new ThreadPoolExecutor(3, 3, 60, TimeUnit.SECONDS,
            new LinkedBlockingQueue<>(), job -> {
                Thread t = new Thread(job, "download");
                t.setDaemon(true);
                return t;
            });

    /** 1 or more */
    public void setCorePoolSize(int size) {
        size = Math.max(1, size);
        if (size > executor.getMaximumPoolSize()) {
            executor.setMaximumPoolSize(size);
            executor.setCorePoolSize(size);
        } else {
            executor.setCorePoolSize(size);
            executor.setMaximumPoolSize(size);
        }
    }

    public ThreadPoolExecutor getExecutor() {
        return executor;
    }
}
