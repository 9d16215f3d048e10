// Stand-in for XBanner (com.stx.xhb.androidx.XBanner), an image banner: one ImageView page per
// model, filled through the app's loader, a swipe moves to the next/previous page (looping), a tap
// on a page calls the item click listener with its position, and dots show the current page.
package com.stx.xhb.androidx;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class XBanner extends RelativeLayout {

    public interface OnItemClickListener {
        void onItemClick(XBanner banner, Object model, View view, int position);
    }

    public interface XBannerAdapter {
        void loadBanner(XBanner banner, Object model, View view, int position);
    }

    private final XBannerViewPager viewPager;
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int touchSlop;
    private final List<Object> models = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    private XBannerAdapter adapter;
    private float downX;

    public XBanner(Context context) {
        this(context, null);
    }

    public XBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewPager = new XBannerViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setWillNotDraw(false);
    }

    public XBannerViewPager getViewPager() {
        return viewPager;
    }

    /** The models are the pages; the tips are not shown. */
    public void setData(List<?> models, List<String> tips) {
        this.models.clear();
        this.models.addAll(models);
        fillPages();
    }

    public void setBannerData(List<? extends com.stx.xhb.androidx.entity.SimpleBannerInfo> models) {
        setData(models, null);
    }

    public void loadImage(XBannerAdapter adapter) {
        this.adapter = adapter;
        fillPages();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    private void fillPages() {
        int current = viewPager.getCurrentItem();
        viewPager.removeAllViews();
        for (int i = 0; i < models.size(); i++) {
            ImageView page = new ImageView(getContext());
            page.setScaleType(ImageView.ScaleType.CENTER_CROP);
            int position = i;
            page.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(this, models.get(position), v, position);
                }
            });
            viewPager.addView(page, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            if (adapter != null) adapter.loadBanner(this, models.get(i), page, i);
        }
        viewPager.setCurrentItem(current < models.size() ? current : 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) downX = event.getX();
        return event.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(event.getX() - downX) > touchSlop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) downX = event.getX();
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            float dx = event.getX() - downX;
            // A swipe changes page only when the finger lifts, with no drag or slide, and one
            // swipe moves one page however far it went, unlike the library's ViewPager, whose page
            // follows the finger.
            if (Math.abs(dx) > touchSlop) viewPager.setCurrentItem(viewPager.getCurrentItem() + (dx < 0 ? 1 : -1));
        }
        return true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int count = models.size();
        if (count < 2) return;
        float radius = 3 * getResources().getDisplayMetrics().density;
        float gap = radius * 4;
        float x = (getWidth() - gap * (count - 1)) / 2f;
        for (int i = 0; i < count; i++) {
            dotPaint.setColor(i == viewPager.getCurrentItem() ? Color.WHITE : Color.GRAY);
            canvas.drawCircle(x + gap * i, getHeight() - gap, radius, dotPaint);
        }
    }
}
