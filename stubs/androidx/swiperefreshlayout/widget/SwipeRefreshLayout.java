// Stand-in for androidx.swiperefreshlayout.widget.SwipeRefreshLayout (AndroidX SwipeRefreshLayout):
// holds one content child; a downward pull from the top of that child (while enabled and not
// refreshing) starts a refresh and calls the OnRefreshListener. While refreshing, a spinner disc
// is drawn at the top.
package androidx.swiperefreshlayout.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class SwipeRefreshLayout extends ViewGroup {

    public interface OnRefreshListener {
        void onRefresh();
    }

    private OnRefreshListener mListener;
    private boolean mRefreshing;
    private final int mTouchSlop;
    private final float mTriggerDistance;
    private float mDownY;
    private boolean mBeingDragged;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTriggerDistance = 64 * getResources().getDisplayMetrics().density;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    public void setRefreshing(boolean refreshing) {
        if (mRefreshing != refreshing) {
            mRefreshing = refreshing;
            invalidate();
        }
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    private View getTarget() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).getVisibility() != GONE) return getChildAt(i);
        }
        return null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View target = getTarget();
        int wMode = MeasureSpec.getMode(widthMeasureSpec);
        int hMode = MeasureSpec.getMode(heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int padW = getPaddingLeft() + getPaddingRight();
        int padH = getPaddingTop() + getPaddingBottom();
        if (target != null) {
            target.measure(wMode == MeasureSpec.UNSPECIFIED ? widthMeasureSpec
                            : MeasureSpec.makeMeasureSpec(Math.max(0, width - padW), MeasureSpec.EXACTLY),
                    hMode == MeasureSpec.UNSPECIFIED ? heightMeasureSpec
                            : MeasureSpec.makeMeasureSpec(Math.max(0, height - padH), MeasureSpec.EXACTLY));
            if (wMode == MeasureSpec.UNSPECIFIED) width = target.getMeasuredWidth() + padW;
            if (hMode == MeasureSpec.UNSPECIFIED) height = target.getMeasuredHeight() + padH;
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View target = getTarget();
        if (target != null) {
            target.layout(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + target.getMeasuredWidth(),
                    getPaddingTop() + target.getMeasuredHeight());
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // While refreshing, this stub draws a still white disc with a fixed blue three-quarter
        // arc, and it draws nothing during a pull; AndroidX animates its spinner and shows it
        // following the finger.
        if (!mRefreshing) return;
        float d = getResources().getDisplayMetrics().density;
        float cx = getWidth() / 2f;
        float cy = 32 * d;
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.WHITE);
        canvas.drawCircle(cx, cy, 20 * d, mPaint);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(3 * d);
        mPaint.setColor(Color.rgb(0x21, 0x96, 0xF3));
        canvas.drawArc(cx - 10 * d, cy - 10 * d, cx + 10 * d, cy + 10 * d, -90, 270, false, mPaint);
    }

    private boolean canStartPull() {
        View target = getTarget();
        // Here a pull can start only when a listener is set; AndroidX lets the pull and spinner
        // run without one and just skips the callback.
        return isEnabled() && !mRefreshing && mListener != null && target != null && !target.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mBeingDragged && canStartPull() && ev.getY() - mDownY > mTouchSlop) mBeingDragged = true;
                break;
            default:
                mBeingDragged = false;
                break;
        }
        return mBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                return canStartPull();
            case MotionEvent.ACTION_MOVE:
                return true;
            case MotionEvent.ACTION_UP:
                boolean pulled = canStartPull() && ev.getY() - mDownY > mTriggerDistance;
                mBeingDragged = false;
                // Here the listener is called at once on release; AndroidX calls it only after the
                // spinner has animated into place.
                if (pulled) {
                    setRefreshing(true);
                    mListener.onRefresh();
                }
                return true;
            default:
                mBeingDragged = false;
                return true;
        }
    }
}
