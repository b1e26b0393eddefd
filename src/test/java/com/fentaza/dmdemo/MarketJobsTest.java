/*
 * Drives the demo app's market screens under Robolectric against a fresh BrokerStub per test, with
 * AppDriver doing the launching, waiting and reading of screen texts. Every test starts as a
 * visitor through start(), may log in through the trade tab, then opens the market tab, a
 * category, the watchlist, search or a symbol detail. Assertions compare the ordered screen texts
 * from AppDriver, the rows bound in RecyclerViews, and the watchlist ids the stub has recorded.
 * Rows are looked up by adapter position, so a row must be laid out before it is read, which is
 * why the screen is tall. Before a price is fixed with setPrice, the stub's walking is switched
 * off, and the test then polls the row text until the new quote shows.
 */
package com.fentaza.dmdemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fentaza.dm.common.DMConfig;
import com.fentaza.dm.manager.DMLoginManager;
import com.fentaza.dm.utils.SpUtils;
import com.fentaza.dmdemo.ui.activity.DMChooseActivity;
import com.fentaza.dmdemo.ui.activity.DMLoginActivity;
import com.fentaza.dmdemo.ui.activity.DMMainActivity;
import com.fentaza.dmdemo.ui.activity.DMQuoteActivity;
import com.fentaza.dmdemo.ui.activity.DMQuoteMoreActivity;
import com.fentaza.dmdemo.ui.activity.DMSearchActivity;
import com.fentaza.dmdemo.ui.activity.DMSymbolDetailActivity;
import com.fentaza.dmdemo.ui.activity.DMSymbolPropertyActivity;
import com.fentaza.dmdemo.ui.common.AppColor;
import com.tencent.smtt.sdk.WebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import stub.broker.BrokerStub;

