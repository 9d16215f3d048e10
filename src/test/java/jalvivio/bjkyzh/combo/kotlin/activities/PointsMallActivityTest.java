/*
 * Drives the points mall as logged-in user 10001. It checks the balance of 120, the two products
 * on the first tab and the links to the ledger and service screens. It then switches to the goods
 * tab and opens a product's detail page. A second test adds products until the list runs past one
 * page and checks that paging ends with a toast.
 */
package jalvivio.bjkyzh.combo.kotlin.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import androidx.viewpager.widget.ViewPager;
import jalvivio.bjkyzh.combo.AppDriver;
import jalvivio.bjkyzh.combo.R;
import java.util.List;
import org.junit.Test;
import org.robolectric.Shadows;
import server.PortalState;

public class PointsMallActivityTest extends AppDriver {

    /** The product card whose name is shown. */
    static View card(PointsMallActivity mall, String name) {
        // The parent of the name's view is taken as the card, so this relies on the name sitting
        // directly inside the tappable card layout.
        return (View) withText(mall, name).getParent();
    }

    @Test
    public void bothKindsOfProductsWithThePointsAndACardOpensTheProduct() {
        loginAs("10001");
        PointsMallActivity mall = open(PointsMallActivity.class);
        assertEquals("120", text(mall, R.id.tvPoint));
        assertTrue(texts(mall).containsAll(List.of("10元话费充值卡", "100积分", "游戏通用代金券", "30积分")));
        tap(view(mall, R.id.tvPointDetail));
        assertEquals(PointDetailActivity.class.getName(), nextStarted().getComponent().getClassName());
        tap(view(mall, R.id.tvService));
        assertEquals(ServiceActivity.class.getName(), nextStarted().getComponent().getClassName());

        tap((View) withText(mall, "实物商品").getParent());
        // Tapping "实物商品" is expected to move the pager to page index 1.
        assertEquals(1, ((ViewPager) view(mall, R.id.viewPager)).getCurrentItem());
        assertTrue(texts(mall).containsAll(List.of("定制鼠标垫", "200积分", "限量手办")));
        assertFalse(texts(mall).contains("10元话费充值卡"));

        tap(card(mall, "定制鼠标垫"));
        Intent started = nextStarted();
        assertEquals(ProductDetailActivity.class.getName(), started.getComponent().getClassName());
        ProductDetailActivity product = open(ProductDetailActivity.class, started);
        assertTrue(texts(product).containsAll(List.of("商品详情", "定制鼠标垫", "50 %", "剩余数量: 5", "200")));
        String desc = Shadows.shadowOf((WebView) view(product, R.id.tvDesc)).getLastLoadedUrl();
        // The description is a web page built from the portal base URL in the "portal.baseUrl"
        // system property, with this product's id (3) in the query.
        assertEquals(System.getProperty("portal.baseUrl") + "/?ct=azmall&ac=goods_jieshao&app=1&id=3", desc);
    }

    @Test
    public void loadingMoreShowsTheNextPageThenStops() {
        // Adds eleven products named 加量商品0 to 加量商品10, with sort values 10 to 20 and all in cat_id
        // "0". The first page is expected to end between 加量商品7 and 加量商品8, so the rest appear only
        // after loading more.
        for (int i = 0; i < 11; i++) {
            PortalState.Product p = new PortalState.Product();
            p.goods_id = "9" + i; p.goods_name = "加量商品" + i; p.cat_id = "0"; p.price = 10; p.stock = 1; p.total = 1; p.sort = 10 + i;
            model().products.add(p);
        }
        loginAs("10001");
        PointsMallActivity mall = open(PointsMallActivity.class);
        assertTrue(texts(mall).contains("加量商品7"));
        assertFalse(texts(mall).contains("加量商品8"));

        // Each drag of the pager by -600 is expected to load the next page. The second drag finds
        // nothing left, and the toast "没有更多了" appears.
        drag(view(mall, R.id.viewPager), -600);
        assertTrue(texts(mall).containsAll(List.of("加量商品8", "加量商品10")));
        drag(view(mall, R.id.viewPager), -600);
        assertEquals("没有更多了", toast());
    }
}
