// Stand-in for androidx.fragment.app.FragmentManager (AndroidX Fragment library): keeps the
// fragments of one FragmentActivity, runs their transactions at once and moves each fragment to
// the activity's lifecycle state (its view goes into the container view named by id).
package androidx.fragment.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class FragmentManager {
    private static final int[] FRAGMENT_ATTRS = {android.R.attr.name, android.R.attr.id, android.R.attr.tag};

    final FragmentActivity mHost;
    final ArrayList<Fragment> mAdded = new ArrayList<>();
    final ArrayList<Fragment> mActive = new ArrayList<>();
    int mCurState = Fragment.INITIALIZING;

    FragmentManager(FragmentActivity host) {
        mHost = host;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }

    public Fragment findFragmentByTag(String tag) {
        if (tag == null) return null;
        for (int i = mAdded.size() - 1; i >= 0; i--) {
            if (tag.equals(mAdded.get(i).mTag)) return mAdded.get(i);
        }
        for (Fragment f : mActive) {
            if (tag.equals(f.mTag)) return f;
        }
        return null;
    }

    // ---- transaction operations ----

    void addFragment(Fragment f) {
        if (mAdded.contains(f)) throw new IllegalStateException("Fragment already added: " + f);
        mAdded.add(f);
        f.mAdded = true;
        f.mDetached = false;
        moveToState(f, mCurState);
    }

    void removeFragment(Fragment f) {
        mAdded.remove(f);
        f.mAdded = false;
        f.mDetached = false;
        moveToState(f, Fragment.INITIALIZING);
        f.mHidden = false;
    }

    void setHidden(Fragment f, boolean hidden) {
        if (f.mHidden == hidden) return;
        f.mHidden = hidden;
        if (f.mView != null) f.mView.setVisibility(hidden ? View.GONE : View.VISIBLE);
        f.onHiddenChanged(hidden);
    }

    void detachFragment(Fragment f) {
        if (f.mDetached) return;
        f.mDetached = true;
        mAdded.remove(f);
        f.mAdded = false;
        moveToState(f, Math.min(mCurState, Fragment.CREATED));
    }

    void attachFragment(Fragment f) {
        if (!f.mDetached) return;
        f.mDetached = false;
        if (!mAdded.contains(f)) mAdded.add(f);
        f.mAdded = true;
        moveToState(f, mCurState);
    }

    // ---- lifecycle ----

    void dispatchState(int state) {
        mCurState = state;
        for (Fragment f : new ArrayList<>(mActive)) {
            moveToState(f, f.mDetached ? Math.min(state, Fragment.CREATED) : state);
        }
    }

    void moveToState(Fragment f, int target) {
        while (f.mState < target) {
            switch (f.mState) {
                case Fragment.INITIALIZING:
                    f.mHost = mHost;
                    f.mFragmentManager = this;
                    if (!mActive.contains(f)) mActive.add(f);
                    f.onAttach(mHost);
                    // Saved state is never passed on: onCreate, onActivityCreated and the view
                    // callbacks always get null, where the library hands a restored fragment its
                    // saved Bundle.
                    f.onCreate(null);
                    f.mState = Fragment.CREATED;
                    break;
                case Fragment.CREATED:
                    if (f.mView == null && !f.mFromLayout) createView(f);
                    f.onActivityCreated(null);
                    f.mState = Fragment.ACTIVITY_CREATED;
                    break;
                case Fragment.ACTIVITY_CREATED:
                    f.onStart();
                    f.mState = Fragment.STARTED;
                    break;
                default:
                    f.onResume();
                    f.mState = Fragment.RESUMED;
                    break;
            }
        }
        while (f.mState > target) {
            switch (f.mState) {
                case Fragment.RESUMED:
                    f.onPause();
                    f.mState = Fragment.STARTED;
                    break;
                case Fragment.STARTED:
                    f.onStop();
                    f.mState = Fragment.ACTIVITY_CREATED;
                    break;
                case Fragment.ACTIVITY_CREATED:
                    destroyView(f);
                    f.mState = Fragment.CREATED;
                    break;
                default:
                    if (f.mView != null) destroyView(f);
                    f.onDestroy();
                    f.onDetach();
                    mActive.remove(f);
                    f.mHost = null;
                    f.mFragmentManager = null;
                    f.mState = Fragment.INITIALIZING;
                    break;
            }
        }
    }

    private void createView(Fragment f) {
        ViewGroup container = null;
        if (f.mContainerId != 0) {
            View v = mHost.findViewById(f.mContainerId);
            if (!(v instanceof ViewGroup)) {
                throw new IllegalArgumentException("No view found for id 0x" + Integer.toHexString(f.mContainerId)
                        + " for fragment " + f);
            }
            container = (ViewGroup) v;
        }
        f.mContainer = container;
        View view = f.onCreateView(mHost.getLayoutInflater(), container, null);
        f.mView = view;
        if (view != null) {
            if (f.mHidden) view.setVisibility(View.GONE);
            if (container != null) container.addView(view);
            f.onViewCreated(view, null);
        }
    }

    private void destroyView(Fragment f) {
        f.onDestroyView();
        if (f.mView != null && f.mContainer != null) f.mContainer.removeView(f.mView);
        f.mView = null;
        f.mContainer = null;
    }

    /** A {@code <fragment android:name=...>} tag met by the activity's LayoutInflater. */
    View inflateFragment(View parent, Context context, AttributeSet attrs) {
        android.content.res.TypedArray a = context.obtainStyledAttributes(attrs, FRAGMENT_ATTRS);
        String name = a.getString(0);
        int id = a.getResourceId(1, View.NO_ID);
        String tag = a.getString(2);
        a.recycle();
        // android:name wins here when both are set; the library reads the class attribute first
        // and falls back to android:name.
        if (name == null) name = attrs.getAttributeValue(null, "class");
        int containerId = parent != null ? parent.getId() : View.NO_ID;
        Fragment f;
        try {
            // Each inflation makes a new fragment, where the library first looks for an existing
            // fragment with the same id, tag or parent id and reuses it, and throws when none of
            // the three is given.
            f = (Fragment) Class.forName(name, true, context.getClassLoader()).getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Unable to instantiate fragment " + name, e);
        }
        f.mFromLayout = true;
        f.mFragmentId = id != View.NO_ID ? id : containerId;
        f.mContainerId = containerId;
        f.mTag = tag;
        mAdded.add(f);
        f.mAdded = true;
        moveToState(f, Fragment.CREATED);
        View view = f.onCreateView(mHost.getLayoutInflater(), parent instanceof ViewGroup ? (ViewGroup) parent : null, null);
        if (view == null) throw new IllegalStateException("Fragment " + name + " did not create a view.");
        f.mView = view;
        if (id != View.NO_ID) view.setId(id);
        if (view.getTag() == null) view.setTag(tag);
        f.onViewCreated(view, null);
        moveToState(f, Math.max(mCurState, Fragment.CREATED));
        return view;
    }
}
