/*
 * Shows a recharge page in a WebView, with the URL taken from the "url" intent extra, and returns
 * an order id to the caller when the screen closes. Page script calls back through a bridge named
 * "android": getOlder_id stores the order id, and finshActivy closes the screen with a toast. The
 * close icon and the back key both go through finishWithOrderId, which sets result code 1 with the
 * id under "oid". A WebViewClient hides a header element after each load and passes links with app
 * schemes to other apps.
 */
package jalvivio.bjkyzh.combo.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.HashMap;
import java.util.Map;

import jalvivio.bjkyzh.combo.R;

import org.jetbrains.anko.ToastsKt;

public class WebViewActivity extends AppCompatActivity {
    @BindView(R.id.sft_pay)
    WebView sftPay;
    @BindView(R.id.title_tv)
    TextView tv;
    @BindView(R.id.title_close)
    ImageView close;
    @BindView(R.id.root)
    ConstraintLayout root;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_sft_pay);
        ButterKnife.bind(this);
        tv.setText("果币充值");
        close.setOnClickListener(v -> finishWithOrderId());
        Intent intent = getIntent();
        String url = intent.getStringExtra("url");
        WebSettings webSettings = sftPay.getSettings();
//启用浏览器脚本支持
        webSettings.setJavaScriptEnabled(true);
//是否允许访问文件数据
        webSettings.setAllowFileAccess(true);
//是否支持缩放
        webSettings.setSupportZoom(true);
//设置是否显示缩放控件
        webSettings.setBuiltInZoomControls(true);
//是否加载页面缓存
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
//是否支持Dom Storage
        webSettings.setDomStorageEnabled(true);
//是否支持数据库
        webSettings.setDatabaseEnabled(true);
        // This later call overrides the LOAD_CACHE_ELSE_NETWORK mode set above, so pages load
        // without using the cache.
        sftPay.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        sftPay.setWebChromeClient(new WebChromeClient());
        //设置JS接口类，供JS调用,参数1是JS所调用的本地类对象，参数2是在JS中的别名
        sftPay.addJavascriptInterface(new JsBridge(this), "android");
        sftPay.loadUrl(url);
        sftPay.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Runs after every page load and hides the element with id j_page_header; if the
                // page has no such element, the script throws inside the page and nothing is
                // hidden.
                view.loadUrl("javascript:" +
                        "(function() {" +
                        "document.getElementById(\"j_page_header\").style.display='none';" +
                        "})()");
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    // URLs with these schemes are handed to another app through an ACTION_VIEW
                    // intent. If startActivity throws, for example because no app handles the
                    // scheme, returning false lets the WebView load the URL itself.
                    if (url.startsWith("weixin://") //微信
                            || url.startsWith("alipays://") //支付宝
                            || url.startsWith("mailto:") //邮件
                            || url.startsWith("tel:")//电话
                    ) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                        return true;
                    }
                } catch (Exception e) {
                    return false;
                }
                // All other URLs load inside this WebView with a fixed Referer header, and
                // returning true tells the WebView the load was handled here.
                Map<String, String> map = new HashMap<>();
                map.put("Referer", "http://www.service.example");
                view.loadUrl(url, map);
                return true;
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 点击返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithOrderId();
        }
        return false;
    }

    private void finishWithOrderId() {
        Intent intent = new Intent();
        intent.putExtra("oid", orderId);
        // Result code 1 is sent even if the page never reported an order id; in that case "oid" is
        // null.
        setResult(1, intent);
        finish();
    }

    /**
     * Written by the bridge's getOlder_id, which the WebView calls on its own background thread,
     * and read when the screen closes.
     */
    private String orderId;

    public class JsBridge {
        Context context;

        public JsBridge(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void finshActivy() {
            ToastsKt.toast(context, "支付未开通！");
            WebViewActivity.this.finish();
        }

        @JavascriptInterface
        public void getOlder_id(String oid) {
            orderId = oid;
        }
    }
}
