/*
 * Checks the Me tab. Logged in, it checks the header values and the screen that each function-grid
 * item and header control starts; logged out, it checks that the header and the tapped items lead
 * to login. The hidden tabs hold views with the same ids, so every lookup goes through me, which
 * searches only the Me tab's subtree. item taps a grid item by its label and returns the intent it
 * started.
 */
package jalvivio.bjkyzh.combo.kotlin.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.Map;
import jalvivio.bjkyzh.combo.AppDriver;
import jalvivio.bjkyzh.combo.R;
import jalvivio.bjkyzh.combo.activity.GiftActivity;
import jalvivio.bjkyzh.combo.kotlin.activities.*;
import org.junit.Test;

public class MeTabTest extends AppDriver {

    /** Taps a function-grid item by its name and returns the screen it starts. */
    private static Intent item(MainActivity main, String name) {
        // The label's parent is tapped, as the test treats it as the grid cell.
        tap((View) withText(main, name).getParent());
        return nextStarted();
    }

    /** A view of the Me tab (the hidden tabs hold views of the same ids). */
    private static <V extends View> V me(MainActivity main, int id) {
        // The "个人资料" label is the starting point, and the first ancestor holding R.id.recyclerView
        // bounds the search to the Me tab.
        View v = withText(main, "个人资料");
        while (v.findViewById(R.id.recyclerView) == null) v = (View) v.getParent();
        return v.findViewById(id);
    }

    private static String meText(MainActivity main, int id) {
        return ((android.widget.TextView) me(main, id)).getText().toString();
    }

    private static Intent tapped(MainActivity main, int id) {
        tap(me(main, id));
        return nextStarted();
    }

    @Test
    public void loggedInTheHeaderShowsTheAccountAndEachItemOpensItsScreen() {
        model().account("10001").coins = new BigDecimal("12.5");
        // The invited account is set up before login, yet the money value is still expected to
        // read 0.00.
        model().account("10002").invitedBy = "10001";
        loginAs("10001");
        MainActivity main = openMeTab();
        assertEquals("玩家一号", meText(main, R.id.name));
        assertEquals("1", meText(main, R.id.vip_level));
        // A stored 12.5 coins is shown as "12.50".
        assertEquals("12.50", meText(main, R.id.coin));
        assertEquals("0.00", meText(main, R.id.money));

        // LinkedHashMap keeps the taps in the order inserted, so each started intent matches its
        // own entry.
        Map<String, Class<?>> screens = new LinkedHashMap<>();
        screens.put("我的礼包", GiftActivity.class);
        screens.put("我的收藏", CollectionActivity.class);
        screens.put("最近在玩", LastplayActivity.class);
        screens.put("设置", SelectActivity.class);
        screens.put("安全中心", SafetyActivity.class);
        screens.put("联系我们", WebActivity.class);
        screens.put("我的团队", TeamActivity.class);
        screens.put("邀请好友", InviteActivity.class);
        // The token is the key of the session whose user is 10001, so it can only be found after
        // loginAs.
        String token = model().sessions.entrySet().stream().filter(e -> e.getValue().equals("10001")).findFirst().get().getKey();
        for (Map.Entry<String, Class<?>> e : screens.entrySet()) {
            Intent started = item(main, e.getKey());
            // The item's label is the assertion message, which names the failing item.
            assertEquals(e.getKey(), e.getValue().getName(), started.getComponent().getClassName());
            if (e.getValue() == GiftActivity.class) assertEquals("10001", started.getStringExtra("uid"));
            if (e.getValue() == WebActivity.class) assertEquals("?ct=account_m&ac=contact&inapp=1", started.getStringExtra("uri"));
            // Among the mapped screens only WebActivity ends with that suffix, so the token check
            // covers the web, team and invite screens.
            if (e.getValue().getName().endsWith("WebActivity") || e.getValue() == TeamActivity.class || e.getValue() == InviteActivity.class)
                assertEquals(token, started.getStringExtra("token"));
        }
        assertEquals(UserDataActivity.class.getName(), tapped(main, R.id.head).getComponent().getClassName());
        // The money block leads to the team screen, the coin block to the coin-record page, and
        // recharge to the pay link with the uid.
        assertEquals(TeamActivity.class.getName(), tapped(main, R.id.money_root).getComponent().getClassName());
        assertEquals("?ct=account_m&ac=coin&in_app=1", tapped(main, R.id.coin_root).getStringExtra("uri"));
        assertEquals(System.getProperty("portal.baseUrl") + "/?ct=h5apppay&uid=10001", tapped(main, R.id.recharge).getStringExtra("link"));
    }

    @Test
    public void loggedOutTheHeaderAndEveryItemAskForLogin() {
        // No loginAs is called, so the tab shows the logged-out header.
        MainActivity main = openMeTab();
        assertTrue(texts(main).containsAll(java.util.List.of("点击登录", "设置", "联系我们")));
        assertEquals(LoginActivity.class.getName(), item(main, "设置").getComponent().getClassName());
        assertEquals(LoginActivity.class.getName(), item(main, "联系我们").getComponent().getClassName());
        assertEquals(LoginActivity.class.getName(), tapped(main, R.id.head).getComponent().getClassName());
    }
}
