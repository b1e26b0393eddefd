/*
 * Drives the whole app through AppDriver against a BrokerStub started anew for each test, checking
 * what a user sees at each step of the account flows. The static helpers (start, mine, typeLogin,
 * logIn, toLogin, dialog, toast, confirm) are shared with PasswordJobsTest. They always tap and
 * then step, and they wait for a visible result instead of assuming how long the app takes.
 * Screens and dialogs are compared as the " | "-joined text that AppDriver.texts collects in view
 * order.
 */
package com.fentaza.dmdemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fentaza.dm.manager.DMLoginManager;
import com.fentaza.dm.utils.JsonUtils;
import com.fentaza.dm.utils.SpUtils;
import com.fentaza.dm.websocket.bean.req.LoginReq;
import com.fentaza.dm.websocket.response.WSRequest;
import com.fentaza.dmdemo.ui.activity.DMLoginActivity;
import com.fentaza.dmdemo.ui.activity.DMMainActivity;
import com.fentaza.dmdemo.ui.activity.DMSettingsActivity;
import com.fentaza.dmdemo.ui.activity.DMWebPageActivity;
import com.fentaza.dmdemo.ui.view.CountrySelectDialog;
import com.fentaza.dmdemo.ui.view.HomeProtocolDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import stub.broker.BrokerStub;

