package start;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

/**
 * The program's start on its host: the server stand-ins, then MyApplication (Robolectric creates it from the
 * manifest) and LaunchActivity, the splash timer, the guide on first use, MainActivity. Each screen that shows is
 * printed with its visible texts and drawn to target/screens/NAME.png. With -Dscreen=CLASS (and
 * -Dscreen.extras=key=value,...) that screen is then opened by its Intent, as a launcher or another app would.
 *
 *   mvn -B test -Dtest=ProgramStart -Dsurefire.failIfNoSpecifiedTests=false [-Dscreen=...]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProgramStart {

    static {
        server.PortalServer.start();
    }

    @Test
    public void start() throws Exception {
        Activity screen = show(Robolectric.buildActivity(
                Class.forName("jalvivio.bjkyzh.combo.kotlin.activities.LaunchActivity").asSubclass(Activity.class))
                .setup().get());
        screen = follow(screen, 10_000);
        if (screen.getClass().getSimpleName().equals("GuideActivity")) {
            // the user pages to the guide's last page and taps its button
            androidx.viewpager.widget.ViewPager pager = screen.findViewById(id(screen, "main_viewpager"));
            pager.setCurrentItem(2);
            idle(200);
            screen.findViewById(id(screen, "now_in")).performClick();
            screen = follow(screen, 5_000);
        }
        String name = System.getProperty("screen", "");
        if (!name.isEmpty()) {
            Intent intent = new Intent(screen, Class.forName(name));
            for (String extra : System.getProperty("screen.extras", "").split(",")) {
                int eq = extra.indexOf('=');
                if (eq > 0) intent.putExtra(extra.substring(0, eq), extra.substring(eq + 1));
            }
            screen.startActivity(intent);
            screen = follow(screen, 5_000);
        }
        System.out.println("SHOWING: " + screen.getClass().getName());
    }

    /** Lets the app run for up to millis (real time, the host's clock kept in step) and opens each screen it starts. */
    private static Activity follow(Activity screen, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            idle(50);
            Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                Class<? extends Activity> type =
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                screen = show(Robolectric.buildActivity(type, next).setup().get());
                end = System.currentTimeMillis() + 2_000;
            }
        }
        return screen;
    }

    private static void idle(long millis) throws InterruptedException {
        Thread.sleep(millis);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static Activity show(Activity activity) throws Exception {
        idle(500);
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        System.out.println("SCREEN: " + activity.getClass().getName() + "  texts: " + texts);
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, activity.getClass().getSimpleName() + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return activity;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    private static int id(Activity activity, String name) {
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }
}
