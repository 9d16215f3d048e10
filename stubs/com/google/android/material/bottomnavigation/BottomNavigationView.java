// Stand-in for com.google.android.material.bottomnavigation.BottomNavigationView (Material
// Components): a row of items (icon over title) from the menu resource named by app:menu. The
// menu's items are exclusively checkable; a tapped item, or setSelectedItemId, goes to the
// OnNavigationItemSelectedListener and becomes checked when the listener returns true.
package com.google.android.material.bottomnavigation;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class BottomNavigationView extends LinearLayout {

    public interface OnNavigationItemSelectedListener {
        boolean onNavigationItemSelected(MenuItem item);
    }

    private final Menu mMenu;
    private final List<LinearLayout> mItemViews = new ArrayList<>();
    private final int mCheckedColor;
    private OnNavigationItemSelectedListener mListener;

    public BottomNavigationView(Context context) {
        this(context, null);
    }

    public BottomNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        float d = getResources().getDisplayMetrics().density;
        if (getBackground() == null) setBackgroundColor(Color.WHITE);
        if (getElevation() == 0f) setElevation(8 * d);
        setMinimumHeight((int) (56 * d));
        TypedValue value = new TypedValue();
        mCheckedColor = context.getTheme().resolveAttribute(android.R.attr.colorPrimary, value, true)
                && value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT
                ? value.data : Color.rgb(0x21, 0x96, 0xF3);
        mMenu = new PopupMenu(context, this).getMenu();
        int menuRes = 0;
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if ("menu".equals(attrs.getAttributeName(i))) menuRes = attrs.getAttributeResourceValue(i, 0);
        }
        // No item limit is checked here, while Material's BottomNavigationView throws
        // IllegalArgumentException once its menu gets more than five items.
        if (menuRes != 0) new MenuInflater(context).inflate(menuRes, mMenu);
        for (int i = 0; i < mMenu.size(); i++) {
            mMenu.setGroupCheckable(mMenu.getItem(i).getGroupId(), true, true);
        }
        if (mMenu.size() > 0) mMenu.getItem(0).setChecked(true);
        for (int i = 0; i < mMenu.size(); i++) {
            final MenuItem item = mMenu.getItem(i);
            LinearLayout itemView = new LinearLayout(context);
            itemView.setOrientation(VERTICAL);
            itemView.setGravity(Gravity.CENTER);
            itemView.setPadding(0, (int) (6 * d), 0, (int) (6 * d));
            ImageView icon = new ImageView(context);
            icon.setImageDrawable(item.getIcon());
            itemView.addView(icon, new LayoutParams((int) (24 * d), (int) (24 * d)));
            TextView title = new TextView(context);
            title.setText(item.getTitle());
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            title.setGravity(Gravity.CENTER);
            // Every item here always shows its title, while Material's default label mode shows
            // only the selected item's title when there are more than three items.
            itemView.addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            itemView.setOnClickListener(v -> select(item));
            mItemViews.add(itemView);
            addView(itemView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        syncItemViews();
    }

    public Menu getMenu() {
        return mMenu;
    }

    public void setOnNavigationItemSelectedListener(OnNavigationItemSelectedListener listener) {
        mListener = listener;
    }

    public int getSelectedItemId() {
        for (int i = 0; i < mMenu.size(); i++) {
            if (mMenu.getItem(i).isChecked()) return mMenu.getItem(i).getItemId();
        }
        return 0;
    }

    public void setSelectedItemId(int itemId) {
        MenuItem item = mMenu.findItem(itemId);
        if (item != null) select(item);
    }

    private void select(MenuItem item) {
        if (mListener == null || mListener.onNavigationItemSelected(item)) item.setChecked(true);
        syncItemViews();
    }

    /** Colours each item view by its item's checked state (the app may check items directly). */
    private void syncItemViews() {
        for (int i = 0; i < mItemViews.size(); i++) {
            LinearLayout itemView = mItemViews.get(i);
            boolean checked = mMenu.getItem(i).isChecked();
            if (itemView.isSelected() == checked && itemView.getTag() != null) continue;
            itemView.setTag(Boolean.TRUE);
            itemView.setSelected(checked);
            // Unchecked items take a fixed grey here, while Material derives the unchecked tint
            // from the theme's android:textColorSecondary.
            int color = checked ? mCheckedColor : Color.rgb(0x88, 0x88, 0x88);
            ((ImageView) itemView.getChildAt(0)).setImageTintList(ColorStateList.valueOf(color));
            ((TextView) itemView.getChildAt(1)).setTextColor(color);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Like the real view, the items spread over all the width offered, even for wrap_content.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.AT_MOST) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        syncItemViews();
        super.dispatchDraw(canvas);
    }
}
