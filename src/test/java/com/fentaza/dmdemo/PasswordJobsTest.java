/*
 * Drives the forgotten-password and change-password screens through AppDriver against a BrokerStub
 * started fresh for each test and stopped after it, reusing the navigation and login helpers of
 * AccountJobsTest. Each flow asks for a verification code and reads back the code the broker
 * issued with getLastVerifyCode. It then sets a new password and proves it with a refused login
 * using the old password, followed by a successful one using the new. Two tests instead walk every
 * validation message of the two forms. One of them reads the password strength meter by the colour
 * of its labels.
 */
package com.fentaza.dmdemo;

import static com.fentaza.dmdemo.AccountJobsTest.EMAIL2;
import static com.fentaza.dmdemo.AccountJobsTest.PHONE;
import static com.fentaza.dmdemo.AccountJobsTest.ZHANG_REAL;
import static com.fentaza.dmdemo.AccountJobsTest.dialog;
import static com.fentaza.dmdemo.AccountJobsTest.logIn;
import static com.fentaza.dmdemo.AccountJobsTest.mine;
import static com.fentaza.dmdemo.AccountJobsTest.minePage;
import static com.fentaza.dmdemo.AccountJobsTest.start;
import static com.fentaza.dmdemo.AccountJobsTest.startAndLogIn;
import static com.fentaza.dmdemo.AccountJobsTest.tap;
import static com.fentaza.dmdemo.AccountJobsTest.text;
import static com.fentaza.dmdemo.AccountJobsTest.toLogin;
import static com.fentaza.dmdemo.AccountJobsTest.toast;
import static com.fentaza.dmdemo.AccountJobsTest.typeLogin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.fentaza.dm.utils.SpUtils;
import com.fentaza.dmdemo.ui.activity.DMForgetPasswordActivity;
import com.fentaza.dmdemo.ui.activity.DMLoginActivity;
import com.fentaza.dmdemo.ui.activity.DMSettingsActivity;
import com.fentaza.dmdemo.ui.activity.DMUpdatePasswordActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.broker.BrokerStub;

/** Forgotten password (phone, e-mail) and changing the password, each followed by the logins it allows. */
@RunWith(RobolectricTestRunner.class)
public class PasswordJobsTest {
    private BrokerStub broker;
    private AppDriver app;

    @Before
    public void setUp() {
        broker = BrokerStub.start(0);
        app = new AppDriver(broker);
    }

    @After
    public void tearDown() {
        broker.stop();
    }

    /**
     * Sets the text straight on the EditText of the screen on top, so no key events are involved;
     * an id that is not on app.current makes the cast and call fail.
     */
    private void type(int id, String text) {
        ((EditText) app.current.findViewById(id)).setText(text);
    }

    /**
     * isShown is true only when the view and all its ancestors are visible, so it tells which step
     * container the form currently shows.
     */
    private boolean shown(int id) {
        return app.current.findViewById(id).isShown();
    }

    /** On the forgotten-password screen: asks a code for the account typed, and types it in. */
    private void requestAndTypeCode(String account) {
        // The same field takes a phone number or an e-mail address; which checks apply depends on
        // the mode picked with tv_choice_phone or tv_choice_email.
        type(R.id.et_real_phone, account);
        tap(app, app.current.findViewById(R.id.tv_get_verify_code));
        toast(app, "验证码已发送");
        // The countdown may already have ticked once when it is read, so both 60 and 59 seconds
        // are accepted.
        assertTrue(text(app, R.id.tv_get_verify_code).matches("(59|60)秒后重新获取"));
        // Always types the right code; a test that wants a wrong one reads the code again
        // afterwards and overwrites the field.
        type(R.id.et_real_verify_code, broker.getLastVerifyCode());
    }

    /**
     * Both fields get the same value, so the mismatch check never fires and only the format rule
     * can refuse it.
     */
    private void newPassword(String password) {
        type(R.id.et_new_password, password);
        type(R.id.et_repeat_password, password);
        tap(app, app.current.findViewById(R.id.btn_confirm));
    }

    /** From the logged-in Mine tab through 设置 to 修改密码. */
    private DMUpdatePasswordActivity toUpdatePassword() {
        // Finds 设置 by its text on the Mine page, so the Mine tab must already be open; every
        // caller calls mine first.
        AppDriver.click(minePage(app), "设置");
        tap(app, app.waitFor(DMSettingsActivity.class).findViewById(R.id.ll_update_password));
        DMUpdatePasswordActivity screen = app.waitFor(DMUpdatePasswordActivity.class);
        assertEquals("修改密码", text(app, R.id.tv_title));
        return screen;
    }

