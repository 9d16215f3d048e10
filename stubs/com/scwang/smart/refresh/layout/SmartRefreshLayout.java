// Stand-in for com.scwang.smart.refresh.layout.SmartRefreshLayout (SmartRefreshLayout 2.x), with the
// members that the app calls. A ViewGroup around one content view: pulling
// the content down past its top refreshes, pulling it up past its bottom loads more; the header
// (from the default header creator) shows while refreshing, the footer while loading.
package com.scwang.smart.refresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshFooterCreator;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.listener.ScrollBoundaryDecider;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
    private static DefaultRefreshHeaderCreator defaultHeaderCreator;
    private static DefaultRefreshFooterCreator defaultFooterCreator;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int touchSlop;
    private final int triggerDistance;
    private View header;
    private View footer;
    private View content;
    private Runnable refreshAction;
    private Runnable loadMoreAction;
    private ScrollBoundaryDecider boundaryDecider;
    private boolean enableRefresh = true;
    private boolean enableLoadMore = true;
    private boolean refreshing;
    private boolean loading;
    private float downX;
    private float downY;
    private boolean pulling;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // A release counts once the finger has moved 48dp from where it went down, a fixed
        // distance, whereas the library measures the pull against the header's height and its
        // trigger rate.
        triggerDistance = Math.round(48 * context.getResources().getDisplayMetrics().density);
    }

    public static void setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator creator) {
        defaultHeaderCreator = creator;
    }

    public static void setDefaultRefreshFooterCreator(DefaultRefreshFooterCreator creator) {
        defaultFooterCreator = creator;
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshAction = listener == null ? null : () -> listener.onRefresh(this);
        return this;
    }

    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreAction = listener == null ? null : () -> listener.onLoadMore(this);
        return this;
    }

    public SmartRefreshLayout setScrollBoundaryDecider(ScrollBoundaryDecider decider) {
        boundaryDecider = decider;
        return this;
    }

    /** {@code view} becomes the content (it is added if it is not a child yet). */
    public SmartRefreshLayout setRefreshContent(View view) {
        if (view.getParent() != this) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            if (content != null && content.getParent() == this) {
                removeView(content);
            }
            addView(view, new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        content = view;
        return this;
    }

    /** Shows the header and, once the current message is done, calls the refresh listener. */
    public boolean autoRefresh() {
        if (!enableRefresh || refreshing || loading) {
            return false;
        }
        // The header just turns visible here, with no slide-down animation, and the listener runs
        // on the next main-thread message; the library calls it only once that animation has
        // ended.
        setRefreshing(true);
        handler.post(() -> {
            if (!refreshing) {
                return;
            }
            if (refreshAction != null) {
                refreshAction.run();
            } else {
                // With no refresh listener the header goes away on that next message, while the
                // library keeps it up for three seconds before finishing.
                setRefreshing(false);
            }
        });
        return true;
    }

    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    /** finishLoadMore after {@code delayed} milliseconds. */
    @Override
    public SmartRefreshLayout finishLoadMore(int delayed) {
        handler.postDelayed(this::finishLoadMore, Math.max(0, delayed));
        return this;
    }

    public SmartRefreshLayout finishRefresh() {
        // Hides the header at once; the library shows the finished state and animates the header
        // away after a short minimum display time.
        setRefreshing(false);
        return this;
    }

    public SmartRefreshLayout finishLoadMore() {
        setLoading(false);
        return this;
    }

    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /*
     * Further setup switches that the app sets once (l, c, b, u, q). The calls do not show what they
     * tune, and nothing in this stand-in depends on them, so they change nothing here.
     */
    public SmartRefreshLayout l(boolean enabled) {
        return this;
    }

    public SmartRefreshLayout c(boolean enabled) {
        return this;
    }

    public SmartRefreshLayout b(boolean enabled) {
        return this;
    }

    public SmartRefreshLayout u(boolean enabled) {
        return this;
    }

    public SmartRefreshLayout q(boolean enabled) {
        return this;
    }

    private void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        if (header != null) {
            header.setVisibility(refreshing ? VISIBLE : GONE);
        }
    }

    private void setLoading(boolean loading) {
        this.loading = loading;
        if (footer != null) {
            footer.setVisibility(loading ? VISIBLE : GONE);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (header == null && defaultHeaderCreator != null) {
            RefreshHeader created = defaultHeaderCreator.createRefreshHeader(getContext(), this);
            header = created.getView();
            addView(header, new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            setRefreshing(refreshing);
        }
        if (footer == null && defaultFooterCreator != null) {
            RefreshFooter created = defaultFooterCreator.createRefreshFooter(getContext(), this);
            footer = created.getView();
            addView(footer, new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            setLoading(loading);
        }
    }

    private View content() {
        if (content != null && content.getParent() == this) {
            return content;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child != footer) {
                return child;
            }
        }
        return null;
    }

    private boolean mayRefresh() {
        View view = content();
        return enableRefresh && !refreshing && !loading && refreshAction != null
                && (boundaryDecider != null ? boundaryDecider.canRefresh(view) : view == null || !view.canScrollVertically(-1));
    }

    private boolean mayLoadMore() {
        View view = content();
        return enableLoadMore && !refreshing && !loading && loadMoreAction != null
                && (boundaryDecider != null ? boundaryDecider.canLoadMore(view) : view == null || !view.canScrollVertically(1));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                pulling = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                pulling = pulling || startsPull(event);
                return pulling;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                pulling = false;
                return mayRefresh() || mayLoadMore();
            case MotionEvent.ACTION_MOVE:
                pulling = pulling || startsPull(event);
                return true;
            case MotionEvent.ACTION_UP:
                // Nothing moves while the finger drags in this stub, unlike the library, where the
                // content follows the pull; only the distance from touch-down to release decides
                // whether it refreshes or loads more.
                float dy = event.getY() - downY;
                if (pulling && dy >= triggerDistance && mayRefresh()) {
                    setRefreshing(true);
                    refreshAction.run();
                } else if (pulling && -dy >= triggerDistance && mayLoadMore()) {
                    setLoading(true);
                    loadMoreAction.run();
                }
                pulling = false;
                return true;
            default:
                pulling = false;
                return true;
        }
    }

    private boolean startsPull(MotionEvent event) {
        float dx = event.getX() - downX;
        float dy = event.getY() - downY;
        if (Math.abs(dy) <= touchSlop || Math.abs(dy) <= Math.abs(dx)) {
            return false;
        }
        return dy > 0 ? mayRefresh() : mayLoadMore();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int horizontalPadding = getPaddingLeft() + getPaddingRight();
        int verticalPadding = getPaddingTop() + getPaddingBottom();
        int used = 0;
        int width = 0;
        // A visible header or footer takes its height away from the content here, and the content
        // is laid out below the header, whereas the library measures the content at its full size
        // and moves it or draws the bars over it instead.
        for (View bar : new View[]{header, footer}) {
            if (bar != null && bar.getParent() == this && bar.getVisibility() != GONE) {
                measureChildWithMargins(bar, widthSpec, 0, heightSpec, 0);
                used += bar.getMeasuredHeight();
                width = Math.max(width, bar.getMeasuredWidth());
            }
        }
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == header || child == footer || child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams params = marginParams(child);
            int heightMode = MeasureSpec.getMode(heightSpec);
            int available = Math.max(0, MeasureSpec.getSize(heightSpec) - used);
            int childHeightSpec = getChildMeasureSpec(MeasureSpec.makeMeasureSpec(available, heightMode),
                    verticalPadding + params.topMargin + params.bottomMargin, params.height);
            int childWidthSpec = getChildMeasureSpec(widthSpec,
                    horizontalPadding + params.leftMargin + params.rightMargin, params.width);
            child.measure(childWidthSpec, childHeightSpec);
            width = Math.max(width, child.getMeasuredWidth() + params.leftMargin + params.rightMargin);
            height = Math.max(height, child.getMeasuredHeight() + params.topMargin + params.bottomMargin);
        }
        setMeasuredDimension(resolveSize(width + horizontalPadding, widthSpec),
                resolveSize(used + height + verticalPadding, heightSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int bottom) {
        int top = getPaddingTop();
        int end = bottom - t - getPaddingBottom();
        if (header != null && header.getParent() == this && header.getVisibility() != GONE) {
            header.layout(getPaddingLeft(), top, getPaddingLeft() + header.getMeasuredWidth(), top + header.getMeasuredHeight());
            top += header.getMeasuredHeight();
        }
        if (footer != null && footer.getParent() == this && footer.getVisibility() != GONE) {
            footer.layout(getPaddingLeft(), end - footer.getMeasuredHeight(), getPaddingLeft() + footer.getMeasuredWidth(), end);
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == header || child == footer || child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams params = marginParams(child);
            int left = getPaddingLeft() + params.leftMargin;
            int childTop = top + params.topMargin;
            child.layout(left, childTop, left + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
        }
    }

    private static MarginLayoutParams marginParams(View child) {
        LayoutParams params = child.getLayoutParams();
        return params instanceof MarginLayoutParams ? (MarginLayoutParams) params : new MarginLayoutParams(params);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams params) {
        return params instanceof MarginLayoutParams;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams params) {
        return params instanceof MarginLayoutParams
                ? new MarginLayoutParams((MarginLayoutParams) params) : new MarginLayoutParams(params);
    }
}
