/*
 * Opens the task center as user 10001 from the Me tab's function grid and checks the points it
 * shows. It then taps each task row and header control and checks where each one leads. Every tap
 * is followed by reading the next started intent, so taps and reads must stay paired in this
 * order.
 */
package jalvivio.bjkyzh.combo.kotlin.activities;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import jalvivio.bjkyzh.combo.AppDriver;
import jalvivio.bjkyzh.combo.R;
import jalvivio.bjkyzh.combo.kotlin.api.ParamKeys;
import org.junit.Test;

public class TaskCenterActivityTest extends AppDriver {

    /**
     * Dereferences the component of the next started intent, so a tap that started nothing ends
     * the test here rather than at the comparison.
     */
    static String started() {
        return nextStarted().getComponent().getClassName();
    }

    @Test
    public void tasksWithThePointsAndWhereEachLeads() {
        loginAs("10001");
        TaskCenterActivity tasks = open(TaskCenterActivity.class, fromMeGrid("任务中心"));
        assertEquals("120", text(tasks, R.id.tvPoint));

        // The label's grandparent is tapped because the test treats that ancestor, not the text
        // view, as the tappable task row.
        tap((View) withText(tasks, "每日签到").getParent().getParent());
        assertEquals(SignActivity.class.getName(), started());
        tap((View) withText(tasks, "邀请好友").getParent().getParent());
        Intent browser = nextStarted();
        assertEquals(BrowserActivity.class.getName(), browser.getComponent().getClassName());
        // The invite link ends with the logged-in uid, so it depends on loginAs("10001") above.
        assertEquals(System.getProperty("portal.baseUrl") + "/?ct=share&inapp=1&uid=10001", browser.getStringExtra(ParamKeys.INSTANCE.getLinkKey()));
        tap((View) withText(tasks, "试玩游戏").getParent().getParent());
        // A task that is not open yet starts nothing and only shows a toast.
        assertEquals("功能暂未开放", toast());

        tap(view(tasks, R.id.scoreMarket));
        assertEquals(PointsMallActivity.class.getName(), started());
        tap(view(tasks, R.id.ivTitleMore));
        assertEquals(PointDetailActivity.class.getName(), started());
    }
}
