// Stand-in for Tencent X5's com.tencent.smtt.sdk.WebChromeClient; WebView calls it from the
// android.webkit client it sets on the system WebView.
package com.tencent.smtt.sdk;

public class WebChromeClient {
    public void onProgressChanged(WebView view, int newProgress) {
    }
}
