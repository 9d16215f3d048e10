/*
 * Opens the product detail screen for a goods id passed in its Intent. A logged-out user tapping
 * get is expected to be sent to the login screen. Favouring a product stores exactly one favourite
 * of type 2 for the user, and a second tap only reports "已收藏".
 */
package jalvivio.bjkyzh.combo.kotlin.activities;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import jalvivio.bjkyzh.combo.AppDriver;
import jalvivio.bjkyzh.combo.R;
import jalvivio.bjkyzh.combo.kotlin.api.ParamKeys;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ProductDetailActivityTest extends AppDriver {

    /**
     * Builds the starting Intent here and puts the id under ParamKeys' goods id key, so the screen
     * is opened as another screen would start it.
     */
    static ProductDetailActivity product(String id) {
        return open(ProductDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class)
                .putExtra(ParamKeys.INSTANCE.getGoodId(), id));
    }

    @Test
    public void getAsksALoggedOutUserToLogIn() {
        ProductDetailActivity product = product("1");
        tap(view(product, R.id.btGet));
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void favouringKeepsTheProductForTheUser() {
        loginAs("10001");
        ProductDetailActivity product = product("2");
        tap(view(product, R.id.btCollect));
        assertEquals("收藏成功", toast());
        // Exactly one matching record must exist, so the first tap stores one favourite and the
        // second tap adds none.
        assertEquals(1, model().favourites.stream().filter(f -> f.uid.equals("10001") && f.type == 2 && f.target.equals("2")).count());
        tap(view(product, R.id.btCollect));
        assertEquals("已收藏", toast());
    }
}
