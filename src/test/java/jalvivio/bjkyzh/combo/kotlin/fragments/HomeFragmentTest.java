/*
 * Checks the main screen's home tab against the portal model: its sections, where banners, news,
 * game entries and function buttons lead, paging, pull-to-refresh and the top tabs' filters. A
 * game selection is checked through UserSession's gid after started(...) confirms that the detail
 * screen opened. Expected games come from model fields: release > 0 marks a coming game, downloads
 * gives popularity, and system_type 2 marks what the H5 tab lists.
 */
package jalvivio.bjkyzh.combo.kotlin.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.stx.xhb.androidx.XBanner;
import java.util.List;
import jalvivio.bjkyzh.combo.R;
import jalvivio.bjkyzh.combo.constant.ApiConstants;
import jalvivio.bjkyzh.combo.kotlin.BrowseDriver;
import jalvivio.bjkyzh.combo.kotlin.activities.BrowserActivity;
import jalvivio.bjkyzh.combo.kotlin.activities.GameActivity;
import jalvivio.bjkyzh.combo.kotlin.activities.GameDetailActivity;
import jalvivio.bjkyzh.combo.kotlin.activities.MainActivity;
import jalvivio.bjkyzh.combo.kotlin.activities.RankActivity;
import jalvivio.bjkyzh.combo.kotlin.activities.SearchActivity;
import jalvivio.bjkyzh.combo.kotlin.activities.ServerActivity;
import jalvivio.bjkyzh.combo.kotlin.api.UserSession;
import org.junit.Test;
import server.PortalState.Game;

public class HomeFragmentTest extends BrowseDriver {

    @Test
    public void homeShowsItsPartsAndEachOpensItsScreen() {
        MainActivity main = openMain();
        assertTrue(texts(main).containsAll(List.of("推荐", "网游", "H5游戏", model().news.get(0).title, "精品·H5游戏",
                "人气热门", "最新上架", "新游预告", "游戏库", "开服表", "排行榜")));
        // The top entry at index 3 must not be among the shown texts.
        assertFalse(texts(main).contains(model().index_top.get(3).name));

        // A banner is tapped through the first child page of its ViewPager.
        tap(((XBanner) view(main, R.id.banner)).getViewPager().getChildAt(0));
        started(GameDetailActivity.class);
        // The first banner's model value is what becomes the selected game id.
        assertEquals(model().banners.get(0), UserSession.INSTANCE.getGid());

        // The news ticker needs a real down/up touch pair; see press.
        press(view(main, R.id.news_title));
        assertEquals(ApiConstants.NEWS_INFO_URL + model().news.get(0).id, started(BrowserActivity.class).getStringExtra("link"));

        tapText(main, "魔域幻想");
        started(GameDetailActivity.class);
        // "6" is the model id of the game tapped by name above.
        assertEquals("6", UserSession.INSTANCE.getGid());

        tap(view(main, R.id.fun1));
        // fun1 opens the game list with type 1. The default of 0 means an intent without the extra
        // fails the check.
        assertEquals(1, started(GameActivity.class).getIntExtra("type", 0));
        tap(view(main, R.id.fun2));
        started(ServerActivity.class);
        tap(view(main, R.id.fun3));
        started(RankActivity.class);
        tap(view(main, R.id.search));
        started(SearchActivity.class);
        tap(view(main, R.id.message));
        assertEquals("功能暂未开放", toast());
    }

    @Test
    public void loadMoreAppendsEachPageUntilTheLastThenSaysNoMore() {
        // With a page size of 4, the first load shows exactly 4 rows.
        model().pageSize = 4;
        MainActivity main = openMain();
        RecyclerView list = view(main, R.id.recyclerview);
        int rows = list.getAdapter().getItemCount();
        assertEquals(4, rows);
        // Each loadMore must add rows until the "没有更多了" toast appears. The guard stops a list that
        // never reports its end after 9 pages.
        for (int pages = 1; ; pages++) {
            assertTrue("more pages than the server has", pages < 10);
            loadMore(main);
            if ("没有更多了".equals(toast())) break;
            assertTrue("rows were added", list.getAdapter().getItemCount() > rows);
            rows = list.getAdapter().getItemCount();
        }
        // The call that reported no more pages must not have added rows.
        assertEquals(rows, list.getAdapter().getItemCount());
        // The least-downloaded released game must be shown once every page has loaded.
        String leastPlayed = model().games.stream().filter(g -> g.release <= 0)
                .min((a, b) -> a.downloads - b.downloads).get().name;
        assertTrue(texts(main).contains(leastPlayed));
    }

    @Test
    public void pullToRefreshLoadsThePageAgain() {
        MainActivity main = openMain();
        // The title is changed after opening, so the new text can only appear through a refresh.
        model().news.get(0).title = "新服今日开启";
        // Dragging the root 400 px down triggers the refresh, and it must have finished by the
        // time of the check below.
        drag(view(main, R.id.root), 400);
        assertFalse(((SwipeRefreshLayout) view(main, R.id.root)).isRefreshing());
        assertTrue(texts(main).contains("新服今日开启"));
    }

    @Test
    public void eachTopTabListsItsOwnKindOfGameAndTheComingTabShowsNotices() {
        MainActivity main = openMain();
        tapText(main, "新游预告");
        Game coming = model().games.stream().filter(g -> g.release > 0).findFirst().get();
        // The coming tab lists the first unreleased game together with the "网络游戏" label.
        assertTrue(texts(main).containsAll(List.of(coming.name, "网络游戏")));

        tapText(main, "H5游戏");
        List<String> shown = texts(main);
        assertTrue(shown.contains("精品·BT游戏"));
        for (Game g : model().games) {
            // Each game must be shown on the H5 tab exactly when it is system_type 2 and released.
            // The game's name is the assertion message, so a failure names the game.
            assertEquals(g.name, g.system_type == 2 && g.release <= 0, shown.contains(g.name));
        }
    }

    /** A finger's short tap on the news ticker (it reports the tap once the press feedback is over). */
    private static void press(View view) {
        // Both events share the down time t, and the up event comes 50 ms later, which makes a
        // short tap. The 300 ms pass lets the delayed tap report run.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        passTime(300);
    }
}
