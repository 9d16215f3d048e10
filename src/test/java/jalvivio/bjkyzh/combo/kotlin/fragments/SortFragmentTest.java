/*
 * Checks the sort tab: the category list, the first category's featured games, each category's own
 * games, a failed load, paging, and a first category with a single featured game. released gives
 * the games the tab is expected to show: released ones (release ≤ 0) that pass a filter, with the
 * most downloaded first. In the featured list, index 0 backs image1 and the games from index 2 on
 * appear as text. Tests that change the model before opening the tab also change what released
 * returns.
 */
package jalvivio.bjkyzh.combo.kotlin.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import java.util.List;
import java.util.stream.Collectors;
import jalvivio.bjkyzh.combo.R;
import jalvivio.bjkyzh.combo.kotlin.BrowseDriver;
import jalvivio.bjkyzh.combo.kotlin.activities.GameDetailActivity;
import jalvivio.bjkyzh.combo.kotlin.activities.MainActivity;
import jalvivio.bjkyzh.combo.kotlin.api.UserSession;
import org.junit.Test;
import server.PortalState.Game;

public class SortFragmentTest extends BrowseDriver {

    static Activity openSortTab() {
        MainActivity main = openMain();
        ((BottomNavigationView) view(main, R.id.navigation)).setSelectedItemId(R.id.sort);
        // Settling lets the tab load its categories before the test reads the screen.
        settle();
        return main;
    }

    static List<Game> released(java.util.function.Predicate<Game> filter) {
        // The comparator subtracts a's downloads from b's, so the order is descending; for
        // example, 500 downloads sorts before 300.
        return model().games.stream().filter(g -> g.release <= 0).filter(filter)
                .sorted((a, b) -> b.downloads - a.downloads).collect(Collectors.toList());
    }

    @Test
    public void firstCategoryShowsTheFeaturedThenEachCategoryItsOwnGames() {
        Activity main = openSortTab();
        List<String> shown = texts(main);
        model().categories.forEach(c -> assertTrue(c.name, shown.contains(c.name)));
        List<Game> featured = released(g -> g.featured);
        // Featured games from index 2 onward must appear as text.
        for (Game g : featured.subList(2, featured.size())) assertTrue(g.name, shown.contains(g.name));

        tap(view(main, R.id.image1));
        started(GameDetailActivity.class);
        assertEquals(featured.get(0).id, UserSession.INSTANCE.getGid());
        tapText(main, featured.get(2).name);
        started(GameDetailActivity.class);
        assertEquals(featured.get(2).id, UserSession.INSTANCE.getGid());

        tapText(main, model().categories.get(1).name);
        List<String> listed = texts(main);
        for (Game g : model().games) {
            // A category's list must show exactly the released games in that category.
            assertEquals(g.name, g.release <= 0 && g.category == model().categories.get(1).id, listed.contains(g.name));
        }
        Game first = released(g -> g.category == model().categories.get(1).id).get(0);
        tapText(main, first.name);
        started(GameDetailActivity.class);
        assertEquals(first.id, UserSession.INSTANCE.getGid());
    }

    @Test
    public void aCategoryThatFailsToLoadShowsNoneAndLetsTheNextOneLoad() {
        Activity main = openSortTab();
        // The server is down only while category 1 loads. Category 2 is tapped after it is back
        // up, to show that one failure does not block the next load.
        model().down = true;
        tapText(main, model().categories.get(1).name);
        assertTrue(texts(main).contains("该分类下暂无游戏"));
        model().down = false;
        tapText(main, model().categories.get(2).name);
        assertTrue(texts(main).contains(released(g -> g.category == model().categories.get(2).id).get(0).name));
    }

    @Test
    public void aCategoryLoadsPageByPageUntilTheLast() {
        // A page size of 2 makes the first category page hold 2 rows.
        model().pageSize = 2;
        Activity main = openSortTab();
        int category = model().categories.get(1).id;
        tapText(main, model().categories.get(1).name);
        RecyclerView list = view(main, R.id.right);
        assertEquals(2, list.getAdapter().getItemCount());
        loadMore(main);
        int all = released(g -> g.category == category).size();
        // min(4, all) covers a category with fewer than four games: with 3 games, one loadMore
        // gives 3 rows.
        assertEquals(Math.min(4, all), list.getAdapter().getItemCount());
        // Up to 10 more loads run until the "没有更多了" toast, after which every released game in the
        // category is listed.
        for (int i = 0; i < 10 && !"没有更多了".equals(toast()); i++) loadMore(main);
        assertEquals(all, list.getAdapter().getItemCount());
    }

    @Test
    public void aFirstCategoryWithOneGameShowsIt() {
        List<Game> featured = released(g -> g.featured);
        // Only the most-downloaded featured game stays featured. image2 then has no game, and
        // tapping it gives the not-found toast.
        featured.subList(1, featured.size()).forEach(g -> g.featured = false);
        Activity main = openSortTab();
        tap(view(main, R.id.image1));
        started(GameDetailActivity.class);
        assertEquals(featured.get(0).id, UserSession.INSTANCE.getGid());
        tap(view(main, R.id.image2));
        assertEquals("打开失败,游戏不存在", toast());
    }
}
