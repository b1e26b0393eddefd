/*
 * Drives the whole demo app under Robolectric against a local BrokerStub server. Each test
 * launches the app, gives consent, reaches the main screen as a visitor and, where needed, logs in
 * through the Mine tab. It then clicks views and checks screen text, loaded web-page URLs, popups,
 * dialogs, notifications and what the broker recorded. The helpers build on one another:
 * startOnMine feeds login, collect feeds riseColours, and page checks each web screen. setUp
 * clears the home-ad flag and creates a new broker and AppDriver for every test; tearDown closes
 * the driver and then stops the broker.
 */
package com.fentaza.dmdemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.fentaza.dm.common.DMConfig;
import com.fentaza.dm.manager.DMLoginManager;
import com.fentaza.dm.utils.SpUtils;
import com.fentaza.dm.websocket.QuoteClient;
import com.fentaza.dmdemo.manager.MjManager;
import com.fentaza.dmdemo.ui.activity.DMAssetsActivity;
import com.fentaza.dmdemo.ui.activity.DMChooseActivity;
import com.fentaza.dmdemo.ui.activity.DMCloseSettingsActivity;
import com.fentaza.dmdemo.ui.activity.DMLoginActivity;
import com.fentaza.dmdemo.ui.activity.DMMainActivity;
import com.fentaza.dmdemo.ui.activity.DMMessageCenterActivity;
import com.fentaza.dmdemo.ui.activity.DMOrderActivity;
import com.fentaza.dmdemo.ui.activity.DMQuoteActivity;
import com.fentaza.dmdemo.ui.activity.DMSettingsActivity;
import com.fentaza.dmdemo.ui.activity.DMWebPageActivity;
import com.fentaza.dmdemo.ui.common.JsTojava;
import com.fentaza.dmdemo.ui.common.JsTojava2;
import com.fentaza.dmdemo.utils.ForegroundCallbacks;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.smtt.sdk.WebView;
import com.youth.banner.Banner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

import stub.broker.BrokerStub;

