// Stand-in for Tencent X5's com.tencent.smtt.sdk.WebSettings: each setting hands on to the
// android.webkit.WebSettings of the system WebView under the X5 view.
package com.tencent.smtt.sdk;

public class WebSettings {
    public static final int LOAD_NO_CACHE = android.webkit.WebSettings.LOAD_NO_CACHE;

    public enum LayoutAlgorithm { NORMAL, SINGLE_COLUMN, NARROW_COLUMNS }

    public enum PluginState { ON, ON_DEMAND, OFF }

    private final android.webkit.WebSettings s;

    WebSettings(android.webkit.WebSettings settings) {
        s = settings;
    }

    public boolean getAllowFileAccess() { return s.getAllowFileAccess(); }
    public void setAllowFileAccess(boolean allow) { s.setAllowFileAccess(allow); }

    public LayoutAlgorithm getLayoutAlgorithm() { return LayoutAlgorithm.valueOf(s.getLayoutAlgorithm().name()); }
    public void setLayoutAlgorithm(LayoutAlgorithm algorithm) {
        s.setLayoutAlgorithm(android.webkit.WebSettings.LayoutAlgorithm.valueOf(algorithm.name()));
    }

    public void setSupportZoom(boolean support) { s.setSupportZoom(support); }

    public boolean getBuiltInZoomControls() { return s.getBuiltInZoomControls(); }
    public void setBuiltInZoomControls(boolean enabled) { s.setBuiltInZoomControls(enabled); }

    public boolean getUseWideViewPort() { return s.getUseWideViewPort(); }
    public boolean isUseWideViewPort() { return s.getUseWideViewPort(); }
    public void setUseWideViewPort(boolean use) { s.setUseWideViewPort(use); }

    public void setSupportMultipleWindows(boolean support) { s.setSupportMultipleWindows(support); }

    public void setAppCacheEnabled(boolean enabled) { s.setAppCacheEnabled(enabled); }
    public void setAppCacheMaxSize(long size) { s.setAppCacheMaxSize(size); }
    public void setAppCachePath(String path) { s.setAppCachePath(path); }

    public boolean getDomStorageEnabled() { return s.getDomStorageEnabled(); }
    public void setDomStorageEnabled(boolean enabled) { s.setDomStorageEnabled(enabled); }

    public boolean getJavaScriptEnabled() { return s.getJavaScriptEnabled(); }
    public void setJavaScriptEnabled(boolean enabled) { s.setJavaScriptEnabled(enabled); }

    public void setGeolocationEnabled(boolean enabled) { s.setGeolocationEnabled(enabled); }
    public void setGeolocationDatabasePath(String path) { s.setGeolocationDatabasePath(path); }

    public String getDatabasePath() { return s.getDatabasePath(); }
    public void setDatabasePath(String path) { s.setDatabasePath(path); }

    public PluginState getPluginState() { return PluginState.valueOf(s.getPluginState().name()); }
    public void setPluginState(PluginState state) {
        s.setPluginState(android.webkit.WebSettings.PluginState.valueOf(state.name()));
    }

    public int getCacheMode() { return s.getCacheMode(); }
    public void setCacheMode(int mode) { s.setCacheMode(mode); }

    public boolean getJavaScriptCanOpenWindowsAutomatically() { return s.getJavaScriptCanOpenWindowsAutomatically(); }
    public void setJavaScriptCanOpenWindowsAutomatically(boolean can) { s.setJavaScriptCanOpenWindowsAutomatically(can); }

    public String getUserAgentString() { return s.getUserAgentString(); }
    public void setUserAgentString(String userAgent) { s.setUserAgentString(userAgent); }
}