/** Logging in (password, saved accounts, code), real/demo switch, signing out, forced and expired sessions, opening an account. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * Accounts the broker accepts in these tests: PHONE logs in with Abc12345 and EMAIL2 with
     * Qwe12345.
     */
    static final String PHONE = "13800138001", EMAIL2 = "lina@example.com";
    /**
     * The leading text of the Mine page for PHONE's real account. It is compared with startsWith
     * because more rows follow it.
     */
    static final String ZHANG_REAL = "80010001 | 真实账户 | 已认证 | 账户余额(USD) | 10000.00 | 可用保证金(USD) | 10000.00";
    private BrokerStub broker;
    private AppDriver app;

    @Before
    public void setUp() {
        // A new broker per test, so saved codes, tokens and sessions from one test never reach the
        // next.
        broker = BrokerStub.start(0);
        app = new AppDriver(broker);
    }

    @After
    public void tearDown() {
        broker.stop();
    }

    // ---------------------------------------------------------------- steps shared with PasswordJobsTest

    /** From the launcher to the visitor's main screen. */
    static DMMainActivity start(AppDriver app) {
        // The first start shows the consent dialog, which must be accepted before the main screen
        // opens.
        app.launch();
        app.consent(true);
        return app.waitFor(DMMainActivity.class);
    }

    /** Taps a view and lets the app take the tap in (a user cannot tap twice in one frame). */
    static void tap(AppDriver app, View v) {
        v.performClick();
        // Without this step, posted work and any activity the click started would not run before
        // the next action.
        app.step();
    }

    static View minePage(AppDriver app) {
        // The cast holds only while the main screen is current; calling this on any other screen
        // throws ClassCastException.
        return ((DMMainActivity) app.current).mineFragment.getView();
    }

    /** Opens the Mine tab and waits until it shows text; returns what it shows. */
    static String mine(AppDriver app, String text) {
        // The tab is tapped every time, even when it is already shown, so the page reloads its
        // data.
        tap(app, app.current.findViewById(R.id.ll_tabbar_mine));
        try {
            app.waitUntil("mine page", 10000, () -> AppDriver.texts(minePage(app)).contains(text));
        } catch (AssertionError e) {
            // The timeout is rethrown with the texts the page showed, so a failure says what was
            // on screen instead of only that time ran out.
            throw new AssertionError("no " + text + " in " + AppDriver.texts(minePage(app)), e);
        }
        // The texts are read again after the wait, so the result may hold more than the awaited
        // text, such as rows that were still loading.
        return AppDriver.texts(minePage(app));
    }

    /** On the login screen: types the account and password and taps 登录. */
    static void typeLogin(AppDriver app, String name, String password) {
        ((EditText) app.current.findViewById(R.id.et_phone)).setText(name);
        ((EditText) app.current.findViewById(R.id.et_passwd)).setText(password);
        tap(app, app.current.findViewById(R.id.btn_login));
    }

    /** Logs in on the login screen and returns the main screen it opens. */
    static DMMainActivity logIn(AppDriver app, String name, String password) {
        typeLogin(app, name, password);
        // waitFor returns only once the main screen is not finishing and no further start is
        // pending.
        return app.waitFor(DMMainActivity.class);
    }

    /** From the visitor's Mine tab to the login screen. */
    static DMLoginActivity toLogin(AppDriver app) {
        mine(app, "登录后查看账户信息");
        AppDriver.click(minePage(app), "登录");
        return app.waitFor(DMLoginActivity.class);
    }

    static DMMainActivity startAndLogIn(AppDriver app, String name, String password) {
        start(app);
        toLogin(app);
        // The account starts as a visitor and logs in from the Mine tab, as a user would.
        return logIn(app, name, password);
    }

    static String dialogTexts() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Returns an empty string both when no dialog exists and when the latest one is dismissed,
        // so an equality check also proves the dialog is still showing.
        return d != null && d.isShowing() ? AppDriver.texts(d.getWindow().getDecorView()) : "";
    }

    /** Waits until the showing dialog says text. */
    static void dialog(AppDriver app, String text) {
        app.waitUntil("dialog " + text, 10000, () -> dialogTexts().contains(text));
    }

    /** Waits for a toast with this text. */
    static void toast(AppDriver app, String text) {
        app.waitUntil("toast " + text, 10000, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Taps the confirming button of the showing dialog (ActionDialog or CustomDialog2). */
    static void confirm(AppDriver app) {
        Dialog d = ShadowDialog.getLatestDialog();
        View action = d.findViewById(R.id.btn_action);
        // ActionDialog has btn_action; otherwise tv_positive is the confirming button.
        tap(app, action != null ? action : d.findViewById(R.id.tv_positive));
    }

    static String text(AppDriver app, int id) {
        return ((TextView) app.current.findViewById(id)).getText().toString();
    }

    /** Picks a row of the country sheet opened from the login screen. */
    private void pickCountry(String row) {
        tap(app, app.current.findViewById(R.id.tv_country_code));
        // The country sheet is a fragment found by its tag in the login activity's fragment
        // manager.
        CountrySelectDialog sheet = (CountrySelectDialog) ((DMLoginActivity) app.current).getSupportFragmentManager().findFragmentByTag("country_list_sheet");
        RecyclerView list = sheet.getView().findViewById(R.id.recycler_country_list);
        // Robolectric does no real layout pass, so the RecyclerView binds no rows until it is
        // measured and laid out. Here it gets a 720-wide frame up to 1280 high.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 720, list.getMeasuredHeight());
        // All four rows must be bound and shown in this order before one is picked.
        assertEquals("中国(+86) | 中国香港(+852) | 中国澳门(+853) | 中国台湾(+886) |", AppDriver.texts(list));
        AppDriver.click(list, row);
        app.step();
        // Picking a row must also close the sheet.
        assertFalse(sheet.isAdded());
    }

    // ---------------------------------------------------------------- jobs

    @Test
    public void passwordLoginsSignOutInSettingsSavedAccountsAndTheNextStart() {
        start(app);
        toLogin(app);
        typeLogin(app, PHONE, "Abc12399");
        // A wrong password is reported by the server in a dialog, not as a toast.
        dialog(app, "账号或密码错误");
        assertEquals("提示 | 账号或密码错误 | 确定 |", dialogTexts());
        confirm(app);
        logIn(app, PHONE, "Abc12345");
        // Waiting for the balance means the account data has arrived, not just the page.
        assertTrue(mine(app, "10000.00").startsWith(ZHANG_REAL));

        // sign out in Settings (the Mine menu's 设置)
        AppDriver.click(minePage(app), "设置");
        DMSettingsActivity settings = app.waitFor(DMSettingsActivity.class);
        tap(app, settings.findViewById(R.id.tv_sign_out));
        assertEquals("退出登录 | 取消 |", dialogTexts());
        confirm(app);
        // After the sign-out is confirmed, Settings finishes itself; waitClosed returns to the
        // main screen below it.
        app.waitClosed();
        mine(app, "登录后查看账户信息");
        // After signing out, the account type is back to visitor.
        assertEquals("visitor", DMLoginManager.getInstance().accountType);

        // the other customer by e-mail, signed out the same way
        toLogin(app);
        logIn(app, EMAIL2, "Qwe12345");
        assertTrue(mine(app, "50000.00").startsWith("80010002 | 真实账户 | 审核中 | 账户余额(CNY) | 50000.00"));
        AppDriver.click(minePage(app), "设置");
        tap(app, app.waitFor(DMSettingsActivity.class).findViewById(R.id.tv_sign_out));
        confirm(app);
        app.waitClosed();

        // both accounts are offered when the account field gets the focus; one tap fills the saved password
        DMLoginActivity login = toLogin(app);
        // Focusing the account field is what opens the popup of saved accounts.
        login.findViewById(R.id.et_phone).requestFocus();
        app.step();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        ListView saved = pop.getContentView().findViewById(R.id.dialog_list);
        assertEquals(2, saved.getAdapter().getCount());
        // The later login (EMAIL2) is listed before the earlier one (PHONE).
        assertEquals(EMAIL2 + "," + PHONE, saved.getAdapter().getItem(0) + "," + saved.getAdapter().getItem(1));
        // Taps row 1, the PHONE entry, which should fill both the account and its saved password.
        saved.performItemClick(saved.getAdapter().getView(1, null, saved), 1, 1);
        app.step();
        assertEquals(PHONE, text(app, R.id.et_phone));
        assertEquals("Abc12345", text(app, R.id.et_passwd));
        tap(app, login.findViewById(R.id.btn_login));
        app.waitFor(DMMainActivity.class);
        assertTrue(mine(app, "10000.00").startsWith(ZHANG_REAL));

        // the next start asks no consent again and logs the saved account in
        app.launch();
        app.waitFor(DMMainActivity.class);
        // getShownDialogs counts across the whole test, so exactly one HomeProtocolDialog means
        // the second launch showed none.
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof HomeProtocolDialog).count());
        assertTrue(mine(app, "10000.00").startsWith(ZHANG_REAL));
    }

    @Test
    public void verifyCodeLoginWithTheCountryCodeAndTheCountdown() {
        start(app);
        DMLoginActivity login = toLogin(app);
        assertEquals("密码登录 | 验证码登录", text(app, R.id.tv_left) + " | " + text(app, R.id.tv_right));
        // Switches the form to verification-code login.
        tap(app, login.findViewById(R.id.tv_right));
        ((EditText) login.findViewById(R.id.et_phone)).setText(PHONE);

        pickCountry("中国香港(+852)");
        assertEquals("+852", text(app, R.id.tv_country_code));
        TextView getCode = login.findViewById(R.id.tv_get_auth_code);
        tap(app, getCode);
        // Under +852 the broker does not know this number, so no code is issued and the last code
        // stays null.
        toast(app, "该账号不存在");
        assertEquals(null, broker.getLastVerifyCode());

        pickCountry("中国(+86)");
        // The chosen prefix is saved without its plus sign.
        assertEquals("86", SpUtils.getInstance().getPrefix());
        tap(app, getCode);
        toast(app, "验证码已发送");
        String code = broker.getLastVerifyCode();
        // The countdown starts at 60 but may already read 59 by the time the step has run; while
        // it counts, the button takes no taps.
        assertTrue(getCode.getText().toString().matches("(59|60)秒后重新获取"));
        assertFalse(getCode.isClickable());

        EditText codeField = login.findViewById(R.id.et_authcode);
        // Picks a code that is sure to differ from the real one.
        codeField.setText("000000".equals(code) ? "111111" : "000000");
        tap(app, login.findViewById(R.id.btn_login));
        toast(app, "验证码错误");
        // Moving the app clock by one second must not break the countdown, which then reads
        // somewhere in the 50s.
        app.advance(1000);
        assertTrue(getCode.getText().toString().matches("5\\d秒后重新获取"));
        codeField.setText(code);
        tap(app, login.findViewById(R.id.btn_login));
        app.waitFor(DMMainActivity.class);
        assertTrue(mine(app, "10000.00").startsWith(ZHANG_REAL));
    }

    @Test
    public void switchBetweenRealAndDemoThenSignOutInMine() {
        // Before the app starts, the broker is told to drop the /mine/setting page items; sign-out
        // is then found on the Mine page itself.
        broker.dropPageItems("/mine/setting");
        startAndLogIn(app, EMAIL2, "Qwe12345");
        mine(app, "50000.00");
        // as_view opens a popup offering the other account type.
        tap(app, minePage(app).findViewById(R.id.as_view));
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        TextView other = pop.getContentView().findViewById(R.id.tv_real);
        assertEquals("模拟账户", other.getText().toString());
        tap(app, other);
        // The switch is asynchronous, so the test waits until the login manager reports the demo
        // type.
        app.waitUntil("demo account", 10000, () -> "demo".equals(DMLoginManager.getInstance().accountType));
        String demo = mine(app, "100000.00");
        assertTrue(demo, demo.startsWith("60010002 | 模拟账户 | 审核中 | 账户余额(USD) | 100000.00"));

        AppDriver.click(minePage(app), "切换到真实账户");
        app.waitUntil("real account", 10000, () -> "real".equals(DMLoginManager.getInstance().accountType));
        assertTrue(mine(app, "50000.00").startsWith("80010002 | 真实账户"));

        AppDriver.click(minePage(app), "退出登录");
        confirm(app);
        mine(app, "登录后查看账户信息");
        // Signing out from Mine leaves an empty saved password for EMAIL2.
        assertEquals("", SpUtils.getInstance().getLoginPassword(EMAIL2));
    }

    @Test
    public void anotherDeviceLoggingInForcesALogoutAndTheAppLogsBackIn() throws Exception {
        startAndLogIn(app, PHONE, "Abc12345");
        mine(app, "10000.00");
        // The OkHttp listener adds messages on its own thread while the test reads them, so the
        // list must take concurrent access.
        List<String> other = new CopyOnWriteArrayList<>();
        WebSocket ws = new OkHttpClient().newWebSocket(new Request.Builder().url(broker.wsUrl()).build(), new WebSocketListener() {
            @Override
            public void onMessage(WebSocket webSocket, String text) {
                other.add(text);
            }
        });
        // Builds the same kind of login frame the app sends, for PHONE's account number, and tags
        // it with the trace other_device.
        LoginReq req = new LoginReq();
        req.setCompany_id(1);
        req.setLogin_name("80010001");
        req.setPassword("Abc12345");
        req.setRawPassword(true);
        req.setUser_type(0);
        WSRequest<LoginReq> frame = new WSRequest<>();
        frame.setMsg_code("login");
        frame.setTrace("other_device");
        frame.setContent(req);
        ws.send(JsonUtils.toJson(frame));

        // The app's session is ended by the second login and the app shows this dialog.
        dialog(app, "您的账号已在其他设备登录");
        assertEquals("您的账号已在其他设备登录，如非本人操作请及时修改密码 | 我知道了 |", dialogTexts());
        // The second connection's first message is its login reply for the same account.
        assertTrue(other.get(0), other.get(0).contains("\"account_no\":\"80010001\""));
        // meanwhile the app went on as a visitor: the trade tab turns into 优惠
        TextView tradeTab = app.current.findViewById(R.id.tv_tabbar_trade);
        // Even while the dialog is up, the app has already fallen back to visitor mode, which the
        // trade tab's new text shows.
        app.waitUntil("visitor", 10000, () -> "优惠".contentEquals(tradeTab.getText()));
        confirm(app);
        // Confirming the dialog leads to the login screen.
        app.waitFor(DMLoginActivity.class);

        logIn(app, PHONE, "Abc12345");
        assertTrue(mine(app, "10000.00").startsWith(ZHANG_REAL));
        // Logging the app back in ends the second connection's session in turn, which that
        // connection hears as UserForceLogoutRet.
        app.waitUntil("the other device told", 10000, () -> other.stream().anyMatch(m -> m.contains("UserForceLogoutRet")));
        // 1000 is the WebSocket close code for a normal closure.
        ws.close(1000, "");
    }

    @Test
    public void anExpiredSessionSendsToTheLoginScreen() {
        startAndLogIn(app, PHONE, "Abc12345");
        mine(app, "10000.00");
        // All issued tokens become invalid; the app only notices on its next request.
        broker.expireTokens();
        // Switching away and back to Mine makes the page reload, and that reload is the request
        // that finds the token expired.
        tap(app, app.current.findViewById(R.id.ll_tabbar_quote));
        tap(app, app.current.findViewById(R.id.ll_tabbar_mine));
        app.waitFor(DMLoginActivity.class);
        logIn(app, PHONE, "Abc12345");
        assertTrue(mine(app, "10000.00").startsWith(ZHANG_REAL));
    }

    @Test
    public void openingARealAccountShowsTheRegistrationPage() {
        start(app);
        mine(app, "登录后查看账户信息");
        // The expected page is built from the broker's http url because AppDriver points the app's
        // web url there.
        String url = broker.httpUrl() + "/h5/YOUR_APP_KEY/register/openRealAccount/1";
        AppDriver.click(minePage(app), "注册");
        DMWebPageActivity page = app.waitFor(DMWebPageActivity.class);
        assertEquals(url, page.getIntent().getStringExtra("webUrl"));
        assertEquals("开立真实账户", text(app, R.id.tv_title));
        // Back finishes the web page and returns to the main screen.
        app.back();

        toLogin(app);
        // The registration link on the login screen must open the same page.
        AppDriver.click(app.current.getWindow().getDecorView(), "注册账户");
        page = app.waitFor(DMWebPageActivity.class);
        assertEquals(url, page.getIntent().getStringExtra("webUrl"));
    }

    @Test
    public void theLoginFormChecksItsInputBeforeAskingTheServer() {
        start(app);
        DMLoginActivity login = toLogin(app);
        // Each row holds an account, a password and the message expected. The dialog is checked
        // right after the tap with no waiting, so these checks happen in the app before any
        // request.
        String[][] cases = {{"", "Abc12345", "手机号或邮箱不能为空"}, {PHONE, "", "请输入密码"}, {"zhangwei", "Abc12345", "请输入正确的手机号或邮箱"}};
        for (String[] c : cases) {
            typeLogin(app, c[0], c[1]);
            assertEquals("提示 | " + c[2] + " | 好的 |", dialogTexts());
            confirm(app);
        }

        tap(app, login.findViewById(R.id.tv_right));
        // In code mode, an empty code is rejected before anything else.
        typeLogin(app, PHONE, "");
        assertEquals("提示 | 验证码不能为空 | 好的 |", dialogTexts());
        confirm(app);
        TextView getCode = login.findViewById(R.id.tv_get_auth_code);
        // Only the last address passes the local checks and reaches the server, which answers that
        // the account does not exist.
        String[][] asks = {{"", "手机号或邮箱不能为空"}, {"zhangwei", "请输入正确的手机号或邮箱"}, {"nobody@example.com", "该账号不存在"}};
        for (String[] c : asks) {
            ((EditText) login.findViewById(R.id.et_phone)).setText(c[0]);
            tap(app, getCode);
            toast(app, c[1]);
        }
        // None of these taps started the countdown, and no code was issued.
        assertTrue(getCode.isClickable());
        assertEquals("获取验证码", getCode.getText().toString());
        assertEquals(null, broker.getLastVerifyCode());
    }
}
