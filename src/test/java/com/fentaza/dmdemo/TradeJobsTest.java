/*
 * Runs the trading flows under Robolectric against a BrokerStub whose prices the tests set with
 * setPrice. The tests check both what the screens show and what the stub records for account REAL,
 * through getTrades and getBalance. Each test starts through AccountJobsTest.start and tap and
 * logs in on the login screen. Orders are then reached from the quote tab's watchlist or from a
 * symbol's detail screen. The commit button and result screens accept one tap a second, and
 * OtherUtils keeps its last tap in a static field. So setUp and tearDown reset that field, and the
 * tests advance the clock a second before such taps.
 */
package com.fentaza.dmdemo;

import static com.fentaza.dmdemo.AccountJobsTest.start;
import static com.fentaza.dmdemo.AccountJobsTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fentaza.dm.manager.DMLoginManager;
import com.fentaza.dm.utils.SpUtils;
import com.fentaza.dmdemo.ui.activity.DMAssetsActivity;
import com.fentaza.dmdemo.ui.activity.DMChooseActivity;
import com.fentaza.dmdemo.ui.activity.DMCloseSettingsActivity;
import com.fentaza.dmdemo.ui.activity.DMDealDetailActivity;
import com.fentaza.dmdemo.ui.activity.DMLoginActivity;
import com.fentaza.dmdemo.ui.activity.DMMainActivity;
import com.fentaza.dmdemo.ui.activity.DMOrderActivity;
import com.fentaza.dmdemo.ui.activity.DMPendingDetailActivity;
import com.fentaza.dmdemo.ui.activity.DMPositionDetailActivity;
import com.fentaza.dmdemo.ui.activity.DMResultCloseActivity;
import com.fentaza.dmdemo.ui.activity.DMResultOpenActivity;
import com.fentaza.dmdemo.ui.activity.DMResultOrderActivity;
import com.fentaza.dmdemo.ui.activity.DMSettingsActivity;
import com.fentaza.dmdemo.ui.activity.DMSymbolDetailActivity;
import com.fentaza.dmdemo.ui.activity.DMUpdatePendingActivity;
import com.fentaza.dmdemo.ui.common.AppColor;
import com.fentaza.dmdemo.ui.view.SubAddView;
import com.fentaza.dmdemo.utils.OtherUtils;
import com.fentaza.dmdemo.ui.view.SubAddViewTakeStop;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import stub.broker.BrokerStub;

