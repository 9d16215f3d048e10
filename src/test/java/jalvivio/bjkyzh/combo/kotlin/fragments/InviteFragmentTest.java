/*
 * Checks the main screen's function tab, whose X5 web view shows the logged-in user's invite page.
 * It checks the page's URL and headers, how links are routed, that a progress callback arriving
 * after the screen is destroyed does not fail, and that a long-pressed image is saved. functionTab
 * logs in, opens the main screen, switches the bottom navigation to the function tab, and returns
 * the system web view under the X5 view so its shadow can be inspected.
 */
package jalvivio.bjkyzh.combo.kotlin.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import jalvivio.bjkyzh.combo.AppDriver;
import jalvivio.bjkyzh.combo.R;
import jalvivio.bjkyzh.combo.kotlin.activities.LoginActivity;
import jalvivio.bjkyzh.combo.kotlin.activities.MainActivity;
import java.io.File;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

public class InviteFragmentTest extends AppDriver {

    /** The function tab's page, as the web view under the X5 view holds it. */
    static WebView functionTab(String uid) {
        loginAs(uid);
        MainActivity main = openMain();
        ((BottomNavigationView) view(main, R.id.navigation)).setSelectedItemId(R.id.function);
        // Settling after the tab switch lets the tab's page start loading before the web view is
        // read.
        settle();
        return ((com.tencent.smtt.sdk.WebView) view(main, R.id.webview)).getSystemWebView();
    }

    @Test
    public void theUsersInvitePageAndItsLinks() {
        WebView web = functionTab("10001");
        ShadowWebView shadow = Shadows.shadowOf(web);
        String base = System.getProperty("portal.baseUrl");
        assertEquals(base + "/?ct=share&inapp=1&uid=10001", shadow.getLastLoadedUrl());
        // Only the inapp header is checked here, so other headers may come with it.
        assertEquals("1", shadow.getLastAdditionalHttpHeaders().get("inapp"));

        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web, "login://"));
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The return value is not checked: the team link must be loaded in place, with the base
        // URL as Referer.
        shadow.getWebViewClient().shouldOverrideUrlLoading(web, base + "/?ct=team&in_app=1");
        assertEquals(base + "/?ct=team&in_app=1", shadow.getLastLoadedUrl());
        assertEquals(base, shadow.getLastAdditionalHttpHeaders().get("Referer"));
    }

    @Test
    public void thePageMayFinishLoadingAfterTheUserLeft() {
        loginAs("10001");
        openMain();
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        ((BottomNavigationView) view(screen.get(), R.id.navigation)).setSelectedItemId(R.id.function);
        settle();
        WebView web = ((com.tencent.smtt.sdk.WebView) view(screen.get(), R.id.webview)).getSystemWebView();
        // The screen is destroyed first and its chrome client then gets a 100% progress. The test
        // passes as long as that call throws nothing.
        screen.pause().stop().destroy();
        Shadows.shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
    }

    @Test
    public void aLongPressedImageIsSaved() {
        WebView web = functionTab("10001");
        // ShadowWebView's factory builds the image hit result, so no reflection is needed.
        Shadows.shadowOf(web).setHitTestResult(
                ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, System.getProperty("portal.baseUrl") + "/img/share.png"));
        ((View) web.getParent()).performLongClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("保存图片到相册，分享到朋友圈", Shadows.shadowOf(dialog).getMessage().toString());
        // The negative button is the save choice.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Up to 50 settles run until any toast appears, and that toast must then be the success
        // message.
        for (int i = 0; i < 50 && toast() == null; i++) settle();
        assertEquals("保存成功", toast());
        // The save must produce exactly one non-empty .jpg in the "GameBox" folder on external
        // storage.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "GameBox").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".jpg") && saved[0].length() > 0);
    }
}
