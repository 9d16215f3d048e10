// Stand-in for Tencent X5's com.tencent.smtt.sdk.WebView: a frame around a system
// android.webkit.WebView that does the work (so the host's WebView records each loadUrl and its
// headers). The X5 clients the app sets are called from android.webkit clients set on that view.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.Map;

public class WebView extends FrameLayout {

    /** What is under a touched point: its type and (for an image or link) its URL. */
    public static class HitTestResult {
        public static final int UNKNOWN_TYPE = android.webkit.WebView.HitTestResult.UNKNOWN_TYPE;
        public static final int IMAGE_TYPE = android.webkit.WebView.HitTestResult.IMAGE_TYPE;

        private final int type;
        private final String extra;

        HitTestResult(int type, String extra) {
            this.type = type;
            this.extra = extra;
        }

        public int getType() {
            return type;
        }

        public String getExtra() {
            return extra;
        }
    }

    private final android.webkit.WebView web;
    private final WebSettings settings;
    private WebViewClient webViewClient;
    private WebChromeClient webChromeClient;

    public WebView(Context context) {
        this(context, null);
    }

    public WebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        web = new android.webkit.WebView(context);
        addView(web, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        settings = new WebSettings(web.getSettings());
        setWebViewClient(new WebViewClient());
        setWebChromeClient(new WebChromeClient());
    }

    /** The system WebView that this X5 view wraps. */
    public android.webkit.WebView getSystemWebView() {
        return web;
    }

    public WebSettings getSettings() {
        return settings;
    }

    public void loadUrl(String url) {
        web.loadUrl(url);
    }

    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        web.loadUrl(url, additionalHttpHeaders);
    }

    public void reload() {
        web.reload();
    }

    public boolean canGoBack() {
        return web.canGoBack();
    }

    public void goBack() {
        web.goBack();
    }

    public void destroy() {
        web.destroy();
    }

    public HitTestResult getHitTestResult() {
        android.webkit.WebView.HitTestResult result = web.getHitTestResult();
        return result == null ? new HitTestResult(HitTestResult.UNKNOWN_TYPE, null)
                : new HitTestResult(result.getType(), result.getExtra());
    }

    /** A long press on the page reaches the listener with this X5 view. */
    @Override
    public void setOnLongClickListener(View.OnLongClickListener listener) {
        super.setOnLongClickListener(listener);
        web.setOnLongClickListener(listener == null ? null : v -> listener.onLongClick(this));
    }

    @Override
    public void setLongClickable(boolean longClickable) {
        super.setLongClickable(longClickable);
        web.setLongClickable(longClickable);
    }

    public WebViewClient getWebViewClient() {
        return webViewClient;
    }

    public void setWebViewClient(WebViewClient webViewClient) {
        WebViewClient client = webViewClient != null ? webViewClient : new WebViewClient();
        this.webViewClient = client;
        // Only the URL-loading calls reach the X5 client here; the page start, page finish and
        // error callbacks, which the X5 WebView passes on to its client, are never forwarded.
        web.setWebViewClient(new android.webkit.WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
                return client.shouldOverrideUrlLoading(WebView.this, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(android.webkit.WebView view, android.webkit.WebResourceRequest request) {
                Uri url = request.getUrl();
                return client.shouldOverrideUrlLoading(WebView.this, () -> url);
            }
        });
    }

    public WebChromeClient getWebChromeClient() {
        return webChromeClient;
    }

    public void setWebChromeClient(WebChromeClient webChromeClient) {
        WebChromeClient client = webChromeClient != null ? webChromeClient : new WebChromeClient();
        this.webChromeClient = client;
        // Only progress reaches the X5 chrome client; the title and JavaScript dialog callbacks,
        // which the X5 WebView passes on, are dropped.
        web.setWebChromeClient(new android.webkit.WebChromeClient() {
            @Override
            public void onProgressChanged(android.webkit.WebView view, int newProgress) {
                client.onProgressChanged(WebView.this, newProgress);
            }
        });
    }
}
