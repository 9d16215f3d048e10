/*
 * Binds the WebView, title text, close icon and root layout of WebViewActivity into its fields and
 * nulls them all again on unbind. Each lookup fails if its id is missing or holds another view
 * type, and a second unbind throws.
 */
package jalvivio.bjkyzh.combo.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jalvivio.bjkyzh.combo.R;

public class WebViewActivity_ViewBinding implements Unbinder {
  private WebViewActivity target;

  @UiThread
  public WebViewActivity_ViewBinding(WebViewActivity target) {
    // Searches from the decor view, so the content view must be set before this runs;
    // WebViewActivity binds right after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebViewActivity_ViewBinding(WebViewActivity target, View source) {
    this.target = target;

    target.sftPay = Utils.findRequiredViewAsType(source, R.id.sft_pay, "field 'sftPay'", WebView.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'tv'", TextView.class);
    target.close = Utils.findRequiredViewAsType(source, R.id.title_close, "field 'close'", ImageView.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebViewActivity target = this.target;
    // A second unbind finds target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sftPay = null;
    target.tv = null;
    target.close = null;
    target.root = null;
  }
}
