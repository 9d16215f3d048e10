/*
 * Plays an H5 game from its detail screen and checks the web view: the URL carries the game and
 * user ids, a wallet pay scheme is handed to another app with an ACTION_VIEW intent, a portal pay
 * link stays inside the page with a Referer header, and back must be pressed twice to leave. The
 * SDK WebView wraps a system WebView, whose Robolectric shadow records the loads and the client.
 */
package jalvivio.bjkyzh.combo.kotlin.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebViewClient;
import com.tencent.smtt.sdk.WebView;
import jalvivio.bjkyzh.combo.AppDriver;
import jalvivio.bjkyzh.combo.R;
import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowWebView;

public class H5ActivityTest extends AppDriver {

    @Test
    public void playsTheGameForTheUserPaysInOtherAppsAndLeavesOnASecondBack() throws Exception {
        loginAs("10001");
        GameDetailActivity detail = GameDetailTest.openGame("4");
        tap(view(detail, R.id.gameDownload));
        H5Activity h5 = (H5Activity) openStarted();
        WebView web = view(h5, R.id.webview);
        // Assertions go through the wrapped system WebView, because its shadow keeps the last URL
        // and headers.
        ShadowWebView system = Shadows.shadowOf(web.getSystemWebView());
        Uri loaded = Uri.parse(system.getLastLoadedUrl());
        assertEquals("4", loaded.getQueryParameter("gid"));
        assertEquals("10001", loaded.getQueryParameter("uid"));

        WebViewClient client = system.getWebViewClient();
        // Returning true means the page does not load the pay link itself and another app is asked
        // to open it instead.
        assertTrue(client.shouldOverrideUrlLoading(web.getSystemWebView(), "weixin://wap/pay?prepayid=42"));
        Intent pay = nextStarted();
        assertEquals(Intent.ACTION_VIEW, pay.getAction());
        assertEquals("weixin://wap/pay?prepayid=42", pay.getDataString());
        String link = System.getProperty("portal.baseUrl") + "/?ct=h5apppay&uid=10001";
        // A portal pay link is not overridden away: nothing is started, and the page loads it with
        // the extra headers.
        client.shouldOverrideUrlLoading(web.getSystemWebView(), link);
        assertNull(nextStarted());
        assertEquals(link, system.getLastLoadedUrl());
        assertEquals("http://pay.example", system.getLastAdditionalHttpHeaders().get("Referer"));

        sleep(1_600);
        h5.onBackPressed();
        // The first back only warns and keeps the game open, and the second finishes it.
        assertEquals("再按一次退出游戏", toast());
        assertFalse(h5.isFinishing());
        h5.onBackPressed();
        assertTrue(h5.isFinishing());
    }
}
