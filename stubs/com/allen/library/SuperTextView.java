// Stand-in for SuperTextView (com.allen.library.SuperTextView) as this obfuscated build calls it:
// a row with a label on the left and a check box on the right. The label is the layout's
// android:text (or sLeftTextString), the box starts checked when sIsChecked is true.
// a(g0) sets the row click listener, a(v) the check box listener, a(boolean) checks the box.
package com.allen.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class SuperTextView extends RelativeLayout {

    /** Row click listener. */
    public interface g0 {
        void a(SuperTextView view);
    }

    /** Check box change listener. */
    public interface v extends CompoundButton.OnCheckedChangeListener {
    }

    private final CheckBox checkBox;

    public SuperTextView(Context context) {
        this(context, null);
    }

    public SuperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int pad = Math.round(12 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        TextView label = new TextView(context);
        label.setText(attribute(attrs, "text", attribute(attrs, "sLeftTextString", "")));
        LayoutParams labelParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        labelParams.addRule(ALIGN_PARENT_LEFT);
        labelParams.addRule(CENTER_VERTICAL);
        addView(label, labelParams);
        checkBox = new CheckBox(context);
        checkBox.setGravity(Gravity.CENTER);
        checkBox.setChecked(Boolean.parseBoolean(attribute(attrs, "sIsChecked", "false")));
        LayoutParams boxParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        boxParams.addRule(ALIGN_PARENT_RIGHT);
        boxParams.addRule(CENTER_VERTICAL);
        addView(checkBox, boxParams);
    }

    public SuperTextView a(g0 listener) {
        setOnClickListener(view -> listener.a(this));
        return this;
    }

    public SuperTextView a(v listener) {
        checkBox.setOnCheckedChangeListener(listener);
        return this;
    }

    public SuperTextView a(boolean checked) {
        checkBox.setChecked(checked);
        return this;
    }

    public boolean getCbisChecked() {
        return checkBox.isChecked();
    }

    /** The layout attribute of that name in any namespace, with string references resolved. */
    private String attribute(AttributeSet attrs, String name, String fallback) {
        if (attrs == null) return fallback;
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if (!name.equals(attrs.getAttributeName(i))) continue;
            int res = attrs.getAttributeResourceValue(i, 0);
            return res != 0 ? getResources().getString(res) : attrs.getAttributeValue(i);
        }
        return fallback;
    }
}
