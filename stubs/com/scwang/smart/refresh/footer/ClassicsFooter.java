// Stand-in for com.scwang.smart.refresh.footer.ClassicsFooter (SmartRefreshLayout 2.x): the text
// footer shown below the content while the layout loads more.
package com.scwang.smart.refresh.footer;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

public class ClassicsFooter extends TextView implements RefreshFooter {
    public ClassicsFooter(Context context) {
        super(context);
        int padding = Math.round(12 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        setGravity(Gravity.CENTER);
        setText("正在加载...");
    }

    /** Here the footer always sits below the content, whatever the style. */
    public ClassicsFooter setSpinnerStyle(SpinnerStyle style) {
        return this;
    }

    /** The footer's background colour, with white text on it. */
    public ClassicsFooter setPrimaryColorId(int colorResId) {
        setBackgroundColor(getContext().getResources().getColor(colorResId, getContext().getTheme()));
        setTextColor(Color.WHITE);
        return this;
    }

    @Override
    public View getView() {
        return this;
    }
}
