/*
 * Checks the update flow by making the server model offer a version and then checking the start-up
 * dialog, the update screen's version labels, the download button and the install intent.
 * offerVersion writes the offered code and name into the shared model, so the moment it is called
 * decides what a screen sees. The last test changes the offer after the update screen has read it,
 * so the download that screen starts asks for a version the server no longer has.
 */
package jalvivio.bjkyzh.combo.kotlin.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import java.io.File;
import jalvivio.bjkyzh.combo.AppDriver;
import jalvivio.bjkyzh.combo.R;
import jalvivio.bjkyzh.combo.kotlin.uis.AnimDownloadProgressButton;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowAlertDialog;

/** The update check at start and the update screen's download. */
public class UpdateTest extends AppDriver {

    private static void offerVersion(String code, String name) {
        model().update.put("versionCode", code);
        model().update.put("new_version", name);
    }

    /** Taps the button and waits until the download has ended (or 10 s have passed). */
    private static void download(AnimDownloadProgressButton button) {
        tap(button);
        // The loop ends when the label reads "安装" or "下载出错". At most 100 polls of 100 ms run, so a
        // download still going after that leaves the label unchanged and the caller's assertion
        // fails.
        for (int i = 0; i < 100 && !button.getText().toString().matches("安装|下载出错"); i++) passTime(100);
    }

    @Test
    public void aNewerVersionIsOfferedAtStartDownloadedAndInstalled() {
        offerVersion("2", "1.1");
        openMain();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        UpdateAppActivity update = (UpdateAppActivity) openStarted();
        assertEquals("1.0 -> 1.1", text(update, R.id.version));
        // Each label pairs the current value with the offered one: 1.0 with 1.1, and code 1 with
        // 2. Only the right-hand sides come from offerVersion.
        assertEquals("1 -> 2", text(update, R.id.versionCode));

        AnimDownloadProgressButton button = view(update, R.id.start);
        assertEquals(View.VISIBLE, button.getVisibility());
        download(button);
        assertEquals("安装", button.getText().toString());
        tap(button);
        Intent install = nextStarted();
        // The install intent is recognised by the APK MIME type. Its data path points at the
        // downloaded file.
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(install.getData().getPath());
        assertEquals("1.1.apk", apk.getName());
        // The file is named after the offered version name, and its length must be exactly 128 ×
        // 1024 = 131072 bytes.
        assertEquals(128 * 1024, apk.length());
    }

    @Test
    public void withNoNewerVersionNothingIsOffered() {
        openMain();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Either no dialog was ever made, or the latest one is not showing; both mean no update
        // was offered.
        assertTrue(dialog == null || !dialog.isShowing());
        UpdateAppActivity update = open(UpdateAppActivity.class);
        assertEquals("当前已是最新版本", toast());
        // With nothing to offer, the update screen shows a toast and keeps the download button
        // hidden.
        assertNotEquals(View.VISIBLE, view(update, R.id.start).getVisibility());
    }

    @Test
    public void aDownloadTheServerNoLongerHasFails() {
        offerVersion("2", "1.1");
        UpdateAppActivity update = open(UpdateAppActivity.class);
        // The screen has already read version 1.1, so raising the offer to 1.2 leaves its download
        // asking for a file the server no longer serves.
        offerVersion("3", "1.2");
        AnimDownloadProgressButton button = view(update, R.id.start);
        download(button);
        assertEquals("下载出错", button.getText().toString());
        tap(button);
        // After a failed download, tapping the button starts no install.
        assertNull(nextStarted());
    }
}
