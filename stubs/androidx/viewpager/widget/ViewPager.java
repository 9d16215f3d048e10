// Stand-in for androidx.viewpager.widget.ViewPager (AndroidX ViewPager): shows the current page
// of its PagerAdapter across its whole area. Only the current page is instantiated (the offscreen
// page limit is not kept); setCurrentItem or a horizontal swipe switches pages and tells the
// page-change listeners.
package androidx.viewpager.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class ViewPager extends ViewGroup {

    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    public interface OnAdapterChangeListener {
        void onAdapterChanged(ViewPager viewPager, PagerAdapter oldAdapter, PagerAdapter newAdapter);
    }

    private PagerAdapter mAdapter;
    private int mCurItem;
    private Object mCurObject;
    private int mCurObjectPosition = -1;
    private boolean mPopulating;
    private final List<OnPageChangeListener> mPageListeners = new ArrayList<>();
    private final List<OnAdapterChangeListener> mAdapterListeners = new ArrayList<>();
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            dataSetChanged();
        }
    };
    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;
    private boolean mDragging;

    public ViewPager(Context context) {
        this(context, null);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(PagerAdapter adapter) {
        PagerAdapter old = mAdapter;
        if (old != null) {
            old.unregisterDataSetObserver(mObserver);
            if (mCurObject != null) {
                old.destroyItem(this, mCurObjectPosition, mCurObject);
                old.finishUpdate(this);
            }
            mCurObject = null;
            mCurItem = 0;
        }
        mAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(mObserver);
            populate();
        }
        for (OnAdapterChangeListener l : new ArrayList<>(mAdapterListeners)) {
            l.onAdapterChanged(this, old, adapter);
        }
        requestLayout();
    }

    public PagerAdapter getAdapter() {
        return mAdapter;
    }

    public void setCurrentItem(int item) {
        if (mAdapter == null || mAdapter.getCount() <= 0) return;
        item = Math.max(0, Math.min(item, mAdapter.getCount() - 1));
        boolean changed = item != mCurItem;
        mCurItem = item;
        populate();
        if (changed) {
            // Listeners get onPageSelected and then one onPageScrolled at offset 0, and this stub
            // never calls onPageScrollStateChanged; AndroidX animates the switch with a run of
            // onPageScrolled calls and scroll-state changes.
            for (OnPageChangeListener l : new ArrayList<>(mPageListeners)) l.onPageSelected(item);
            for (OnPageChangeListener l : new ArrayList<>(mPageListeners)) l.onPageScrolled(item, 0f, 0);
        }
    }

    public int getCurrentItem() {
        return mCurItem;
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        mPageListeners.add(listener);
    }

    public void removeOnPageChangeListener(OnPageChangeListener listener) {
        mPageListeners.remove(listener);
    }

    public void addOnAdapterChangeListener(OnAdapterChangeListener listener) {
        mAdapterListeners.add(listener);
    }

    public void removeOnAdapterChangeListener(OnAdapterChangeListener listener) {
        mAdapterListeners.remove(listener);
    }

    private void dataSetChanged() {
        if (mCurObject != null) {
            int newPos = mAdapter.getItemPosition(mCurObject);
            if (newPos == PagerAdapter.POSITION_NONE) {
                mAdapter.destroyItem(this, mCurObjectPosition, mCurObject);
                mCurObject = null;
            } else if (newPos >= 0 && newPos != mCurObjectPosition) {
                mCurObjectPosition = newPos;
                mCurItem = newPos;
            }
        }
        int count = mAdapter.getCount();
        if (mCurItem >= count) mCurItem = Math.max(0, count - 1);
        populate();
    }

    private void populate() {
        if (mAdapter == null || mPopulating) return;
        mPopulating = true;
        try {
            int count = mAdapter.getCount();
            if (mCurObject != null && (mCurObjectPosition != mCurItem || mCurItem >= count)) {
                mAdapter.destroyItem(this, mCurObjectPosition, mCurObject);
                mCurObject = null;
            }
            if (mCurObject == null && mCurItem < count) {
                mCurObject = mAdapter.instantiateItem(this, mCurItem);
                mCurObjectPosition = mCurItem;
            }
            mAdapter.finishUpdate(this);
        } finally {
            mPopulating = false;
        }
        requestLayout();
        invalidate();
    }

    private boolean isCurrentPage(View child) {
        return mCurObject != null && mAdapter != null && mAdapter.isViewFromObject(child, mCurObject);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wMode = MeasureSpec.getMode(widthMeasureSpec);
        int hMode = MeasureSpec.getMode(heightMeasureSpec);
        int width = wMode == MeasureSpec.UNSPECIFIED ? 0 : MeasureSpec.getSize(widthMeasureSpec);
        int height = hMode == MeasureSpec.UNSPECIFIED ? 0 : MeasureSpec.getSize(heightMeasureSpec);
        int padW = getPaddingLeft() + getPaddingRight();
        int padH = getPaddingTop() + getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            child.measure(wMode == MeasureSpec.UNSPECIFIED ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                            : MeasureSpec.makeMeasureSpec(Math.max(0, width - padW), MeasureSpec.EXACTLY),
                    hMode == MeasureSpec.UNSPECIFIED ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                            : MeasureSpec.makeMeasureSpec(Math.max(0, height - padH), MeasureSpec.EXACTLY));
            // Under an UNSPECIFIED spec this stub takes the current page's size plus padding;
            // AndroidX ViewPager measures to 0 there instead of wrapping its pages.
            if (isCurrentPage(child)) {
                if (wMode == MeasureSpec.UNSPECIFIED) width = child.getMeasuredWidth() + padW;
                if (hMode == MeasureSpec.UNSPECIFIED) height = child.getMeasuredHeight() + padH;
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            // Pages other than the current one (left behind by an adapter) are put off to the right.
            int left = getPaddingLeft() + (isCurrentPage(child) ? 0 : width);
            child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(),
                    getPaddingTop() + child.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(ev.getY() - mDownY)) mDragging = true;
                break;
            default:
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mAdapter == null || mAdapter.getCount() == 0) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                return true;
            case MotionEvent.ACTION_UP:
                float dx = ev.getX() - mDownX;
                mDragging = false;
                // Pages do not move during the drag here, and the page changes only on release
                // after more than a quarter of the width (270 px on a 1080 px pager); AndroidX
                // scrolls pages with the finger and also takes fling velocity into account.
                if (dx < -getWidth() / 4f) setCurrentItem(mCurItem + 1);
                else if (dx > getWidth() / 4f) setCurrentItem(mCurItem - 1);
                return true;
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                return true;
            default:
                return true;
        }
    }
}