/** Trading jobs from the app's start against the broker stand-in: orders, positions, closes, pendings, deals, assets. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp") // tall enough to show every row of the lists
public class TradeJobsTest {
    /**
     * Symbol ids as the stub numbers them; XAUUSD50 is the gold line that the 50倍 leverage choice
     * trades.
     */
    private static final long EURUSD = 1001, GBPUSD = 1002, XAUUSD = 1007, XAUUSD50 = 1008, USOIL = 1010;
    /**
     * ZHANG logs in to account REAL, whose balance starts at 10000 in the checks below.
     */
    private static final String ZHANG = "13800138001", REAL = "80010001";
    private BrokerStub broker;
    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        broker = BrokerStub.start(0);
        // With walking off, the tests move prices only through setPrice.
        broker.setWalking(false);
        app = new AppDriver(broker);
        // Sets normal close before each test; one test switches to one-key close on the close
        // settings screen.
        SpUtils.getInstance().setCloseType(DMCloseSettingsActivity.FLAG_NORMAL_CLOSE);
        forgetLastTap();
    }

    @After
    public void tearDown() throws Exception {
        broker.stop();
        forgetLastTap();
    }

    /** The fast-click guard keeps its last tap in a static, while each test's clock starts again at 0. */
    private static void forgetLastTap() throws Exception {
        Field last = OtherUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        // -1000 places the last tap a full second before clock time 0, so a test's first tap at
        // time 0 is not dropped as a fast click.
        last.setLong(null, -1000);
    }

    /** Logs in on the login screen shown now; the main screen the login opens. */
    private DMMainActivity logIn(String user, String password) {
        DMLoginActivity login = app.waitFor(DMLoginActivity.class);
        ((EditText) login.findViewById(R.id.et_phone)).setText(user);
        ((EditText) login.findViewById(R.id.et_passwd)).setText(password);
        tap(app, login.findViewById(R.id.btn_login));
        // Waits up to 20 seconds for both the main screen and a non-guest session, then lets
        // posted work settle before returning the main screen.
        app.waitUntil("main after login", 20000, () -> app.current instanceof DMMainActivity && !DMLoginManager.getInstance().hasGuest());
        app.settle(500);
        return (DMMainActivity) app.current;
    }

    private DMMainActivity startAndLogIn() {
        // Opening the trade tab as a visitor brings up the login screen that logIn waits for.
        tap(app, start(app).findViewById(R.id.ll_tabbar_trade));
        return logIn(ZHANG, "Abc12345");
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void type(View subAdd, String value) {
        // The take-stop fields wrap a SubAddView; either way the inner etNumb gets the text, which
        // fires the screen's input checks.
        SubAddView v = subAdd instanceof SubAddViewTakeStop ? ((SubAddViewTakeStop) subAdd).subAddView : (SubAddView) subAdd;
        v.etNumb.setText(value);
    }

    private void shows(String... texts) {
        String shown = app.screenTexts();
        // Each text must appear somewhere in the joined screen text; a failure names the missing
        // text and the whole screen.
        for (String t : texts) assertTrue(t + " not in: " + shown, shown.contains(t));
    }

    /** The row of a list that shows the text. */
    private static View row(RecyclerView list, String text) {
        // Searches only attached children, the rows laid out on screen; the tall screen qualifier
        // on the class keeps every row laid out.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppDriver.texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        throw new AssertionError("no row with " + text + " in " + AppDriver.texts(list));
    }

    /**
     * Fails unless the array has exactly one element, then returns that element.
     */
    private static JsonObject only(JsonArray a) {
        assertEquals(a.toString(), 1, a.size());
        return a.get(0).getAsJsonObject();
    }

    /** The stand-in's open position on a symbol, or null. */
    private JsonObject held(long symbol) {
        for (JsonElement e : broker.getTrades(REAL, "positions")) {
            // The stub gives symbols as strings, so the id is compared as text.
            if (e.getAsJsonObject().get("symbol").getAsString().equals(String.valueOf(symbol))) return e.getAsJsonObject();
        }
        return null;
    }

    /** The quote tab's watchlist, then buy or sell on a symbol's row: the order screen. */
    private DMOrderActivity orderFromWatchlist(DMMainActivity main, String symbol, int button) {
        // tv_zixuan_1 opens the watchlist; button is ll_buy or ll_sell on the symbol's row.
        tap(app, main.findViewById(R.id.ll_tabbar_quote));
        tap(app, main.findViewById(R.id.tv_zixuan_1));
        DMChooseActivity choose = app.waitFor(DMChooseActivity.class);
        app.settle(300);
        tap(app, row(choose.findViewById(R.id.recycler), symbol).findViewById(button));
        DMOrderActivity order = app.waitFor(DMOrderActivity.class);
        app.settle(300);
        return order;
    }

    private void commit(DMOrderActivity order) {
        app.settle(1000); // the button takes one tap a second
        tap(app, order.findViewById(R.id.btn_commit));
    }

    private void backTo(Class<? extends Activity> cls) {
        while (!cls.isInstance(app.current)) app.back();
        app.settle(300);
    }

    /** A market buy of 0.1 lot from the watchlist, back on the main screen's trade tab. */
    private void buy(DMMainActivity main, String symbol) {
        // Opens 0.1 lot from the watchlist and comes back through the result screen's position
        // link to the trade tab.
        DMOrderActivity order = orderFromWatchlist(main, symbol, R.id.ll_buy);
        type(order.findViewById(R.id.sub_volume), "0.1");
        commit(order);
        DMResultOpenActivity result = app.waitFor(DMResultOpenActivity.class);
        tap(app, result.findViewById(R.id.tv_position_detail)); // 查看持仓: result 501 down to the trade tab
        assertSame(main, app.popFinished());
    }

    /**
     * Opens a euro buy and a gold sell, follows their profit, closes part of the euro position and
     * finds deals by date range.
     */
    @Test
    public void openPositionsFollowTheirProfitCloseOneAndFindItsDeal() {
        DMMainActivity main = startAndLogIn();
        // The buy price is the set price plus 0.00020: 1.08500 gives 1.08520.
        broker.setPrice(EURUSD, 1.08500);
        DMOrderActivity order = orderFromWatchlist(main, "EURUSD", R.id.ll_buy);
        assertEquals("1.08520", text(order, R.id.tv_buy_price));
        // Zero lots is outside 0.01 to 50: the error is shown inline and, on commit, as a toast,
        // and nothing is sent.
        type(order.findViewById(R.id.sub_volume), "0");
        assertEquals("交易手数须在0.01至50手之间，请重新输入", text(order, R.id.tv_err_msg));
        commit(order);
        assertEquals("交易手数须在0.01至50手之间，请重新输入", ShadowToast.getTextOfLatestToast());
        type(order.findViewById(R.id.sub_volume), "0.05");
        // Margin at 1%: 0.05 lot is 5000 units, 5000 × 1.08520 = 5426, and 1% of that is 54.26.
        assertEquals("54.26 USD", text(order, R.id.tv_expect_amount));
        tap(app, order.findViewById(R.id.cb_take_stop));
        type(order.findViewById(R.id.sub_take_profit), "1.08540");
        // A take-profit of 1.08540 is refused because it must be above 1.08570.
        assertEquals("止盈价须高于1.08570，请重新输入", text(order, R.id.tv_err_msg));
        type(order.findViewById(R.id.sub_take_profit), "1.09000");
        type(order.findViewById(R.id.sub_stop_loss), "1.08000");
        tap(app, order.findViewById(R.id.ll_buy)); // the side tapped again keeps what was typed
        app.settle(300);
        assertEquals(View.GONE, order.findViewById(R.id.tv_err_msg).getVisibility());
        commit(order);
        app.waitFor(DMResultOpenActivity.class);
        shows("开仓成功", "欧元美元", "买入", "1.08520", "0.05手", "1.09000", "1.08000");
        // The stub holds a single position of 5000 units, 0.05 lot, with both levels.
        JsonObject eur = only(broker.getTrades(REAL, "positions"));
        assertEquals(5000, eur.get("volume").getAsDouble(), 0);
        assertEquals(1.09, eur.get("take_profit").getAsDouble(), 0);
        assertEquals(1.08, eur.get("stop_loss").getAsDouble(), 0);

        // its detail screen lists it as a buy, on the buy button's colour
        app.back();
        app.back();
        tap(app, row(app.current.findViewById(R.id.recycler), "EURUSD"));
        DMSymbolDetailActivity eurDetail = app.waitFor(DMSymbolDetailActivity.class);
        app.settle(300);
        // The buy row on the symbol's detail uses AppColor.getRedColor, the same colour as the buy
        // button.
        View side = row(eurDetail.findViewById(R.id.rv_position), "买入").findViewById(R.id.tv_direction);
        assertEquals(AppColor.getRedColor(), ((GradientDrawable) side.getBackground()).getColor().getDefaultColor());
        assertEquals(AppColor.getRedColor(), ((GradientDrawable) eurDetail.findViewById(R.id.ll_buy).getBackground()).getColor().getDefaultColor());

        // gold, sold from its detail screen at the 50x leverage
        app.back();
        tap(app, row(app.current.findViewById(R.id.recycler), "XAUUSD"));
        tap(app, app.waitFor(DMSymbolDetailActivity.class).findViewById(R.id.ll_sell));
        order = app.waitFor(DMOrderActivity.class);
        app.settle(300);
        // Choosing 50x leverage doubles the expected margin for the same volume, from 23.50 to
        // 47.00 USD.
        assertEquals("23.50 USD", text(order, R.id.tv_expect_amount));
        tap(app, row(order.findViewById(R.id.recycler_leverage), "50倍"));
        app.settle(300);
        assertEquals("47.00 USD", text(order, R.id.tv_expect_amount));
        type(order.findViewById(R.id.sub_volume), "0.05");
        commit(order);
        app.waitFor(DMResultOpenActivity.class);
        // The gold 50x line is added to the watchlist by itself after opening; its notice arrives
        // later, so it is polled.
        app.waitUntil("the watchlist add", 5000, () -> app.screenTexts().contains("已自动添加到自选"));
        shows("现货黄金(50倍)", "卖出", "2349.75", "0.05手");
        assertEquals(2, broker.getTrades(REAL, "positions").size());

        // the positions and their profit, moving with the prices
        backTo(DMMainActivity.class);
        tap(app, main.findViewById(R.id.ll_tabbar_trade));
        View eurRow = row(main.findViewById(R.id.recycler_holder), "EURUSD");
        // The row shows the current bid and the profit: (1.08500 − 1.08520) × 5000 = −1.00.
        assertTrue(AppDriver.texts(eurRow), AppDriver.texts(eurRow).contains("1.08500 | -1.00"));
        broker.setPrice(EURUSD, 1.08600);
        broker.setPrice(XAUUSD50, 2340);
        app.settle(500);
        // New prices move both rows: euro (1.08600 − 1.08520) × 5000 = +4.00; gold sold at 2349.75
        // and bought back at 2340.50 gives (2349.75 − 2340.50) × 5 oz = +46.25.
        shows("1.08600 | +4.00", "2340.50 | +46.25");
        tap(app, row(main.findViewById(R.id.recycler_holder), "EURUSD"));
        DMPositionDetailActivity detail = app.waitFor(DMPositionDetailActivity.class);
        // Values use the open and current prices: 5000 × 1.08520 = 5426.00 and 5000 × 1.08600 =
        // 5430.00.
        shows("持仓详情", "1.08600", "浮动盈亏(USD) | +4.00", "开仓价值 | 5426.00", "当前价值 | 5430.00", "ID:" + eur.get("id").getAsLong());
        broker.setPrice(EURUSD, 1.08400);
        app.settle(500);
        shows("1.08400", "浮动盈亏(USD) | -6.00", "净盈亏(USD) | -6.00");

        // a part of it closed, more than it holds first
        tap(app, detail.findViewById(R.id.tv_close));
        Dialog close = ShadowDialog.getLatestDialog();
        type(close.findViewById(R.id.sav_close_volume), "0.06");
        assertEquals("平仓手数须在0.01至0.05手之间，请重新输入", ((TextView) close.findViewById(R.id.tv_err_msg)).getText().toString());
        // tv_half gives 0.02 of the 0.05 lots held; closing at 1.08400 loses (1.08400 − 1.08520) ×
        // 2000 = −2.40, leaving 3000 units and a balance of 10000 − 2.4.
        tap(app, close.findViewById(R.id.tv_half));
        tap(app, close.findViewById(R.id.tv_positive));
        app.waitFor(DMResultCloseActivity.class);
        shows("平仓成功", "欧元美元", "平仓手数 | 0.02", "开仓价 | 1.08520", "平仓价 | 1.08400", "盈亏 | -2.40 USD");
        assertEquals(3000, held(EURUSD).get("volume").getAsDouble(), 0);
        assertEquals(10000 - 2.4, broker.getBalance(REAL), 1e-9);
        // The close result's reverse link opens an order screen on the same symbol with the buy
        // confirm button.
        tap(app, app.current.findViewById(R.id.tv_open_reverse));
        app.waitFor(DMOrderActivity.class);
        app.settle(300);
        shows("欧元美元", "确认买入");

        // the deal among today's, and the older ones of the week and the month
        backTo(DMMainActivity.class);
        // The closed tab shows only today's deal; week and month widen the range to older deals
        // the stub already holds for the account.
        tap(app, main.findViewById(R.id.tv_position_tab_closed));
        app.settle(500);
        RecyclerView deals = main.findViewById(R.id.recycler_deal);
        assertEquals(1, deals.getChildCount());
        assertTrue(AppDriver.texts(deals).contains("欧元美元 | EURUSD | 买入 | 0.02手"));
        tap(app, main.findViewById(R.id.tv_recent_week));
        app.settle(500);
        assertEquals(2, deals.getChildCount());
        assertTrue(AppDriver.texts(deals).contains("英镑美元 | GBPUSD | 买入 | 0.1手"));
        tap(app, main.findViewById(R.id.tv_recent_month));
        app.settle(500);
        assertEquals(3, deals.getChildCount());
        assertTrue(AppDriver.texts(deals).contains("现货黄金 | XAUUSD | 卖出 | 0.1手"));
        tap(app, row(deals, "GBPUSD"));
        app.waitFor(DMDealDetailActivity.class);
        // An older deal's detail shows its prices, a profit of +50.00 and its close reason.
        shows("平仓详情", "英镑美元", "开仓价 | 1.26500", "平仓价 | 1.27000", "盈亏(USD) | +50.00", "平仓原因 | 客户平仓");
    }

    @Test
    public void pendingOrdersArePlacedListedModifiedCancelledAndFilled() {
        DMMainActivity main = startAndLogIn();
        broker.setPrice(EURUSD, 1.08500);
        broker.setPrice(USOIL, 78.50);
        // a buy limit for the day, first too close to the price
        DMOrderActivity order = orderFromWatchlist(main, "EURUSD", R.id.ll_buy);
        tap(app, order.findViewById(R.id.tv_limit));
        // Limit prices must lie outside a band around the price, at or below 1.08470 or at or
        // above 1.08570, so 1.08490 is too close.
        shows("≤ 1.08470 或 ≥ 1.08570");
        type(order.findViewById(R.id.sub_limit_price), "1.08490");
        assertEquals("挂单价格距离当前价格太近，请重新输入", text(order, R.id.tv_err_msg));
        commit(order);
        assertEquals("挂单价格距离当前价格太近，请重新输入", ShadowToast.getTextOfLatestToast());
        type(order.findViewById(R.id.sub_limit_price), "1.08300");
        tap(app, order.findViewById(R.id.cb_take_stop));
        type(order.findViewById(R.id.sub_take_profit), "1.09000");
        type(order.findViewById(R.id.sub_volume), "0.1");
        // Day validity here; the oil order below picks week validity, which the stub stores as
        // expireType 2.
        tap(app, order.findViewById(R.id.tv_day_validity));
        commit(order);
        app.waitFor(DMResultOrderActivity.class);
        shows("挂单成功", "欧元美元", "买入", "挂单价 | 1.08300", "0.1手", "当日有效");
        // a sell stop on oil for the week
        backTo(DMMainActivity.class);
        order = orderFromWatchlist(main, "USOIL", R.id.ll_sell);
        tap(app, order.findViewById(R.id.tv_limit));
        type(order.findViewById(R.id.sub_limit_price), "78.00");
        tap(app, order.findViewById(R.id.tv_week_validity));
        commit(order);
        app.waitFor(DMResultOrderActivity.class);
        shows("美国原油", "卖出", "挂单价 | 78.00", "本周有效");
        JsonArray orders = broker.getTrades(REAL, "orders");
        assertEquals(2, orders.size());
        assertEquals(2, orders.get(0).getAsJsonObject().get("type").getAsInt()); // limit
        assertEquals(4, orders.get(1).getAsJsonObject().get("type").getAsInt()); // stop
        assertEquals(2, orders.get(1).getAsJsonObject().get("expireType").getAsInt());

        // the list, a detail, the limit moved
        backTo(DMMainActivity.class);
        tap(app, main.findViewById(R.id.ll_tabbar_trade));
        tap(app, main.findViewById(R.id.tv_position_tab_pending));
        RecyclerView pending = main.findViewById(R.id.recycler_pending);
        // Both orders are listed, and the euro one opens its detail.
        assertEquals(2, pending.getChildCount());
        tap(app, row(pending, "EURUSD"));
        app.waitFor(DMPendingDetailActivity.class);
        shows("挂单详情", "限价单", "挂单价 | 1.08300", "有效期至 | 当日有效");
        tap(app, app.current.findViewById(R.id.tv_update));
        app.waitFor(DMUpdatePendingActivity.class);
        // the price range follows the price shown; the volume is in lots
        app.waitUntil("the price range", 5000, () -> app.screenTexts().contains("挂单价格 | 1.08550 - 1.58500"));
        shows("1.08500 | 限价单", "交易手数 | 0.10000");
        tap(app, app.current.findViewById(R.id.cb_take_stop)); // the take-profit taken off
        type(app.current.findViewById(R.id.sub_price), "1.08350");
        tap(app, app.current.findViewById(R.id.tv_save));
        app.waitUntil("the modified order", 5000, () -> app.current.isFinishing());
        app.popFinished();
        shows("挂单详情", "挂单价 | 1.08350");
        // In the stub the order now has the new price and a take_profit of 0.
        assertEquals(1.0835, broker.getTrades(REAL, "orders").get(0).getAsJsonObject().get("request_price").getAsDouble(), 0);
        assertEquals(0, broker.getTrades(REAL, "orders").get(0).getAsJsonObject().get("take_profit").getAsDouble(), 0);

        // the oil order cancelled from the list
        app.back();
        // tv_negative is the confirming button in the cancel dialog; one order remains, both on
        // screen and in the stub.
        tap(app, row(pending, "USOIL").findViewById(R.id.tv_cancel));
        tap(app, ShadowDialog.getLatestDialog().findViewById(R.id.tv_negative));
        app.settle(500);
        assertEquals(1, pending.getChildCount());
        assertEquals(1, broker.getTrades(REAL, "orders").size());

        // the price reaches the limit: a position
        broker.setPrice(EURUSD, 1.08330); // ask 1.08350
        app.settle(500);
        shows("暂无挂单");
        assertEquals(0, broker.getTrades(REAL, "orders").size());
        // The ask meets the 1.08350 limit, so the order becomes a position opened at 1.08350, and
        // the row shows (1.08330 − 1.08350) × 10000 = −2.00.
        assertEquals(1.0835, held(EURUSD).get("open_price").getAsDouble(), 0);
        tap(app, main.findViewById(R.id.tv_position_tab_hold));
        shows("欧元美元 | EURUSD | 买入 | 0.1手", "1.08350 | 1.08330 | -2.00");
    }

    @Test
    public void takeProfitAndStopLossOnAPositionThenOneKeyClose() {
        DMMainActivity main = startAndLogIn();
        broker.setPrice(EURUSD, 1.08500);
        // Buys 0.1 lot at 1.08520 and returns to the trade tab.
        buy(main, "EURUSD");
        RecyclerView held = main.findViewById(R.id.recycler_holder);
        tap(app, row(held, "EURUSD").findViewById(R.id.tv_stop_pl));
        Dialog takeStop = ShadowDialog.getLatestDialog();
        // For the held buy the take-profit must be above 1.08550; the confirming button gives the
        // same text as a toast and sends nothing.
        type(takeStop.findViewById(R.id.sav_take_profit), "1.08520");
        assertEquals("止盈价须高于1.08550，请重新输入", ((TextView) takeStop.findViewById(R.id.tv_err_msg)).getText().toString());
        tap(app, takeStop.findViewById(R.id.tv_negative)); // refused, not sent
        assertEquals("止盈价须高于1.08550，请重新输入", ShadowToast.getTextOfLatestToast());
        type(takeStop.findViewById(R.id.sav_take_profit), "1.09000");
        type(takeStop.findViewById(R.id.sav_stop_loss), "1.08200");
        tap(app, takeStop.findViewById(R.id.tv_negative));
        app.settle(500);
        assertTrue(AppDriver.texts(held).contains("止损 | 1.08200 | 止盈 | 1.09000"));
        JsonObject p = held(EURUSD);
        assertEquals(1.09, p.get("take_profit").getAsDouble(), 0);
        assertEquals(1.082, p.get("stop_loss").getAsDouble(), 0);

        // the price falls to the stop-loss: the stand-in closes it, the app shows the deal (a second
        // after the modify's success dialog: the result screen shares the one-a-second guard)
        app.advance(1000);
        // 1.08190 is below the 1.08200 stop: closed at 1.08190, (1.08190 − 1.08520) × 10000 =
        // −33.00, and the stub's last deal comment gives the stop-loss reason.
        broker.setPrice(EURUSD, 1.08190);
        app.waitFor(DMResultCloseActivity.class);
        shows("平仓成功", "平仓价 | 1.08190", "盈亏 | -33.00 USD");
        assertEquals(null, held(EURUSD));
        JsonArray deals = broker.getTrades(REAL, "deals");
        assertEquals("止损平仓", deals.get(deals.size() - 1).getAsJsonObject().get("comment").getAsString());
        backTo(DMMainActivity.class);
        shows("暂无持仓");

        // one-key close, set in the close settings: the list's close button closes it all at once
        tap(app, main.findViewById(R.id.ll_tabbar_mine));
        tap(app, row(main.findViewById(R.id.recycler_list), "设置"));
        tap(app, app.waitFor(DMSettingsActivity.class).findViewById(R.id.ll_close_setting));
        tap(app, app.waitFor(DMCloseSettingsActivity.class).findViewById(R.id.rl_onkey_close));
        shows("一键平仓 | (当前)");
        backTo(DMMainActivity.class);
        // Gold 0.1 lot bought at 2350.50 with 0.50 commission; a second passes before the close
        // tap because of the tap guard.
        buy(main, "XAUUSD");
        app.advance(1000);
        tap(app, row(held, "XAUUSD").findViewById(R.id.tv_close));
        app.waitFor(DMResultCloseActivity.class);
        shows("现货黄金", "平仓手数 | 0.1", "手续费 | -0.50 USD");
        assertEquals(0, broker.getTrades(REAL, "positions").size());
        // 10000, less 33 from the stop-loss, less 5 from gold closed at 2350.00 ((2350.00 −
        // 2350.50) × 10 oz), less 0.50 commission.
        assertEquals(10000 - 33 - 5 - 0.5, broker.getBalance(REAL), 1e-9);

        // a stop-loss closes one position while the detail of another is shown: that screen stays
        backTo(DMMainActivity.class);
        broker.setPrice(EURUSD, 1.08500);
        // Two positions opened straight in the stub, without the order screens.
        broker.openPosition(REAL, EURUSD, 1, 0.1);
        broker.openPosition(REAL, GBPUSD, 1, 0.1);
        app.settle(500);
        tap(app, row(held, "EURUSD").findViewById(R.id.tv_stop_pl));
        takeStop = ShadowDialog.getLatestDialog();
        type(takeStop.findViewById(R.id.sav_stop_loss), "1.08200");
        tap(app, takeStop.findViewById(R.id.tv_negative));
        app.settle(500);
        tap(app, row(held, "GBPUSD"));
        DMPositionDetailActivity other = app.waitFor(DMPositionDetailActivity.class);
        broker.setPrice(EURUSD, 1.08190);
        app.waitUntil("the stop-loss", 5000, () -> held(EURUSD) == null);
        app.settle(500);
        // GBPUSD's detail stays current and unfinished after EURUSD's stop-loss close, with no
        // close result pushed in front of it.
        assertSame(other, app.current);
        assertFalse(other.isFinishing());
    }

    @Test
    public void assetsFollowThePrices() {
        DMMainActivity main = startAndLogIn();
        broker.setPrice(EURUSD, 1.08500);
        broker.setPrice(XAUUSD, 2350);
        buy(main, "EURUSD"); // at 1.08520
        buy(main, "XAUUSD"); // at 2350.50, commission 0.50
        // Opening figures: margin 108.52 + 235.05 = 343.57, free 9992.50 − 343.57 = 9648.93, ratio
        // 9992.50 / 343.57 = 2908.43%.
        tap(app, main.findViewById(R.id.iv_header_asset));
        DMAssetsActivity assets = app.waitFor(DMAssetsActivity.class);
        // equity = balance + profit (-2.00 - 5.00) + commission; margin = 1% of 10000 EUR at 1.08520 + 1% of 10 oz at 2350.50
        shows("单位：美元", "净值 | 9992.50", "浮动盈亏 | -7.50", "可用保证金 | 9648.93", "已用保证金 | 343.57", "保证金比例 | 2908.43%");
        // Margin follows the ask: at 1.09000 the euro's ask is 1.09020, 1% of 10000 units is
        // 109.02, and with gold's 235.05 that gives 344.07; profit +48.00 − 5.00 − 0.50 = +42.50,
        // and 10042.50 / 344.07 = 2918.74%.
        broker.setPrice(EURUSD, 1.09000);
        app.settle(500);
        shows("净值 | 10042.50", "浮动盈亏 | +42.50", "可用保证金 | 9698.43", "已用保证金 | 344.07", "保证金比例 | 2918.74%");
        // Gold at 2000 with an ask of 2000.50 gives margin 109.02 + 200.05 = 309.07; gold loses
        // (2000 − 2350.50) × 10 = −3505, so floating profit is −3457.50 while the balance stays at
        // 10000 until a close.
        broker.setPrice(XAUUSD, 2000);
        app.settle(500);
        shows("净值 | 6542.50", "浮动盈亏 | -3457.50", "已用保证金 | 309.07", "保证金比例 | 2116.83%");
        assertEquals(10000, broker.getBalance(REAL), 0);
        assertEquals(View.VISIBLE, assets.findViewById(R.id.btn_deposit).getVisibility());
    }

    @Test
    public void visitorIsSentToLogInAndTheOrderScreenChecksItsInput() {
        DMMainActivity main = start(app);
        tap(app, main.findViewById(R.id.ll_tabbar_quote));
        tap(app, main.findViewById(R.id.tv_zixuan_1));
        DMChooseActivity choose = app.waitFor(DMChooseActivity.class);
        app.settle(300);
        // A visitor's buy leads to the login screen, not to an order.
        tap(app, row(choose.findViewById(R.id.recycler), "EURUSD").findViewById(R.id.ll_buy));
        app.waitFor(DMLoginActivity.class);
        // Another account, in CNY with nothing traded: all three trade tabs show their empty
        // texts.
        main = logIn("13900139002", "Qwe12345"); // 李娜: a CNY account with nothing traded yet
        tap(app, main.findViewById(R.id.ll_tabbar_trade));
        shows("暂无持仓");
        tap(app, main.findViewById(R.id.tv_position_tab_pending));
        shows("暂无挂单");
        tap(app, main.findViewById(R.id.tv_position_tab_closed));
        app.settle(500);
        shows("暂无平仓记录");

        DMOrderActivity order = orderFromWatchlist(main, "USDJPY", R.id.ll_buy);
        // USDJPY is priced in JPY with CNY equivalents; 1515.10 JPY is 1% of 1000 units × 151.51,
        // that is 0.01 lot.
        shows("151.510", "合约点值 | 10.00 JPY，≈ 0.48CNY", "预计保证金 | 1515.10 JPY，≈ 72.51CNY", "可用保证金 | 50000.00 CNY");
        tap(app, order.findViewById(R.id.cb_take_stop));
        type(order.findViewById(R.id.sub_take_profit), "300.000");
        // A take-profit too far away and a stop-loss on the wrong side are each refused inline;
        // each field is emptied before the next check.
        assertEquals("止盈价距离当前价格太远，请重新输入", text(order, R.id.tv_err_msg));
        type(order.findViewById(R.id.sub_take_profit), "");
        type(order.findViewById(R.id.sub_stop_loss), "152.000");
        assertEquals("止损价须低于151.460，请重新输入", text(order, R.id.tv_err_msg));
        type(order.findViewById(R.id.sub_stop_loss), "");
        tap(app, order.findViewById(R.id.tv_limit));
        // A limit price this far from the market is refused on commit, by toast.
        type(order.findViewById(R.id.sub_limit_price), "50.000");
        commit(order);
        assertEquals("挂单价格距离当前价格太远，请重新输入", ShadowToast.getTextOfLatestToast());
        tap(app, order.findViewById(R.id.tv_market));
        SubAddView volume = order.findViewById(R.id.sub_volume);
        String before = volume.etNumb.getText().toString();
        type(volume, "0.055"); // pasted, with more decimals than a lot takes: the text before stays
        assertEquals(before, volume.etNumb.getText().toString());
        type(volume, "50");
        shows("预计保证金 | 7575500.00 JPY，≈ 362550.00CNY");
        // Fifty lots need 5,000,000 × 151.51 × 1% = 7,575,500 JPY, far more than the 50000 CNY
        // free. The failure dialog offers close and deposit, and the account gets neither a
        // position nor an order.
        commit(order);
        Dialog refused = ShadowDialog.getLatestDialog();
        assertTrue(refused.isShowing());
        assertEquals("开仓失败 | 可用保证金不足，请入金后再交易 | 关闭 | 立即入金 |", AppDriver.texts(refused.getWindow().getDecorView()));
        assertEquals(0, broker.getTrades("80010002", "positions").size() + broker.getTrades("80010002", "orders").size());
    }
}
