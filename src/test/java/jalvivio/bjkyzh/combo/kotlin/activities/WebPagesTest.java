/*
 * Checks the web-view screens against the portal whose base URL comes from the portal.baseUrl
 * property. The token pages (invite, team and generic web) must load with the user's token, which
 * goes in the headers and user agent only for the portal host. The plain browser hands non-web
 * schemes to other apps, and the wallet shows the balance. Helpers reach the
 * android.webkit.WebView under each X5 view so Robolectric's ShadowWebView can report the last
 * loaded URL and headers. follow sends a URL through the screen's X5 client as a tapped link
 * would, then settles so started screens and new loads can be seen.
 */
package jalvivio.bjkyzh.combo.kotlin.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import java.io.File;
import java.lang.reflect.Constructor;
import java.math.BigDecimal;
import java.util.Map;
import jalvivio.bjkyzh.combo.AppDriver;
import jalvivio.bjkyzh.combo.R;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.android.controller.ActivityController;

/** The token web pages (invite, team, generic), the plain browser and the wallet. */
public class WebPagesTest extends AppDriver {

    /**
     * Every expected page URL and Referer below is built from this property.
     */
    static String base() {
        return System.getProperty("portal.baseUrl");
    }

    /** The system web view under a screen's web view (X5 or plain). */
    static android.webkit.WebView web(Activity activity) {
        View v = activity.findViewById(R.id.webview);
        // An X5 view gives up the system web view it wraps; any other view is cast as a plain
        // WebView. A view of neither type under R.id.webview throws ClassCastException.
        return v instanceof com.tencent.smtt.sdk.WebView ? ((com.tencent.smtt.sdk.WebView) v).getSystemWebView() : (android.webkit.WebView) v;
    }

    static ShadowWebView shadow(Activity activity) {
        return Shadows.shadowOf(web(activity));
    }

    /** A link tapped in an X5 page: the screen's client decides (true: it handled the link). */
    static boolean follow(Activity activity, String url) {
        com.tencent.smtt.sdk.WebView x5 = activity.findViewById(R.id.webview);
        // The request is a lambda that supplies only the URL, so the client decides from the URL
        // alone.
        WebResourceRequest request = () -> Uri.parse(url);
        boolean handled = x5.getWebViewClient().shouldOverrideUrlLoading(x5, request);
        // Settling after the client runs lets any screen it started, or page it loaded, show up in
        // the checks that follow.
        settle();
        return handled;
    }

    static Intent tokenPage(Class<?> type, String token) {
        // Every token page in these tests gets "tk1", and the assertions look for that value in
        // the headers and the user agent.
        return new Intent(RuntimeEnvironment.getApplication(), type).putExtra("token", token);
    }

    @Test
    public void invitePageLoadsWithTheUsersTokenAndSavesALongPressedImage() throws Exception {
        InviteActivity invite = open(InviteActivity.class, tokenPage(InviteActivity.class, "tk1"));
        ShadowWebView page = shadow(invite);
        assertEquals(base() + "/?ct=share&inapp=1", page.getLastLoadedUrl());
        // Map.of equality allows no extra headers: exactly token and inapp must be sent with the
        // first load.
        assertEquals(Map.of("token", "tk1", "inapp", "1"), page.getLastAdditionalHttpHeaders());
        // The user agent is replaced by "token:" plus the token and a semicolon, which gives
        // "token:tk1;" here.
        assertEquals("token:tk1;", web(invite).getSettings().getUserAgentString());

        assertTrue(follow(invite, "login://"));
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());

        // HitTestResult has no public constructor, so reflection builds one to hand the shadow a
        // long-pressed image.
        Constructor<android.webkit.WebView.HitTestResult> hit = android.webkit.WebView.HitTestResult.class.getDeclaredConstructor();
        hit.setAccessible(true);
        android.webkit.WebView.HitTestResult image = hit.newInstance();
        image.setType(android.webkit.WebView.HitTestResult.IMAGE_TYPE);
        image.setExtra(base() + "/img/qr_10001.png");
        page.setHitTestResult(image);
        // The long press goes to the view under R.id.webview, while the hit result was set on the
        // system view underneath it.
        invite.findViewById(R.id.webview).performLongClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("保存图片到相册，分享到朋友圈", Shadows.shadowOf(dialog).getMessage());
        // Here the negative button is the save choice.
        tap(dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
        // Saving finishes later, so this polls up to 50 times at 100 ms (5 s) for the success
        // toast.
        for (int i = 0; i < 50 && !"保存成功".equals(toast()); i++) passTime(100);
        assertEquals("保存成功", toast());
        // Exactly one file must have been written to the "示例游戏" folder on external storage.
        assertEquals(1, new File(Environment.getExternalStorageDirectory(), "示例游戏").list().length);
    }

    @Test
    public void teamPageSendsTheTokenOnlyToTheAppsHost() {
        TeamActivity team = open(TeamActivity.class, tokenPage(TeamActivity.class, "tk1"));
        ShadowWebView page = shadow(team);
        assertEquals(base() + "/?ct=team&in_app=1", page.getLastLoadedUrl());

        // A portal link is loaded by the screen itself, with a Referer of the base URL added to
        // the token and inapp headers.
        assertTrue(follow(team, base() + "/?ct=share&inapp=1"));
        assertEquals(Map.of("Referer", base(), "token", "tk1", "inapp", "1"), page.getLastAdditionalHttpHeaders());
        assertTrue(follow(team, "http://elsewhere.example/page"));
        assertEquals("http://elsewhere.example/page", page.getLastLoadedUrl());
        // A foreign host gets the URL with no extra headers; the test accepts either null or an
        // empty map.
        assertTrue(page.getLastAdditionalHttpHeaders() == null || page.getLastAdditionalHttpHeaders().isEmpty());
    }

