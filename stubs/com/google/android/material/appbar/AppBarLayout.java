// Stand-in for com.google.android.material.appbar.AppBarLayout (Material Components): a vertical
// header inside a CoordinatorLayout. It does not scroll away (its offset stays 0, which the
// offset listeners are told after layout). Its Behavior keeps the drag callback it is given.
package com.google.android.material.appbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import java.util.ArrayList;
import java.util.List;

public class AppBarLayout extends LinearLayout implements CoordinatorLayout.AttachedBehavior {

    public interface OnOffsetChangedListener {
        void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset);
    }

    public static class Behavior extends CoordinatorLayout.Behavior<AppBarLayout> {
        public abstract static class DragCallback {
            public abstract boolean canDrag(AppBarLayout appBarLayout);
        }

        private DragCallback mDragCallback;

        public Behavior() {
        }

        public void setDragCallback(DragCallback callback) {
            // The callback is only kept and canDrag is never asked here, while Material's Behavior
            // asks it whether a drag on the bar may scroll it.
            mDragCallback = callback;
        }
    }

    private final List<OnOffsetChangedListener> mListeners = new ArrayList<>();
    private boolean mOffsetDispatched;

    public AppBarLayout(Context context) {
        this(context, null);
    }

    public AppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void addOnOffsetChangedListener(OnOffsetChangedListener listener) {
        if (!mListeners.contains(listener)) mListeners.add(listener);
        mOffsetDispatched = false;
    }

    @Override
    public CoordinatorLayout.Behavior getBehavior() {
        return new Behavior();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (!mOffsetDispatched) {
            mOffsetDispatched = true;
            for (OnOffsetChangedListener listener : new ArrayList<>(mListeners)) listener.onOffsetChanged(this, 0);
        }
    }
}