/**
 * Market jobs from the start: the market tab's categories and tags, a category's list and its "more"
 * list, the watchlist, search, symbol detail and the home page, against the broker stand-in.
 * A tall screen keeps every row of a list laid out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1400dp")
public class MarketJobsTest {
    /**
     * Login name of the account that the watchlist, search and detail jobs use, always with the
     * password "Abc12345"; its watchlist on the stub holds 1001, 1007 and 1010.
     */
    private static final String ZHANG = "13800138001";
    private BrokerStub broker;
    private AppDriver app;

    @Before
    public void setUp() {
        // A new stub for every test, so watchlist edits, opened positions and fixed prices never
        // reach the next test.
        broker = BrokerStub.start(0);
        app = new AppDriver(broker);
    }

    @After
    public void tearDown() {
        // Stopped after every test, so a failed test still releases the stub before the next setUp
        // starts another one.
        broker.stop();
    }

    // ---------------------------------------------------------------- the jobs

    @Test
    public void marketTabShowsCategoryTagsFoldingAndLivePrices() {
        // Starts as a visitor: no login, so the quotes below come without an account's spread.
        DMMainActivity main = start();
        main.findViewById(R.id.ll_tabbar_quote).performClick();
        app.step();
        // The quote tab button swaps the main screen to the market fragment without starting a new
        // activity, so only its view is checked.
        assertTrue(main.marketFragment.getView().isShown());
        assertOrder(app.screenTexts(), "自选", "外汇", "贵金属", "能源指数");
        // tv_zixuan_2 is the second category button, the forex category, which opens its own
        // DMQuoteActivity.
        DMQuoteActivity fx = category(main, R.id.tv_zixuan_2);
        String texts = app.screenTexts();
        // The quote screen's title comes first and is followed right away by the first tag's
        // header.
        assertTrue(texts, texts.startsWith("外汇 | 美元直盘 |"));
        assertOrder(texts, "美元直盘", "欧元美元", "英镑美元", "港元人民币", "美元港元", "全部货币对");

        broker.setWalking(false);
        broker.setPrice(1002, 1.25); // the visitor sees the stand-in's quote without the spread: 1.25012
        // Tag 0 is 美元直盘. Position 0 of its sub list is the header, so position 2 holds its second
        // symbol, 英镑美元 (id 1002).
        View gbp = subRow(fx, 0, 2);
        waitText(gbp, R.id.tv_sell_price, "1.25012");
        assertEquals("1.25012", text(gbp, R.id.tv_buy_price));
        // (1.25012 - 1.2688) / 1.2688 = -0.01472, shown with two decimals as -1.47%.
        assertEquals("-1.47%", text(gbp, R.id.tv_change_percent)); // against yesterday's 1.2688
        assertEquals(AppColor.getGreenColor(), ((TextView) gbp.findViewById(R.id.tv_change_percent)).getCurrentTextColor());
        // Tag 2 (全部货币对) lists the same symbol id, and its row follows the same price push.
        waitText(subRow(fx, 2, 2), R.id.tv_sell_price, "1.25012"); // the same symbol under 全部货币对

        app.back();
        DMQuoteActivity energy = category(main, R.id.tv_zixuan_4);
        assertOrder(app.screenTexts(), "原油", "美国原油", "指数", "恒生指数");
        // Clicking a tag's root row folds it: 原油's symbols leave the screen while the next tag,
        // 指数, stays listed.
        row(list(energy), 0).findViewById(R.id.ll_category_root).performClick();
        app.step();
        assertFalse(app.screenTexts().contains("美国原油"));
        assertTrue(app.screenTexts().contains("恒生指数"));
        // A second click on the same root unfolds the tag again.
        row(list(energy), 0).findViewById(R.id.ll_category_root).performClick();
        app.step();
        assertTrue(app.screenTexts().contains("美国原油"));
    }

    @Test
    public void categoryListAndMoreListOpenSymbolDetail() {
        DMMainActivity main = start();
        DMQuoteActivity fx = category(main, R.id.tv_zixuan_2);
        // Tag 0 has four symbols in positions 1-4 after its header, so position 5 is the last row
        // and its "more" label stays hidden.
        assertFalse(subRow(fx, 0, 5).findViewById(R.id.tv_show_more).isShown()); // 4 symbols: no more
        // Tag 2 has six symbols but shows only five (positions 1-5); position 6 is the row that
        // carries the visible "more" label.
        View more = subRow(fx, 2, 6);
        assertTrue(more.findViewById(R.id.tv_show_more).isShown()); // 6 symbols, 5 shown

        // The "more" screen lists all six symbols of the tag under the tag's name.
        DMQuoteMoreActivity all = tap(more, DMQuoteMoreActivity.class);
        assertOrder(app.screenTexts(), "全部货币对", "欧元美元", "英镑美元", "澳元美元", "美元日元", "美元港元", "美元人民币");
        broker.setWalking(false);
        broker.setPrice(1006, 7.2);
        // Row 5 is the sixth symbol, 美元人民币 (id 1006), which was the one hidden on the category
        // list.
        View cny = row(list(all), 5);
        waitText(cny, R.id.tv_sell_price, "7.2010");
        DMSymbolDetailActivity detail = tap(cny, DMSymbolDetailActivity.class);
        // The detail screen receives the symbol id as the "symbolId" long extra; 0 is only the
        // default for a missing extra.
        assertEquals(1006, detail.getIntent().getLongExtra("symbolId", 0));
        assertEquals("美元人民币", text(detail, R.id.tv_symbol_name));

        // Two backs close the detail and the "more" list and return to the forex category screen.
        app.back();
        app.back();
        // Tag 1's first symbol after its header, reached straight from the category list.
        detail = tap(subRow(fx, 1, 1), DMSymbolDetailActivity.class);
        assertEquals("美元港元", text(detail, R.id.tv_symbol_name));
    }

    @Test
    public void watchlistShowsSelfSymbolsWithLivePricesSortingAndPoints() {
        // A logged-in account's watchlist: its symbols, then an 添加自选 row, then the disclaimer
        // line.
        DMChooseActivity choose = watchlist(login(start(), ZHANG, "Abc12345"));
        RecyclerView rv = choose.findViewById(R.id.recycler);
        assertOrder(app.screenTexts(), "美国原油", "现货黄金", "欧元美元", "添加自选", "行情数据仅供参考");

        broker.setWalking(false);
        broker.setPrice(1010, 80.0);  // rises against yesterday's 78.12
        broker.setPrice(1007, 2360.0);
        broker.setPrice(1001, 1.07);  // falls against yesterday's 1.0842
        // Row 2 is 欧元美元, the last of the three symbols.
        View eur = row(rv, 2);
        waitText(eur, R.id.tv_sell_price, "1.07000");
        // For the account the buy price is the sell price plus 20 in the fifth decimal: 1.07000
        // becomes 1.07020.
        assertEquals("1.07020", text(eur, R.id.tv_buy_price)); // the account sees the spread of 20
        // The drawable is checked through its resource id; a fall puts the sell-arrow image on the
        // sell side.
        assertEquals(R.mipmap.ic_arrow_sell, shadowOf(((ImageView) eur.findViewById(R.id.iv_sell_arrow)).getBackground()).getCreatedFromResId());
        assertEquals(AppColor.getGreenColor(), ((TextView) eur.findViewById(R.id.tv_change_percent)).getCurrentTextColor());
        View oil = row(rv, 0);
        waitText(oil, R.id.tv_sell_price, "80.00");
        assertEquals(R.mipmap.ic_arrow_buy, shadowOf(((ImageView) oil.findViewById(R.id.iv_buy_arrow)).getBackground()).getCreatedFromResId());
        assertEquals(AppColor.getRedColor(), ((TextView) oil.findViewById(R.id.tv_change_percent)).getCurrentTextColor());

        // The first click on the sort label orders the rows by change percent, largest rise first.
        choose.findViewById(R.id.tv_sort).performClick();
        app.step();
        assertOrder(app.screenTexts(), "涨幅排序", "美国原油", "现货黄金", "欧元美元");
        // The second click flips the sort to the largest fall first, so 欧元美元 moves to row 0.
        choose.findViewById(R.id.tv_sort).performClick();
        app.step();
        assertOrder(app.screenTexts(), "跌幅排序", "欧元美元", "现货黄金", "美国原油");

        choose.findViewById(R.id.tv_rise_fall_info).performClick();
        // The rise/fall info opens a popup, which is read back as the latest one the application
        // recorded; the price option starts selected.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertTrue(popup.getContentView().findViewById(R.id.tv_price).isSelected());
        // Choosing points closes the popup and relabels the header as 涨跌点数.
        popup.getContentView().findViewById(R.id.tv_point).performClick();
        app.step();
        assertFalse(popup.isShowing());
        assertEquals("涨跌点数", text(choose, R.id.tv_rise_fall_info));
        // Row 0 is 欧元美元 here because the list is still sorted by fall.
        assertEquals("-141点", text(row(rv, 0), R.id.tv_change_amount)); // 1.0701 - 1.0842 in pips of 0.0001
    }

    @Test
    public void searchAddsAndRemovesWatchlistSymbolsAndKeepsRecentList() {
        DMChooseActivity choose = watchlist(login(start(), ZHANG, "Abc12345"));
        // The search screen starts on its recent list. That list is empty, so its clear icon is
        // hidden.
        DMSearchActivity search = tap(choose.findViewById(R.id.iv_search), DMSearchActivity.class);
        assertOrder(app.screenTexts(), "取消", "最近搜索");
        assertFalse(search.findViewById(R.id.iv_clear).isShown());

        type(search, "zzz"); // no symbol has this code
        // Even with no match the result list is shown, and it has no rows.
        app.waitUntil("no results", 5000, () -> search.findViewById(R.id.recycler_search).isShown());
        assertEquals(0, list(search, R.id.recycler_search).getAdapter().getItemCount());

        type(search, "oil");
        assertOrder(app.screenTexts(), "美国原油", "USOIL - 能源");
        type(search, "usd");
        // A lower-case query matches symbol codes anywhere in them, and each match shows its code
        // and its category.
        assertOrder(app.screenTexts(), "欧元美元", "EURUSD - 外汇", "英镑美元", "GBPUSD - 外汇", "现货黄金", "XAUUSD - 贵金属");
        View eur = row(list(search, R.id.recycler_search), 0);
        View gbp = row(list(search, R.id.recycler_search), 1);
        // ic_collection marks a symbol that is already on the watchlist; 欧元美元 is one of the
        // account's symbols.
        assertEquals(R.mipmap.ic_collection, shadowOf(((ImageView) eur.findViewById(R.id.iv_collection)).getDrawable()).getCreatedFromResId());
        gbp.findViewById(R.id.iv_collection).performClick();
        // Adding 英镑美元 is confirmed by the 已添加自选 toast, and its icon then changes to ic_collection.
        app.waitUntil("added", 5000, () -> "已添加自选".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals(R.mipmap.ic_collection, shadowOf(((ImageView) gbp.findViewById(R.id.iv_collection)).getDrawable()).getCreatedFromResId());
        eur.findViewById(R.id.iv_collection).performClick();
        app.waitUntil("removed", 5000, () -> "已删除自选".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // The stub appends additions at the end and drops removals: 1001, 1007, 1010 becomes 1007,
        // 1010, 1002.
        assertEquals(Arrays.asList(1007L, 1010L, 1002L), broker.getSelfSymbols(ZHANG));

        type(search, "");
        // Clearing the query shows the recent list, which holds the symbols whose icons were
        // tapped, most recent first. SpUtils stores it on the device.
        assertOrder(app.screenTexts(), "最近搜索", "欧元美元", "英镑美元");
        assertEquals(2, SpUtils.getInstance().getRecentList().size());
        // Clearing removes the recent list from the screen and from SpUtils.
        search.findViewById(R.id.iv_clear).performClick();
        app.step();
        assertFalse(app.screenTexts().contains("英镑美元"));
        assertTrue(SpUtils.getInstance().getRecentList().isEmpty());

        // Cancel closes the search and back leaves the screen it returns to; the watchlist then
        // reloads from the stub and shows the add and the removal.
        search.findViewById(R.id.tv_cancel).performClick();
        app.back();
        app.waitUntil("watchlist updated", 5000, () -> app.screenTexts().contains("英镑美元"));
        assertFalse(app.screenTexts().contains("欧元美元"));
    }

    @Test
    public void symbolDetailShowsQuoteChartPositionsFavouriteAndProperties() {
        // Positions for the account 80010001: direction 1 is shown as 买入 and direction 2 as 卖出,
        // with the lots given here.
        broker.openPosition("80010001", 1007, 1, 0.5);
        broker.openPosition("80010001", 1007, 2, 0.2);
        broker.openPosition("80010001", 1001, 2, 0.3); // another symbol: not on this detail
        DMMainActivity main = login(start(), ZHANG, "Abc12345");
        // Row 0 of the metals category (tv_zixuan_3) is 现货黄金, id 1007.
        DMSymbolDetailActivity detail = tap(row(list(category(main, R.id.tv_zixuan_3)), 0), DMSymbolDetailActivity.class);
        assertEquals("现货黄金", text(detail, R.id.tv_symbol_name));
        String chart = ((WebView) detail.findViewById(R.id.webview_chart)).getUrl();
        // The chart page is built from DMConfig.WEB_URL with the symbol id in its path; the rise
        // and fall colours follow as up and down, each starting with %23, an encoded '#'.
        assertTrue(chart, chart.startsWith(DMConfig.WEB_URL + "/YOUR_APP_KEY/productDetail/chart/1007?up=%23"));
        assertTrue(chart, chart.contains("&down=%23"));

        broker.setWalking(false);
        broker.setPrice(1007, 2360.0);
        waitText(detail.getWindow().getDecorView(), R.id.tv_sell_price, "2360.00");
        // For gold the account's buy price is 0.50 above the sell price.
        assertEquals("2360.50", text(detail, R.id.tv_buy_price));
        // Only the two positions on 1007 are listed; the one on 1001 is left out.
        app.waitUntil("positions", 5000, () -> list(detail, R.id.rv_position).getAdapter().getItemCount() == 2);
        assertOrder(AppDriver.texts(detail.findViewById(R.id.rv_position)), "买入", "0.5手", "卖出", "0.2手");

        // The collect icon toggles the symbol: first a removal, then an addition at the end of the
        // stub's list.
        detail.findViewById(R.id.iv_collect).performClick();
        app.waitUntil("removed", 5000, () -> "已删除自选".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals(Arrays.asList(1001L, 1010L), broker.getSelfSymbols(ZHANG));
        detail.findViewById(R.id.iv_collect).performClick();
        app.waitUntil("added", 5000, () -> "已添加自选".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals(Arrays.asList(1001L, 1010L, 1007L), broker.getSelfSymbols(ZHANG));

        // The property screen opens from the detail and lists the symbol's code, contract unit and
        // lot limits.
        tap(detail.findViewById(R.id.iv_symbol_property), DMSymbolPropertyActivity.class);
        assertOrder(app.screenTexts(), "产品代码", "XAUUSD", "合约单位", "100", "最小交易量", "0.01手", "最大交易量", "50手");
    }

    @Test
    public void homeTabLoadsUrlWithTokenAndReloadsAfterAccountChange() {
        DMMainActivity visitor = start();
        // The home web page loads the stub's /h5/home URL carrying the visitor's stored token and
        // colour type 1.
        assertEquals(homeUrl(SpUtils.getInstance().getToken(), 1), homePage(visitor).getUrl());

        DMMainActivity main = login(visitor, "lina@example.com", "Qwe12345");
        String realToken = SpUtils.getInstance().getToken();
        // After an account login the URL carries the new token and colour type 2.
        assertEquals(homeUrl(realToken, 2), homePage(main).getUrl());

        main.findViewById(R.id.ll_tabbar_mine).performClick();
        main.findViewById(R.id.as_view).performClick();
        PopupWindow accounts = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // tv_real is labelled 模拟账户 here and switches to the demo account. The wait lasts until the
        // account type is demo, the token has changed and the home page has reloaded with the new
        // token.
        accounts.getContentView().findViewById(R.id.tv_real).performClick(); // 模拟账户
        app.waitUntil("home reloaded for the demo account", 20000, () -> "demo".equals(DMLoginManager.getInstance().accountType)
                && !realToken.equals(SpUtils.getInstance().getToken())
                && homeUrl(SpUtils.getInstance().getToken(), 2).equals(homePage(main).getUrl()));
    }

    // ---------------------------------------------------------------- rules these jobs rest on

    @Test
    public void hiddenCategoryListsNothingMetalsListTheirOwnIdsAndMoreIsNotReady() {
        DMMainActivity main = start();
        // A category the stub marks as not displayed gives a null symbol list, and its quote
        // screen never gets an adapter.
        assertNull(main.marketFragment.getGroupSymbolList("数字货币")); // display false
        DMQuoteActivity hidden = category(main, R.id.tv_zixuan_5);
        assertNull(list(hidden).getAdapter());
        app.back();
        DMQuoteActivity metals = category(main, R.id.tv_zixuan_3); // its own code_ids, no tags
        // Metals list their own symbol ids with no tags, so the adapter holds just the two symbol
        // rows.
        assertEquals(2, list(metals).getAdapter().getItemCount());
        assertOrder(app.screenTexts(), "贵金属", "现货黄金", "现货白银");
        app.back();
        // The eighth category button opens nothing and only shows the not-ready toast.
        main.findViewById(R.id.tv_zixuan_8).performClick();
        app.step();
        assertEquals("产品正在开发，尽情期待！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    @Config(qualifiers = "h470dp")
    public void aTagBoundAfterTheQuoteSnapshotMeasuresChangeFromYesterday() {
        DMMainActivity main = start();
        broker.setWalking(false);
        DMQuoteActivity fx = category(main, R.id.tv_zixuan_2);
        assertNull(list(fx).findViewHolderForAdapterPosition(2)); // 全部货币对 is below the screen
        // Scrolling binds tag 2 only now; the following price push must still compare against
        // yesterday's close and give -1.47%.
        list(fx).scrollToPosition(2);
        app.step();
        broker.setPrice(1002, 1.25);
        View gbp = subRow(fx, 2, 2);
        waitText(gbp, R.id.tv_sell_price, "1.25012");
        assertEquals("-1.47%", text(gbp, R.id.tv_change_percent));
    }

    @Test
    public void visitorIsSentToLoginForWatchlistChangesAndSeesNoPositions() {
        DMMainActivity main = start();
        DMChooseActivity choose = watchlist(main);
        // Row 2 of the visitor's watchlist is its add row. With no login, tapping it leads to the
        // login screen.
        tap(row(list(choose, R.id.recycler), 2), DMLoginActivity.class); // 添加自选
        app.back();
        DMSearchActivity search = tap(choose.findViewById(R.id.iv_search), DMSearchActivity.class);
        type(search, "gbp");
        // For a visitor, the collect icon in search, the detail's collect icon and the property
        // icon each open the login screen, and the detail shows no positions.
        tap(row(list(search, R.id.recycler_search), 0).findViewById(R.id.iv_collection), DMLoginActivity.class);
        app.back();
        DMSymbolDetailActivity detail = tap(row(list(search, R.id.recycler_search), 0), DMSymbolDetailActivity.class);
        app.waitUntil("detail", 5000, () -> "英镑美元".equals(text(detail, R.id.tv_symbol_name)));
        assertEquals("登录后查看持仓", text(detail, R.id.tv_no_position));
        tap(detail.findViewById(R.id.iv_collect), DMLoginActivity.class);
        app.back();
        tap(detail.findViewById(R.id.iv_symbol_property), DMLoginActivity.class);
    }

    @Test
    public void emptyWatchlistShowsItsPanelUntilASymbolIsAdded() {
        // This account's watchlist on the stub holds two symbols, USDJPY and HK50, and both are
        // removed through search.
        DMChooseActivity choose = watchlist(login(start(), "lina@example.com", "Qwe12345"));
        DMSearchActivity search = tap(choose.findViewById(R.id.iv_search), DMSearchActivity.class);
        for (String code : new String[]{"USDJPY", "HK50"}) {
            type(search, code);
            row(list(search, R.id.recycler_search), 0).findViewById(R.id.iv_collection).performClick();
            app.waitUntil("removed", 5000, () -> "已删除自选".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
            // Resets the toast record so the second removal's identical toast is seen as new, not
            // taken from the first.
            ShadowToast.reset();
        }
        assertTrue(broker.getSelfSymbols("lina@example.com").isEmpty());
        app.back();
        // An empty watchlist hides the list and shows the no-symbol panel in its place; tapping
        // that panel opens search.
        app.waitUntil("empty panel", 5000, () -> choose.findViewById(R.id.ll_no_selfsymbol).isShown());
        assertFalse(choose.findViewById(R.id.recycler).isShown());

        search = tap(choose.findViewById(R.id.ll_no_selfsymbol), DMSearchActivity.class);
        type(search, "xag");
        row(list(search, R.id.recycler_search), 0).findViewById(R.id.iv_collection).performClick();
        app.waitUntil("added", 5000, () -> "已添加自选".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        app.back();
        app.waitUntil("list again", 5000, () -> choose.findViewById(R.id.recycler).isShown());
        assertOrder(app.screenTexts(), "现货白银", "添加自选");
        // The add brings the list back with the one symbol, id 1009, and its add row.
        assertEquals(Arrays.asList(1009L), broker.getSelfSymbols("lina@example.com"));
    }

    // ---------------------------------------------------------------- helpers

    /** The start as a visitor, up to the main screen (the visitor login reports success twice, each opening it). */
    private DMMainActivity start() {
        // Consent is given on the first screen, then the visitor login runs. It opens the main
        // screen twice, so the helper waits, lets the second one arrive, and returns the newest.
        app.launch();
        app.consent(true);
        app.waitFor(DMMainActivity.class);
        app.settle(800);
        return app.waitFor(DMMainActivity.class);
    }

    /** Logs in through the login screen the trade tab opens for a visitor. */
    private DMMainActivity login(DMMainActivity visitor, String user, String password) {
        // For a visitor the trade tab opens the login screen, not the trade screen.
        DMLoginActivity login = tap(visitor.findViewById(R.id.ll_tabbar_trade), DMLoginActivity.class);
        ((EditText) login.findViewById(R.id.et_phone)).setText(user);
        ((EditText) login.findViewById(R.id.et_passwd)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        // Login starts a new main screen, so the wait is for an instance other than the visitor's.
        app.waitUntil("main screen after login", 20000, () -> app.current instanceof DMMainActivity && app.current != visitor);
        app.settle(300);
        return (DMMainActivity) app.current;
    }

    private DMQuoteActivity category(DMMainActivity main, int button) {
        main.findViewById(R.id.ll_tabbar_quote).performClick();
        app.step();
        DMQuoteActivity quote = tap(main.findViewById(button), DMQuoteActivity.class);
        app.settle(300);
        return quote;
    }

    private DMChooseActivity watchlist(DMMainActivity main) {
        main.findViewById(R.id.ll_tabbar_quote).performClick();
        app.step();
        DMChooseActivity choose = tap(main.findViewById(R.id.tv_zixuan_1), DMChooseActivity.class);
        // Prices show "--" until quotes arrive; the wait ends once none is left.
        app.waitUntil("prices", 5000, () -> !app.screenTexts().contains("--"));
        return choose;
    }

    private void type(DMSearchActivity search, String text) {
        ((EditText) search.findViewById(R.id.et_search)).setText(text);
        // After a query the results need time to arrive, so the settle is longer; clearing the
        // query only brings back the local recent list.
        app.settle(text.isEmpty() ? 50 : 600);
    }

    private <T extends Activity> T tap(View view, Class<T> cls) {
        view.performClick();
        return app.waitFor(cls);
    }

    private static RecyclerView list(Activity activity) {
        return list(activity, R.id.recycler_quote);
    }

    private static RecyclerView list(Activity activity, int id) {
        return activity.findViewById(id);
    }

    private static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, and reading
        // itemView from it then throws.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A row of the sub list of a tag (position 0 of a sub list is its header). */
    private static View subRow(DMQuoteActivity quote, int tag, int position) {
        // Reads a row of the tag's own sub list inside row `tag` of the quote list.
        return row(row(list(quote), tag).findViewById(R.id.recycler_sub_quote_list), position);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private void waitText(View root, int id, String expected) {
        app.waitUntil(expected, 5000, () -> expected.equals(text(root, id)));
    }

    /** The texts (as AppDriver.texts gives them) show these whole texts in this order. */
    private static void assertOrder(String texts, String... parts) {
        // Every text ends with " |", and the leading " | " lets even the first text be matched as
        // " | part |", which rules out matches on a prefix or suffix.
        String all = " | " + texts;
        int at = 0;
        for (String part : parts) {
            int i = all.indexOf(" | " + part + " |", at);
            assertTrue("\"" + part + "\" in order in: " + texts, i >= 0);
            // The next search starts inside this match, so the separator after this text can open
            // the next match, and a repeated text matches its second occurrence. Example: for "a |
            // b |", all is " | a | b |"; "a" is found at 0, at becomes 1, and " | b |" is found at
            // 4.
            at = i + part.length();
        }
    }

    private static WebView homePage(DMMainActivity main) {
        return main.homeFragment.getView().findViewById(R.id.webview);
    }

    private String homeUrl(String token, int color) {
        // A token must be present before the expected home URL is built.
        assertNotEquals("", token);
        return broker.httpUrl() + "/h5/home?authorization=" + token + "&appKey=YOUR_APP_KEY&companyId=1&orColorType=" + color;
    }
}
