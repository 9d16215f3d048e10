/*
 * Opens WebViewActivity with a url extra and checks two hooks. First, its WebViewClient hands an
 * alipays link to the system as an Intent carrying that link as data. Second, calling finshActivy
 * on the page's JavaScript bridge named android shows a payment-not-open toast and finishes the
 * activity.
 */
package jalvivio.bjkyzh.combo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.webkit.WebView;
import jalvivio.bjkyzh.combo.AppDriver;
import jalvivio.bjkyzh.combo.R;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowWebView;

/** The recharge web page (WebViewActivity), started by its Intent: billing, so it stays unpaid. */
public class PayPageTest extends AppDriver {

    private static final String PAGE = "http://www.payment.example/?ct=h5apppay&uid=10001";

    @Test
    public void thePageHandsPaymentAppLinksOnAndTellsThatPaymentIsNotOpen() throws Exception {
        WebViewActivity page = open(WebViewActivity.class, new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("url", PAGE));
        ShadowWebView web = Shadows.shadowOf((WebView) page.findViewById(R.id.sft_pay));
        // A true return means the WebView does not load the scheme itself.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(page.findViewById(R.id.sft_pay), "alipays://platformapi/startapp"));
        assertEquals("alipays://platformapi/startapp", nextStarted().getDataString());

        Object bridge = web.getJavascriptInterface("android");
        bridge.getClass().getMethod("finshActivy").invoke(bridge);
        settle();
        assertEquals("支付未开通！", toast());
        assertTrue(page.isFinishing());
    }
}
