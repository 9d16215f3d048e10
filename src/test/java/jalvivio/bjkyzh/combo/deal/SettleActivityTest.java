/*
 * Drives buying a listing with platform coins: from the trade hall to the listing detail and then
 * SettleActivity, where paying is checked against the model's balances, listing state and
 * sub-account owner. The first test also makes one pay attempt with the server down. The second
 * opens SettleActivity directly for listing 1 while logged out, follows the login redirect, and
 * then pays with too few coins.
 */
package jalvivio.bjkyzh.combo.deal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import java.math.BigDecimal;
import java.util.List;
import jalvivio.bjkyzh.combo.kotlin.activities.DealActivity;
import jalvivio.bjkyzh.combo.kotlin.activities.LoginActivity;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import server.PortalState.Listing;

public class SettleActivityTest extends DealDriver {

    @Test
    public void buyingPaysInCoinsAndTheAccountChangesHands() {
        // Listing 1 costs 88, so 100 coins leave 12 for the buyer and give the seller 10002 money
        // of 88.
        model().account("10001").coins = new BigDecimal("100");
        loginAs("10001");
        tapUp(open(DealActivity.class), "龙城霸业满级战士号");
        Activity detail = openStarted();
        tap(detail, "立即购买");
        Activity settle = openStarted();
        assertTrue(texts(settle).containsAll(List.of("购买账号", "龙城霸业满级战士号", "￥88", "平台币")));
        // While the model is down, the pay tap gets a network-failure toast, and the retry from
        // the same screen must still succeed.
        model().down = true;
        tap(settle, "立即支付");
        assertEquals("网络连接不佳,请稍后重试", toast());
        model().down = false;
        tap(settle, "立即支付");

        assertEquals("购买成功", toast());
        assertTrue(settle.isFinishing());
        // A purchase closes both the settle screen and the listing detail behind it.
        assertTrue(detail.isFinishing());
        // compareTo is used because BigDecimal.equals also compares scale, so "12" and "12.00"
        // would not be equal.
        assertEquals(0, new BigDecimal("12").compareTo(model().account("10001").coins));
        assertEquals(0, new BigDecimal("88").compareTo(model().account("10002").money));
        Listing listing = model().listing("1");
        assertEquals(List.of("1", "10001"), List.of(listing.shop_ok, listing.buyer));
        // The sold sub-account 90001 now belongs to the buyer.
        assertEquals("10001", model().subAccount("90001").owner);
    }

    @Test
    public void loggedOutItAsksForLoginThenPaysForTheNewUserAndTooFewCoinsAreRefused() {
        // The id extra "1" selects listing 1 without going through the hall.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettleActivity.class).putExtra("id", "1");
        Activity settle = open(SettleActivity.class, intent);
        tap(settle, "立即支付");
        // While logged out, paying only starts LoginActivity.
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());

        model().account("10001").coins = new BigDecimal("50");
        loginAs("10001");
        // The same screen pays as the uid that has just logged in; 50 coins are below the price of
        // 88, so the balance stays 50 and shop_ok stays "0".
        tap(settle, "立即支付");
        assertEquals("平台币余额不足", toast());
        assertFalse(settle.isFinishing());
        assertEquals(0, new BigDecimal("50").compareTo(model().account("10001").coins));
        assertEquals("0", model().listing("1").shop_ok);
    }
}
