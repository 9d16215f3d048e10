/*
 * Drives the selling flow. A setup gives uid 10001 sub-account 90101 with game 3 and logs in.
 * Tests go from the form's picture grid through the album list into a picture grid, pick photos,
 * fill the form including a description popup, and publish, then check the stored listing and the
 * model's uploads. Other tests cover a refused empty title, what the sub-account chooser says when
 * there is nothing to sell, and the eight-picture limit with removal from the preview. Grid cells
 * are indexed by Bimp.bmp.size(), because the add cell follows the pictures already chosen.
 */
package jalvivio.bjkyzh.combo.deal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import java.util.ArrayList;
import java.util.List;
import jalvivio.bjkyzh.combo.R;
import jalvivio.bjkyzh.combo.deal.util.Bimp;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import server.PortalState.Listing;

public class SellTest extends DealDriver {

    @Before
    public void seller() {
        // The last argument, "3", comes back as the published listing's gid, and 90101 comes back
        // as its xuid.
        subAccount("10001", "90101", "player01_xh", "3");
        loginAs("10001");
    }

    /** The add cell of the form's picture grid opens the albums; the album opens the picture grid. */
    private static ImageGridActivity albumGrid(DealAddActivity form, String album) {
        GridView grid = view(form, R.id.noScrollgridview);
        // The add cell sits right after the chosen pictures, so its position is Bimp.bmp.size(),
        // which is 0 on an empty form.
        grid.performItemClick(grid.getChildAt(Bimp.bmp.size()), Bimp.bmp.size(), 0);
        settle();
        Activity albums = openStarted();
        // Album rows carry the picture count, e.g. "Camera（2）" after photos("Camera", 2).
        pick(view(albums, R.id.listview), album);
        return (ImageGridActivity) openStarted();
    }

    private static void choose(ImageGridActivity pictures, int count) {
        GridView grid = view(pictures, R.id.gridview);
        // Tapping cells in order selects the first count pictures; the limit is enforced by the
        // grid itself, as the eight-picture test shows.
        for (int i = 0; i < count; i++) tap(grid.getChildAt(i));
    }

    @Test
    public void publishesAListingWithPicturesUploadedOverFtp() throws Exception {
        photos("Camera", 2);
        ActivityController<DealAddActivity> c = sellForm("player01_xh", "剑影江湖");
        DealAddActivity form = c.get();
        ImageGridActivity pictures = albumGrid(form, "Camera（2）");
        choose(pictures, 2);
        // The done button's label carries the selection count, e.g. "完成(2)" after two picks.
        tap(pictures, "完成(2)");
        assertTrue(pictures.isFinishing());
        backTo(c);
        // 2 chosen pictures plus the add cell make 3 grid items.
        assertEquals(3, ((GridView) view(form, R.id.noScrollgridview)).getAdapter().getCount());

        type(form, R.id.dealadd_title, "剑影满级号");
        type(form, R.id.dealadd_price, "66");
        type(form, R.id.dealadd_server, "一区");
        type(form, R.id.dealadd_passwd2, "123456");
        tap(form, "点击填写描述");
        // The description is typed into a popup rather than the form; Robolectric's shadow
        // application returns the popup just opened, and its sure button copies the text into
        // dealadd_describe.
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) popup.getContentView().findViewById(R.id.describe_content)).setText("全身神装");
        tap(popup.getContentView().findViewById(R.id.describe_sure));
        assertEquals("全身神装", text(form, R.id.dealadd_describe));
        publish(form, 2);

        assertEquals("发布成功", toast());
        Listing listing = model().listings.get(model().listings.size() - 1);
        // The uploaded file names in the model become the listing's images in the same order, and
        // exactly the two chosen pictures were uploaded.
        assertEquals(new ArrayList<>(model().uploads), listing.images);
        assertEquals(2, listing.images.size());
        // xuid and gid come from the sub-account picked through sellForm, not from any form field.
        assertEquals(List.of("剑影满级号", "66", "全身神装", "一区", "123456", "90101", "3"),
                List.of(listing.name, listing.money, listing.introduction, listing.sname, listing.two_passwd, listing.xuid, listing.gid));
        // After publishing, the trade list is started, and the new listing shows as unreviewed
        // with its price prefixed by ￥.
        assertTrue(texts(openStarted()).containsAll(List.of("剑影满级号", "未审核", "￥66", "取消出售")));
    }

    @Test
    public void anEmptyTitleIsRefusedAndTheFormStaysOpen() {
        DealAddActivity form = sellForm("player01_xh", "剑影江湖").get();
        type(form, R.id.dealadd_price, "66");
        publish(form, 0);
        // the server refuses ("请输入标题"); the form shows nothing for it and stays open
        assertNull(toast());
        assertFalse(form.isFinishing());
    }

    @Test
    public void choosingTellsWhenThereIsNothingToSell() {
        // The second sub-account gets no game argument, so choosing it is answered by the "no game
        // played" toast, while player01_xh lists its game.
        subAccount("10001", "90102", "player01_new");
        Activity choose = open(ChooseXHActivity.class);
        pick(view(choose, R.id.listview), "player01_new");
        assertEquals("该账号没有玩过任何游戏", toast());
        pick(view(choose, R.id.listview), "player01_xh");
        assertTrue(texts(choose).contains("剑影江湖"));

        loginAs("10002");   // both sub-accounts of this seller are on sale already
        open(ChooseXHActivity.class);
        assertEquals("没有可出售的小号", toast());
        loginAs("");
        open(ChooseXHActivity.class);
        assertEquals("尚未建立过游戏小号", toast());
    }

    @Test
    public void atMostEightPicturesAndOneCanBeRemoved() throws Exception {
        // Nine photos are one more than the limit.
        photos("Camera", 9);
        ActivityController<DealAddActivity> c = sellForm("player01_xh", "剑影江湖");
        DealAddActivity form = c.get();
        ImageGridActivity pictures = albumGrid(form, "Camera（9）");
        // The ninth tap is refused with a toast, so the done label stops at 8.
        choose(pictures, 9);
        assertEquals("最多选择8张图片", toast());
        tap(pictures, "完成(8)");
        backTo(c);
        GridView grid = view(form, R.id.noScrollgridview);
        // 8 pictures plus the add cell give 9 items.
        assertEquals(9, grid.getAdapter().getCount());
        assertEquals("the add cell hides at eight", View.GONE, grid.getChildAt(8).getVisibility());

        // Tapping the picture at index 2 opens a preview titled "3/8", which is the one-based
        // position over the picture count.
        grid.performItemClick(grid.getChildAt(2), 2, 0);
        settle();
        Activity photo = openStarted();
        assertEquals("3/8", text(photo, R.id.title_tv));
        tap(photo, "删除");
        assertTrue(photo.isFinishing());
        backTo(c);
        // Deleting one leaves 7 pictures plus the add cell, which is visible again at index 7;
        // Bimp.drr then holds 7 entries.
        assertEquals(8, grid.getAdapter().getCount());
        assertEquals(View.VISIBLE, grid.getChildAt(7).getVisibility());
        assertEquals(7, Bimp.drr.size());
    }
}
