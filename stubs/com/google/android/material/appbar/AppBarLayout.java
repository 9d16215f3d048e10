// Stand-in for com.google.android.material.appbar.AppBarLayout (Material Components): a vertical
// header inside a CoordinatorLayout. It does not scroll away (its offset stays 0, which the
// offset listeners are told after layout). Obfuscated names the app calls:
// a(d_2) = addOnOffsetChangedListener, d_2.a = onOffsetChanged, Behavior.a(Behavior.a) =
// setDragCallback, Behavior.a.a(AppBarLayout) = canDrag.
package com.google.android.material.appbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import java.util.ArrayList;
import java.util.List;

public class AppBarLayout extends LinearLayout implements CoordinatorLayout.AttachedBehavior {

    /** OnOffsetChangedListener */
    public interface d_2 {
        void a(AppBarLayout appBarLayout, int verticalOffset);
    }

    public static class Behavior extends CoordinatorLayout.Behavior<AppBarLayout> {
        /** DragCallback */
        public abstract static class a {
            public abstract boolean a(AppBarLayout appBarLayout);
        }

        private a mDragCallback;

        public Behavior() {
        }

        /** setDragCallback */
        public void a(a callback) {
            mDragCallback = callback;
        }
    }

    private final List<d_2> mListeners = new ArrayList<>();
    private boolean mOffsetDispatched;

    public AppBarLayout(Context context) {
        this(context, null);
    }

    public AppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** addOnOffsetChangedListener */
    public void a(d_2 listener) {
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
            for (d_2 listener : new ArrayList<>(mListeners)) listener.a(this, 0);
        }
    }
}
