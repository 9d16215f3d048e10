/*
 * Drives game downloads through OkDownload against the local model, which can serve files at a set
 * rate. The download runs on its own thread, so the helpers sleep in real time and idle the main
 * looper in small steps to let its progress reports reach the button; tests then wait on the
 * button's text. One test downloads, pauses, resumes from the download list, installs and clears
 * the cache. The other fails a download with the server down and resumes it. Both read the test's
 * single task from OkDownload.getInstance().all() at index 0.
 */
package jalvivio.bjkyzh.combo.download;

import static jalvivio.bjkyzh.combo.kotlin.activities.GameDetailTest.openGame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadTask;
import java.io.File;
import java.time.Duration;
import jalvivio.bjkyzh.combo.AppDriver;
import jalvivio.bjkyzh.combo.R;
import jalvivio.bjkyzh.combo.kotlin.activities.GameDetailActivity;
import jalvivio.bjkyzh.combo.kotlin.activities.SelectActivity;
import jalvivio.bjkyzh.combo.kotlin.api.UserSession;
import org.junit.Test;
import org.robolectric.Shadows;

public class DownloadTest extends AppDriver {

    /** Lets the download thread run for millis while the main thread takes its progress reports. */
    private static void runFor(long millis) {
        // Real time is needed because the download thread runs outside Robolectric's looper clock.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            sleep(20);
            // Each round sleeps 20 ms and then advances the main looper by 20 ms, so runFor(600)
            // makes about 30 rounds.
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /** Runs until the button shows this text (at most 10 s). */
    private static void until(TextView button, String text) {
        // 500 rounds of runFor(20) give the 10 s bound; the assert then reports the last text if
        // the wanted one never came.
        for (int i = 0; i < 500 && !button.getText().toString().equals(text); i++) runFor(20);
        assertEquals(text, button.getText().toString());
    }

    @Test
    public void aGameDownloadsWithProgressPausesResumesAndOffersInstall() throws Exception {
        // Throttling keeps the download slow enough to pause midway: 600 ms at 48 KB/s is about 29
        // KB, under the 96 KB bound checked below.
        model().downloadKbPerSecond = 48;
        UserSession.INSTANCE.setSelectNetwork(true);
        GameDetailActivity detail = openGame("1");
        TextView button = view(detail, R.id.gameDownload);
        assertEquals("下载", button.getText().toString());
        button.performClick();
        // With mobile network selected, the first click shows the data-usage warning and still
        // starts the download.
        assertEquals("您正处于移动网络,请注意流量消耗", toast());
        runFor(600);
        // While running, the button shows a percentage with two decimals, such as "12.34%".
        assertTrue(button.getText().toString(), button.getText().toString().matches("\\d+\\.\\d\\d%"));

        // A second click pauses the download, and the button then reads "继续".
        button.performClick();
        until(button, "继续");
        DownloadTask task = OkDownload.getInstance().all().get(0);
        File file = new File(task.progress.filePath);
        long part = file.length();
        // The partial file is on disk and is named after the game with an .apk suffix.
        assertTrue(part > 0 && part < 96 * 1024);
        assertEquals("龙城霸业.apk", file.getName());

        DownloadAllActivity list = open(DownloadAllActivity.class);
        assertEquals("龙城霸业", text(list, R.id.name));
        assertEquals("继续", text(list, R.id.state));
        TextView row = view(list, R.id.start);
        // The row's start view resumes the same task from the list screen; the state then reads
        // "下载中" and later "安装".
        row.performClick();
        runFor(300);
        assertEquals("下载中", text(list, R.id.state));
        until(row, "安装");
        assertEquals("安装", text(list, R.id.state));

        tap(row);
        // The install tap starts an ACTION_VIEW intent with the APK MIME type pointing at the
        // downloaded file.
        Intent install = nextStarted();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(file.getPath(), install.getData().getPath());
        // The game detail button shows the finished task's install state too.
        assertEquals("安装", text(openGame("1"), R.id.gameDownload));

        tap(view(open(SelectActivity.class), R.id.select_cache));   // Settings' 清除缓存 empties the app's files folder,
        file.delete();                                              // where the download folder lies (here: the first test's)
        // Once the file is gone, the detail button falls back to "下载".
        assertEquals("下载", text(openGame("1"), R.id.gameDownload));
    }

    @Test
    public void aFailedDownloadSaysSoAndResumesWhenTheServerIsBack() throws Exception {
        // Before any download, the list screen shows its empty text.
        tap(view(openMain(), R.id.download));
        assertTrue(texts(openStarted()).contains("暂无下载任务"));
        GameDetailActivity detail = openGame("7");
        TextView button = view(detail, R.id.gameDownload);
        // With the model down, the download ends in the error state on both the button and the
        // list row.
        model().down = true;
        button.performClick();
        until(button, "下载出错");
        assertEquals("下载出错", text(open(DownloadAllActivity.class), R.id.state));

        model().down = false;
        button.performClick();
        until(button, "安装");
        // Resuming after the outage finishes the whole 64 KB file of game 7.
        assertEquals(64 * 1024, new File(OkDownload.getInstance().all().get(0).progress.filePath).length());
    }
}
