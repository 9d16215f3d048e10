/*
 * Tests the favourites screen and the recently played list against the fake portal's model.
 * favour() writes a favourite for user 10001 straight into the model, and favoured() checks
 * whether one of a given type is still there. As the pages show, type 0 is a game, type 1 a trade
 * listing and type 2 a shop product, each on its own ViewPager page. Other tests cover paging by
 * dragging the list up, two cancels sent before either reply arrives, and the recently played list
 * opening a game.
 */
package jalvivio.bjkyzh.combo.kotlin.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.viewpager.widget.ViewPager;
import java.util.List;
import jalvivio.bjkyzh.combo.AppDriver;
import jalvivio.bjkyzh.combo.R;
import jalvivio.bjkyzh.combo.kotlin.api.UserSession;
import org.junit.Test;
import server.PortalState;

/** My favourites. */
public class FavouritesTest extends AppDriver {

    private static void favour(int type, String id) {
        PortalState.Favourite f = new PortalState.Favourite();
        f.uid = "10001";
        f.type = type;
        f.target = id;
        // The time is stamped when the favourite is added, so favourites made in a loop get times
        // in the order they were added.
        f.time = System.currentTimeMillis();
        model().favourites.add(f);
    }

    private static boolean favoured(int type) {
        return model().favourites.stream().anyMatch(f -> f.uid.equals("10001") && f.type == type);
    }

    @Test
    public void favouritesShowGamesDealsAndProductsAndCancellingRemovesOne() {
        loginAs("10001");
        favour(0, "2");
        favour(1, "1");
        favour(2, "1");
        CollectionActivity favourites = open(CollectionActivity.class);
        assertTrue(texts(favourites).contains(model().game("2").name));

        ViewPager pages = view(favourites, R.id.viewPager);
        pages.setCurrentItem(1);
        settle();
        // A listing row shows its price with a "¥" prefix, and a product row shows its price
        // followed by the points label.
        assertTrue(texts(favourites).containsAll(List.of(model().listing("1").name, "¥" + model().listing("1").money)));

        pages.setCurrentItem(2);
        settle();
        assertTrue(texts(favourites).containsAll(List.of(model().product("1").goods_name, model().product("1").price + "积分")));
        tap(favourites, "取消收藏");
        assertEquals("取消成功", toast());
        assertFalse(texts(favourites).contains(model().product("1").goods_name));
        // The cancel removes the row and also the favourite from the model.
        assertFalse(favoured(2));

        pages.setCurrentItem(0);
        settle();
        // The game favourite is removed from the model without the screen knowing, so the cancel
        // that follows gets the server's not-favourited reply and the row stays.
        model().favourites.removeIf(f -> f.type == 0);
        tap(favourites, "取消收藏");
        assertEquals("未收藏", toast());
        assertTrue(texts(favourites).contains(model().game("2").name));
    }

    @Test
    public void favouritesArePaged() {
        loginAs("10001");
        List<PortalState.Game> games = model().games;
        // Twelve favourites are more than the first load shows, so the eleventh (index 10) only
        // appears after a drag.
        for (PortalState.Game g : games.subList(0, 12)) favour(0, g.id);
        CollectionActivity favourites = open(CollectionActivity.class);
        assertTrue(texts(favourites).contains(games.get(0).name));
        assertFalse(texts(favourites).contains(games.get(10).name));

        drag(view(favourites, R.id.root), -300);
        assertTrue(texts(favourites).containsAll(List.of(games.get(0).name, games.get(10).name)));
        // A second drag finds nothing further to load and shows the no-more toast.
        drag(view(favourites, R.id.root), -300);
        assertEquals("没有更多了", toast());
    }

    @Test
    public void twoCancelsBeforeTheRepliesRemoveTheirOwnRows() {
        loginAs("10001");
        for (String id : List.of("1", "2", "3")) favour(0, id);
        CollectionActivity favourites = open(CollectionActivity.class);
        List<android.widget.TextView> cancel = shownTexts(favourites.getWindow().getDecorView()).stream()
                .filter(v -> v.getText().toString().equals("取消收藏")).toList();
        // Both cancels are clicked before settle(), so both requests are pending together. Each
        // reply has to remove the row it was sent for: if the second reply removed by its old
        // position after the first had shifted the rows, the third game would go and the second
        // would stay.
        cancel.get(0).performClick();
        cancel.get(1).performClick();
        settle();
        assertFalse(texts(favourites).contains(model().game("2").name));
        assertTrue(texts(favourites).contains(model().game("3").name));
    }

    @Test
    public void recentlyPlayedListsTheGamesAndOpensOne() {
        loginAs("10001");
        PortalState.Played played = new PortalState.Played();
        played.uid = "10001";
        played.gid = "4";
        model().played.add(played);
        // fromMeGrid builds the intent the Me tab's grid entry would start, so the list is opened
        // as from that entry.
        LastplayActivity list = open(LastplayActivity.class, fromMeGrid("最近在玩"));
        assertTrue(texts(list).contains(model().game("4").name));
        tap(list, "查看");
        assertEquals(GameDetailActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The detail reads its game from the session, so the tap has to store gid 4 there.
        assertEquals("4", UserSession.INSTANCE.getGid());
    }

    @Test
    public void recentlyPlayedIsPaged() {
        loginAs("10001");
        List<PortalState.Game> games = model().games.subList(0, 12);
        for (PortalState.Game g : games) {
            PortalState.Played played = new PortalState.Played();
            played.uid = "10001";
            played.gid = g.id;
            model().played.add(played);
        }
        LastplayActivity list = open(LastplayActivity.class);
        // With twelve played games the eleventh is only loaded by the drag.
        assertFalse(texts(list).contains(games.get(10).name));
        drag(view(list, R.id.root), -300);
        assertTrue(texts(list).containsAll(List.of(games.get(0).name, games.get(10).name)));
    }
}
