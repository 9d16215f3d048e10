/*
 * Tests the gift detail screen opened with a gift id extra: the fields it shows, claiming a code
 * into a dialog, copying it to the clipboard, and the button that opens the gift's game through
 * the session gid. The other two tests check that an unknown gift and a logged-out claim each show
 * the server's message as a toast.
 */
package jalvivio.bjkyzh.combo.kotlin.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ImageView;
import jalvivio.bjkyzh.combo.AppDriver;
import jalvivio.bjkyzh.combo.R;
import jalvivio.bjkyzh.combo.kotlin.api.UserSession;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** A gift's detail: what it shows, claiming its code, and the way to its game. */
public class GiftDetailActivityTest extends AppDriver {

    private static GiftDetailActivity openGift(String id) {
        // The detail takes its gift from the "id" extra, unlike the game detail, which reads the
        // session.
        return open(GiftDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), GiftDetailActivity.class).putExtra("id", id));
    }

    @Test
    public void detailShowsTheGiftClaimsAndCopiesItsCodeAndOpensItsGame() {
        loginAs("10001");
        GiftDetailActivity detail = openGift("3");
        assertEquals("礼包详情", text(detail, R.id.tvTitle));
        assertEquals("新手礼包-星海远征", text(detail, R.id.name));
        assertEquals("剩余: 3个", text(detail, R.id.game_lb_data_sy));
        assertEquals("能量块x50，舰长招募券x1", text(detail, R.id.tv_xq));
        assertEquals("新注册玩家", text(detail, R.id.tv_tj));
        assertEquals("指挥中心-兑换", text(detail, R.id.tv_ff));
        // The validity time is only checked as non-empty, so the test does not depend on how the
        // date is formatted.
        assertFalse(text(detail, R.id.tv_time).isEmpty());
        assertNotNull(((ImageView) view(detail, R.id.image)).getDrawable());
        assertNotNull(((ImageView) view(detail, R.id.rlBg)).getDrawable());

        // The dialog must show the first of gift 3's codes, read from the model before the claim.
        String code = model().gift("3").codes.get(0);
        tap(view(detail, R.id.btn_togo));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(code, shadowOf(dialog).getMessage().toString());
        // The negative button is the copy action; it both copies the code and shows the toast.
        tap(dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertEquals("礼包码已复制,请进入游戏使用", toast());
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        tap(view(detail, R.id.button_gameData));
        assertEquals(GameDetailActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The game button stores gift 3's game, id 2, in the session before the detail starts.
        assertEquals("2", UserSession.INSTANCE.getGid());
    }

    @Test
    public void anUnknownGiftGivesTheServersMessage() {
        openGift("999");
        assertEquals("礼包不存在", toast());
    }

    @Test
    public void aClaimHereLoggedOutGivesTheServersMessage() {
        GiftDetailActivity detail = openGift("5");
        tap(view(detail, R.id.btn_togo));
        // Logged out, the claim still reaches the server, and its refusal text is what the toast
        // shows.
        assertEquals("请先登录", toast());
    }
}
