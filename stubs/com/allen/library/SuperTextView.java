// Stand-in for SuperTextView (com.allen.library.SuperTextView) as this app uses it: a row with a
// label on the left and a check box on the right. The label is the layout's android:text (or
// sLeftTextString), the box starts checked when sIsChecked is true.
package com.allen.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class SuperTextView extends RelativeLayout {

    public interface OnSuperTextViewClickListener {
        void onClickListener(SuperTextView superTextView);
    }

    public interface OnCheckBoxCheckedChangeListener extends CompoundButton.OnCheckedChangeListener {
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
        // The label takes android:text first, then sLeftTextString; the library reads its left
        // text from sLeftTextString only, and this stub ignores every other s-prefixed attribute,
        // such as the right-hand texts and icons.
        label.setText(attribute(attrs, "text", attribute(attrs, "sLeftTextString", "")));
        LayoutParams labelParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        labelParams.addRule(ALIGN_PARENT_LEFT);
        labelParams.addRule(CENTER_VERTICAL);
        addView(label, labelParams);
        // The check box is always added here; the library adds it only when the layout sets
        // sRightViewType to checkbox.
        checkBox = new CheckBox(context);
        checkBox.setGravity(Gravity.CENTER);
        checkBox.setChecked(Boolean.parseBoolean(attribute(attrs, "sIsChecked", "false")));
        LayoutParams boxParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        boxParams.addRule(ALIGN_PARENT_RIGHT);
        boxParams.addRule(CENTER_VERTICAL);
        addView(checkBox, boxParams);
    }

    public SuperTextView setOnSuperTextViewClickListener(OnSuperTextViewClickListener listener) {
        setOnClickListener(view -> listener.onClickListener(this));
        return this;
    }

    public SuperTextView setCheckBoxCheckedChangeListener(OnCheckBoxCheckedChangeListener listener) {
        checkBox.setOnCheckedChangeListener(listener);
        return this;
    }

    public SuperTextView setCbChecked(boolean checked) {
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
