/*
 * Tests gift search from the game hall. Typing in lb_serach and tapping btn_serach starts the
 * search screen, which lists matching gifts and starts GiftDetailActivity with the gift's id when
 * a row is tapped. A blank box gives a toast and starts nothing. A text with no match gives an
 * empty list.
 */
package jalvivio.bjkyzh.combo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import jalvivio.bjkyzh.combo.AppDriver;
import jalvivio.bjkyzh.combo.R;
import jalvivio.bjkyzh.combo.kotlin.activities.GameActivity;
import jalvivio.bjkyzh.combo.kotlin.activities.GiftDetailActivity;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Gift search from the hall's search box. */
public class LB_SearchActivityTest extends AppDriver {

    private static GameActivity searchFromHall(String text) {
        // The hall is opened with extra type 2, the variant both tests search from.
        GameActivity hall = open(GameActivity.class, new Intent(RuntimeEnvironment.getApplication(), GameActivity.class).putExtra("type", 2));
        ((EditText) view(hall, R.id.lb_serach)).setText(text);
        tap(view(hall, R.id.btn_serach));
        return hall;
    }

    @Test
    public void searchListsTheMatchingGiftsAndARowOpensItsDetail() {
        loginAs("10001");
        searchFromHall("龙城");
        Activity search = openStarted();
        assertEquals("礼包搜索", text(search, R.id.titlebar_title));
        assertTrue(texts(search).containsAll(java.util.List.of("元宝x100，强化石x10", "VIP体验卡x1，元宝x500")));
        assertFalse(texts(search).contains("能量块x50，舰长招募券x1"));

        View row = withText(search, "VIP体验卡x1，元宝x500");
        while (!row.isClickable()) row = (View) row.getParent();
        tap(row);
        Intent detail = nextStarted();
        assertEquals(GiftDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("2", detail.getStringExtra("id"));

        // Gift 1's first remaining code is read before the tap. The toast from the first btn_togo
        // must show exactly that code.
        String code = model().gift("1").codes.get(0);
        tap(view(search, R.id.btn_togo));
        assertEquals(code, toast());
    }

    @Test
    public void anEmptyBoxSearchesNothingAndNoMatchListsNothing() {
        // Two spaces count as empty, so the box is checked after trimming.
        searchFromHall("  ");
        assertEquals("请输入搜索内容", toast());
        assertNull(nextStarted());

        searchFromHall("不存在的礼包");
        Activity search = openStarted();
        assertEquals(0, ((android.widget.ListView) view(search, R.id.myRecycle)).getCount());
    }
}
