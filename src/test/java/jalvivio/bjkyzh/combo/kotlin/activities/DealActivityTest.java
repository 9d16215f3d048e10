/*
 * Checks the trading hub: each tile either shows a toast or starts its screen, the rules page
 * opens from the title bar, and the logged-out header offers login. The second test marks both of
 * one seller's listings as on sale, then checks the hub's counters, its sort menu, the on-sale
 * counter's link into My Deals, and the listing detail with the seller's other goods. The
 * started() helper turns the next started intent into a class name, so a tap that starts nothing
 * reads as null.
 */
package jalvivio.bjkyzh.combo.kotlin.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import java.util.List;
import jalvivio.bjkyzh.combo.R;
import jalvivio.bjkyzh.combo.deal.ChooseXHActivity;
import jalvivio.bjkyzh.combo.deal.DealDriver;
import jalvivio.bjkyzh.combo.deal.MyDealActivity;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

public class DealActivityTest extends DealDriver {

    private static String started() {
        Intent intent = nextStarted();
        // Returns null when nothing was started, which lets the closed tile be checked with
        // assertNull.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void tilesOpenTheirScreensAndTheRulesShow() {
        // Each tile is tapped by its label, and its result is checked before the next tap, so
        // every assertion reads the intent that tile started.
        DealActivity hub = open(DealActivity.class);
        tapUp(hub, "成交动态");
        assertEquals("功能暂未开放", toast());
        assertNull(started());
        tapUp(hub, "我要卖号");
        assertEquals(ChooseXHActivity.class.getName(), started());
        tapUp(hub, "我的交易");
        assertEquals(MyDealActivity.class.getName(), started());
        tapUp(hub, "客服中心");
        assertEquals(ServiceActivity.class.getName(), started());
        tap(view(hub, R.id.titleMore));
        Activity rules = openStarted();
        assertEquals("交易须知", text(rules, R.id.title_tv));
        // The rules text is built with the app's name, so the check reads it from resources
        // instead of spelling it out.
        assertTrue(text(rules, R.id.p1).contains(rules.getString(R.string.app_name) + "官方审核人员将冻结该账号"));

        tap(hub, "登录");   // logged out, the hall's header offers the login
        assertEquals(LoginActivity.class.getName(), started());
    }

    @Test
    public void hallShowsCountersSortsAndOpensTheDetail() {
        model().listing("2").status = "1";   // reviewed: both of seller01's listings are on sale
        // Giving listing 1 a picture is what makes the detail show its picture row, checked
        // further down.
        model().listing("1").images.add("shot.png");
        loginAs("10002");
        openMeTab();   // the Me tab keeps the nickname that the hall's header shows
        DealActivity hub = open(DealActivity.class);
        assertEquals("卖家一号", text(hub, R.id.frag_deal_login_name));
        List<String> texts = texts(hub);
        // Each counter's number comes just before its label, so the sublist runs from the number
        // before the on-sale label to the bought label: 2 on sale, 0 sold and 0 bought.
        assertEquals(List.of("2", "出售中", "0", "已出售", "0", "已购买"), texts.subList(texts.indexOf("出售中") - 1, texts.indexOf("已购买") + 1));
        assertTrue("newest first", texts.indexOf("星海远征全舰队号") < texts.indexOf("龙城霸业满级战士号"));

        tap(hub, "按时间顺序排列");
        // Item 2 of the sort popup is the price-ascending order, whose label then replaces the
        // time-order label and reverses the two listings.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestListPopupWindow().performItemClick(2);
        settle();
        texts = texts(hub);
        assertTrue(texts.contains("价格由低到高"));
        assertTrue("cheapest first", texts.indexOf("龙城霸业满级战士号") < texts.indexOf("星海远征全舰队号"));

        tapUp(hub, "出售中");
        Intent counter = nextStarted();
        assertEquals(MyDealActivity.class.getName(), counter.getComponent().getClassName());
        // The on-sale counter opens My Deals at tab position 1.
        assertEquals(1, counter.getIntExtra("position", 0));

        tapUp(hub, "龙城霸业满级战士号");
        Activity detail = openStarted();
        assertTrue(texts(detail).containsAll(List.of("商品详情", "龙城霸业", "账号：seller01_xh1", "区服：S101 龙腾四海", "¥88", "信息已审核",
                "龙城霸业满级战士号", "满级战士，全身神装，附赠仙侠问道小号。", "已注册400天", "138*****002", "卖家一号的其他商品",
                "星海远征全舰队号", "¥120", "立即购买")));
        assertNotNull("the listing's picture row", detail.findViewById(R.id.act_dealxq_image));
        tapUp(detail, "星海远征全舰队号");
        // Tapping one of the seller's other goods starts its detail with that listing's id as
        // "gid".
        assertEquals("2", nextStarted().getStringExtra("gid"));
    }
}
