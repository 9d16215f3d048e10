/*
 * Tests redeeming a mall product for points. The product page's get button leads to
 * OrderDoneActivity. An address is chosen in AddressActivity, opened in select mode. The redeem
 * button then has the server take the points and one unit of stock and record an order with that
 * address. Each helper reaches its screen by the taps a user makes.
 */
package jalvivio.bjkyzh.combo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import jalvivio.bjkyzh.combo.AppDriver;
import jalvivio.bjkyzh.combo.R;
import jalvivio.bjkyzh.combo.kotlin.activities.AddressActivity;
import jalvivio.bjkyzh.combo.kotlin.activities.ProductDetailActivity;
import jalvivio.bjkyzh.combo.kotlin.api.ParamKeys;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import server.PortalState;

public class OrderDoneActivityTest extends AppDriver {

    /** The redeem screen for a product, reached as a user reaches it: product page, then "get". */
    static OrderDoneActivity redeem(String goodsId) {
        // The product id goes in under ParamKeys.getGoodId(), so the key follows whatever the app
        // defines.
        ProductDetailActivity product = open(ProductDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class).putExtra(ParamKeys.INSTANCE.getGoodId(), goodsId));
        tap(view(product, R.id.btGet));
        return (OrderDoneActivity) openStarted();
    }

    /** Picks the address shown under this consignee in the address list that the redeem screen opens. */
    static void pick(OrderDoneActivity order, String consignee) {
        tap(view(order, R.id.order_address_select));
        Intent intent = nextStarted();
        assertTrue(intent.getBooleanExtra("select", false));
        Activity list = open(AddressActivity.class, intent);
        // The consignee text sits two levels inside the view that takes the tap, so its
        // grandparent is tapped.
        tap((View) withText(list, consignee).getParent().getParent());
        ShadowActivity shadow = Shadows.shadowOf(list);
        assertTrue(list.isFinishing());
        // The list finished with a result. Its code and Intent are handed to the order screen, as
        // the system would do on return, because the two activities are built separately here.
        Shadows.shadowOf(order).receiveResult(intent, shadow.getResultCode(), shadow.getResultIntent());
        settle();
    }

    static void seedAddress(String uid, String id, String consignee) {
        PortalState.Address a = new PortalState.Address();
        a.id = id; a.uid = uid; a.consignee = consignee; a.mobile = "13900000009"; a.uaddress = "幸福路1号"; a.moren = true;
        model().addresses.add(a);
    }

    @Test
    public void redeemingTakesThePointsAndStockAndOrdersToTheChosenAddress() {
        seedAddress("10001", "501", "张三");
        // A price of 200 against 500 points leaves 300 after one redeem, and stock drops by one to
        // 4.
        model().account("10001").points = 500;
        loginAs("10001");
        OrderDoneActivity order = redeem("3");
        assertTrue(texts(order).containsAll(java.util.List.of("立即兑换", "定制鼠标垫", "200", "1")));

        // With no address picked, redeeming is refused with a toast and no order is recorded.
        tap(view(order, R.id.order_get));
        assertEquals("请选择地址", toast());
        assertTrue(model().mallOrders.isEmpty());

        pick(order, "张三");
        assertTrue(texts(order).containsAll(java.util.List.of("张三", "13900000009", "幸福路1号")));
        tap(view(order, R.id.order_get));
        assertEquals("兑换成功", toast());
        // A successful redeem closes the order screen.
        assertTrue(order.isFinishing());
        assertEquals(300, model().account("10001").points);
        assertEquals(4, model().product("3").stock);
        assertEquals(1, model().mallOrders.size());
        assertEquals("501", model().mallOrders.get(0).addressId);
    }

    @Test
    public void tooFewPointsIsRefusedAndNothingIsTaken() {
        seedAddress("10001", "501", "张三");
        loginAs("10001");
        OrderDoneActivity order = redeem("4");
        pick(order, "张三");
        // With the server down, the failure shows as a toast beginning with the IOException class
        // name. The same tap is then repeated with the server up.
        model().down = true;
        tap(view(order, R.id.order_get));
        assertTrue(toast().startsWith("java.io.IOException"));
        model().down = false;
        tap(view(order, R.id.order_get));
        assertEquals("积分不足", toast());
        assertFalse(order.isFinishing());
        // The refusal leaves the 120 points, the stock of 1 and the order list unchanged.
        assertEquals(120, model().account("10001").points);
        assertEquals(1, model().product("4").stock);
        assertTrue(model().mallOrders.isEmpty());
    }
}
