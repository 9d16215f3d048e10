/*
 * Tests the start flow. The launch screen loads the app configuration and later starts the guide
 * on a first run, or the main screen once ifUse is 1; entering from the guide sets ifUse to 1.
 * Further tests cover a missing launch image, a failed config load, leaving the splash early and
 * each bottom tab of the main screen.
 */
package jalvivio.bjkyzh.combo.kotlin.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import jalvivio.bjkyzh.combo.AppDriver;
import jalvivio.bjkyzh.combo.R;
import jalvivio.bjkyzh.combo.kotlin.api.UserSession;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class StartTest extends AppDriver {

    @Test
    public void splashThenGuideThenMain() {
        LaunchActivity launch = open(LaunchActivity.class);
        assertNotNull("the launch image that the server named", launch.getImage().getDrawable());
        // Sleeping 3.2 s lets the splash's wait run out, and settle() then runs what has become
        // due.
        sleep(3_200);
        settle();
        assertEquals(GuideActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The index from the config is kept in the session and is expected to include "网游".
        assertTrue(UserSession.INSTANCE.getIndex().contains("网游"));

        GuideActivity guide = open(GuideActivity.class);
        ViewPager pager = view(guide, R.id.main_viewpager);
        // The now_in button is tapped with the pager on page index 2, and that tap is expected to
        // set ifUse to 1 and start the main screen.
        pager.setCurrentItem(2);
        settle();
        tap(view(guide, R.id.now_in));
        assertEquals(1, UserSession.INSTANCE.getIfUse());

        MainActivity main = (MainActivity) openStarted();
        assertTrue(texts(main).containsAll(java.util.List.of("推荐", "网游", "H5游戏", "搜索游戏")));
    }

    @Test
    public void laterStartsGoStraightToMain() {
        UserSession.INSTANCE.setIfUse(1);
        open(LaunchActivity.class);
        sleep(3_200);
        settle();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void aSplashWithoutALaunchImageStillGoesOn() {
        UserSession.INSTANCE.setIfUse(1);
        model().launch = null;
        open(LaunchActivity.class);
        sleep(3_200);
        settle();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void splashStopsWhenTheConfigCannotBeLoaded() {
        model().down = true;
        open(LaunchActivity.class);
        assertEquals("APP配置文件加载失败,请连接网络后重新进入APP", toast());
        sleep(3_200);
        settle();
        // When the config fails to load, no screen may be started even after the wait.
        assertNull(nextStarted());
    }

    @Test
    public void backOnTheSplashStartsNoScreenLater() {
        ActivityController<LaunchActivity> splash = Robolectric.buildActivity(LaunchActivity.class).setup();
        settle();
        // Back is pressed and the activity destroyed before the wait runs out, so any screen
        // started afterwards would show up in nextStarted().
        splash.get().onBackPressed();
        splash.pause().stop().destroy();
        sleep(3_200);
        settle();
        assertNull(nextStarted());
    }

    @Test
    public void eachTabOpensAsTheCodeSays() {
        MainActivity main = openMain();
        BottomNavigationView navigation = view(main, R.id.navigation);
        navigation.setSelectedItemId(R.id.sort);
        settle();
        assertTrue(texts(main).contains("精选游戏"));
        navigation.setSelectedItemId(R.id.function);
        settle();
        assertTrue(texts(main).contains("邀请好友"));
        navigation.setSelectedItemId(R.id.deal);
        settle();
        // The deal tab shows only a toast.
        assertEquals("暂未开放，敬请期待", toast());
        navigation.setSelectedItemId(R.id.me);
        settle();
        assertTrue(texts(main).contains("点击登录"));
        assertTrue(!texts(main).contains("精选游戏"));
        navigation.setSelectedItemId(R.id.home);
        settle();
        assertTrue(texts(main).contains("搜索游戏"));
    }
}
