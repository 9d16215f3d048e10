/*
 * Butter Knife binding for ChooseXHActivity. The one-argument constructor uses the window's decor
 * view as the search root, so the lookups cover the whole content view. The two-argument
 * constructor stores four views after checking each view's type and throws if one is missing.
 * unbind nulls all four fields and refuses to run twice.
 */
package jalvivio.bjkyzh.combo.deal;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jalvivio.bjkyzh.combo.R;

public class ChooseXHActivity_ViewBinding implements Unbinder {
    private ChooseXHActivity target;

    @UiThread
    public ChooseXHActivity_ViewBinding(ChooseXHActivity target) {
        // Binding against the decor view lets ids anywhere in the content set by setContentView be
        // found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChooseXHActivity_ViewBinding(ChooseXHActivity target, View source) {
        this.target = target;

        target.close = Utils.findRequiredViewAsType(source, R.id.close, "field 'close'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", ListView.class);
        target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ConstraintLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChooseXHActivity target = this.target;
        // target is nulled on the first call, so calling unbind again throws instead of clearing
        // the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.close = null;
        target.title = null;
        target.listView = null;
        target.root = null;
    }
}
