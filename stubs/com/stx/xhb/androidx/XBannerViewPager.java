// Stand-in for XBanner's com.stx.xhb.androidx.XBannerViewPager: holds the banner's page views and
// shows the current one.
package com.stx.xhb.androidx;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class XBannerViewPager extends FrameLayout {
    private int currentItem;

    public XBannerViewPager(Context context) {
        super(context);
    }

    /** Shows page item; the index wraps around, as the banner loops. */
    public void setCurrentItem(int item) {
        int count = getChildCount();
        currentItem = count == 0 ? 0 : ((item % count) + count) % count;
        for (int i = 0; i < count; i++) {
            getChildAt(i).setVisibility(i == currentItem ? View.VISIBLE : View.GONE);
        }
        if (getParent() instanceof View) ((View) getParent()).invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }
}
