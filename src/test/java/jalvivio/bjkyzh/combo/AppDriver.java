package jalvivio.bjkyzh.combo;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import jalvivio.bjkyzh.combo.kotlin.activities.LaunchActivity;
import jalvivio.bjkyzh.combo.kotlin.activities.MainActivity;
import jalvivio.bjkyzh.combo.kotlin.api.UserSession;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import server.PortalServer;
import server.PortalState;

/** Drives the app as a user does, against the server stand-in: open screens, wait for replies, tap, read. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppDriver {

    static {
        PortalServer.start();
    }

    @Before
    public void resetServer() {
        PortalServer.reset();
    }

    protected static PortalState model() {
        return PortalServer.model();
    }

    /** Logs the seeded account in as the login screen leaves it: the uid kept in the session. */
    protected static void loginAs(String uid) {
        UserSession.INSTANCE.setUid(uid);
    }

    /** MainActivity as the splash leaves it: the app config fetched and kept, the splash's timer stopped. */
    protected static MainActivity openMain() {
        open(LaunchActivity.class).getLaunchJob().cancel(null);
        nextStarted();
        return open(MainActivity.class);
    }

    /** MainActivity on its Me tab, as the server fills it. */
    protected static MainActivity openMeTab() {
        MainActivity main = openMain();
        ((BottomNavigationView) view(main, R.id.navigation)).setSelectedItemId(R.id.me);
        settle();
        return main;
    }

    /** Taps the Me tab's function-grid item of this name: the screen it starts. */
    protected static Intent fromMeGrid(String name) {
        tap((View) withText(openMeTab(), name).getParent());
        return nextStarted();
    }

    protected static <T extends Activity> T open(Class<T> type) {
        return open(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    protected static <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    /** Opens the screen that the app started last, as the system would. */
    protected static Activity openStarted() {
        Intent intent = nextStarted();
        assertNotNull("no screen was started", intent);
        try {
            return open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    protected static Intent nextStarted() {
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Runs the main thread until the server's replies have arrived and nothing more is posted for a while. */
    protected static void settle() {
        ShadowLooper looper = Shadows.shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + 8_000, quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() < end && System.currentTimeMillis() - quietSince < 400) {
            if (!looper.isIdle()) {
                looper.idle();
                quietSince = System.currentTimeMillis();
            }
            sleep(20);
        }
    }

    /** Lets millis of host time pass (timers, delayed posts), then settles. */
    protected static void passTime(long millis) {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        settle();
    }

    protected static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    protected static void tap(View view) {
        view.performClick();
        settle();
    }

    protected static void tap(Activity activity, String text) {
        tap(withText(activity, text));
    }

    protected static <V extends View> V view(Activity activity, int id) {
        V view = activity.findViewById(id);
        assertNotNull("no view " + activity.getResources().getResourceEntryName(id), view);
        return view;
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) view(activity, id)).getText().toString();
    }

    /** The shown view whose text is exactly this (the innermost of several). */
    protected static View withText(Activity activity, String text) {
        for (TextView view : shownTexts(activity.getWindow().getDecorView())) {
            if (view.getText().toString().equals(text)) return view;
        }
        fail("no shown text '" + text + "' in " + texts(activity));
        return null;
    }

    protected static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        for (TextView view : shownTexts(activity.getWindow().getDecorView())) texts.add(view.getText().toString());
        return texts;
    }

    protected static List<TextView> shownTexts(View root) {
        List<TextView> found = new ArrayList<>();
        collect(root, found);
        return found;
    }

    private static void collect(View view, List<TextView> found) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) found.add((TextView) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), found);
        }
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** A finger drag across view by dy pixels (negative: up, as for loading more at the bottom of a list). */
    protected static void drag(View view, int dy) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, y = dy < 0 ? view.getHeight() - 10 : 10;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 10f, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y + dy, 0));
        settle();
    }
}
