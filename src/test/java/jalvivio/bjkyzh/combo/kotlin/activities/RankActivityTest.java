/*
 * Checks the ranking screen against the fake portal's games. Expected orders are computed here
 * from the model by keeping released games and sorting by downloads or release. They are compared
 * with the game names read off the screen in order. The tests cover the hot and new tabs, the
 * category tabs, the cups for the top three rows, the refresh of a reused row, the login gate on
 * the row buttons, and paging.
 */
package jalvivio.bjkyzh.combo.kotlin.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;
import jalvivio.bjkyzh.combo.R;
import jalvivio.bjkyzh.combo.kotlin.BrowseDriver;
import jalvivio.bjkyzh.combo.kotlin.api.UserSession;
import org.junit.Test;
import server.PortalState.Game;

public class RankActivityTest extends BrowseDriver {

    /** The released games of a category (0 = all) in the order that a ranking gives. */
    static List<String> ranked(int category, Comparator<Game> order) {
        // A game counts as released when release is zero or below, and category 0 applies no
        // category filter. The comparators sort in descending order: downloads of 9, 5 and 7 rank
        // as 9, 7, 5.
        return model().games.stream().filter(g -> g.release <= 0 && (category == 0 || g.category == category))
                .sorted(order).map(g -> g.name).collect(Collectors.toList());
    }

    /** The game names shown, top to bottom. */
    static List<String> shownGames(Activity screen) {
        // Keeps only the texts equal to some game name in the model, so other labels drop out and
        // the screen order is kept.
        List<String> names = model().games.stream().map(g -> g.name).collect(Collectors.toList());
        return texts(screen).stream().filter(names::contains).collect(Collectors.toList());
    }

    @Test
    public void hotAndNewRankingsOneTabPerCategoryWithCupsForTheFirstThree() {
        Activity rank = open(RankActivity.class);
        assertTrue(texts(rank).containsAll(List.of("热游排行", "新游排行", "热游TOP榜")));
        model().categories.forEach(c -> assertTrue(c.name, texts(rank).contains(c.name)));
        assertEquals(ranked(0, (a, b) -> b.downloads - a.downloads), shownGames(rank));
        assertEquals(View.VISIBLE, view(rank, R.id.rankCup).getVisibility());
        // The first three rows show cups rather than numbers, so "4" is the first rank shown as
        // text and "3" must not appear.
        assertTrue(texts(rank).contains("4"));
        assertFalse(texts(rank).contains("3"));

        // After the pull-to-refresh, the first row must show the new tags and not "PK".
        model().game("1").tags = new java.util.ArrayList<>(List.of("传奇", "动作", "角色", "热血"));   // the top game, refreshed in its reused row
        drag(shown(rank.getWindow().getDecorView(), SmartRefreshLayout.class), 400);
        List<String> top = shownTexts(shown(rank.getWindow().getDecorView(), RecyclerView.class).getChildAt(0)).stream().map(v -> v.getText().toString()).toList();
        assertTrue(top.toString(), top.containsAll(List.of("传奇", "动作", "角色")) && !top.contains("PK"));

        tapText(rank, model().categories.get(1).name);
        assertEquals(ranked(model().categories.get(1).id, (a, b) -> b.downloads - a.downloads), shownGames(rank));
        int selected = rank.getColor(R.color.colorPrimary);
        assertEquals(selected, ((TextView) withText(rank, model().categories.get(1).name)).getCurrentTextColor());
        assertNotEquals(selected, ((TextView) withText(rank, model().categories.get(0).name)).getCurrentTextColor());

        tapText(rank, "新游排行");
        assertTrue(texts(rank).contains("新游期待榜"));
        assertEquals(ranked(0, (a, b) -> b.release - a.release), shownGames(rank));
    }

    @Test
    public void buttonsAskForLoginFirstThenOpenTheGame() {
        Activity rank = open(RankActivity.class);
        tap(rank, "查看");
        started(LoginActivity.class);
        tap(rank, "打开");
        started(LoginActivity.class);

        loginAs(model().accounts.get(0).uid);
        tap(rank, "查看");
        started(GameDetailActivity.class);
        // After login, "查看" is expected to open the detail of the most-downloaded released game
        // with system_type 1, and the session then holds its id. "打开" opens the most-downloaded
        // one with system_type 2 in the H5 screen.
        assertEquals(model().games.stream().filter(g -> g.release <= 0 && g.system_type == 1)
                .max(Comparator.comparingInt(g -> g.downloads)).get().id, UserSession.INSTANCE.getGid());
        tap(rank, "打开");
        assertEquals(model().games.stream().filter(g -> g.release <= 0 && g.system_type == 2)
                .max(Comparator.comparingInt(g -> g.downloads)).get().id, started(H5Activity.class).getStringExtra("gid"));
    }

    @Test
    public void loadMoreAppendsUpToTheLastPage() {
        // With a page size of 4, the first load shows 4 rows and one more load shows 8. Loading
        // then repeats until the end toast or ten tries, after which the full ranking must be on
        // screen.
        model().pageSize = 4;
        Activity rank = open(RankActivity.class);
        RecyclerView list = shown(rank.getWindow().getDecorView(), RecyclerView.class);
        assertEquals(4, list.getAdapter().getItemCount());
        loadMore(rank);
        assertEquals(8, list.getAdapter().getItemCount());
        for (int i = 0; i < 10 && !"没有更多了".equals(toast()); i++) loadMore(rank);
        assertEquals(ranked(0, (a, b) -> b.downloads - a.downloads), shownGames(rank));
    }
}
