/*
 * Tests the daily sign-in screen for user 10001. A strip day is found by its "MM-dd" label, and it
 * counts as marked when its image was created from the signed drawable. Sign-ins are seeded in the
 * model as ISO date strings per user. The tests check today's sign-in points, making up a past
 * day, ignoring future days even across a year end, and the server's refusals.
 */
package jalvivio.bjkyzh.combo.kotlin.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.ImageView;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.TreeSet;
import jalvivio.bjkyzh.combo.AppDriver;
import jalvivio.bjkyzh.combo.R;
import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

public class SignActivityTest extends AppDriver {
    static final DateTimeFormatter MD = DateTimeFormatter.ofPattern("MM-dd");

    /** The day of the strip, as shown ("MM-dd"). */
    static View day(SignActivity sign, LocalDate day) {
        return (View) withText(sign, day.format(MD)).getParent();
    }

    static boolean marked(SignActivity sign, LocalDate day) {
        ImageView image = day(sign, day).findViewById(R.id.image);
        // Robolectric's shadow records the resource id a drawable was created from, which is
        // compared with the signed image.
        return Shadows.shadowOf(image.getDrawable()).getCreatedFromResId() == R.drawable.sign_item_signed;
    }

    @Test
    public void signingTodayAddsTheRulesPointsAndMarksTheDay() {
        LocalDate today = LocalDate.now();
        // With yesterday seeded as signed, the count reads 1 before today's sign-in and 2 after.
        // The score goes from 120 to 126, matching the 6 points in the toast.
        model().signIns.put("10001", new TreeSet<>(java.util.List.of(today.minusDays(1).toString())));
        loginAs("10001");
        SignActivity sign = open(SignActivity.class);
        assertEquals("120", text(sign, R.id.score));
        assertEquals("1", text(sign, R.id.sign_info2));
        assertEquals(false, marked(sign, today));

        tap(view(sign, R.id.sign));
        assertEquals("签到成功,获得6积分", toast());
        assertEquals("126", text(sign, R.id.score));
        assertEquals("2", text(sign, R.id.sign_info));
        assertEquals("2", text(sign, R.id.sign_info2));
        assertEquals(true, marked(sign, today));
        assertEquals(126, model().account("10001").points);

        // Tapping today's cell again is refused, and the stored points stay 126.
        tap(day(sign, today));
        assertEquals("今日已签到", toast());
        assertEquals(126, model().account("10001").points);
        tap(view(sign, R.id.scoreMarket));
        assertEquals(PointsMallActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void aPastDayIsMadeUpAndAFutureDayDoesNothing() {
        LocalDate today = LocalDate.now();
        loginAs("10001");
        SignActivity sign = open(SignActivity.class);
        // sign_info3 starts at 3 and drops to 2 after one make-up. The score rises from 120 to
        // 123, and the user's stored sign-ins hold just that one day.
        assertEquals("3", text(sign, R.id.sign_info3));

        tap(day(sign, today.plusDays(1)));
        assertNull(toast());
        assertEquals(false, marked(sign, today.plusDays(1)));

        tap(day(sign, today.minusDays(1)));
        assertEquals(true, marked(sign, today.minusDays(1)));
        assertEquals(false, marked(sign, today));
        assertEquals("2", text(sign, R.id.sign_info3));
        assertEquals("123", text(sign, R.id.score));
        assertEquals(1, model().signIns.get("10001").size());

        // The strip's days compare as full dates: next year's first of January is still ahead.
        LocalDate newYear = LocalDate.of(today.getYear() + 1, 1, 1);
        // The model's clock is set to noon on 31 December, so the next day is the coming 1
        // January. A fresh screen opened then must treat it like any future day: no toast and no
        // sign-in.
        model().clock = () -> newYear.minusDays(1).atTime(12, 0).atZone(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli();
        SignActivity later = open(SignActivity.class);
        ShadowToast.reset();
        tap(day(later, newYear));
        assertNull(toast());
        assertEquals(1, model().signIns.get("10001").size());
    }

    @Test
    public void theServersRefusalsAreShown() {
        LocalDate today = LocalDate.now();
        // The key joins the uid and the year-month with "|". A used count of 3 leaves 0 make-ups,
        // so sign_info3 reads "0" and the server refuses.
        model().makeUps.put("10001|" + java.time.YearMonth.from(today), 3);
        loginAs("10001");
        SignActivity sign = open(SignActivity.class);
        assertEquals("0", text(sign, R.id.sign_info3));
        tap(day(sign, today.minusDays(1)));
        assertEquals("本月补签次数已用完", toast());
        assertEquals(false, marked(sign, today.minusDays(1)));

        ShadowToast.reset();
        // Logging in with an empty uid is expected to leave the screen asking for login.
        loginAs("");
        open(SignActivity.class);
        assertEquals("请先登录", toast());
    }
}
