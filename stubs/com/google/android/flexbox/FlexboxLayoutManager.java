// Stand-in for com.google.android.flexbox.FlexboxLayoutManager (Google Flexbox): a RecyclerView layout
// manager that puts rows side by side in the ROW direction and, with WRAP, starts a new line when a row
// does not fit; the lines stack vertically.
package com.google.android.flexbox;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class FlexboxLayoutManager extends RecyclerView.LayoutManager {
    private int flexDirection = FlexDirection.ROW;
    private int flexWrap = FlexWrap.WRAP;

    public FlexboxLayoutManager(Context context) {
    }

    public int getFlexDirection() {
        return flexDirection;
    }

    /** Only ROW is laid out; the app uses no other direction. */
    public void setFlexDirection(int flexDirection) {
        // The value is only stored, since layout here always runs as ROW; Flexbox's layout manager
        // also lays out ROW_REVERSE, COLUMN and COLUMN_REVERSE.
        this.flexDirection = flexDirection;
    }

    public int getFlexWrap() {
        return flexWrap;
    }

    public void setFlexWrap(int flexWrap) {
        this.flexWrap = flexWrap;
    }

    /** Lines stack downwards. */
    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    protected void measureAndPlace(RecyclerView parent, int widthSpec, int heightSpec, int[] outSize) {
        int left = parent.getPaddingLeft();
        int top = parent.getPaddingTop();
        int horizontalPadding = left + parent.getPaddingRight();
        boolean bounded = View.MeasureSpec.getMode(widthSpec) != View.MeasureSpec.UNSPECIFIED;
        int lineEnd = View.MeasureSpec.getSize(widthSpec) - parent.getPaddingRight();
        int x = left;
        int y = top;
        int lineHeight = 0;
        int maxRight = left;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
            child.measure(ViewGroup.getChildMeasureSpec(widthSpec, horizontalPadding + params.leftMargin + params.rightMargin, params.width),
                    ViewGroup.getChildMeasureSpec(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                            params.topMargin + params.bottomMargin, params.height));
            int width = child.getMeasuredWidth() + params.leftMargin + params.rightMargin;
            // Under any wrap value other than WRAP, items here stay on one line and run past its
            // end, while Flexbox under NOWRAP shrinks them to fit, as flexShrink defaults to 1.
            if (flexWrap == FlexWrap.WRAP && bounded && x > left && x + width > lineEnd) {
                x = left;
                y += lineHeight;
                lineHeight = 0;
            }
            place(child, x + params.leftMargin, y + params.topMargin);
            x += width;
            maxRight = Math.max(maxRight, x);
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight() + params.topMargin + params.bottomMargin);
        }
        outSize[0] = maxRight + parent.getPaddingRight();
        outSize[1] = y + lineHeight + parent.getPaddingBottom();
    }
}
