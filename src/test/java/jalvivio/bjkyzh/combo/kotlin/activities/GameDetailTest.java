/*
 * Tests the game detail screen: its header, screenshots viewer, gift claiming, similar games,
 * server and trade pages, favouriting, unknown ids, logged-out actions and the launch ad. openGame
 * stores the id in the session before opening, because the detail takes its game from there and
 * not from the intent. page() switches the detail's ViewPager tab and settles, and find() searches
 * a view tree for the first view of a type.
 */
package jalvivio.bjkyzh.combo.kotlin.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.lzy.okserver.OkDownload;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.stx.xhb.androidx.XBanner;
import jalvivio.bjkyzh.combo.AppDriver;
import jalvivio.bjkyzh.combo.R;
import jalvivio.bjkyzh.combo.kotlin.api.UserSession;
import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import server.PortalState;

public class GameDetailTest extends AppDriver {

    /** The detail of a game, as every "open game" tap leaves it: its id in the session. */
    public static GameDetailActivity openGame(String id) {
        // The session gid must be set before open(), since the detail reads it while it loads.
        UserSession.INSTANCE.setGid(id);
        return open(GameDetailActivity.class);
    }

    private static void page(GameDetailActivity detail, int position) {
        ((ViewPager) view(detail, R.id.viewpager)).setCurrentItem(position);
        settle();
    }

    /**
     * Depth-first, root first and children in order, returning the first view of the type or null
     * when none matches.
     */
    private static <V extends View> V find(View root, Class<V> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                V found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void detailShowsTheGameItsScreenshotsGiftsAndSimilarGames() {
        loginAs("10001");
        GameDetailActivity detail = openGame("1");
        assertTrue(texts(detail).containsAll(java.util.List.of("龙城霸业", "85.6M", "角色扮演", "传奇", "PK", "收藏", "下载",
                "龙城霸业是一款经典传奇类角色扮演游戏，战法道三职业自由切换。", "新手礼包", "有效期: " + model().day0.plusDays(30) + "     剩余: 5")));

        RecyclerView shots = view(detail, R.id.banner);
        // Tapping the second screenshot opens a viewer dialog whose banner starts at that same
        // index, 1.
        tap(shots.getChildAt(1));
        Dialog viewer = ShadowDialog.getLatestDialog();
        XBanner banner = find(viewer.getWindow().getDecorView(), XBanner.class);
        assertEquals(1, banner.getViewPager().getCurrentItem());
        tap(banner.getViewPager().getChildAt(1));
        assertFalse(viewer.isShowing());

        tap(detail, "领取");
        // The claim made by the tap is the model's first, and the dialog shows its code.
        String code = model().claims.get(0).code;
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(code, Shadows.shadowOf(dialog).getMessage().toString());
        tap(dialog.getButton(AlertDialog.BUTTON_NEGATIVE));
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("礼包码已复制,请进入游戏使用", toast());
        // A freshly opened detail reads the count again, so the claim shows as 5 - 1 = 4 left.
        assertTrue(texts(openGame("1")).contains("有效期: " + model().day0.plusDays(30) + "     剩余: 4"));

        // The tappable item is the title's parent, so the tap goes there and not to the text view.
        tap((View) withText(detail, "仙侠问道").getParent());
        GameDetailActivity similar = (GameDetailActivity) openStarted();
        assertEquals("仙侠问道", text(similar, R.id.name));
        assertEquals("9", UserSession.INSTANCE.getGid());
    }

    @Test
    public void serverAndTradePagesPageAndShowWhenThereIsNone() {
        // Twelve openings on days 1 to 12 for game 3 are more than one page, so "江湖12区" only loads
        // after the drag.
        for (int i = 1; i <= 12; i++) {
            PortalState.ServerOpen open = new PortalState.ServerOpen();
            open.id = "30" + i;
            open.game_id = "3";
            open.server_name = "江湖" + i + "区";
            open.day = i;
            open.time = "10:00";
            model().servers.add(open);
        }
        GameDetailActivity detail = openGame("3");
        page(detail, 1);
        assertTrue(texts(detail).containsAll(java.util.List.of("仅供参考,以游戏内实际开服为准", "华山论剑", "已开服", "江湖9区", "未开服")));
        assertFalse(texts(detail).contains("江湖12区"));
        View servers = withText(detail, "江湖9区");
        while (!(servers instanceof SmartRefreshLayout)) servers = (View) servers.getParent();
        drag(servers, -300);
        assertTrue(texts(detail).contains("江湖12区"));
        drag(servers, -300);
        assertEquals("没有更多了", toast());

        page(detail, 2);
        // Game 3 has no trades, so the third page shows the empty-data text.
        assertTrue(texts(detail).contains("暂无数据"));
    }

    @Test
    public void favouriteShowsInTheHeaderAndUnderMyFavourites() {
        loginAs("10001");
        GameDetailActivity detail = openGame("3");
        tap(detail, "收藏");
        assertEquals("收藏成功", toast());
        assertTrue(texts(detail).contains("已收藏"));

        CollectionActivity favourites = open(CollectionActivity.class);
        assertTrue(texts(favourites).contains("剑影江湖"));
        tap(favourites, "取消收藏");
        assertEquals("取消成功", toast());
        assertFalse(texts(favourites).contains("剑影江湖"));
        // The cancel from favourites empties the model, so the detail reopened below starts
        // unfavourited.
        assertTrue(model().favourites.isEmpty());

        detail = openGame("3");
        tap(detail, "收藏");
        // The favourite button's label becomes "已收藏", and tapping it again cancels.
        tap(detail, "已收藏");
        assertEquals("取消成功", toast());
        assertTrue(texts(detail).contains("收藏"));
    }

    @Test
    public void aGameTheServerDoesNotKnowShowsItsErrorAndOffersNothing() {
        // With an id the server rejects, the download and favourite taps start nothing and queue
        // no download.
        GameDetailActivity detail = openGame("999");
        assertEquals("游戏不存在", toast());
        tap(view(detail, R.id.gameDownload));
        tap(view(detail, R.id.collect));
        assertNull(nextStarted());
        assertTrue(OkDownload.getInstance().all().isEmpty());
    }

    @Test
    public void loginOnlyActionsOpenTheLoginScreenWhileLoggedOut() {
        // Logged out, favouriting and claiming both start the login screen and record no claim.
        GameDetailActivity detail = openGame("1");
        tap(detail, "收藏");
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        tap(detail, "领取");
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(model().claims.isEmpty());

        GameDetailActivity h5 = openGame("4");
        // Game 4 is an H5 game, so its button reads "打开", and it also needs login.
        assertEquals("打开", text(h5, R.id.gameDownload));
        tap(view(h5, R.id.gameDownload));
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(model().favourites.isEmpty());
    }

    @Test
    public void theLaunchAdOpensItsGame() {
        LaunchActivity launch = open(LaunchActivity.class);
        // The ad tap starts the main screen and finishes the launch screen.
        tap(launch.getImage());
        Intent main = nextStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(launch.isFinishing());
        // Opening the main screen with that intent starts the ad's game detail, which is the next
        // started activity.
        open(MainActivity.class, main);
        GameDetailActivity detail = (GameDetailActivity) openStarted();
        assertTrue(texts(detail).containsAll(java.util.List.of("星海远征", "120.3M", "策略塔防")));
    }
}
