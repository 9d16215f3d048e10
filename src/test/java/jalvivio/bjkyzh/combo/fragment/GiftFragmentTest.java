/*
 * Opens GameActivity with type extra 2 and drives it against the model's gift list. Claim buttons
 * are found by id R.id.btn_togo among the shown text views, in view-tree order. Tests check
 * headings, grids and per-gift progress, page-by-page loading with pull-up drags and an outage,
 * copying a claimed code from the dialog, and a claim while logged out.
 */
package jalvivio.bjkyzh.combo.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.List;
import jalvivio.bjkyzh.combo.AppDriver;
import jalvivio.bjkyzh.combo.R;
import jalvivio.bjkyzh.combo.kotlin.activities.GameActivity;
import jalvivio.bjkyzh.combo.kotlin.activities.GiftDetailActivity;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The gift hall (GiftFragment in GameActivity type 2) and claiming a code from its rows. */
public class GiftFragmentTest extends AppDriver {

    private static GameActivity openHall() {
        return open(GameActivity.class, new Intent(RuntimeEnvironment.getApplication(), GameActivity.class).putExtra("type", 2));
    }

    /** The claim buttons of the hall's gift rows, in the server's order. */
    private static List<View> claimButtons(GameActivity hall) {
        List<View> buttons = new ArrayList<>();
        // Only views that shownTexts finds under the decor view count, and they keep their tree
        // order, which the tests take as the server's order.
        for (TextView view : shownTexts(hall.getWindow().getDecorView())) if (view.getId() == R.id.btn_togo) buttons.add(view);
        return buttons;
    }

    /** Scrolls the list to its end, then pulls past it. */
    private static void pullUp(View refresh) {
        // The first drag only reaches the end of the list, and the second pulls past it to trigger
        // loading the next page.
        drag(refresh, -1000);
        drag(refresh, -1000);
    }

    @Test
    public void hallShowsTitlesGridsAndGiftRowsWithWhatIsLeft() {
        // Taking one code from gift 1 makes its row show 80% left, with the progress bar at 80.
        model().gift("1").codes.remove(0);
        GameActivity hall = openHall();
        assertEquals("礼包中心", text(hall, R.id.tvTitle));
        assertTrue(texts(hall).containsAll(List.of("猜你喜欢", "新手礼包", "全部礼包", "龙城霸业", "元宝x100，强化石x10", "80%")));
        assertEquals(80, ((ProgressBar) view(hall, R.id.game_lb_progress)).getProgress());
        // Each gift in the model gets one claim button, all on the first page at the default page
        // size.
        assertEquals(model().gifts.size(), claimButtons(hall).size());

        View cell = withText(hall, "VIP礼包");
        while (!cell.isClickable()) cell = (View) cell.getParent();
        tap(cell);
        Intent detail = nextStarted();
        assertEquals(GiftDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The VIP gift's detail is started with id "2".
        assertEquals("2", detail.getStringExtra("id"));
    }

    @Test
    public void loadMoreAddsTheNextPageUntilTheLastThenSaysSo() {
        // A page size of 4 makes the first load show only 4 rows, so later pulls must fetch the
        // rest.
        model().pageSize = 4;
        GameActivity hall = openHall();
        assertEquals(4, claimButtons(hall).size());
        View refresh = view(hall, R.id.gift_refresh);
        model().down = true;
        pullUp(refresh);
        // The failed load shows the exception text as its toast.
        assertTrue(toast().startsWith("java.io.IOException"));
        model().down = false;
        // Time is passed so the refresh layout finishes before the next pull.
        passTime(300);
        pullUp(refresh);
        // One more page brings in all gifts; the third pull finds none, says so, and leaves the
        // count unchanged.
        assertEquals(model().gifts.size(), claimButtons(hall).size());
        passTime(300);
        pullUp(refresh);
        assertEquals("没有更多礼包了", toast());
        assertEquals(model().gifts.size(), claimButtons(hall).size());
    }

    @Test
    public void claimingShowsTheCodeInADialogThatCopiesIt() {
        loginAs("10001");
        // The claim hands out gift 1's first remaining code.
        String code = model().gift("1").codes.get(0);
        GameActivity hall = open(GameActivity.class, fromMeGrid("礼包中心"));
        tap(claimButtons(hall).get(0));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(code, ((TextView) dialog.findViewById(R.id.lb_card)).getText().toString());
        tap(dialog.findViewById(R.id.btn_downloader));
        assertEquals("复制成功", toast());
        ClipboardManager clipboard = (ClipboardManager) hall.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // Copying closes the dialog, and the model no longer holds the code, so it cannot be
        // handed out again.
        assertFalse(dialog.isShowing());
        assertFalse(model().gift("1").codes.contains(code));
    }

    @Test
    public void aClaimLoggedOutGivesTheServersMessage() {
        GameActivity hall = openHall();
        List<View> claim = claimButtons(hall);
        tap(claim.get(0));
        // The login message comes back from the server as the claim's answer.
        assertEquals("请先登录", toast());
    }
}
