/*
 * Walks the password reset started from the login screen's forgotten-password link. The steps are
 * username, phone plus texted code, and the new password entered twice. The test then logs in with
 * the new password. Each step's validation toasts and a server outage are checked before the step
 * passes. The sent code is read back from the server model.
 */
package jalvivio.bjkyzh.combo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import jalvivio.bjkyzh.combo.AppDriver;
import jalvivio.bjkyzh.combo.R;
import jalvivio.bjkyzh.combo.kotlin.activities.LoginActivity;
import jalvivio.bjkyzh.combo.kotlin.api.UserSession;
import org.junit.Test;

public class RetrievePwTest extends AppDriver {

    private static void type(RetrievePwActivity a, int id, String text) {
        ((EditText) view(a, id)).setText(text);
    }

    private static void next(RetrievePwActivity a) {
        tap(view(a, R.id.retrieve_pw_next));
    }

    /**
     * Settles repeatedly until the condition holds or 10 seconds pass, for replies that arrive
     * after one settle goes quiet. It never fails by itself, so the assertion after it decides.
     */
    private static void until(java.util.function.BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) settle();
    }

    @Test
    public void forgottenPasswordIsResetThenLoginUsesTheNewOne() {
        LoginActivity login = open(LoginActivity.class);
        tap(view(login, R.id.tv_wjmm));
        RetrievePwActivity rp = (RetrievePwActivity) openStarted();
        next(rp);
        assertEquals("请输入用户名", toast());
        type(rp, R.id.retrieve_pw_1_et, "player01");
        next(rp);
        assertEquals(View.VISIBLE, view(rp, R.id.retrieve_pw_2).getVisibility());
        type(rp, R.id.retrieve_pw_2_phone_et, "13800000002");
        tap(view(rp, R.id.retrieve_pw_2_getcode));
        // The toast still shows the earlier username prompt until the reply lands, so waiting for
        // any other text waits for this reply.
        until(() -> toast() != null && !"请输入用户名".equals(toast()));
        assertEquals("手机号与账号绑定的手机号不一致", toast());

        type(rp, R.id.retrieve_pw_2_phone_et, "13800000001");
        model().down = true;
        tap(view(rp, R.id.retrieve_pw_2_getcode));
        // toast() still holds the previous mismatch message here, so startsWith never runs on
        // null.
        until(() -> toast().startsWith("java.io.IOException"));
        assertTrue(toast().startsWith("java.io.IOException"));
        model().down = false;
        tap(view(rp, R.id.retrieve_pw_2_getcode));
        assertEquals("发送成功", toast());
        // Once the code is sent, the button turns into a countdown: digits, a space, then the
        // retry text.
        assertTrue(text(rp, R.id.retrieve_pw_2_getcode).matches("\\d+ 秒后可重新发送"));
        type(rp, R.id.retrieve_pw_2_code_et, model().lastCodeFor("13800000001"));
        next(rp);
        // The next button now reads 完成, marking the last step.
        assertEquals("完成", text(rp, R.id.retrieve_pw_next));
        next(rp);
        assertEquals("密码不能为空", toast());
        type(rp, R.id.retrieve_pw_3_newpw_et, "newpass");
        type(rp, R.id.retrieve_pw_3_vepw_et, "newpas");
        next(rp);
        assertEquals("两次密码不一致", toast());
        type(rp, R.id.retrieve_pw_3_vepw_et, "newpass");
        model().down = true;
        next(rp);
        assertTrue(toast().startsWith("java.io.IOException"));
        model().down = false;
        next(rp);
        assertEquals("密码重置成功", toast());
        assertTrue(rp.isFinishing());

        ((EditText) view(login, R.id.et_user)).setText("player01");
        ((EditText) view(login, R.id.et_pass)).setText("newpass");
        tap(view(login, R.id.btn_login));
        // Logging in with the new password stores uid 10001 in the session.
        assertEquals("10001", UserSession.INSTANCE.getUid());
        assertTrue(login.isFinishing());
    }
}