    @Test
    public void forgottenPasswordByPhoneSetsANewOne() {
        start(app);
        toLogin(app);
        // The link is found by its text anywhere in the window, not by an id.
        AppDriver.click(app.current.getWindow().getDecorView(), "忘记密码");
        app.waitFor(DMForgetPasswordActivity.class);
        assertEquals("忘记密码", text(app, R.id.tv_title));
        requestAndTypeCode(PHONE);
        String code = broker.getLastVerifyCode();
        // Picks a six-digit code sure to differ from the issued one: 000000, or 111111 when the
        // issued code is itself 000000.
        type(R.id.et_real_verify_code, "000000".equals(code) ? "111111" : "000000");
        tap(app, app.current.findViewById(R.id.btn_next_step));
        toast(app, "验证码错误");
        // A refused code keeps the form on step 1.
        assertFalse(shown(R.id.ll_step2));
        // Retypes the issued code read above, because the field now holds the wrong one.
        type(R.id.et_real_verify_code, code);
        tap(app, app.current.findViewById(R.id.btn_next_step));
        // Waited for, up to 10000 ms, because step 2 appears only once the code check completes;
        // step 1 is hidden from then on.
        app.waitUntil("step 2", 10000, () -> shown(R.id.ll_step2));
        assertFalse(shown(R.id.ll_step1));
        assertTrue(shown(R.id.tv_tips));

        // Eight letters fit the 6-16 length, but with no digit the form refuses them.
        newPassword("abcdefgh");
        toast(app, "密码须为6-16位字母和数字组合");
        newPassword("Zxc98765");
        app.waitUntil("reset", 10000, () -> shown(R.id.ll_success));
        // screenTexts joins the visible texts with " | ", so this checks the success title and the
        // button label side by side.
        assertTrue(app.screenTexts().contains("密码重置成功 | 去登录"));
        tap(app, app.current.findViewById(R.id.btn_go_login));
        // The forgotten-password screen closes itself and leaves the login screen on top.
        app.waitClosed();

        // The password that worked before the reset must now fail.
        typeLogin(app, PHONE, "Abc12345");
        dialog(app, "账号或密码错误");
        // Dismisses the error dialog so the login form takes input again.
        AccountJobsTest.confirm(app);
        logIn(app, PHONE, "Zxc98765");
        // The 10000.00 balance and the expected account prefix show the phone account is the one
        // logged in.
        assertTrue(mine(app, "10000.00").startsWith(ZHANG_REAL));
    }

    @Test
    public void forgottenPasswordByEmailFromChangePasswordLogsOutToTheLoginScreen() {
        startAndLogIn(app, EMAIL2, "Qwe12345");
        mine(app, "80010002");
        // The change-password screen has its own 忘记密码? link to the same forgotten-password
        // activity, which titles itself differently from this entry.
        toUpdatePassword();
        AppDriver.click(app.current.getWindow().getDecorView(), "忘记密码?");
        app.waitFor(DMForgetPasswordActivity.class);
        assertEquals("忘记密码/未设置密码", text(app, R.id.tv_title));
        // In e-mail mode the country code is hidden and et_real_phone takes the address.
        tap(app, app.current.findViewById(R.id.tv_choice_email));
        assertFalse(shown(R.id.tv_country_code));
        requestAndTypeCode(EMAIL2);
        // No wrong-code round here: the field already holds the issued code.
        tap(app, app.current.findViewById(R.id.btn_next_step));
        app.waitUntil("step 2", 10000, () -> shown(R.id.ll_step2));
        newPassword("Lina2024");
        app.waitUntil("reset", 10000, () -> shown(R.id.ll_success));

        // 去登录 forgets the saved password and signs out to the login screen
        tap(app, app.current.findViewById(R.id.btn_go_login));
        app.waitFor(DMLoginActivity.class);
        // The saved password for EMAIL2 reads back as empty, so the login form has nothing old to
        // fill in.
        assertEquals("", SpUtils.getInstance().getListPassword(EMAIL2));
        typeLogin(app, EMAIL2, "Qwe12345");
        dialog(app, "账号或密码错误");
        AccountJobsTest.confirm(app);
        logIn(app, EMAIL2, "Lina2024");
        // The 50000.00 balance and the account number identify the e-mail user's real account.
        assertTrue(mine(app, "50000.00").startsWith("80010002 | 真实账户"));
    }

    @Test
    public void changingThePasswordInSettingsNeedsTheNewOneAtTheNextLogin() {
        startAndLogIn(app, PHONE, "Abc12345");
        // the Mine menu leaves its own 修改密码 entry out: the page goes through 设置
        assertFalse(mine(app, "10000.00").contains("修改密码"));
        DMUpdatePasswordActivity screen = toUpdatePassword();
        // An old password that differs from the one just used to log in.
        type(R.id.et_old_password, "Abc99999");
        type(R.id.et_new_password, "Qaz13579");
        type(R.id.et_repeat_password, "Qaz13579");
        tap(app, screen.findViewById(R.id.btn_commit));
        // The form stays open with all three fields kept, so only the old password is retyped
        // next.
        toast(app, "原密码错误");
        app.advance(1000); // the button takes one tap a second
        type(R.id.et_old_password, "Abc12345");
        tap(app, screen.findViewById(R.id.btn_commit));
        toast(app, "密码修改成功");
        // A successful change ends the session: the app goes to the login screen by itself.
        app.waitFor(DMLoginActivity.class);

        typeLogin(app, PHONE, "Abc12345");
        dialog(app, "账号或密码错误");
        AccountJobsTest.confirm(app);
        logIn(app, PHONE, "Qaz13579");
        assertTrue(mine(app, "10000.00").startsWith(ZHANG_REAL));
    }

