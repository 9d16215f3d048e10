package jalvivio.bjkyzh.combo.kotlin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import jalvivio.bjkyzh.combo.AppDriver;

/** What the browsing screens' tests share: tapping a row by its text, the shown list, the screen a tap started. */
public abstract class BrowseDriver extends AppDriver {

    /** Taps the text as a finger does: the touch goes to the nearest view that takes taps. */
    protected static void tapText(Activity activity, String text) {
        View view = withText(activity, text);
        while (!view.isClickable()) view = (View) view.getParent();
        tap(view);
    }

    /** The first shown view of this type (the list of the page on screen). */
    protected static <V extends View> V shown(View root, Class<V> type) {
        if (!root.isShown()) return null;
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                V found = shown(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Pulls the shown list up past its end, as for loading the next page. */
    protected static void loadMore(Activity activity) {
        SmartRefreshLayout list = shown(activity.getWindow().getDecorView(), SmartRefreshLayout.class);
        assertNotNull("no list on screen", list);
        drag(list, -400);
    }

    /** The screen that the last tap started, checked by its class. */
    protected static Intent started(Class<? extends Activity> type) {
        Intent intent = nextStarted();
        assertNotNull("no screen was started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
