/*
 * Checks the My Gifts screen reached from the Me tab's grid. It lists only the logged-in user's
 * claims, and the copy button shows the code in a dialog whose negative button puts it on the
 * clipboard with a toast. Claims are written into the server model before the app opens.
 */
package jalvivio.bjkyzh.combo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import jalvivio.bjkyzh.combo.AppDriver;
import jalvivio.bjkyzh.combo.R;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import server.PortalState;

/** My gifts, from the Me tab: the codes this user has claimed. */
public class GiftActivityTest extends AppDriver {

    /** A code the user claimed earlier, kept by the server. */
    private static String claimed(String uid, String giftId) {
        PortalState.Claim claim = new PortalState.Claim();
        // The claim id is the gift id followed by the uid. For example, gift 3 and user 10001 give
        // "310001".
        claim.id = giftId + uid;
        claim.uid = uid;
        claim.giftId = giftId;
        // Taking the first code off the gift's remaining codes keeps it from reappearing there. It
        // is returned for the dialog and clipboard checks.
        claim.code = model().gift(giftId).codes.remove(0);
        model().claims.add(claim);
        return claim.code;
    }

    @Test
    public void myGiftsListsOnlyThisUsersCodesWithCopy() {
        String code = claimed("10001", "3");
        claimed("10002", "1");
        loginAs("10001");
        GiftActivity gifts = open(GiftActivity.class, fromMeGrid("我的礼包"));
        assertEquals("我的礼包", text(gifts, R.id.titlebar_title));
        assertTrue(texts(gifts).containsAll(java.util.List.of("星海远征 - 新手礼包", "能量块x50，舰长招募券x1")));
        assertFalse(texts(gifts).contains("龙城霸业 - 新手礼包"));

        // findViewById returns the first btn_togo, which is the only claim of user 10001.
        tap(view(gifts, R.id.btn_togo));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(code, shadowOf(dialog).getMessage().toString());
        tap(dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertEquals("礼包码已复制,请进入游戏使用", toast());
        ClipboardManager clipboard = (ClipboardManager) gifts.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
