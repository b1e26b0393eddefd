/*
 * Drives the MJ skin end to end under Robolectric against a BrokerStub set to approval state "0".
 * Each test launches the app, accepts consent and waits for MJMainActivity. It then walks the
 * screens through AppDriver and asserts on joined screen texts, intents, toasts, dialogs and
 * stored preferences. The click and tap helpers run app.step after each click, so work posted by
 * the click has run before the next assertion. setUp resets the MjManager, DMLoginManager and
 * DMManager singletons, which the tests read and change, so each test starts with no session, no
 * running goal and empty symbol lists.
 */
package com.fentaza.dmdemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fentaza.dm.common.DMConfig;
import com.fentaza.dm.manager.DMLoginManager;
import com.fentaza.dm.manager.DMManager;
import com.fentaza.dm.utils.SpUtils;
import com.fentaza.dmdemo.manager.MjManager;
import com.fentaza.dmdemo.ui.activity.DMChooseActivity;
import com.fentaza.dmdemo.ui.activity.DMLoginActivity;
import com.fentaza.dmdemo.ui.activity.DMMainActivity;
import com.fentaza.dmdemo.ui.activity.DMSymbolDetailActivity;
import com.fentaza.dmdemo.ui.activity.DMWebPageActivity;
import com.fentaza.dmdemo.ui.activity.mj.MJAdvancedActivity;
import com.fentaza.dmdemo.ui.activity.mj.MJAdvancedArticleActivity;
import com.fentaza.dmdemo.ui.activity.mj.MJContactUsActivity;
import com.fentaza.dmdemo.ui.activity.mj.MJCountdownActivity;
import com.fentaza.dmdemo.ui.activity.mj.MJInsistActivity;
import com.fentaza.dmdemo.ui.activity.mj.MJMainActivity;
import com.fentaza.dmdemo.ui.activity.mj.MJSeniorActivity;
import com.fentaza.dmdemo.ui.activity.mj.MJSignInActivity;
import com.fentaza.dmdemo.ui.activity.mj.MJTranslateActivity;
import com.fentaza.dmdemo.ui.view.InsistInDialog;
import com.fentaza.dmdemo.ui.view.SignAlreadyDialog;
import com.fentaza.dmdemo.ui.view.SignRecordDialog;

import org.joda.time.LocalDate;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import stub.broker.BrokerStub;

/** The MJ skin's jobs (CMS approval_state 0), each driven from the start through its screens. */
@RunWith(RobolectricTestRunner.class)
public class MjJobsTest {
    /**
     * Started in setUp and stopped in tearDown, so each test talks to its own broker; AppDriver is
     * built on it and must be created after it.
     */
    private BrokerStub broker;
    private AppDriver app;

    @Before
    public void setUp() {
        broker = BrokerStub.start(0);
        app = new AppDriver(broker);
        // MjManager is a singleton that can outlast a test: without these resets, a goal left
        // running by one test would still show as running in the next, and the goal tests expect
        // insistIndex to return to 0.
        MjManager.getInstance().insistIndex = 0;
        MjManager.getInstance().finishTime = 0;
        // no session yet, as in a fresh process: the MJ skin logs in to nothing
        DMLoginManager.getInstance().accountType = "";
        DMLoginManager.getInstance().accountProperties = null;
        // Emptied so no symbols carry over; the banner test expects the symbol detail screen to
        // find nothing and the watchlist to show its empty prompt.
        DMManager.getInstance().selfSymbols.clear();
        DMManager.getInstance().groupSymbolList.clear();
    }

    @After
    public void tearDown() {
        broker.stop();
    }

    /**
     * The entry point of every MJ test: the approval state is set before launch so the launch
     * already sees it, then consent is accepted and the call blocks until the MJ main screen is
     * current.
     */
    private MJMainActivity startMj() {
        broker.setApprovalState("0");
        app.launch();
        app.consent(true);
        return app.waitFor(MJMainActivity.class);
    }

    /**
     * Clicks a view in the current activity's window; views inside a dialog live in the dialog's
     * own window and go through tap with that dialog's decor view instead.
     */
    private void click(int id) {
        tap(app.current.getWindow().getDecorView(), id);
    }

    /**
     * If id is not under root, findViewById returns null and the click fails the test at that
     * point; step then runs what the click posted before the caller asserts.
     */
    private void tap(View root, int id) {
        root.findViewById(id).performClick();
        app.step();
    }

