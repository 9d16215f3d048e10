// Stand-in for com.google.android.material.tabs.TabLayout (Material Components): a row of tabs
// (title text or a custom view) with an indicator under the selected one, kept in step with a
// ViewPager by setupWithViewPager.
package com.google.android.material.tabs;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class TabLayout extends HorizontalScrollView {

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }

    public static class Tab {
        TabLayout mParent;
        TabView mView;
        CharSequence mText;
        View mCustomView;
        int mPosition = -1;

        public View getCustomView() {
            return mCustomView;
        }

        public Tab setCustomView(View view) {
            mCustomView = view;
            if (mView != null) mView.update();
            return this;
        }
    }

    private final List<Tab> mTabs = new ArrayList<>();
    private final List<OnTabSelectedListener> mListeners = new ArrayList<>();
    private final LinearLayout mStrip;
    private final Paint mIndicatorPaint = new Paint();
    private final int mSelectedColor;
    private Tab mSelected;
    private ViewPager mViewPager;
    private PagerAdapter mPagerAdapter;
    private OnTabSelectedListener mPagerTabListener;
    private final DataSetObserver mAdapterObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            populateFromPagerAdapter();
        }
    };
    private final ViewPager.OnPageChangeListener mPageListener = new ViewPager.OnPageChangeListener() {
        // The indicator stays put during a swipe and jumps only on onPageSelected, while
        // Material's TabLayout slides it along with the page offset.
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            if (position < mTabs.size() && mSelected != mTabs.get(position)) selectTab(mTabs.get(position));
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };
    private final ViewPager.OnAdapterChangeListener mAdapterChangeListener = new ViewPager.OnAdapterChangeListener() {
        @Override
        public void onAdapterChanged(ViewPager viewPager, PagerAdapter oldAdapter, PagerAdapter newAdapter) {
            if (viewPager == mViewPager) setPagerAdapter(newAdapter);
        }
    };

    public TabLayout(Context context) {
        this(context, null);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        TypedValue value = new TypedValue();
        mSelectedColor = context.getTheme().resolveAttribute(android.R.attr.colorAccent, value, true)
                && value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT
                ? value.data : Color.rgb(0x21, 0x96, 0xF3);
        mIndicatorPaint.setColor(mSelectedColor);
        mStrip = new LinearLayout(context) {
            @Override
            protected void dispatchDraw(Canvas canvas) {
                super.dispatchDraw(canvas);
                if (mSelected != null && mSelected.mView != null) {
                    View v = mSelected.mView;
                    float h = 2 * getResources().getDisplayMetrics().density;
                    canvas.drawRect(v.getLeft(), getHeight() - h, v.getRight(), getHeight(), mIndicatorPaint);
                }
            }
        };
        mStrip.setOrientation(LinearLayout.HORIZONTAL);
        super.addView(mStrip, -1, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setupWithViewPager(ViewPager viewPager) {
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(mPageListener);
            mViewPager.removeOnAdapterChangeListener(mAdapterChangeListener);
        }
        if (mPagerTabListener != null) {
            mListeners.remove(mPagerTabListener);
            mPagerTabListener = null;
        }
        mViewPager = viewPager;
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(mPageListener);
            viewPager.addOnAdapterChangeListener(mAdapterChangeListener);
            mPagerTabListener = new OnTabSelectedListener() {
                @Override
                public void onTabSelected(Tab tab) {
                    viewPager.setCurrentItem(tab.mPosition);
                }

                @Override
                public void onTabUnselected(Tab tab) {
                }

                @Override
                public void onTabReselected(Tab tab) {
                }
            };
            mListeners.add(mPagerTabListener);
            setPagerAdapter(viewPager.getAdapter());
        } else {
            setPagerAdapter(null);
        }
    }

    private void setPagerAdapter(PagerAdapter adapter) {
        if (mPagerAdapter != null) mPagerAdapter.unregisterDataSetObserver(mAdapterObserver);
        mPagerAdapter = adapter;
        if (adapter != null) adapter.registerDataSetObserver(mAdapterObserver);
        populateFromPagerAdapter();
    }

    private void populateFromPagerAdapter() {
        mTabs.clear();
        mStrip.removeAllViews();
        mSelected = null;
        if (mPagerAdapter == null) return;
        int count = mPagerAdapter.getCount();
        for (int i = 0; i < count; i++) {
            Tab tab = new Tab();
            tab.mParent = this;
            tab.mText = mPagerAdapter.getPageTitle(i);
            tab.mPosition = i;
            tab.mView = new TabView(getContext(), tab);
            mTabs.add(tab);
            mStrip.addView(tab.mView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        }
        if (mViewPager != null && count > 0) {
            int current = Math.min(mViewPager.getCurrentItem(), count - 1);
            selectTab(mTabs.get(current));
        }
    }

    public Tab getTabAt(int index) {
        return index >= 0 && index < mTabs.size() ? mTabs.get(index) : null;
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        if (!mListeners.contains(listener)) mListeners.add(listener);
    }

    public void selectTab(Tab tab) {
        Tab current = mSelected;
        if (current == tab) {
            if (current != null) {
                for (OnTabSelectedListener l : new ArrayList<>(mListeners)) l.onTabReselected(tab);
            }
            return;
        }
        if (current != null) {
            for (OnTabSelectedListener l : new ArrayList<>(mListeners)) l.onTabUnselected(current);
        }
        mSelected = tab;
        for (Tab t : mTabs) t.mView.update();
        // The strip is not scrolled to bring the newly selected tab into view, while Material's
        // TabLayout scrolls to the selected tab.
        mStrip.invalidate();
        if (tab != null) {
            for (OnTabSelectedListener l : new ArrayList<>(mListeners)) l.onTabSelected(tab);
        }
    }

    private final class TabView extends LinearLayout {
        private final Tab mTab;
        private final TextView mTextView;

        TabView(Context context, Tab tab) {
            super(context);
            mTab = tab;
            float d = getResources().getDisplayMetrics().density;
            setGravity(Gravity.CENTER);
            setMinimumHeight((int) (48 * d));
            setPadding((int) (12 * d), 0, (int) (12 * d), 0);
            mTextView = new TextView(context);
            mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            // Titles here keep their case and one line, while Material's tab text is all caps by
            // default and may take two lines.
            mTextView.setSingleLine(true);
            mTextView.setGravity(Gravity.CENTER);
            setOnClickListener(v -> selectTab(mTab));
            update();
        }

        void update() {
            // A custom view is shown as given, and the tab's text is not put into it, while
            // Material's TabView fills a child with id android.R.id.text1 with the tab text.
            View content = mTab.mCustomView != null ? mTab.mCustomView : mTextView;
            if (content.getParent() != this) {
                removeAllViews();
                if (content.getParent() instanceof ViewGroup) ((ViewGroup) content.getParent()).removeView(content);
                addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            boolean selected = mSelected == mTab;
            mTextView.setText(mTab.mText);
            mTextView.setTextColor(selected ? mSelectedColor : Color.rgb(0x66, 0x66, 0x66));
            setSelected(selected);
        }
    }
}