/** Mine tab, message centre, settings, web pages, promotions and background jobs, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class MineJobsTest {
    /**
     * Mine text is every shown text joined with " | " and ending in " |". A visitor shows the
     * device default colour label 绿涨红跌.
     */
    private static final String G_VISITOR_MENU = "涨跌颜色 | 绿涨红跌 | 最新公告 | 优惠活动 | 在线客服 | 关于我们 | 设置 |";
    private BrokerStub broker;
    private AppDriver app;

    @Before
    public void setUp() {
        // a fresh process: no home ad shown yet
        MjManager.getInstance().homeAdShown = false;
        // A new broker per test, so account data, messages and approvals do not carry over between
        // tests.
        broker = BrokerStub.start(0);
        app = new AppDriver(broker);
    }

    @After
    public void tearDown() {
        app.close();
        broker.stop();
    }

    /** Starts the app as a visitor and opens the Mine tab. */
    private DMMainActivity startOnMine() {
        app.launch();
        app.consent(true);
        app.waitFor(DMMainActivity.class);
        app.settle(1000); // the visitor login's later replies may open the main screen again
        DMMainActivity main = (DMMainActivity) app.current;
        // The visitor lands on another tab, so Mine has to be chosen and given time to fill in.
        main.findViewById(R.id.ll_tabbar_mine).performClick();
        app.settle(300);
        return main;
    }

    private DMMainActivity loginOnMine(String user, String password) {
        return login(startOnMine(), user, password);
    }

    /** Logs in through the login screen reached from the visitor's Mine tab; shows Mine again. */
    private DMMainActivity login(DMMainActivity visitor, String user, String password) {
        // Goes through the visitor's login entry on Mine, so it must be called with Mine showing.
        visitor.findViewById(R.id.tv_go_login).performClick();
        DMLoginActivity login = app.waitFor(DMLoginActivity.class);
        ((EditText) login.findViewById(R.id.et_phone)).setText(user);
        ((EditText) login.findViewById(R.id.et_passwd)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        // A visitor session also shows the main screen, so the wait also requires the guest login
        // to be gone; otherwise it would pass before the account login finished.
        app.waitUntil("account login", 20000, () -> app.current instanceof DMMainActivity && !DMLoginManager.getInstance().hasGuest());
        app.settle(1000);
        DMMainActivity main = (DMMainActivity) app.current;
        // Mine is chosen again on whatever main screen is current after login, because the caller
        // expects Mine to be showing.
        main.findViewById(R.id.ll_tabbar_mine).performClick();
        app.settle(800);
        return main;
    }

    /**
     * Depth-first walk that stops at any view not shown, so hidden subtrees are skipped and only
     * what a user could see is matched.
     */
    private static void collect(View v, Predicate<View> p, List<View> found) {
        if (!v.isShown()) return;
        if (p.test(v)) found.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), p, found);
        }
    }

    /** The colours of the rising changes on the forex quote list (market tab), once its rows have followed the prices. */
    private Set<Integer> riseColours(DMMainActivity main) {
        // Goes to the market tab and opens the forex list, then waits 1.5 s so the rows can take
        // prices and colour their changes. Only labels that begin with "+" are read, and the
        // method returns to Mine, so callers carry on where they were.
        main.findViewById(R.id.ll_tabbar_quote).performClick();
        app.step();
        main.findViewById(R.id.tv_zixuan_2).performClick();
        Activity quotes = app.waitFor(DMQuoteActivity.class);
        app.settle(1500);
        List<View> rising = new ArrayList<>();
        collect(quotes.getWindow().getDecorView(), v -> v.getId() == R.id.tv_change_percent && ((TextView) v).getText().toString().startsWith("+"), rising);
        // A set, so a single-element result means every rising row uses that one colour.
        Set<Integer> colours = new HashSet<>();
        for (View v : rising) colours.add(((TextView) v).getCurrentTextColor());
        app.back();
        main.findViewById(R.id.ll_tabbar_mine).performClick();
        app.step();
        return colours;
    }

    private static String mine(DMMainActivity main) {
        return AppDriver.texts(main.mineFragment.getView());
    }

    /** Waits for the web page screen and returns it after checking the URL its web view loads and its title. */
    private DMWebPageActivity page(String url, String title) {
        DMWebPageActivity page = app.waitFor(DMWebPageActivity.class);
        assertEquals(url, ((WebView) page.findViewById(R.id.webview)).getUrl());
        assertEquals(title, ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        return page;
    }

    /**
     * The app's web view wraps a platform WebView, and the Robolectric shadow of that inner view
     * returns the object registered under the given JavaScript interface name.
     */
    private static Object bridge(Activity page, String name) {
        WebView webView = page.findViewById(R.id.webview);
        return shadowOf((android.webkit.WebView) webView.getView()).getJavascriptInterface(name);
    }

    private Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void mineShowsTheMenuAndStatusOfEachAccountType() {
        DMMainActivity main = startOnMine();
        // A visitor sees the login and register prompts and the shared menu, but no account data
        // or message centre.
        assertEquals("登录后查看账户信息 | 登录 | 注册 | " + G_VISITOR_MENU, mine(main));

        DMMainActivity account = login(main, "13900139002", "Qwe12345");
        // the agent sees 推广赚钱; 修改密码 is masked; sign-out hides behind 设置
        assertEquals("80010002 | 真实账户 | 审核中 | 账户余额(CNY) | 50000.00 | 可用保证金(CNY) | 50000.00 | 入金 | 出金 | "
                + "个人信息 | 资金记录 | 消息中心 | 1 | 涨跌颜色 | 红涨绿跌 | 最新公告 | 优惠活动 | 推广赚钱 | 在线客服 | 关于我们 | 设置 |", mine(account));
        account.findViewById(R.id.tv_account_name).performClick();
        // The personal-info page URL carries the account number as accountNo.
        page(broker.httpUrl() + "/h5/pay/userSelfInfo?accountNo=80010002", "个人信息");
        app.back();

        account.findViewById(R.id.as_view).performClick();
        PopupWindow accounts = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // tv_real in the account popup is the entry that leads to the demo account here.
        accounts.getContentView().findViewById(R.id.tv_real).performClick();
        // All three conditions are awaited so the full-text check below sees the demo account, its
        // type and its badge together.
        app.waitUntil("demo login", 20000, () -> "demo".equals(DMLoginManager.getInstance().accountType) && mine(account).startsWith("60010002") && mine(account).contains("消息中心 | 1 |"));
        // The demo account shows USD balances, a switch-to-real entry, and no deposit, withdraw,
        // personal info, fund records or promotion entries.
        assertEquals("60010002 | 模拟账户 | 审核中 | 账户余额(USD) | 100000.00 | 可用保证金(USD) | 100000.00 | 切换到真实账户 | "
                + "消息中心 | 1 | 涨跌颜色 | 红涨绿跌 | 最新公告 | 优惠活动 | 在线客服 | 关于我们 | 设置 |", mine(account));
    }

    @Test
    public void statusMergesBothReviews() {
        DMMainActivity main = loginOnMine("13800138001", "Abc12345");
        // The empty string is expected because no device identifier is set in this test;
        // networkComebackReconnectsAndDeviceIdReachesTheStandIn sets one and expects it to arrive.
        assertEquals("", broker.getImei("80010001")); // this device has no identifier: nothing is posted
        // Each row holds the two review codes stored on the broker and the single status label
        // Mine is expected to show for that pair.
        String[][] cases = {{"1", "2", "审核中"}, {"3", "2", "认证失败"}, {"0", "3", "未认证"}, {"1", "1", "已认证"}};
        for (String[] c : cases) {
            broker.setApproval("80010001", c[0], c[1]);
            // Leaving Mine and coming back is what lets the test see the status reloaded after
            // each broker change.
            main.findViewById(R.id.ll_tabbar_home).performClick();
            app.step();
            main.findViewById(R.id.ll_tabbar_mine).performClick();
            app.waitUntil(c[2], 5000, () -> c[2].equals(((TextView) main.findViewById(R.id.tv_status)).getText().toString()));
        }
    }

    @Test
    public void messageCentrePagesTypesAndReadMarks() {
        for (int i = 1; i <= 20; i++) {
            // 20 unread notices: the 10 even ones are trade messages and the 10 odd ones are cash
            // messages. The broker already holds two more unread items, which brings the badge to
            // 22 and the menu counts to 11 cash and 1 system notice.
            broker.notice("13800138001", i % 2 == 0 ? "MessageTypeTrade" : "MessageTypeCash", "通知" + i, "内容" + i);
        }
        DMMainActivity main = loginOnMine("13800138001", "Abc12345");
        assertTrue(mine(main), mine(main).contains("消息中心 | 22 |"));
        AppDriver.click(main.mineFragment.getView(), "消息中心");
        DMMessageCenterActivity centre = app.waitFor(DMMessageCenterActivity.class);
        RecyclerView list = centre.findViewById(R.id.recycler_msg);
        // The first page holds 21 adapter rows. Counts here include rows besides the messages: the
        // cash type, with 11 messages, waits for 12 rows and an empty type for 1.
        app.waitUntil("first page", 5000, () -> list.getAdapter().getItemCount() == 21 && app.screenTexts().startsWith("全部消息"));
        assertTrue(app.screenTexts(), app.screenTexts().startsWith(
                "全部消息(22) | 全部消息(22) | 交易消息(10) | 资金消息(11) | 个人消息 | 系统公告(1) | 全部已读 |"));
        // Scrolling to the last loaded row is what makes the centre fetch the next page.
        list.smoothScrollToPosition(20);
        app.waitUntil("second page", 5000, () -> list.getAdapter().getItemCount() == 24);
        list.scrollToPosition(23);
        app.settle(200);
        assertTrue(app.screenTexts().contains("已加载全部消息"));

        list.scrollToPosition(22);
        app.settle(200);
        // Opening the system notice marks that one message read, both on screen and on the broker.
        AppDriver.click(list, "系统维护通知");
        app.waitUntil("one read", 5000, () -> app.screenTexts().startsWith("全部消息(21)"));
        assertEquals(21, broker.getUnread("80010001"));

        AppDriver.click(centre.findViewById(R.id.ll_msg_menu), "资金消息(11)");
        app.waitUntil("cash only", 5000, () -> list.getAdapter().getItemCount() == 12);
        AppDriver.click(centre.findViewById(R.id.ll_msg_menu), "个人消息");
        app.waitUntil("empty type", 5000, () -> list.getAdapter().getItemCount() == 1 && app.screenTexts().contains("个人消息"));
        // An empty type shows no end-of-list line.
        assertFalse(app.screenTexts().contains("已加载全部消息"));

        centre.findViewById(R.id.tv_read_all).performClick();
        // After everything is marked read, the tab labels lose their counts.
        app.waitUntil("all read", 5000, () -> app.screenTexts().startsWith("个人消息 | 全部消息 | 交易消息 | 资金消息 | 个人消息 | 系统公告 |"));
        assertEquals(0, broker.getUnread("80010001"));
        app.back();
        app.waitUntil("badge gone", 5000, () -> mine(main).contains("消息中心 | 涨跌颜色"));
        // The badge is hidden as INVISIBLE, not GONE, so it keeps its layout space.
        assertEquals(View.INVISIBLE, main.findViewById(R.id.tv_unread_msg).getVisibility());
    }

    @Test
    public void arrivingMessageShowsInTheAppOrAsANotification() throws Exception {
        DMMainActivity main = loginOnMine("13800138001", "Abc12345");
        app.advance(5000); // the manager starts listening 5 s after the main screen
        broker.notice("80010001", "MessageTypeCash", "入金到账", "您的入金 500.00 美元已到账。");
        Application application = RuntimeEnvironment.getApplication();
        // While the app is in the foreground, an arriving message shows as an in-app popup, not as
        // a system notification.
        app.waitUntil("popup", 5000, () -> shadowOf(application).getLatestPopupWindow() != null);
        PopupWindow popup = shadowOf(application).getLatestPopupWindow();
        assertEquals("DM交易 | 您的入金 500.00 美元已到账。 |", AppDriver.texts(popup.getContentView()));
        // The two earlier unread items plus the new one give 3.
        app.waitUntil("badge", 5000, () -> mine(main).contains("消息中心 | 3 |"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_unread_msg).getVisibility());
        AppDriver.click(popup.getContentView(), "您的入金 500.00 美元已到账。");
        DMMessageCenterActivity centre = app.waitFor(DMMessageCenterActivity.class);
        app.waitUntil("list", 5000, () -> app.screenTexts().contains("全部已读 | 入金到账 |"));
        assertFalse(popup.isShowing());

        // The app's own background listener ends the process: it is taken out, and a recorder listens instead.
        ForegroundCallbacks callbacks = ForegroundCallbacks.get();
        // Both collections are emptied through reflection, so only the recorder below hears the
        // transitions that follow.
        for (String name : new String[]{"listeners", "startedActivities"}) {
            Field field = ForegroundCallbacks.class.getDeclaredField(name);
            field.setAccessible(true);
            ((Collection<?>) field.get(callbacks)).clear();
        }
        List<String> seen = new ArrayList<>();
        callbacks.addListener(new ForegroundCallbacks.Listener() {
            @Override
            public void onBecameForeground() {
                seen.add("foreground");
            }

            @Override
            public void onBecameBackground() {
                seen.add("background");
            }
        });
        app.back();
        app.toBackground();
        // The back press and the move to the background give foreground first and background
        // second.
        assertEquals("[foreground, background]", seen.toString());
        assertFalse(callbacks.isForeground());
        broker.notice("80010001", "MessageTypeTrade", "成交通知", "您的欧元美元买入订单已成交。");
        NotificationManager nm = (NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE);
        // In the background the same kind of message becomes a single system notification instead.
        app.waitUntil("notification", 5000, () -> shadowOf(nm).getAllNotifications().size() == 1);
        // The notification uses custom remote views, so they are inflated with apply to read the
        // title and content texts.
        View shown = shadowOf(nm).getAllNotifications().get(0).contentView.apply(application, null);
        assertEquals("DM交易", ((TextView) shown.findViewById(R.id.tv_notification_title)).getText().toString());
        assertEquals("您的欧元美元买入订单已成交。", ((TextView) shown.findViewById(R.id.tv_notification_content)).getText().toString());
        app.toForeground();
        assertEquals("[foreground, background, foreground]", seen.toString());
    }

    @Test
    public void settingsChangeColoursCloseTypeAndSignOut() {
        // EURUSD is priced above the previous close, so its row counts as a rise and riseColours
        // has a row to read.
        broker.setPrice(1001, 1.09); // EURUSD above yesterday's close: a rise on the list
        DMMainActivity main = startOnMine();
        AppDriver.click(main.mineFragment.getView(), "设置");
        DMSettingsActivity visitorSettings = app.waitFor(DMSettingsActivity.class);
        // A visitor's settings screen has no sign-out entry.
        assertEquals("设置 | 平仓设置 | 涨跌颜色 | 绿涨红跌 | 当前版本 | V 1.0.0 |", app.screenTexts());
        visitorSettings.findViewById(R.id.ll_change_color).performClick();
        AppDriver.click(dialog().getWindow().getDecorView(), "红涨绿跌");
        assertEquals("红涨绿跌", ((TextView) visitorSettings.findViewById(R.id.tv_color_status)).getText().toString());
        // For a visitor the choice is kept only on the device, as colour type 2.
        assertEquals(2, SpUtils.getInstance().getColorType()); // a visitor's choice stays on the device
        app.back();
        assertTrue(mine(main).contains("涨跌颜色 | 红涨绿跌 |"));

        main = login(main, "13800138001", "Abc12345");
        // After login, Mine shows the colour setting held on the broker for the account, not the
        // device's 2.
        assertTrue(mine(main).contains("涨跌颜色 | 绿涨红跌 |")); // the account's own setting from the stand-in
        // ARGB values expected on the rising rows for each colour scheme.
        int red = 0xFFE5383B, green = 0xFF16A862;
        assertEquals(Collections.singleton(green), riseColours(main));
        AppDriver.click(main.mineFragment.getView(), "设置");
        DMSettingsActivity settings = app.waitFor(DMSettingsActivity.class);
        settings.findViewById(R.id.ll_change_color).performClick();
        AppDriver.click(dialog().getWindow().getDecorView(), "红涨绿跌");
        // For an account the choice is posted to the broker; the label updates separately, so both
        // are awaited.
        app.waitUntil("saved", 5000, () -> broker.getColorType("80010001") == 2);
        app.waitUntil("label", 5000, () -> app.screenTexts().contains("涨跌颜色 | 红涨绿跌 |"));

        settings.findViewById(R.id.ll_close_setting).performClick();
        DMCloseSettingsActivity close = app.waitFor(DMCloseSettingsActivity.class);
        close.findViewById(R.id.rl_onkey_close).performClick();
        // One-key close is stored as close type 1 and marked as the current choice.
        assertEquals(1, SpUtils.getInstance().getCloseType());
        assertEquals(View.VISIBLE, close.findViewById(R.id.tv_cur_onekey).getVisibility());
        app.back();
        app.back();
        // After the switch, rising rows use red.
        assertEquals(Collections.singleton(red), riseColours(main));

        AppDriver.click(main.mineFragment.getView(), "设置");
        DMSettingsActivity again = app.waitFor(DMSettingsActivity.class);
        again.findViewById(R.id.tv_sign_out).performClick();
        // Sign-out asks for confirmation in a dialog, and its action button confirms it.
        dialog().findViewById(R.id.btn_action).performClick();
        app.waitUntil("signed out", 20000, () -> again.isFinishing() && DMLoginManager.getInstance().hasGuest());
        app.back();
        // Signing out clears the stored password and closes the account's sockets on the broker.
        assertEquals("", SpUtils.getInstance().getLoginPassword("13800138001"));
        assertEquals(0, broker.sockets("80010001"));
        DMMainActivity visitor = main;
        app.waitUntil("visitor mine", 5000, () -> mine(visitor).startsWith("登录后查看账户信息"));
        // Back as a visitor, the device's own colour choice shows again.
        assertTrue(mine(main).contains("涨跌颜色 | 红涨绿跌 |")); // the visitor's local choice again
    }

    @Test
    public void webPagesLoadTheUrlsTheCodeBuilds() {
        DMMainActivity main = loginOnMine("13800138001", "Abc12345");
        String web = broker.httpUrl();
        main.findViewById(R.id.tv_deposit).performClick();
        page(web + "/h5/pay/deposit?accountNo=80010001", "入金");
        app.back();
        main.findViewById(R.id.tv_draw).performClick();
        page(web + "/h5/pay/withdraw?accountNo=80010001", "出金");
        app.back();
        // Each row holds the menu label, the expected URL and the page title. Fund records and
        // About use DMConfig.WEB_URL while customer service uses the broker's host, and the
        // fund-records page title differs from its menu label.
        String[][] rows = {{"资金记录", DMConfig.WEB_URL + "/YOUR_APP_KEY/mine/fundingDetails", "资金明细"},
                {"在线客服", web + "/h5/cs", "在线客服"}, {"关于我们", DMConfig.WEB_URL + "/YOUR_APP_KEY/about", "关于我们"}};
        for (String[] row : rows) {
            AppDriver.click(main.mineFragment.getView(), row[0]);
            page(row[1], row[2]);
            app.back();
        }
        main.findViewById(R.id.ll_tabbar_choose).performClick();
        app.settle(200);
        // Learning entries on the found tab open broker pages whose title equals the entry's
        // label.
        String[][] learning = {{"新人必看", "/h5/wc/junior"}, {"进阶学堂", "/h5/wc/advanced"}, {"高阶实战", "/h5/wc/senior"}};
        for (String[] entry : learning) {
            AppDriver.click(main.foundFragment.getView(), entry[0]);
            page(web + entry[1], entry[0]);
            app.back();
        }
    }

    @Test
    public void bridgeAnswersThePageCalls() {
        DMMainActivity main = startOnMine();
        main.findViewById(R.id.ll_tabbar_choose).performClick();
        app.settle(200);
        AppDriver.click(main.foundFragment.getView(), "新人必看");
        DMWebPageActivity page = page(broker.httpUrl() + "/h5/wc/junior", "新人必看");
        JsTojava js = (JsTojava) bridge(page, "JsHook");
        // For a visitor the page still gets the stored token and a company-info object whose
        // account type is visitor.
        JsonObject info = JsonParser.parseString(js.appAccountInfo()).getAsJsonObject();
        assertEquals(SpUtils.getInstance().getToken(), info.get("authorization").getAsString());
        assertEquals("visitor", info.getAsJsonObject("toKenCompanyInfoVo").get("accountType").getAsString());

        // A product id that is not a number gives a toast; a valid id from a visitor opens the
        // login screen instead of an order.
        js.appGoNewOrder("abc");
        app.settle(100);
        assertEquals("产品信息有误", ShadowToast.getTextOfLatestToast());
        js.appGoNewOrder("1001");
        app.waitFor(DMLoginActivity.class);
        app.back();

        js.appSetTitle("学堂");
        app.settle(100);
        assertEquals("学堂", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        // Logs in from the page with area code, phone and password; the last argument names an
        // action that runs later, when the main screen regains focus.
        js.appAccountLogin("86", "13800138001", "Abc12345", "appGoDeposit");
        app.waitUntil("bridge login", 20000, () -> "real".equals(DMLoginManager.getInstance().accountType));
        info = JsonParser.parseString(js.appAccountInfo()).getAsJsonObject();
        assertEquals("80010001", info.getAsJsonObject("toKenCompanyInfoVo").get("accountNo").getAsString());
        assertEquals(SpUtils.getInstance().getToken(), info.get("authorization").getAsString());
        ((WebView) page.findViewById(R.id.webview)).loadUrl("https://elsewhere.example/h5/wc/junior");
        assertEquals("{}", js.appAccountInfo()); // a page of another host gets no token
        ((WebView) page.findViewById(R.id.webview)).loadUrl(broker.httpUrl() + "/h5/wc/junior");

        // The two-argument form opens the order screen with the product id and the direction as
        // extras.
        js.appGoNewOrder("1007", "2");
        DMOrderActivity order = app.waitFor(DMOrderActivity.class);
        assertEquals(1007L, order.getIntent().getLongExtra("symbolId", 0));
        assertEquals(2, order.getIntent().getIntExtra("direction", 0));
        app.back();
        js.appGoAssets();
        app.waitFor(DMAssetsActivity.class);
        app.back();

        ((JsTojava2) bridge(page, "android")).closeAction();
        app.settle(100);
        assertTrue(page.isFinishing());
        app.back();
        ((DMMainActivity) app.current).onWindowFocusChanged(true); // the action the page asked for, after login
        page(broker.httpUrl() + "/h5/pay/deposit?accountNo=80010001", "入金");
    }

    @Test
    public void promotionsOpenTheirLinks() {
        DMMainActivity main = startOnMine();
        // Gaining focus is what shows the home ad dialog and the red-envelope entry.
        main.onWindowFocusChanged(true);
        Dialog ad = dialog();
        assertTrue(ad.isShowing());
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_envelope).getVisibility());
        ad.findViewById(R.id.iv_home_ad).performClick(); // the visitor's ad: gotoLogin
        app.waitFor(DMLoginActivity.class);
        assertFalse(ad.isShowing());
        app.back();
        main.onWindowFocusChanged(true);
        // The same dialog object means no new ad appeared on the second focus, because of the
        // homeAdShown flag.
        assertEquals(ad, dialog()); // shown once

        main = login(main, "13800138001", "Abc12345");
        // For an account the envelope opens the broker's splash page, with an empty title.
        main.findViewById(R.id.iv_envelope).performClick(); // the account's: gotoOther to its page
        page(broker.httpUrl() + "/h5/activity/splash", "");
        app.back();
        main.findViewById(R.id.iv_envelope_close).performClick();
        assertEquals(View.GONE, main.findViewById(R.id.rl_envelope).getVisibility());

        main.findViewById(R.id.ll_tabbar_quote).performClick();
        app.settle(200);
        main.findViewById(R.id.tv_zixuan_1).performClick();
        DMChooseActivity choose = app.waitFor(DMChooseActivity.class);
        app.settle(500);
        // The ad line on the choose screen opens the activity page under DMConfig.WEB_URL.
        AppDriver.click(choose.findViewById(R.id.ad_view), "新用户开户即享交易点差优惠");
        page(DMConfig.WEB_URL + "/YOUR_APP_KEY/activity", "");
        app.back();
        RecyclerView list = choose.findViewById(R.id.recycler);
        // The banner row sits at the end of the list and collect skips views that are not shown,
        // so the list is scrolled there first.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        app.settle(300);
        List<View> banners = new ArrayList<>();
        collect(list, v -> v instanceof Banner, banners);
        assertEquals(1, ((Banner) banners.get(0)).getChildCount()); // one page: the one image for an account
        ((Banner) banners.get(0)).getChildAt(0).performClick();
        page(broker.httpUrl() + "/h5/activity/open", "");
    }

    @Test
    public void networkComebackReconnectsAndDeviceIdReachesTheStandIn() {
        Application application = RuntimeEnvironment.getApplication();
        // Gives the device an identifier, unlike statusMergesBothReviews, so the app has something
        // to report.
        Settings.Secure.putString(application.getContentResolver(), Settings.Secure.ANDROID_ID, "5c1e0a9d3b7f2e46");
        DMMainActivity main = loginOnMine("13800138001", "Abc12345");
        String[] oaid = new String[1];
        // Reads the OAID through the SDK callback and waits until the broker has stored that same
        // value as the account's imei.
        MdidSdkHelper.InitSdk(application, true, (support, supplier) -> oaid[0] = supplier.getOAID());
        app.waitUntil("imei", 5000, () -> oaid[0].equals(broker.getImei("80010001")));

        // With the broker offline the quote client keeps retrying; the wait lasts until it reports
        // failure after at least 5 attempts.
        broker.setOffline(true);
        app.waitUntil("retries spent", 20000, () -> QuoteClient.getInstance().status == QuoteClient.WsStatus.CONNECT_FAIL
                && QuoteClient.getInstance().connectTimes >= 5);
        assertEquals(0, broker.sockets("80010001"));
        assertEquals("连接服务器失败，请检查网络", ShadowToast.getTextOfLatestToast());
        broker.setOffline(false);
        // A connectivity broadcast is what makes the app reconnect once the broker is back.
        application.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        app.waitUntil("logged in again", 20000, () -> broker.sockets("80010001") == 1);
        assertEquals(QuoteClient.WsStatus.CONNECT_SUCCESS, QuoteClient.getInstance().status);
    }
}
