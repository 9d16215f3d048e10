// Stand-in for androidx.recyclerview.widget.RecyclerView (AndroidX RecyclerView): a plain ViewGroup that
// holds a bound row for EVERY item of its adapter (no recycling window), placed by its layout manager,
// so that under Robolectric each row exists and can be found, drawn and clicked.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps one created and bound holder for every adapter position as a child, in position order, so
 * rebuild, onItemRangeChanged and the layout manager's measureAndPlace all work over the full item
 * list; the library RecyclerView instead attaches only the rows in view and recycles their
 * holders.
 */
public class RecyclerView extends ViewGroup {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
    public static final int NO_POSITION = -1;

    private Adapter adapter;
    private LayoutManager layoutManager;
    /** The holder of each adapter position, in position order (the children are in the same order). */
    private final List<ViewHolder> holders = new ArrayList<>();
    private boolean rebuilding;
    private boolean rebuildAgain;
    private int contentWidth;
    private int contentHeight;
    private int pendingScrollPosition = NO_POSITION;
    private int pendingScrollOffset;
    private final int touchSlop;
    private float downX, downY, lastX, lastY;
    private boolean dragging;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.observers.remove(this);
        }
        for (ViewHolder holder : holders) {
            holder.position = NO_POSITION;
            holder.owner = null;
        }
        holders.clear();
        removeAllViews();
        this.adapter = adapter;
        if (adapter != null) {
            adapter.observers.add(this);
        }
        scrollTo(0, 0);
        rebuild();
    }

    public Adapter getAdapter() {
        return adapter;
    }

    public void setLayoutManager(LayoutManager layout) {
        if (layoutManager != null) {
            layoutManager.recyclerView = null;
        }
        layoutManager = layout;
        if (layout != null) {
            layout.recyclerView = this;
        }
        scrollTo(0, 0);
        requestLayout();
    }

    public LayoutManager getLayoutManager() {
        return layoutManager;
    }

    /** Every row stays bound here, so there is no off-screen cache to size. */
    public void setItemViewCacheSize(int size) {
    }

    /**
     * Any position in range has a holder here, whether on screen or not, whereas the library
     * returns null for rows that are not laid out.
     */
    public ViewHolder findViewHolderForLayoutPosition(int position) {
        return position >= 0 && position < holders.size() ? holders.get(position) : null;
    }

    @Override
    public int computeVerticalScrollOffset() {
        return getScrollY();
    }

    @Override
    public int computeVerticalScrollRange() {
        return contentHeight;
    }

    @Override
    public int computeVerticalScrollExtent() {
        return getHeight();
    }

    @Override
    public int computeHorizontalScrollOffset() {
        return getScrollX();
    }

    @Override
    public int computeHorizontalScrollRange() {
        return contentWidth;
    }

    @Override
    public int computeHorizontalScrollExtent() {
        return getWidth();
    }

    @Override
    public boolean canScrollVertically(int direction) {
        return layoutManager != null && layoutManager.canScrollVertically() && super.canScrollVertically(direction);
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        return layoutManager != null && layoutManager.canScrollHorizontally() && super.canScrollHorizontally(direction);
    }

    void scrollToPositionWithOffset(int position, int offset) {
        pendingScrollPosition = position;
        pendingScrollOffset = offset;
        requestLayout();
    }

    /** Creates (or reuses) a holder for every adapter position, binds each one and puts them in order. */
    private void rebuild() {
        if (rebuilding) {
            rebuildAgain = true;
            return;
        }
        rebuilding = true;
        try {
            do {
                rebuildAgain = false;
                List<ViewHolder> old = new ArrayList<>(holders);
                holders.clear();
                int count = adapter == null ? 0 : adapter.getItemCount();
                for (int position = 0; position < count; position++) {
                    int type = adapter.getItemViewType(position);
                    ViewHolder holder = takeHolder(old, position, type);
                    if (holder == null) {
                        holder = adapter.onCreateViewHolder(this, type);
                    }
                    holder.itemViewType = type;
                    holder.position = position;
                    holder.owner = this;
                    holders.add(holder);
                }
                for (ViewHolder dropped : old) {
                    if (dropped != null) {
                        dropped.position = NO_POSITION;
                        dropped.owner = null;
                    }
                }
                removeAllViewsInLayout();
                for (ViewHolder holder : holders) {
                    View view = holder.itemView;
                    ViewParent parent = view.getParent();
                    if (parent instanceof ViewGroup) {
                        ((ViewGroup) parent).removeView(view);
                    }
                    ViewGroup.LayoutParams params = view.getLayoutParams();
                    if (!checkLayoutParams(params)) {
                        params = params == null ? generateDefaultLayoutParams() : generateLayoutParams(params);
                    }
                    addViewInLayout(view, -1, params, true);
                }
                for (int position = 0; position < holders.size() && !rebuildAgain; position++) {
                    bind(holders.get(position));
                }
            } while (rebuildAgain);
        } finally {
            rebuilding = false;
        }
        requestLayout();
        invalidate();
    }

    private static ViewHolder takeHolder(List<ViewHolder> old, int position, int type) {
        if (position < old.size() && old.get(position) != null && old.get(position).itemViewType == type) {
            ViewHolder holder = old.get(position);
            old.set(position, null);
            return holder;
        }
        for (int i = 0; i < old.size(); i++) {
            ViewHolder holder = old.get(i);
            if (holder != null && holder.itemViewType == type) {
                old.set(i, null);
                return holder;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private void bind(ViewHolder holder) {
        adapter.onBindViewHolder(holder, holder.position);
    }

    /** Rebinds the changed rows; a change in item count or row type rebuilds the whole list. */
    void onItemRangeChanged(int start, int count) {
        if (rebuilding || adapter == null || adapter.getItemCount() != holders.size()) {
            rebuild();
            return;
        }
        int end = Math.min(holders.size(), start + count);
        for (int position = Math.max(0, start); position < end; position++) {
            if (adapter.getItemViewType(position) != holders.get(position).itemViewType) {
                rebuild();
                return;
            }
        }
        for (int position = Math.max(0, start); position < end; position++) {
            bind(holders.get(position));
        }
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        if (layoutManager == null) {
            contentWidth = 0;
            contentHeight = 0;
            setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthSpec),
                    getDefaultSize(getSuggestedMinimumHeight(), heightSpec));
            return;
        }
        int[] size = new int[2];
        layoutManager.measureAndPlace(this, widthSpec, heightSpec, size);
        contentWidth = size[0];
        contentHeight = size[1];
        setMeasuredDimension(resolveSize(Math.max(size[0], getSuggestedMinimumWidth()), widthSpec),
                resolveSize(Math.max(size[1], getSuggestedMinimumHeight()), heightSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (layoutManager == null) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams params = (LayoutParams) child.getLayoutParams();
            child.layout(params.left, params.top,
                    params.left + child.getMeasuredWidth(), params.top + child.getMeasuredHeight());
        }
        int scrollX = getScrollX();
        int scrollY = getScrollY();
        if (pendingScrollPosition >= 0 && pendingScrollPosition < holders.size()) {
            View target = holders.get(pendingScrollPosition).itemView;
            if (layoutManager.canScrollHorizontally()) {
                scrollX = target.getLeft() - getPaddingLeft() - pendingScrollOffset;
            } else {
                scrollY = target.getTop() - getPaddingTop() - pendingScrollOffset;
            }
        }
        pendingScrollPosition = NO_POSITION;
        // Scrolling here moves this view's own scroll offset, so getScrollY grows while rows keep
        // their positions; the library RecyclerView ignores scrollTo and offsets its children
        // instead, leaving its scroll offset at 0.
        scrollTo(clamp(scrollX, contentWidth - (r - l)), clamp(scrollY, contentHeight - (b - t)));
    }

    private static int clamp(int value, int max) {
        return Math.max(0, Math.min(value, Math.max(0, max)));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                dragging = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && startsDrag(event)) {
                    dragging = true;
                    lastX = event.getX();
                    lastY = event.getY();
                }
                return dragging;
            default:
                dragging = false;
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (layoutManager == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                dragging = false;
                // A list whose content fits declines the touch here, so it goes to the parent; the
                // library RecyclerView takes it whenever its layout manager scrolls in either
                // direction.
                return canScrollVertically(1) || canScrollVertically(-1)
                        || canScrollHorizontally(1) || canScrollHorizontally(-1);
            case MotionEvent.ACTION_MOVE:
                if (!dragging && startsDrag(event)) {
                    dragging = true;
                }
                if (dragging) {
                    int dx = layoutManager.canScrollHorizontally() ? Math.round(lastX - event.getX()) : 0;
                    int dy = layoutManager.canScrollVertically() ? Math.round(lastY - event.getY()) : 0;
                    scrollTo(clamp(getScrollX() + dx, contentWidth - getWidth()),
                            clamp(getScrollY() + dy, contentHeight - getHeight()));
                }
                lastX = event.getX();
                lastY = event.getY();
                return true;
            // Lifting the finger only ends the drag: there is no fling, where the library
            // RecyclerView keeps scrolling at the release speed.
            default:
                dragging = false;
                return true;
        }
    }

    private boolean startsDrag(MotionEvent event) {
        float dx = event.getX() - downX;
        float dy = event.getY() - downY;
        if (layoutManager == null) {
            return false;
        }
        if (Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(dx)) {
            return canScrollVertically(dy < 0 ? 1 : -1);
        }
        if (Math.abs(dx) > touchSlop) {
            return canScrollHorizontally(dx < 0 ? 1 : -1);
        }
        return false;
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams params) {
        return params instanceof LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams params) {
        if (params instanceof MarginLayoutParams) {
            return new LayoutParams((MarginLayoutParams) params);
        }
        return new LayoutParams(params);
    }

    /** Row layout parameters; left/top are the position that the layout manager gave the row. */
    public static class LayoutParams extends MarginLayoutParams {
        int left;
        int top;

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int position = NO_POSITION;
        int itemViewType;
        RecyclerView owner;

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }

        /**
         * Adapter and layout positions are always equal here, since each change rebinds at once;
         * the library can report them apart while updates are pending.
         */
        public final int getAdapterPosition() {
            return owner == null ? NO_POSITION : position;
        }

        public final int getLayoutPosition() {
            return owner == null ? NO_POSITION : position;
        }

        public final int getItemViewType() {
            return itemViewType;
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        final List<RecyclerView> observers = new ArrayList<>();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public final void notifyDataSetChanged() {
            for (RecyclerView view : new ArrayList<>(observers)) {
                view.rebuild();
            }
        }

        public final void notifyItemRangeChanged(int positionStart, int itemCount) {
            for (RecyclerView view : new ArrayList<>(observers)) {
                view.onItemRangeChanged(positionStart, itemCount);
            }
        }

        /** Rows from positionStart on moved: they are bound again (all rows once the count differs). */
        public final void notifyItemRangeInserted(int positionStart, int itemCount) {
            notifyItemRangeChanged(positionStart, itemCount);
        }

        public final void notifyItemRangeRemoved(int positionStart, int itemCount) {
            notifyItemRangeChanged(positionStart, itemCount);
        }
    }

    /** Places the rows. */
    public abstract static class LayoutManager {
        RecyclerView recyclerView;

        public boolean canScrollVertically() {
            return false;
        }

        public boolean canScrollHorizontally() {
            return false;
        }

        /**
         * Measures every child of {@code parent} (they are in adapter order), places each one with
         * {@link #place} and writes the content size (padding included) to {@code outSize}.
         */
        protected abstract void measureAndPlace(RecyclerView parent, int widthSpec, int heightSpec, int[] outSize);

        protected static void place(View child, int left, int top) {
            LayoutParams params = (LayoutParams) child.getLayoutParams();
            params.left = left;
            params.top = top;
        }

        /**
         * The measure spec of a row along the scrolling direction: rows take the size they ask for,
         * a MATCH_PARENT row the list's own size.
         */
        protected static int scrollingSpec(int parentSpec, int used, int childSize) {
            if (childSize >= 0) {
                return MeasureSpec.makeMeasureSpec(childSize, MeasureSpec.EXACTLY);
            }
            int mode = MeasureSpec.getMode(parentSpec);
            if (childSize == ViewGroup.LayoutParams.MATCH_PARENT && mode != MeasureSpec.UNSPECIFIED) {
                return MeasureSpec.makeMeasureSpec(Math.max(0, MeasureSpec.getSize(parentSpec) - used), mode);
            }
            return MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
    }
}
