/*
 * Seeds the portal state's point log with entries for two users, logs in as 10001 and opens the
 * ledger screen. The screen is expected to show that user's gains on its first page and neither
 * the negative amount nor the other user's entry. The negative entry is expected only after the
 * "支出" tab is tapped.
 */
package jalvivio.bjkyzh.combo.kotlin.activities;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import jalvivio.bjkyzh.combo.AppDriver;
import java.util.List;
import org.junit.Test;
import server.PortalState;

public class PointDetailActivityTest extends AppDriver {

    static void entry(String uid, int points, String why) {
        PortalState.PointEntry e = new PortalState.PointEntry();
        // The id is one more than the log's current size, so ids stay distinct while entries are
        // only added. Inserting at index 0 puts the newest entry first.
        e.id = String.valueOf(model().pointLog.size() + 1); e.uid = uid; e.points = points; e.typeName = why; e.time = System.currentTimeMillis();
        model().pointLog.add(0, e);
    }

    @Test
    public void incomeAndSpendingEachOnTheirPage() {
        entry("10001", 5, "签到");
        entry("10001", -100, "兑换10元话费充值卡");
        entry("10002", 7, "别人的签到");
        loginAs("10001");
        PointDetailActivity ledger = open(PointDetailActivity.class);
        assertTrue(texts(ledger).containsAll(List.of("收入", "支出", "签到", "+5")));
        assertFalse(texts(ledger).contains("-100"));
        assertFalse(texts(ledger).contains("别人的签到"));

        // The tap goes to the label's parent, the tab view that holds the text.
        tap((View) withText(ledger, "支出").getParent());
        assertTrue(texts(ledger).containsAll(List.of("兑换10元话费充值卡", "-100")));
        assertFalse(texts(ledger).contains("签到"));
    }
}
