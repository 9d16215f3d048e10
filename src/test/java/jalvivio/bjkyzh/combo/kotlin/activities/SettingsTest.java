/*
 * Tests the settings screen: cache size and clearing, two switches, the maximum download count
 * entered in a dialog and the update row. It also tests the about screen with its version, site
 * and WeChat page, and the contact screen with its dial and QQ links and its hidden empty entries.
 * The model's about and update maps drive what these screens show, and model().down makes the
 * server's replies fail.
 */
package jalvivio.bjkyzh.combo.kotlin.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import java.io.File;
import java.nio.file.Files;
import jalvivio.bjkyzh.combo.AppDriver;
import jalvivio.bjkyzh.combo.R;
import jalvivio.bjkyzh.combo.kotlin.api.UserSession;
import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

/** Settings, about and contact. */
public class SettingsTest extends AppDriver {

    /**
     * Taps the count row and writes the text into the EditText that the latest alert dialog shows
     * as its view. It then confirms with the dialog's positive button.
     */
    private static void enterCount(SelectActivity select, String count) {
        tap(view(select, R.id.select_download_count_root));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) Shadows.shadowOf(dialog).getView()).setText(count);
        tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    @Test
    public void settingsClearTheCacheAndKeepWhatIsChosen() throws Exception {
        SelectActivity select = open(SelectActivity.class);
        File cached = new File(select.getExternalFilesDir(""), "cached.bin");
        // A 3072-byte file should read as "3.00KB" since 3072 / 1024 = 3. The screen is reopened
        // so that the size is measured after the file exists.
        Files.write(cached.toPath(), new byte[3072]);
        select = open(SelectActivity.class);
        assertEquals("3.00KB", text(select, R.id.select_cache_tv));
        tap(view(select, R.id.select_cache));
        assertEquals("0 B", text(select, R.id.select_cache_tv));
        assertFalse(cached.exists());

        tap(view(select, R.id.select_net));
        tap(view(select, R.id.select_delete));
        enterCount(select, "3");
        assertEquals("重启APP后生效", toast());
        // Right after entry the label reads "3个" without a space, while a reopened screen shows "3
        // 个" with one.
        assertEquals("3个", text(select, R.id.select_download_count));

        select = open(SelectActivity.class);
        // Reopening checks that both switches and the count were stored, not just shown.
        assertTrue(((Switch) view(select, R.id.select_net)).isChecked());
        assertTrue(((Switch) view(select, R.id.select_delete)).isChecked());
        assertEquals("3 个", text(select, R.id.select_download_count));
    }

    @Test
    public void theDownloadCountMustBeOneToFive() {
        SelectActivity select = open(SelectActivity.class);
        // 0 is refused as not positive, 6 as above 5, and a blank entry as empty. After all three
        // the stored count is still 1.
        enterCount(select, "0");
        assertEquals("数量必须为正整数", toast());
        enterCount(select, "6");
        assertEquals("数量不能大于5", toast());
        enterCount(select, " ");
        assertEquals("数量不能为空", toast());
        assertEquals(1, UserSession.INSTANCE.getSelectDownloadNumber());
        assertEquals("1 个", text(select, R.id.select_download_count));
    }

    @Test
    public void theUpdateRowSaysWhetherANewerVersionIsOffered() {
        SelectActivity select = open(SelectActivity.class);
        // While the server's update offers nothing newer, the row shows the installed "1.0(1)" and
        // a tap only toasts. With versionCode "2" the row says a new version exists and the tap
        // opens the update screen.
        assertEquals("1.0(1)", text(select, R.id.select_update_tv));
        tap(view(select, R.id.select_update));
        assertEquals("当前已是最新版本", toast());
        assertNull(nextStarted());

        model().update.put("versionCode", "2");
        select = open(SelectActivity.class);
        assertEquals("发现新版本", text(select, R.id.select_update_tv));
        tap(view(select, R.id.select_update));
        assertEquals(UpdateAppActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void aboutShowsTheVersionTheSiteAndTheWeChatPage() {
        AboutActivity about = open(AboutActivity.class);
        assertEquals("V1.0(1)", text(about, R.id.version));
        assertEquals("www.gameportal.example", text(about, R.id.about_pc_tv));
        tap(view(about, R.id.about_wechat));
        BrowserActivity page = (BrowserActivity) openStarted();
        assertEquals(WebPagesTest.base() + "/img/wechat_qr.png", WebPagesTest.shadow(page).getLastLoadedUrl());
        assertTrue(texts(page).contains("请截屏至微信扫描"));
    }

    @Test
    public void aboutSaysSoWhenTheServerFails() {
        model().down = true;
        AboutActivity about = open(AboutActivity.class);
        assertEquals("查询失败", toast());
        // After the failed query, the refresh spinner must be stopped rather than left running.
        assertFalse(((SwipeRefreshLayout) view(about, R.id.root)).isRefreshing());
        model().down = false;
    }

    @Test
    public void contactDialsOpensQqAndHidesWhatIsEmpty() {
        ServiceActivity contact = open(ServiceActivity.class);
        assertEquals("电话 : 400-000-0000", text(contact, R.id.service_phone));
        assertEquals("邮箱 : service@gameportal.example", text(contact, R.id.service_email));
        tap(view(contact, R.id.service_phone));
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-000-0000", dial.getDataString());
        tap(view(contact, R.id.service_qq));
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=800000000", nextStarted().getDataString());

        // With is_phone "0" and empty qq and email, all four contact rows, including the second
        // email row, are expected to be hidden.
        model().about.put("is_phone", "0");
        model().about.put("qq", "");
        model().about.put("email", "");
        contact = open(ServiceActivity.class);
        for (int id : new int[]{R.id.service_phone, R.id.service_qq, R.id.service_email, R.id.service_email2})
            assertEquals(View.GONE, view(contact, id).getVisibility());
    }
}
