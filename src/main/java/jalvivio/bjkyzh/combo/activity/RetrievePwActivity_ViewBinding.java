/*
 * Binds the views of RetrievePwActivity's layout into that activity's package-visible fields and
 * clears them again. The one-argument constructor searches from the window's decor view, and the
 * two-argument one searches under any given root. Each lookup goes through
 * Utils.findRequiredViewAsType, which fails when a view is missing or of another type; the message
 * carries the field description. unbind() nulls every bound field and can succeed only once per
 * binding.
 */
package jalvivio.bjkyzh.combo.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jalvivio.bjkyzh.combo.R;

public class RetrievePwActivity_ViewBinding implements Unbinder {
  private RetrievePwActivity target;

  /**
   * Searches from the decor view, so setContentView must already have run; RetrievePwActivity
   * calls ButterKnife.bind right after it.
   */
  @UiThread
  public RetrievePwActivity_ViewBinding(RetrievePwActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RetrievePwActivity_ViewBinding(RetrievePwActivity target, View source) {
    this.target = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.titleClose = Utils.findRequiredViewAsType(source, R.id.title_close, "field 'titleClose'", ImageView.class);
    target.rp1Iv = Utils.findRequiredViewAsType(source, R.id.retrieve_pw_1_iv, "field 'rp1Iv'", ImageView.class);
    target.rp2Iv = Utils.findRequiredViewAsType(source, R.id.retrieve_pw_2_iv, "field 'rp2Iv'", ImageView.class);
    target.rp3Iv = Utils.findRequiredViewAsType(source, R.id.retrieve_pw_3_iv, "field 'rp3Iv'", ImageView.class);
    target.rp1Tv = Utils.findRequiredViewAsType(source, R.id.retrieve_pw_1_tv, "field 'rp1Tv'", TextView.class);
    target.rp2Tv = Utils.findRequiredViewAsType(source, R.id.retrieve_pw_2_tv, "field 'rp2Tv'", TextView.class);
    target.rp3Tv = Utils.findRequiredViewAsType(source, R.id.retrieve_pw_3_tv, "field 'rp3Tv'", TextView.class);
    target.rp1 = Utils.findRequiredViewAsType(source, R.id.retrieve_pw_1, "field 'rp1'", LinearLayout.class);
    target.rp2 = Utils.findRequiredViewAsType(source, R.id.retrieve_pw_2, "field 'rp2'", LinearLayout.class);
    target.rp3 = Utils.findRequiredViewAsType(source, R.id.retrieve_pw_3, "field 'rp3'", LinearLayout.class);
    target.rp1Et = Utils.findRequiredViewAsType(source, R.id.retrieve_pw_1_et, "field 'rp1Et'", EditText.class);
    target.rp2GetCode = Utils.findRequiredViewAsType(source, R.id.retrieve_pw_2_getcode, "field 'rp2GetCode'", TextView.class);
    target.rp2PhoneEt = Utils.findRequiredViewAsType(source, R.id.retrieve_pw_2_phone_et, "field 'rp2PhoneEt'", EditText.class);
    target.rp2CodeEt = Utils.findRequiredViewAsType(source, R.id.retrieve_pw_2_code_et, "field 'rp2CodeEt'", EditText.class);
    target.rp3NewEt = Utils.findRequiredViewAsType(source, R.id.retrieve_pw_3_newpw_et, "field 'rp3NewEt'", EditText.class);
    target.rp3VeEt = Utils.findRequiredViewAsType(source, R.id.retrieve_pw_3_vepw_et, "field 'rp3VeEt'", EditText.class);
    target.next = Utils.findRequiredViewAsType(source, R.id.retrieve_pw_next, "field 'next'", Button.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ConstraintLayout.class);
  }

  /**
   * Must run on the UI thread like the constructors; subclasses overriding it are required to call
   * through.
   */
  @Override
  @CallSuper
  public void unbind() {
    RetrievePwActivity target = this.target;
    // A second call throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail fast instead of nulling the fields again.
    this.target = null;

    // After this point every bound field is null, so activity code that touches a view after
    // unbinding gets a NullPointerException.
    target.titleTv = null;
    target.titleClose = null;
    target.rp1Iv = null;
    target.rp2Iv = null;
    target.rp3Iv = null;
    target.rp1Tv = null;
    target.rp2Tv = null;
    target.rp3Tv = null;
    target.rp1 = null;
    target.rp2 = null;
    target.rp3 = null;
    target.rp1Et = null;
    target.rp2GetCode = null;
    target.rp2PhoneEt = null;
    target.rp2CodeEt = null;
    target.rp3NewEt = null;
    target.rp3VeEt = null;
    target.next = null;
    target.root = null;
  }
}