    /**
     * Sets the text directly, with no focus change, key event or click, so only the field's text
     * watchers react.
     */
    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /**
     * The home screen's banners, news and entry tiles, each followed to its screen and back.
     */
    @Test
    public void homeShowsCmsBannersNewsAndEntries() {
        MJMainActivity main = startMj();
        ViewGroup banner = main.findViewById(R.id.banner_mj_home);
        // One banner page per CMS home banner; the count is read from DMConfig.cmsConfigBean
        // rather than fixed.
        assertEquals(DMConfig.cmsConfigBean.getHome().getBanners().size(), banner.getChildCount());
        String home = app.screenTexts();
        // screenTexts joins the visible texts with " | ", so this pins the order: the two entry
        // tiles, then the texts of two news items in turn.
        assertTrue(home, home.contains("每日打卡 | 福利线报 | 美联储维持利率不变，美元指数小幅走高 | 头条 | 财经日评 | 刚刚 | "
                + "国际金价在避险需求支撑下震荡上行 | 财经日评 | 3分钟前"));

        RecyclerView news = main.findViewById(R.id.recycler_mj_home);
        // Opens the news item at adapter position 2: a web page titled as news whose webUrl
        // carries the gold article's text and whose isKuni extra is true.
        news.findViewHolderForAdapterPosition(2).itemView.performClick();
        DMWebPageActivity page = app.waitFor(DMWebPageActivity.class);
        assertTrue(app.screenTexts().startsWith("资讯要闻"));
        assertTrue(page.getIntent().getBooleanExtra("isKuni", false));
        assertTrue(page.getIntent().getStringExtra("webUrl").contains("受市场避险情绪升温影响，现货黄金日内震荡上行"));
        app.back();

        // The left tile leads to daily sign-in and the right one to the goals list; back returns
        // to the main screen between them.
        click(R.id.tv_home_left);
        app.waitFor(MJSignInActivity.class);
        assertTrue(app.screenTexts().startsWith("每日打卡"));
        app.back();
        click(R.id.tv_home_right);
        app.waitFor(MJInsistActivity.class);
        // The default goals, shown before any editing.
        assertTrue(app.screenTexts(), app.screenTexts().startsWith("坚持不懈 | 我的目标 | 每天学习三十分钟 | 每日默读 | 跑步"));
    }

    /** Records the day numbers a calendar draws in the given colour, and the pictures it draws. */
    private static class Marks extends Canvas {
        /**
         * Only text painted in exactly this colour is recorded, so day numbers in any other colour
         * are left out.
         */
        final int color;
        final List<String> days = new ArrayList<>();
        /**
         * Counts calls to the drawBitmap(Bitmap, Rect, RectF, Paint) overload only; other
         * overloads are not overridden and go uncounted.
         */
        int pictures;

        Marks(int color) {
            this.color = color;
        }

        /**
         * Neither override calls super, so the recorded text and bitmaps are never rendered onto
         * the canvas.
         */
        @Override
        public void drawText(String text, float x, float y, Paint paint) {
            if (paint.getColor() == color) {
                days.add(text);
            }
        }

        @Override
        public void drawBitmap(Bitmap bitmap, Rect src, RectF dst, Paint paint) {
            pictures++;
        }
    }

    /**
     * Draws the dialog's calendar view once onto a fresh Marks keyed to mj_red; days then holds
     * the numbers painted red, which the test takes as the signed days of the month shown.
     */
    private Marks drawCalendar(Dialog record) {
        Marks marks = new Marks(app.current.getResources().getColor(R.color.mj_red));
        record.findViewById(R.id.emuiCalendar).draw(marks);
        return marks;
    }

