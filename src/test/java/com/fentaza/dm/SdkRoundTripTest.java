/*
 * Robolectric test that drives the SDK's login and quote code against a local broker stub over
 * HTTP and WebSocket. The first test starts the stub, and it is stopped once after the class.
 * Before each test the SDK's URLs are pointed at it and the error-code map is reloaded. Results
 * arrive on other threads and are posted to the main looper. So tests subscribe to bus tags and
 * poll conditions with await, which runs the main looper's queue between checks.
 */
package com.fentaza.dm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.fentaza.dm.base.DMApplication;
import com.fentaza.dm.common.DMConfig;
import com.fentaza.dm.http.HttpUtils;
import com.fentaza.dm.manager.DMLoginManager;
import com.fentaza.dm.manager.DMManager;
import com.fentaza.dm.rxbus.RxBus;
import com.fentaza.dm.websocket.QuoteClient;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import io.reactivex.disposables.CompositeDisposable;
import stub.broker.BrokerStub;

/**
 * SDK端到端: 不经界面, 用SDK自己的类(DMLoginManager、DMManager、QuoteClient、HttpUtils)
 * 对接 stubs/broker 的经纪商替身, 走账户登录、实时报价与密码错误的路径。
 * 替身的数据(账户80010001余额等)在整个类内共享, 各用例只比较自己造成的变化。
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DMApplication.class)
public class SdkRoundTripTest {
    private static final long EURUSD = 1001;
    private static final String REAL = "80010001";
    /**
     * Static so one stub outlives the separate test instances JUnit creates.
     */
    private static BrokerStub broker;
    private final CompositeDisposable bus = new CompositeDisposable();
    /**
     * The SDK singleton, whose state carries over between tests.
     */
    private final DMManager dm = DMManager.getInstance();

    @AfterClass
    public static void stopBroker() {
        // Closes the quote socket first, then stops the stub if a test started it.
        QuoteClient.getInstance().closeWs();
        if (broker != null) broker.stop();
    }

    @Before
    public void pointAtBroker() throws Exception {
        // 在用例环境(Conscrypt已装好)里启动, OkHttp按此选定平台
        if (broker == null) broker = BrokerStub.start(0);
        // Port 0 lets the stub pick a free port, so the URLs are read back from it.
        DMConfig.HTTP_URL = broker.httpUrl();
        DMConfig.WS_URL = broker.wsUrl();
        // 与DMStartActivity相同, 错误码提示取自assets/err_code.json
        HttpUtils.errCodeMap = new Gson().fromJson(new InputStreamReader(
                RuntimeEnvironment.getApplication().getAssets().open("err_code.json"), "UTF-8"), Map.class);
    }

    @After
    public void unsubscribe() {
        // Drops every subscription made by listen, so a later test does not keep filling an old
        // list.
        bus.clear();
    }

    @Test
    public void realLoginHoldsAccountAndRealtimePricesMove() throws Exception {
        login(REAL, "Abc12345", "real");
        DMLoginManager lm = DMLoginManager.getInstance();
        assertEquals(REAL, lm.accountNo);
        assertEquals("USD", lm.getAccountCurrency());
        assertEquals(REAL, dm.userLoginInfo.getAccount_no());
        // The balance must equal what the stub holds for this account.
        assertEquals(broker.getBalance(REAL), dm.userLoginInfo.getBalance(), 1e-9);
        assertEquals(11, dm.groupListInfo.getId()); // GroupGetRet的组, TradeServerTimeRet不覆盖

        broker.setPrice(EURUSD, 1.08);
        dm.subscribeRealtimePrice(new ArrayList<>(Collections.singletonList(EURUSD)));
        // Waits until a pushed quote reaches the manager's price map with the stub's price as the
        // sell price.
        await("实时报价", () -> dm.quotePriceList.containsKey(EURUSD) && near(dm.quotePriceList.get(EURUSD).getSell_price(), 1.08));
        broker.setPrice(EURUSD, 1.0815);
        // A second price shows that updates keep flowing; the buy price must match the stub's ask.
        await("报价变动", () -> near(dm.quotePriceList.get(EURUSD).getSell_price(), 1.0815)
                && near(dm.quotePriceList.get(EURUSD).getBuy_price(), broker.getAsk(EURUSD)));
    }

    @Test
    public void wrongPasswordFailsWithErrCodeMessage() throws Exception {
        // Subscribes before calling login so the failure event cannot arrive first.
        List<String> failed = listen("Login_Fail", String.class);
        DMLoginManager.getInstance().login(RuntimeEnvironment.getApplication(), "86", REAL, "Wrong123", "real");
        await("Login_Fail", () -> !failed.isEmpty());
        // Only the first failure message is checked.
        assertEquals("账号或密码错误", failed.get(0));
    }

    // ---------------------------------------------------------------- helpers

    /** 登录并等到Login_suc, 且账户数据已是这次登录的 */
    private void login(String accNo, String passwd, String type) throws Exception {
        List<String> suc = listen("Login_suc", String.class);
        DMLoginManager.getInstance().login(RuntimeEnvironment.getApplication(), "86", accNo, passwd, type);
        // Success alone is not enough: the account type and login info must belong to this login,
        // since the singleton may still hold an earlier account.
        await("Login_suc " + type, () -> !suc.isEmpty() && type.equals(DMLoginManager.getInstance().accountType)
                && dm.userLoginInfo != null && accNo.equals(dm.userLoginInfo.getAccount_no()));
    }

    private <T> List<T> listen(String tag, Class<T> type) {
        // A copy-on-write list, because the subscriber adds from the main looper while the test
        // thread reads.
        List<T> got = new CopyOnWriteArrayList<>();
        bus.add(RxBus.getInstance().register(tag, type).subscribe(got::add));
        return got;
    }

    private static boolean near(double a, double b) {
        return Math.abs(a - b) < 1e-6;
    }

    /** 回调在其他线程到达并投递到主线程: 反复执行主线程队列, 直到条件成立或15秒超时 */
    private static void await(String what, Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // Running queued main-looper tasks is what delivers the posted callbacks; without it
            // the condition never changes.
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) return;
            // The condition is checked after each run of the queue before the deadline is tested;
            // fail throws and ends the loop.
            if (System.currentTimeMillis() > end) fail("超时: " + what);
            // The short sleep gives background threads time between runs of the queue.
            Thread.sleep(20);
        }
    }
}
