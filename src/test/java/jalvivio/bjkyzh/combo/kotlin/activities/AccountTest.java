/*
 * Drives the account screens against the model: registration by phone and by name, login with
 * remembered credentials, trial accounts, outages, the safety centre with phone and email binding,
 * real-name verification and password change. The helpers type into fields, settle until a
 * condition holds, tap RecyclerView rows by their text, and read the short class name of the last
 * started screen. UserSession.INSTANCE holds the logged-in uid, name and password, which tests
 * check after each successful form.
 */
package jalvivio.bjkyzh.combo.kotlin.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import jalvivio.bjkyzh.combo.AppDriver;
import jalvivio.bjkyzh.combo.R;
import jalvivio.bjkyzh.combo.kotlin.api.ParamKeys;
import jalvivio.bjkyzh.combo.kotlin.api.UserSession;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import server.PortalState;

/** Registration, login, password change, safety centre, binding and real-name verification. */
public class AccountTest extends AppDriver {

    /**
     * Sets the text directly, without key events.
     */
    static void type(Activity a, int id, String text) {
        ((EditText) view(a, id)).setText(text);
    }

    /** Settles until the condition holds (a first request of the run may take longer than one settle). */
    static void until(BooleanSupplier done) {
        // The bound is 10 s of wall-clock time; if the condition never holds the loop ends, and
        // the assert that follows fails with the real value.
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) settle();
    }

    /** Taps the list row (the item view of its RecyclerView) that shows this text. */
    static void tapRow(Activity a, String text) {
        // Walks up until the parent is the RecyclerView, so the tapped view is the row's item view
        // and not the text inside it.
        View v = withText(a, text);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        tap(v);
    }

    static String started() {
        Intent next = nextStarted();
        // Returns null when nothing was started, so tests can assert that a tap navigated nowhere;
        // the short name is relative to the package, e.g. ".kotlin.activities.MainActivity".
        return next == null ? null : next.getComponent().getShortClassName();
    }

    @Test
    public void registerByPhoneLogsTheNewUserIn() {
        RegisterActivity reg = open(RegisterActivity.class);
        type(reg, R.id.username, "13912345678");
        tap(view(reg, R.id.btn_yzm));
        // Waits both for the model to record a code and for the button to start its countdown.
        until(() -> model().lastCodeFor("13912345678") != null && text(reg, R.id.btn_yzm).contains("秒"));
        assertTrue(text(reg, R.id.btn_yzm).matches("\\(\\d+\\) 秒后可重新发送"));
        assertFalse(view(reg, R.id.btn_yzm).isClickable());
        // After 60 s the countdown has run out and the button offers a new code.
        passTime(60_000);
        assertEquals("重新获取验证码", text(reg, R.id.btn_yzm));

        // The code typed is the one the model recorded for this phone.
        type(reg, R.id.reg_code, model().lastCodeFor("13912345678"));
        type(reg, R.id.password2, "secret1");
        tap(view(reg, R.id.btn_success));
        PortalState.Account created = model().accountByPhone("13912345678");
        assertEquals(created.uid, UserSession.INSTANCE.getUid());
        assertEquals("secret1", created.passwd);
        assertEquals(".kotlin.activities.MainActivity", started());
        assertTrue(reg.isFinishing());

        // The agreement link passes the bundled pact.html asset as the link extra.
        tap(view(reg, R.id.pact));
        Intent pact = nextStarted();
        assertEquals("file:///android_asset/pact.html", pact.getStringExtra(ParamKeys.INSTANCE.getLinkKey()));
    }

    @Test
    public void registerByPhoneTellsTheMistakes() {
        RegisterActivity reg = open(RegisterActivity.class);
        // The checks run in order: the phone format first, then the empty code.
        tap(view(reg, R.id.btn_success));
        assertEquals("手机号码格式错误", toast());
        type(reg, R.id.username, "13800000001");
        tap(view(reg, R.id.btn_success));
        assertEquals("验证码不能为空！", toast());
        // 13800000001 is already registered in the model, so the code request is refused and the
        // button keeps its label.
        tap(view(reg, R.id.btn_yzm));
        until(() -> toast() != null && !toast().equals("验证码不能为空！"));
        assertEquals("该手机号已注册", toast());
        assertEquals("获取验证码", text(reg, R.id.btn_yzm));

        type(reg, R.id.username, "13912345678");
        tap(view(reg, R.id.btn_yzm));
        // A code that does not match is refused and the session uid stays empty.
        type(reg, R.id.reg_code, "000000");
        type(reg, R.id.password2, "secret1");
        tap(view(reg, R.id.btn_success));
        assertEquals("验证码错误", toast());
        assertEquals("", UserSession.INSTANCE.getUid());
    }

    @Test
    public void registerByNameLogsTheNewUserIn() {
        tap(view(open(LoginActivity.class), R.id.tv_reg_user));
        AccountRgActivity reg = (AccountRgActivity) openStarted();
        assertEquals("账号注册", text(reg, R.id.tvTitle));
        type(reg, R.id.username, "newplayer");
        type(reg, R.id.password2, "secret1");
        type(reg, R.id.reg_code, "secret2");
        tap(view(reg, R.id.btn_success));
        // reg_code serves as the confirm field on this screen, so "secret2" differs from
        // "secret1".
        assertEquals("两次输入的密码不一致,请重试", toast());
        type(reg, R.id.username, "");
        tap(view(reg, R.id.btn_success));
        assertEquals("账号或密码为空", toast());

        // player01 already exists, so the server refuses the name.
        type(reg, R.id.username, "player01");
        type(reg, R.id.reg_code, "secret1");
        tap(view(reg, R.id.btn_success));
        until(() -> !"账号或密码为空".equals(toast()));
        assertEquals("用户名已存在", toast());

        type(reg, R.id.username, "newplayer");
        tap(view(reg, R.id.btn_success));
        assertEquals(model().accountByName("newplayer").uid, UserSession.INSTANCE.getUid());
        assertEquals(".kotlin.activities.MainActivity", started());
    }

    @Test
    public void loginRemembersTheNameAndPassword() {
        LoginActivity login = open(LoginActivity.class);
        tap(view(login, R.id.btn_login));
        assertEquals("账号或密码为空", toast());
        type(login, R.id.et_user, "player01");
        type(login, R.id.et_pass, "654321");
        tap(view(login, R.id.btn_login));
        until(() -> !"账号或密码为空".equals(toast()));
        // A wrong password keeps the screen open and sets no uid.
        assertEquals("用户名或密码错误", toast());
        assertFalse(login.isFinishing());
        assertEquals("", UserSession.INSTANCE.getUid());

        type(login, R.id.et_pass, "123456");
        tap(view(login, R.id.btn_login));
        assertTrue(login.isFinishing());
        assertEquals("10001", UserSession.INSTANCE.getUid());
        // A plain login leaves the session username empty, unlike the trial login below.
        assertEquals("", UserSession.INSTANCE.getUsername());

        LoginActivity again = open(LoginActivity.class);
        type(again, R.id.et_user, "player01");
        type(again, R.id.et_pass, "123456");
        ((CheckBox) view(again, R.id.login_check)).setChecked(true);
        tap(view(again, R.id.btn_login));
        LoginActivity third = open(LoginActivity.class);
        assertEquals("player01", text(third, R.id.et_user));
        assertEquals("123456", text(third, R.id.et_pass));
    }

    @Test
    public void aTrialAccountFromTheLoginScreenLogsIn() {
        LoginActivity login = open(LoginActivity.class);
        model().down = true;
        tap(view(login, R.id.tv_guest));
        assertEquals("登录失败,请稍后重试", toast());
        model().down = false;
        tap(view(login, R.id.tv_guest));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog shows the generated name after the prefix "账号: ", which is cut off so the
        // account can be looked up by name.
        String name = ((TextView) dialog.findViewById(R.id.gust_nickname)).getText().toString().substring("账号: ".length());
        tap(dialog.findViewById(R.id.guest_start));
        assertTrue(login.isFinishing());
        assertEquals(model().accountByName(name).uid, UserSession.INSTANCE.getUid());
        assertEquals(name, UserSession.INSTANCE.getUsername());
    }

    @Test
    public void anOutageIsToldOnEachForm() {
        model().down = true;
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.et_user, "player01");
        type(login, R.id.et_pass, "123456");
        tap(view(login, R.id.btn_login));
        // The first request of a run may take longer than one settle, so the test waits for any
        // toast.
        until(() -> toast() != null);
        assertEquals("登录失败,请稍后重试", toast());
        AccountRgActivity reg = open(AccountRgActivity.class);
        type(reg, R.id.username, "newplayer");
        type(reg, R.id.password2, "secret1");
        type(reg, R.id.reg_code, "secret1");
        tap(view(reg, R.id.btn_success));
        assertEquals("注册失败", toast());
        // The safety centre's query fails too while the model is down.
        loginAs("10001");
        open(SafetyActivity.class);
        assertEquals("查询失败", toast());
    }

    @Test
    public void safetyCentreShowsEachItemAndOpensItsScreen() {
        loginAs("10001");
        MainActivity main = openMeTab();
        tapRow(main, "安全中心");
        SafetyActivity safety = (SafetyActivity) openStarted();
        until(() -> texts(safety).contains("实名认证"));
        // For 10001 with a bound phone, an unbound email and no real name, the score reads 50.
        assertTrue(texts(safety).containsAll(java.util.List.of("50", "实名认证", "未认证", "修改密码", "绑定手机", "已绑定", "绑定邮箱", "未绑定")));
        tapRow(safety, "实名认证");
        assertEquals(".kotlin.activities.VerifiedActivity", started());
        tapRow(safety, "修改密码");
        assertEquals(".kotlin.activities.ModifPasswordActivity", started());
        tapRow(safety, "绑定手机");
        // A bound phone cannot be unbound, so only a toast appears and no screen starts.
        assertEquals("暂不支持解绑手机号", toast());
        assertNull(nextStarted());
        tapRow(safety, "绑定邮箱");
        Intent bind = nextStarted();
        // The unbound email row opens the bind screen with the email type extra.
        assertEquals(ParamKeys.INSTANCE.getEmailKey(), bind.getStringExtra(ParamKeys.INSTANCE.getTypeKey()));
    }

    @Test
    public void bindEmailThenTheSafetyCentreShowsItBound() {
        loginAs("10001");
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), BindPhoneActivity.class)
                .putExtra(ParamKeys.INSTANCE.getTypeKey(), ParamKeys.INSTANCE.getEmailKey());
        BindPhoneActivity bind = open(BindPhoneActivity.class, intent);
        assertEquals("关联邮箱", text(bind, R.id.tvTitle));
        tap(view(bind, R.id.commit));
        assertEquals("验证码不允许为空", toast());
        type(bind, R.id.code, "123456");
        tap(view(bind, R.id.commit));
        // Committing before any code was requested is refused.
        assertEquals("请重新获取验证码", toast());

        // In email mode the phone field takes the email address.
        type(bind, R.id.phone, "me@example.com");
        tap(view(bind, R.id.get));
        until(() -> text(bind, R.id.get).contains("秒"));
        assertTrue(text(bind, R.id.get), text(bind, R.id.get).endsWith("秒后可重新获取"));
        type(bind, R.id.code, model().lastCodeFor("me@example.com"));
        tap(view(bind, R.id.commit));
        assertEquals("绑定成功", toast());
        assertTrue(bind.isFinishing());

        SafetyActivity safety = open(SafetyActivity.class);
        tapRow(safety, "绑定邮箱");
        assertEquals("暂不支持解绑邮箱", toast());
        // The score is the text just before "分"; binding the email raises it from 50 to 75.
        assertEquals("75", texts(safety).get(texts(safety).indexOf("分") - 1));
    }

    @Test
    public void bindPhoneFromTheSafetyCentre() {
        loginAs("10001");
        // Clearing the phone makes the phone row open the bind screen instead of toasting.
        model().account("10001").phone = "";
        SafetyActivity safety = open(SafetyActivity.class);
        until(() -> texts(safety).contains("绑定手机"));
        tapRow(safety, "绑定手机");
        BindPhoneActivity bind = (BindPhoneActivity) openStarted();
        assertEquals("关联手机", text(bind, R.id.tvTitle));
        type(bind, R.id.phone, "12345");
        tap(view(bind, R.id.get));
        assertEquals("错误的手机格式", toast());
        type(bind, R.id.phone, "13800000002");
        tap(view(bind, R.id.get));
        // 13800000002 belongs to another account in the model.
        assertEquals("该手机号已被其他账号绑定", toast());

        type(bind, R.id.phone, "13911112222");
        tap(view(bind, R.id.get));
        type(bind, R.id.code, model().lastCodeFor("13911112222"));
        tap(view(bind, R.id.commit));
        assertEquals("绑定成功", toast());
        assertEquals("13911112222", model().account("10001").phone);
        SafetyActivity again = open(SafetyActivity.class);
        tapRow(again, "绑定手机");
        assertEquals("暂不支持解绑手机号", toast());
    }

    @Test
    public void realNameVerificationIsShownInTheSafetyCentre() {
        loginAs("10001");
        VerifiedActivity verified = open(VerifiedActivity.class);
        type(verified, R.id.name, "张三");
        // A four-digit number fails the format check; the 18-character one below passes.
        type(verified, R.id.number, "1234");
        tap(view(verified, R.id.commit));
        until(() -> toast() != null);
        assertEquals("身份证号码格式错误", toast());
        type(verified, R.id.number, "11010519491231002X");
        tap(view(verified, R.id.commit));
        assertEquals("实名认证成功", toast());
        assertTrue(verified.isFinishing());

        SafetyActivity safety = open(SafetyActivity.class);
        assertTrue(texts(safety).contains("已认证"));
        tapRow(safety, "实名认证");
        // Once verified, the row only answers with a toast.
        assertEquals("您已实名", toast());
    }

    @Test
    public void changePasswordThenLogInWithIt() {
        loginAs("10001");
        ModifPasswordActivity modif = open(ModifPasswordActivity.class);
        type(modif, R.id.old_pw, "123456");
        type(modif, R.id.new_pw, "abcdef");
        type(modif, R.id.repw, "abcdeg");
        tap(view(modif, R.id.commit));
        // The checks run in order: confirmation mismatch, new equal to old, then a wrong old
        // password reported by the server.
        assertEquals("两次输入密码不一致", toast());
        type(modif, R.id.repw, "123456");
        type(modif, R.id.new_pw, "123456");
        tap(view(modif, R.id.commit));
        assertEquals("新旧密码不能相同", toast());
        type(modif, R.id.old_pw, "1234567");
        type(modif, R.id.new_pw, "abcdef");
        type(modif, R.id.repw, "abcdef");
        tap(view(modif, R.id.commit));
        until(() -> !"新旧密码不能相同".equals(toast()));
        assertEquals("原密码错误", toast());

        type(modif, R.id.old_pw, "123456");
        tap(view(modif, R.id.commit));
        assertEquals("修改成功", toast());
        assertTrue(modif.isFinishing());
        // Both the session's password and the model's are updated.
        assertEquals("abcdef", UserSession.INSTANCE.getPassword());
        assertEquals("abcdef", model().account("10001").passwd);
    }
}
