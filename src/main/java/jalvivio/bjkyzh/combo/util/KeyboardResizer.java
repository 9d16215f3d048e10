/*
 * Resizes the activity's first content child to the visible part of the window, so the layout
 * shrinks when the soft keyboard covers the screen. attach creates an instance that only the
 * global layout listener it registers keeps alive. Each layout pass measures the visible frame
 * and, when it changed, sets the child's height and requests layout.
 */
package jalvivio.bjkyzh.combo.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 @desc: 监听Activity中的键盘事件，动态改变Layout的高度
 */
public class KeyboardResizer {

    private View contentView;
    private FrameLayout.LayoutParams contentParams;
    private int previousVisibleHeight;

    private KeyboardResizer(Activity activity) {
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        contentView = content.getChildAt(0);

        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout()
            {
                adjustContentHeight();
            }
        });

        // The cast holds because the child's parent is the FrameLayout found by
        // android.R.id.content.
        contentParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
    }

    private void adjustContentHeight()
    {
        int visibleHeight = computeVisibleHeight();
        // Skipping unchanged heights stops the requestLayout below from retriggering this listener
        // without end.
        if (visibleHeight != previousVisibleHeight) {
            // 当键盘被点击弹出的时候，屏幕的高度减去虚拟键盘剩下的就是我们可以利用的高度
            int rootViewHeight = contentView.getRootView().getHeight();
            int heightDifference = rootViewHeight - visibleHeight;

            // Example: root 2000 px and visible 1200 give a difference of 800, which is above 500,
            // so the height becomes 1200. Visible 1900 gives 100, which counts as closed, and the
            // height returns to 2000.
            if (heightDifference > (rootViewHeight / 4)) {
                // 键盘弹出
                contentParams.height = rootViewHeight - heightDifference;
            } else {
                // 键盘收起
                contentParams.height = rootViewHeight;
            }
            contentView.requestLayout();
            previousVisibleHeight = visibleHeight;
        }
    }

    public static void attach(Activity activity) {
        new KeyboardResizer(activity);
    }

    private int computeVisibleHeight() {
        Rect r = new Rect();
        contentView.getWindowVisibleDisplayFrame(r);
        return r.bottom - r.top;
    }
}