    @Test
    public void theForgottenPasswordFormChecksEachStep() {
        start(app);
        toLogin(app);
        AppDriver.click(app.current.getWindow().getDecorView(), "忘记密码");
        app.waitFor(DMForgetPasswordActivity.class);
        // Typed value and the toast it must cause: empty, a letter inside the number, and a
        // well-formed number with no account behind it.
        String[][] phones = {{"", "请输入手机号"}, {"1380013800a", "请输入正确的手机号"}, {"13700137000", "该账号不存在"}};
        for (String[] c : phones) {
            type(R.id.et_real_phone, c[0]);
            tap(app, app.current.findViewById(R.id.tv_get_verify_code));
            toast(app, c[1]);
        }
        type(R.id.et_real_phone, PHONE);
        // The phone is valid but no code was typed, so the next step is refused at once.
        tap(app, app.current.findViewById(R.id.btn_next_step));
        toast(app, "验证码不能为空");
        tap(app, app.current.findViewById(R.id.tv_choice_email));
        // The same three kinds of failure for e-mail mode; the one field is reused.
        String[][] emails = {{"", "请输入邮箱"}, {"lina@", "请输入正确的邮箱"}, {"nobody@example.com", "该账号不存在"}};
        for (String[] c : emails) {
            type(R.id.et_real_phone, c[0]);
            tap(app, app.current.findViewById(R.id.tv_get_verify_code));
            toast(app, c[1]);
        }
        // None of the six failed requests got as far as the broker issuing a code.
        assertEquals(null, broker.getLastVerifyCode());

        // Back to phone mode for a request that succeeds.
        tap(app, app.current.findViewById(R.id.tv_choice_phone));
        requestAndTypeCode(PHONE);
        tap(app, app.current.findViewById(R.id.btn_next_step));
        app.waitUntil("step 2", 10000, () -> shown(R.id.ll_step2));
        // New password, repeat and expected toast: both empty, a one-character mismatch, and three
        // characters, under the minimum of six.
        String[][] passwords = {{"", "", "新密码不能为空"}, {"Zxc98765", "Zxc98766", "两次输入的密码不一致"}, {"Zx9", "Zx9", "密码须为6-16位字母和数字组合"}};
        for (String[] c : passwords) {
            type(R.id.et_new_password, c[0]);
            type(R.id.et_repeat_password, c[1]);
            tap(app, app.current.findViewById(R.id.btn_confirm));
            toast(app, c[2]);
        }
        // Every refusal leaves the form on step 2.
        assertTrue(shown(R.id.ll_step2));
    }

    @Test
    public void theChangePasswordFormChecksItsFieldsAndRatesTheNewPassword() {
        startAndLogIn(app, PHONE, "Abc12345");
        mine(app, "10000.00");
        DMUpdatePasswordActivity screen = toUpdatePassword();
        // Old, new, repeat and expected toast: mismatched repeats, an empty old password, and a
        // letters-only new one.
        String[][] cases = {{"Abc12345", "Qaz13579", "Qaz13570", "两次输入的新密码不一致"}, {"", "Qaz13579", "Qaz13579", "原密码和新密码不能为空"},
                {"Abc12345", "qazwsx", "qazwsx", "密码须为6-16位字母和数字组合"}};
        for (String[] c : cases) {
            type(R.id.et_old_password, c[0]);
            type(R.id.et_new_password, c[1]);
            type(R.id.et_repeat_password, c[2]);
            tap(app, screen.findViewById(R.id.btn_commit));
            toast(app, c[3]);
        }

        // the strength meter lights one of 弱 中 强 by the kinds of characters typed
        int white = screen.getResources().getColor(R.color.white);
        // Lowercase only is weak, lowercase with digits is medium, mixed case with digits is
        // strong with or without a symbol; an empty field lights none.
        String[][] levels = {{"qazwsx", "弱"}, {"qaz135", "中"}, {"Qaz135", "强"}, {"Qaz_135", "强"}, {"", ""}};
        for (String[] c : levels) {
            type(R.id.et_new_password, c[0]);
            // Gathers the texts of the lit labels in weak, medium, strong order, so a single
            // expected word matches only when exactly one label is lit.
            StringBuilder lit = new StringBuilder();
            for (int id : new int[]{R.id.tv_level_weak, R.id.tv_level_miduim, R.id.tv_level_strong}) {
                TextView label = screen.findViewById(id);
                if (label.getCurrentTextColor() == white) {
                    lit.append(label.getText());
                }
            }
            // The typed password is the assertion message, so a failure names its case.
            assertEquals(c[0], c[1], lit.toString());
        }
    }
}