    @Test
    public void dailySignInMarksTodayAndTheRecordShowsSignedDaysAcrossMonths() {
        // Dates come from the real clock, so the test holds in any month; days 3 and 5 exist in
        // every month.
        LocalDate today = LocalDate.now();
        LocalDate lastMonth = today.minusMonths(1);
        // signed in on two days of last month
        SpUtils.getInstance().setSign(lastMonth.withDayOfMonth(3).toString());
        SpUtils.getInstance().setSign(lastMonth.withDayOfMonth(5).toString());
        startMj();
        click(R.id.tv_home_left);
        app.waitFor(MJSignInActivity.class);
        // The two stored days make the counter read 2, and the button still offers to sign in.
        assertTrue(app.screenTexts(), app.screenTexts().contains("已累计打卡 2 天 | 立即打卡"));

        // One tap records today, raises the counter from 2 to 3 and shows the record dialog.
        click(R.id.btn_sign_in);
        Dialog record = ShadowDialog.getLatestDialog();
        assertTrue(record instanceof SignRecordDialog && record.isShowing());
        assertTrue(SpUtils.getInstance().getSign().contains(today.toString()));
        assertTrue(AppDriver.texts(app.current.getWindow().getDecorView()).contains("已累计打卡 3 天 | 今日已打卡"));
        TextView month = record.findViewById(R.id.tv_sign_today);
        assertEquals(today.getYear() + "年" + today.getMonthOfYear() + "月", month.getText().toString());
        // today: its background and the crown of a signed day
        assertEquals(2, drawCalendar(record).pictures);

        // iv_pre steps the dialog back one month; the header text changes in place, so the same
        // TextView is read again.
        record.findViewById(R.id.iv_pre).performClick();
        assertEquals(lastMonth.getYear() + "年" + lastMonth.getMonthOfYear() + "月", month.getText().toString());
        List<String> signed = drawCalendar(record).days;
        // Day 4 was never signed, so its absence shows that red marks only the stored days and not
        // a span between them.
        assertTrue(signed.toString(), signed.contains("3") && signed.contains("5") && !signed.contains("4"));
        record.findViewById(R.id.iv_close).performClick();
        assertFalse(record.isShowing());

        // A second tap on the same day shows SignAlreadyDialog, and the stored list still holds
        // three dates, counted as the parts of the comma-split string minus one.
        click(R.id.btn_sign_in);
        assertTrue(ShadowDialog.getLatestDialog() instanceof SignAlreadyDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(3, SpUtils.getInstance().getSign().split(",").length - 1);
    }

    /**
     * Reaches the goals list through the found tab's upper tile, not the home tile the first test
     * uses.
     */
    private MJInsistActivity openGoals() {
        startMj();
        click(R.id.ll_tabbar_found);
        click(R.id.rl_found_up);
        return app.waitFor(MJInsistActivity.class);
    }

    /**
     * Reads from app.current, so it follows whichever countdown screen is in front.
     */
    private String countdown() {
        return ((TextView) app.current.findViewById(R.id.tv_count_down_time)).getText().toString();
    }

    /** The countdown shows mm:ss within a second of the expected time. */
    private void assertCountdown(String expected) {
        // Both times are turned into seconds: expected 20:00 is 1200 and a shown 19:59 is 1199, so
        // diff is 1 and the check passes; a shown 19:58 gives 2 and fails.
        String[] e = expected.split(":"), a = countdown().split(":");
        int diff = Integer.parseInt(e[0]) * 60 + Integer.parseInt(e[1]) - Integer.parseInt(a[0]) * 60 - Integer.parseInt(a[1]);
        assertTrue(countdown() + " for " + expected, Math.abs(diff) <= 1);
    }

    private String pauseButton() {
        return ((TextView) app.current.findViewById(R.id.btn_pause)).getText().toString();
    }

    @Test
    public void goalsAreEditedAndOneCountsDownThirtyMinutes() {
        openGoals();
        click(R.id.ib_insist_edit);
        Dialog edit = ShadowDialog.getLatestDialog();
        View root = edit.getWindow().getDecorView();
        // An emptied first goal is refused by toast and the dialog stays open.
        type(root, R.id.et_inisit_edit_1, "");
        tap(root, R.id.btn_confirm);
        assertEquals("目标任务不可以是空哦！", ShadowToast.getTextOfLatestToast());
        assertTrue(edit.isShowing());
        type(root, R.id.et_inisit_edit_1, "读完一章交易书");
        type(root, R.id.et_inisit_edit_2, "复盘三笔交易");
        type(root, R.id.et_inisit_edit_3, "跑步五公里");
        // With all three goals filled in, confirming closes the dialog, lists the goals in order
        // and stores the second in SpUtils.
        tap(root, R.id.btn_confirm);
        assertFalse(edit.isShowing());
        assertTrue(app.screenTexts(), app.screenTexts().startsWith("坚持不懈 | 我的目标 | 读完一章交易书 | 复盘三笔交易 | 跑步五公里"));
        assertEquals("复盘三笔交易", SpUtils.getInstance().getInsistTarget2());

        // Tapping the second goal opens its 30-minute countdown; MjManager.insistIndex becomes 2,
        // the goal now running.
        click(R.id.tv_targ2);
        app.waitFor(MJCountdownActivity.class);
        assertTrue(app.screenTexts(), app.screenTexts().contains("复盘三笔交易"));
        // advance moves the test clock: 10 of the 30 minutes gone leaves 20:00.
        app.advance(10 * 60 * 1000);
        assertCountdown("20:00");
        assertEquals(2, MjManager.getInstance().insistIndex);
        // The remaining 20 minutes finish it: the timer shows its done text, the pause button
        // offers a restart, and insistIndex falls back to 0.
        app.advance(20 * 60 * 1000);
        assertEquals("恭喜你！", countdown());
        assertEquals("重新开始", pauseButton());
        assertEquals(0, MjManager.getInstance().insistIndex);
    }

    @Test
    public void aRunningGoalPausesBlocksTheOthersAndCanBeGivenUp() {
        openGoals();
        // Goal 1 running: one minute leaves 29:00.
        click(R.id.tv_targ1);
        app.waitFor(MJCountdownActivity.class);
        app.advance(60 * 1000);
        assertCountdown("29:00");
        // While paused, the time shown stays put through five minutes of clock; after resuming,
        // one more minute gives 28:00, not 23:00.
        click(R.id.btn_pause);
        assertEquals("继续", pauseButton());
        String paused = countdown();
        app.advance(5 * 60 * 1000);
        assertEquals(paused, countdown());
        click(R.id.btn_pause);
        assertEquals("暂停", pauseButton());
        app.advance(60 * 1000);
        assertCountdown("28:00");

        // back returns the screen now in front, the goals list, where the clock icon marks goal 1
        // as running and goal 3 as not.
        MJInsistActivity insist = (MJInsistActivity) app.back();
        assertEquals(View.VISIBLE, insist.findViewById(R.id.iv_clock_1).getVisibility());
        assertEquals(View.GONE, insist.findViewById(R.id.iv_clock_3).getVisibility());
        // While goal 1 runs, another goal shows InsistInDialog instead of a countdown, and the
        // goals list stays current.
        click(R.id.tv_targ3);
        assertTrue(ShadowDialog.getLatestDialog() instanceof InsistInDialog);
        assertSame(insist, app.current);
        click(R.id.tv_targ1);
        app.waitFor(MJCountdownActivity.class);
        // resumed from the end time kept in MjManager, not a new 30 minutes
        assertTrue(countdown(), countdown().compareTo("29:00") <= 0);
        // paused and left, it goes on from where it was paused
        app.advance(60 * 1000);
        // Paused before leaving, so reopening must show the same time within a second.
        click(R.id.btn_pause);
        String paused2 = countdown();
        app.back();
        click(R.id.tv_targ1);
        app.waitFor(MJCountdownActivity.class);
        assertCountdown(paused2);

        // Stopping asks for confirmation; tv_negative is the confirming button here, and it
        // finishes the screen and clears both MjManager fields.
        click(R.id.btn_stop);
        Dialog stop = ShadowDialog.getLatestDialog();
        assertTrue(AppDriver.texts(stop.getWindow().getDecorView()).contains("确定要停止？"));
        stop.findViewById(R.id.tv_negative).performClick();
        app.step();
        assertTrue(app.current.isFinishing());
        assertEquals(0, MjManager.getInstance().insistIndex);
        assertEquals(0, MjManager.getInstance().finishTime);
    }

    /** The picture in the article's HTML has been loaded and sized (ImageGetterUtils). */
    private static boolean pictureShown(TextView content) {
        // Exactly one ImageSpan is expected; a drawable whose bounds are still empty gives width 0
        // and fails the check.
        ImageSpan[] pictures = ((Spanned) content.getText()).getSpans(0, content.length(), ImageSpan.class);
        return pictures.length == 1 && pictures[0].getDrawable().getBounds().width() > 0;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void coursesOpenTheirArticlesInChineseAndEnglish() {
        startMj();
        click(R.id.ll_tabbar_found);
        click(R.id.rl_found_center);
        app.waitFor(MJAdvancedActivity.class);
        assertTrue(app.screenTexts(), app.screenTexts().startsWith("进阶学堂 | 认识K线：开盘、收盘、最高与最低 | > | 趋势线与支撑阻力 | > | 均线系统入门 | > | 仓位与资金管理"));
        click(R.id.ll_advanced_1);
        MJAdvancedArticleActivity article = app.waitFor(MJAdvancedArticleActivity.class);
        assertTrue(app.screenTexts(), app.screenTexts().startsWith("认识K线：开盘、收盘、最高与最低 | 一根K线记录一段时间内的四个价格"));
        TextView content = article.findViewById(R.id.tv_content);
        // The picture loads after the screen opens, so its arrival is polled for up to five
        // seconds.
        app.waitUntil("the article's picture", 5000, () -> pictureShown(content));
        // btn_translate toggles the article: first to English with the button labelled Translate,
        // then back to the Chinese text and label; the picture is loaded again for the English
        // text.
        click(R.id.btn_translate);
        assertTrue(app.screenTexts(), app.screenTexts().contains("A candlestick records four prices") && app.screenTexts().contains("Translate"));
        app.waitUntil("the picture in English", 5000, () -> pictureShown(content));
        click(R.id.btn_translate);
        assertTrue(app.screenTexts(), app.screenTexts().contains("一根K线记录") && app.screenTexts().contains("一键翻译"));
        // iv_back finishes the article; popFinished drops it from the driver, so the next back
        // acts on the course list.
        click(R.id.iv_back);
        assertTrue(article.isFinishing());
        app.popFinished();
        app.back();

        // The senior courses open the same article screen, here with the fourth course's text.
        click(R.id.rl_found_down);
        app.waitFor(MJSeniorActivity.class);
        assertTrue(app.screenTexts(), app.screenTexts().startsWith("高阶实战 | 突破交易的确认方法 | > | 顺势回调入场 | > | 止盈止损的设置 | > | 交易计划与复盘"));
        click(R.id.ll_advanced_4);
        app.waitFor(MJAdvancedArticleActivity.class);
        assertTrue(app.screenTexts(), app.screenTexts().startsWith("交易计划与复盘 | 入场前写下交易计划"));
    }

    @Test
    public void translateTileTranslatesThroughTheService() {
        startMj();
        click(R.id.ll_tabbar_choose);
        click(R.id.rl_trans_1);
        app.waitFor(MJTranslateActivity.class);
        // The translate tile opens English to Chinese, with an English input hint.
        assertTrue(app.screenTexts(), app.screenTexts().startsWith("英语 → 中文"));
        assertEquals("请输入英语", ((EditText) app.current.findViewById(R.id.et_source)).getHint().toString());
        // Empty input is refused by toast before any request.
        click(R.id.btn_translate);
        assertEquals("请输入要翻译的内容", ShadowToast.getTextOfLatestToast());
        type(app.current.getWindow().getDecorView(), R.id.et_source, "Hello, gold price today!");
        click(R.id.btn_translate);
        TextView output = app.current.findViewById(R.id.tv_output);
        // The translation arrives asynchronously, so the output is polled until it is no longer
        // empty.
        app.waitUntil("the translation", 5000, () -> output.length() > 0);
        assertEquals("你好, 黄金 价格 今天!", output.getText().toString());
    }

    /**
     * Clicks the view showing label, expects a web page whose texts start with title and whose
     * webUrl is exactly url, then goes back.
     */
    private void openPage(String label, String title, String url) {
        AppDriver.click(app.current.getWindow().getDecorView(), label);
        DMWebPageActivity page = app.waitFor(DMWebPageActivity.class);
        assertTrue(app.screenTexts(), app.screenTexts().startsWith(title));
        assertEquals(url, page.getIntent().getStringExtra("webUrl"));
        app.back();
    }

    @Test
    public void mineClearsTheCacheOpensItsPagesAndSendsAMessage() throws Exception {
        // A 3000-byte file in the external cache makes the mine tab report a size in KB.
        File download = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "report.pdf");
        try (FileOutputStream out = new FileOutputStream(download)) {
            out.write(new byte[3000]);
        }
        download.setLastModified(System.currentTimeMillis() - 60000);
        startMj();
        click(R.id.ll_tabbar_mine);
        TextView size = app.current.findViewById(R.id.tv_cache_size);
        assertTrue(size.getText().toString(), size.getText().toString().endsWith("KB"));
        // Clearing runs in the background; its toast marks the end, after which the label reads
        // 0.0B and the file is gone.
        click(R.id.ll_mj_mine_1);
        app.waitUntil("cache cleared", 5000, () -> "缓存清除完毕".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0.0B", size.getText().toString());
        assertFalse(download.exists());

        openPage("免责声明", "免责声明", "https://app-site.example/disclaimer.html");
        openPage("隐私政策", "隐私政策及个人隐私声明", "https://app-site.example/privacy_policy.html");
        openPage("关于我们", "关于我们", "https://app-site.example/index.html");
        // The version check reports the app as up to date.
        click(R.id.ll_mj_mine_6);
        assertEquals("当前已是最新版本！", ShadowToast.getTextOfLatestToast());

        // Opened, closed with iv_back and opened again, so the message form is checked on a fresh
        // screen.
        click(R.id.ll_mj_mine_5);
        MJContactUsActivity contact = app.waitFor(MJContactUsActivity.class);
        click(R.id.iv_back);
        assertTrue(contact.isFinishing());
        app.popFinished();
        click(R.id.ll_mj_mine_5);
        contact = app.waitFor(MJContactUsActivity.class);
        View root = contact.getWindow().getDecorView();
        // Commit checks the message first and the contact second, each with its own toast; only
        // when both are filled does it send, showing the thanks toast and finishing.
        click(R.id.btn_commit);
        assertEquals("请输入留言内容", ShadowToast.getTextOfLatestToast());
        type(root, R.id.et_msg, "希望增加原油的课程");
        click(R.id.btn_commit);
        assertEquals("请输入您的联系方式", ShadowToast.getTextOfLatestToast());
        type(root, R.id.et_contact_info, "13800138001");
        click(R.id.btn_commit);
        app.waitUntil("thanks", 10000, () -> "感谢您的留言".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(contact.isFinishing());
    }

    /**
     * Clicks banner page index as a child of the banner view, waits 300 ms and returns the current
     * activity's class, so a tap that opens nothing returns MJMainActivity.
     */
    private Class<?> tapBanner(int index) {
        ViewGroup banner = app.current.findViewById(R.id.banner_mj_home);
        banner.getChildAt(index).performClick();
        app.settle(300);
        return app.current.getClass();
    }

    @Test
    public void bannerLinksLeadIntoTrading() {
        MJMainActivity main = startMj();
        // Banner targets are built on the broker's HTTP base URL.
        String web = broker.httpUrl();

        // Six banners, each a different kind of link: a news page, a symbol detail, the watchlist,
        // account opening, a deposit action and login.
        assertEquals(DMWebPageActivity.class, tapBanner(0));
        assertEquals(web + "/h5/news/1", app.current.getIntent().getStringExtra("webUrl"));
        app.back();
        assertEquals(DMSymbolDetailActivity.class, tapBanner(1));
        assertEquals(1007, app.current.getIntent().getLongExtra("symbolId", 0));
        // no session, so no symbols: the detail screen says so and closes
        assertTrue(app.current.isFinishing());
        app.waitUntil("symbol refused", 5000, () -> "产品信息有误".equals(ShadowToast.getTextOfLatestToast()));
        app.back();
        // The watchlist opens with its title taken from the intent extra and, with the symbol
        // lists emptied in setUp, shows its empty prompt.
        assertEquals(DMChooseActivity.class, tapBanner(2));
        assertEquals("自选", app.current.getIntent().getStringExtra("title"));
        assertTrue(app.screenTexts(), app.screenTexts().contains("暂无自选，点击添加"));
        app.back();
        assertEquals(DMWebPageActivity.class, tapBanner(3));
        assertTrue(app.screenTexts().startsWith("开立真实账户"));
        assertEquals(web + "/h5/YOUR_APP_KEY/register/openRealAccount/1", app.current.getIntent().getStringExtra("webUrl"));
        app.back();
        // no session in the MJ skin: the deposit address is refused
        assertEquals(MJMainActivity.class, tapBanner(4));
        app.waitUntil("deposit refused", 5000, () -> "登录已过期，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        // links without a target open nothing
        MjManager.getInstance().handleMjAction(main, "gotoOther,");
        MjManager.getInstance().handleMjAction(main, web + "/h5/news/2,");
        app.settle(300);
        assertSame(main, app.current);

        // The last banner leads to login; logging in opens the trading main screen, finishes the
        // MJ one and leaves a real account type.
        assertEquals(DMLoginActivity.class, tapBanner(5));
        type(app.current.getWindow().getDecorView(), R.id.et_phone, "13800138001");
        type(app.current.getWindow().getDecorView(), R.id.et_passwd, "Abc12345");
        click(R.id.btn_login);
        app.waitFor(DMMainActivity.class);
        assertTrue(main.isFinishing());
        assertEquals("real", DMLoginManager.getInstance().accountType);
    }
}
