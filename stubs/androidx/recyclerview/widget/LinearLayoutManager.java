// Stand-in for androidx.recyclerview.widget.LinearLayoutManager (AndroidX RecyclerView): rows one after
// another, vertically or horizontally; with a span count above 1 (GridLayoutManager) they fill a grid.
package androidx.recyclerview.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Measures and places every child that the stub RecyclerView holds, in one pass, where the library
 * manager lays out only the rows that fit in view and recycles the rest.
 */
public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = RecyclerView.HORIZONTAL;
    public static final int VERTICAL = RecyclerView.VERTICAL;

    private int orientation;
    private final boolean reverseLayout;

    public LinearLayoutManager(Context context) {
        this(context, VERTICAL, false);
    }

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        this.orientation = orientation;
        this.reverseLayout = reverseLayout;
    }

    public void setOrientation(int orientation) {
        if (orientation != HORIZONTAL && orientation != VERTICAL) {
            throw new IllegalArgumentException("invalid orientation:" + orientation);
        }
        this.orientation = orientation;
        if (recyclerView != null) {
            recyclerView.requestLayout();
        }
    }

    /** Shows the row at {@code position} {@code offset} pixels from the start. */
    public void scrollToPositionWithOffset(int position, int offset) {
        if (recyclerView != null) {
            recyclerView.scrollToPositionWithOffset(position, offset);
        }
    }

    @Override
    public boolean canScrollVertically() {
        return orientation == VERTICAL;
    }

    @Override
    public boolean canScrollHorizontally() {
        return orientation == HORIZONTAL;
    }

    int spanCount() {
        return 1;
    }

    @Override
    protected void measureAndPlace(RecyclerView parent, int widthSpec, int heightSpec, int[] outSize) {
        boolean vertical = orientation == VERTICAL;
        int crossSpec = vertical ? widthSpec : heightSpec;
        int mainSpec = vertical ? heightSpec : widthSpec;
        int crossPadding = vertical ? parent.getPaddingLeft() + parent.getPaddingRight()
                : parent.getPaddingTop() + parent.getPaddingBottom();
        int mainPadding = vertical ? parent.getPaddingTop() + parent.getPaddingBottom()
                : parent.getPaddingLeft() + parent.getPaddingRight();
        int crossStart = vertical ? parent.getPaddingLeft() : parent.getPaddingTop();
        int spans = Math.max(1, spanCount());
        int crossMode = View.MeasureSpec.getMode(crossSpec);
        // Integer division drops the remainder: 1000 pixels across 3 spans gives 333-pixel cells
        // and 1 spare pixel, where the library grid spreads leftover pixels over the cells.
        int cellSize = Math.max(0, View.MeasureSpec.getSize(crossSpec) - crossPadding) / spans;
        int cellSpec = spans == 1 ? crossSpec
                : View.MeasureSpec.makeMeasureSpec(cellSize,
                        crossMode == View.MeasureSpec.UNSPECIFIED ? View.MeasureSpec.UNSPECIFIED : View.MeasureSpec.EXACTLY);
        int cellPadding = spans == 1 ? crossPadding : 0;

        int main = vertical ? parent.getPaddingTop() : parent.getPaddingLeft();
        int lineSize = 0;
        int crossExtent = 0;
        int column = 0;
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            // reverseLayout here only walks the children from last to first, still stacking them
            // from the start edge; the library lays item 0 against the end edge.
            View child = parent.getChildAt(reverseLayout ? count - 1 - i : i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
            int crossMargins = vertical ? params.leftMargin + params.rightMargin : params.topMargin + params.bottomMargin;
            int mainMargins = vertical ? params.topMargin + params.bottomMargin : params.leftMargin + params.rightMargin;
            int crossChild = ViewGroup.getChildMeasureSpec(cellSpec, cellPadding + crossMargins,
                    vertical ? params.width : params.height);
            int mainChild = scrollingSpec(mainSpec, mainPadding + mainMargins, vertical ? params.height : params.width);
            if (vertical) {
                child.measure(crossChild, mainChild);
            } else {
                child.measure(mainChild, crossChild);
            }
            int crossSize = vertical ? child.getMeasuredWidth() : child.getMeasuredHeight();
            int mainSize = vertical ? child.getMeasuredHeight() : child.getMeasuredWidth();
            int cross = crossStart + column * cellSize;
            if (vertical) {
                place(child, cross + params.leftMargin, main + params.topMargin);
            } else {
                place(child, main + params.leftMargin, cross + params.topMargin);
            }
            lineSize = Math.max(lineSize, mainSize + mainMargins);
            crossExtent = Math.max(crossExtent, column * cellSize + crossSize + crossMargins);
            if (++column == spans) {
                main += lineSize;
                lineSize = 0;
                column = 0;
            }
        }
        main += lineSize + (vertical ? parent.getPaddingBottom() : parent.getPaddingRight());
        outSize[vertical ? 0 : 1] = crossExtent + crossPadding;
        outSize[vertical ? 1 : 0] = main;
    }
}
