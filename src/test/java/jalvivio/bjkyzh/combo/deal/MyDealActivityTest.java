/*
 * Drives the trade-list screen (MyDealActivity) against the in-memory portal model. A setup marks
 * listing 1 as sold to uid 10001 and logs in as 10002. Each test then opens the screen, taps tabs
 * and row buttons by their text, and checks both the shown texts and the model's listing fields.
 * The tests cover what each tab lists, returning to a tab, cancel and delete, two actions in
 * flight at once, a cancel that fails, and editing through DealAddActivity.
 */
package jalvivio.bjkyzh.combo.deal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import java.util.List;
import jalvivio.bjkyzh.combo.R;
import org.junit.Before;
import org.junit.Test;
import server.PortalState.Listing;

public class MyDealActivityTest extends DealDriver {

    /** seller01's listing 1 has been bought by player01; listing 2 waits for review. */
    @Before
    public void trades() {
        // Listing 1 needs shop_ok "1" and a buyer before any screen opens, so it shows as
        // completed with a delete button instead of the cancel and edit buttons.
        Listing sold = model().listing("1");
        sold.shop_ok = "1";
        sold.buyer = "10001";
        // Logging in last makes every test start as 10002, whose rows carry the seller buttons;
        // 10001 is the buyer.
        loginAs("10002");
    }

    @Test
    public void eachTabListsItsTradesWithTheirStates() {
        Activity my = open(MyDealActivity.class);
        // The tab opened by default lists both listings at once: listing 2 unreviewed with cancel
        // and edit, and listing 1 completed with delete.
        assertTrue(texts(my).containsAll(List.of("星海远征全舰队号", "未审核", "取消出售", "修改", "龙城霸业满级战士号", "交易成功", "删除")));
        tap(my, "出售中");
        assertTrue(texts(my).contains("星海远征全舰队号"));
        tap(my, "已出售");
        assertTrue(texts(my).contains("龙城霸业满级战士号"));

        loginAs("10001");
        // The position extra 3 opens the screen on the tab at index 3; for the buyer, the sold
        // listing shows as completed but without delete.
        Activity bought = open(MyDealActivity.class, new android.content.Intent(my, MyDealActivity.class).putExtra("position", 3));
        assertTrue(texts(bought).containsAll(List.of("龙城霸业满级战士号", "交易成功")));
        assertFalse("a bought account has no seller buttons", texts(bought).contains("删除"));
    }

    @Test
    public void aTabShownBeforeListsItsTradesAgain() {
        Activity my = open(MyDealActivity.class);
        // Leaving the sold tab and coming back checks that it lists its rows again instead of
        // staying empty after its first showing.
        tap(my, "已出售");
        tap(my, "已购买");
        tap(my, "已出售");
        assertTrue(texts(my).contains("龙城霸业满级战士号"));
    }

    @Test
    public void cancelTakesAListingOffSaleAndDeleteHidesASoldOne() {
        Activity my = open(MyDealActivity.class);
        tap(my, "已出售");
        tap(my, "删除");
        assertEquals("删除成功", toast());
        assertFalse(texts(my).contains("龙城霸业满级战士号"));
        // Deleting a sold listing only sets sellerDeleted in the model, while the cancel below
        // removes the listing from the model, hence assertNull.
        assertTrue(model().listing("1").sellerDeleted);

        tap(my, "出售中");
        tap(my, "取消出售");
        assertEquals("取消成功", toast());
        assertFalse(texts(my).contains("星海远征全舰队号"));
        assertNull(model().listing("2"));
    }

    @Test
    public void twoRowsTakenOffBeforeTheFirstReplyBothGo() {
        Activity my = open(MyDealActivity.class);
        // performClick without settling leaves the cancel's reply pending, so the second row is
        // tapped before the first reply is handled.
        withText(my, "取消出售").performClick();   // the top row
        // Waits up to 50 × 100 ms = 5 s until the model has dropped listing 2, meaning the server
        // has handled the cancel.
        for (int i = 0; i < 50 && model().listing("2") != null; i++) sleep(100);
        sleep(300);   // its reply waits for the main thread
        // The row removal from the first reply and the delete must not clash: after settle both
        // rows are gone and listing 1 is marked deleted.
        withText(my, "删除").performClick();
        settle();
        assertFalse(texts(my).contains("星海远征全舰队号"));
        assertFalse(texts(my).contains("龙城霸业满级战士号"));
        assertTrue(model().listing("1").sellerDeleted);
    }

    @Test
    public void cancellingAListingThatIsGoneFails() {
        Activity my = open(MyDealActivity.class);
        tap(my, "出售中");
        // Removing listing 2 from the model behind the screen makes the server fail the cancel, so
        // the row stays and the failure toast appears.
        model().listings.remove(model().listing("2"));
        tap(my, "取消出售");
        assertEquals("取消发布失败,请稍后重试", toast());
        assertTrue(texts(my).contains("星海远征全舰队号"));
    }

    @Test
    public void editFillsTheFormFromTheListingAndSavesTheChange() {
        Activity my = open(MyDealActivity.class);
        tap(my, "出售中");
        tap(my, "修改");
        confirm();
        DealAddActivity form = (DealAddActivity) openStarted();
        // The form is filled from listing 2 in this order: title, server, price, description and
        // game name.
        assertEquals(List.of("星海远征全舰队号", "银河一区", "120", "传说舰长三名，舰队齐全。", "星海远征"),
                List.of(text(form, R.id.dealadd_title), text(form, R.id.dealadd_server), text(form, R.id.dealadd_price),
                        text(form, R.id.dealadd_describe), text(form, R.id.dealadd_gname)));

        // An empty price is refused by the server alone, so the only visible effect is that the
        // form stays open with no toast.
        type(form, R.id.dealadd_price, "");
        publish(form, 0);
        // the server refuses an empty price ("请输入正确的价格"); the form shows nothing for it and stays open
        assertNull(toast());
        assertFalse(form.isFinishing());

        type(form, R.id.dealadd_price, "150");
        publish(form, 0);
        assertEquals("修改成功", toast());
        assertTrue(form.isFinishing());
        Listing listing = model().listing("2");
        // Only the price changes; the description, xuid 90002 and gid 2 keep their earlier values,
        // so an edit keeps the listing's sub-account and game.
        assertEquals(List.of("150", "传说舰长三名，舰队齐全。", "90002", "2"), List.of(listing.money, listing.introduction, listing.xuid, listing.gid));
    }
}