    @Test
    public void theTokenInTheUserAgentGoesOnlyToTheAppsHost() {
        Intent coins = tokenPage(WebActivity.class, "tk1").putExtra("title", "果币记录").putExtra("uri", "?ct=account_m&ac=coin&in_app=1");
        // The same user-agent check runs on each of the three token screens in turn.
        for (Activity screen : new Activity[] {open(InviteActivity.class, tokenPage(InviteActivity.class, "tk1")),
                open(TeamActivity.class, tokenPage(TeamActivity.class, "tk1")), open(WebActivity.class, coins)}) {
            assertTrue(follow(screen, "http://elsewhere.example/page"));
            // After a foreign link the token is gone from the user agent, and the next portal link
            // must put it back.
            assertFalse(web(screen).getSettings().getUserAgentString().contains("tk1"));
            assertTrue(follow(screen, base() + "/?ct=share&inapp=1"));
            assertEquals("token:tk1;", web(screen).getSettings().getUserAgentString());
        }
    }

    @Test
    public void webPageHandsAppLinksOn() {
        loginAs("10001");
        Intent intent = tokenPage(WebActivity.class, "tk1").putExtra("title", "果币记录").putExtra("uri", "?ct=account_m&ac=coin&in_app=1");
        WebActivity coins = open(WebActivity.class, intent);
        ShadowWebView page = shadow(coins);
        assertTrue(texts(coins).contains("果币记录"));
        assertEquals(base() + "/?ct=account_m&ac=coin&in_app=1", page.getLastLoadedUrl());
        assertEquals(Map.of("token", "tk1", "inapp", "1"), page.getLastAdditionalHttpHeaders());

        // The return value is not checked; what matters is the pay page it starts, whose link
        // carries the logged-in uid and whose title is "果币充值".
        follow(coins, "recharge://pay");
        Intent recharge = nextStarted();
        assertEquals(base() + "/?ct=h5apppay&uid=10001", recharge.getStringExtra("link"));
        assertEquals("果币充值", recharge.getStringExtra("title"));
        // A tel: link becomes an ACTION_VIEW intent with the same data string.
        follow(coins, "tel:4000000000");
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_VIEW, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());
        follow(coins, "http://elsewhere.example/page");
        // Unlike the team page, the generic web screen keeps Referer and inapp for a foreign host
        // and drops only the token.
        assertEquals(Map.of("Referer", base(), "inapp", "1"), page.getLastAdditionalHttpHeaders());
    }

    @Test
    public void browserHandsPaymentAppsOnAndLoadsTheRestWithItsReferer() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrowserActivity.class)
                .putExtra("link", base() + "/?ct=aznews&id=1").putExtra("title", "资讯详情");
        BrowserActivity browser = open(BrowserActivity.class, intent);
        ShadowWebView page = shadow(browser);
        assertEquals(base() + "/?ct=aznews&id=1", page.getLastLoadedUrl());
        assertTrue(texts(browser).contains("资讯详情"));

        // The browser uses a plain WebView client, so its String overload is called directly. A
        // weixin: URL is handed on as intent data and is not loaded.
        assertTrue(page.getWebViewClient().shouldOverrideUrlLoading(web(browser), "weixin://wap/pay?id=1"));
        assertEquals("weixin://wap/pay?id=1", nextStarted().getDataString());
        assertTrue(page.getWebViewClient().shouldOverrideUrlLoading(web(browser), "http://elsewhere.example/page"));
        // A foreign page gets a fixed Referer, not the portal base URL.
        assertEquals(Map.of("Referer", "http://www.appsite.example"), page.getLastAdditionalHttpHeaders());
        assertTrue(page.getWebViewClient().shouldOverrideUrlLoading(web(browser), "mailto:service@appsite.example"));
        assertEquals("mailto:service@appsite.example", nextStarted().getDataString());
    }

    @Test
    public void walletShowsTheBalanceAndRechargeStaysUnpaid() {
        loginAs("10001");
        model().account("10001").coins = new BigDecimal("12.5");
        // The screen is built through a controller so the test can drive its lifecycle later.
        ActivityController<WalletActivity> screen = Robolectric.buildActivity(WalletActivity.class, fromMeGrid("我的钱包")).setup();
        settle();
        WalletActivity wallet = screen.get();
        // A stored balance of 12.5 is shown with two decimals, as "12.50".
        assertEquals("12.50", text(wallet, R.id.balance));

        tap(view(wallet, R.id.go_to_pay));
        BrowserActivity pay = (BrowserActivity) openStarted();
        assertEquals(base() + "/?ct=h5apppay&uid=10001", shadow(pay).getLastLoadedUrl());
        // Returning from the pay page runs the full stop/restart/resume path. With no payment
        // made, the balance stays "12.50".
        screen.pause().stop().restart().start().resume();
        settle();
        assertEquals("12.50", text(wallet, R.id.balance));
    }

    @Test
    public void walletSaysWhenTheBalanceCannotBeLoaded() {
        loginAs("10001");
        // With the server model down, the balance request fails: a failure toast appears and the
        // balance label stays empty.
        model().down = true;
        WalletActivity wallet = open(WalletActivity.class);
        assertEquals("加载失败", toast());
        assertEquals("", text(wallet, R.id.balance));
    }
}
