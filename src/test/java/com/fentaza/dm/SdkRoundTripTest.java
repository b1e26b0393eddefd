package com.fentaza.dm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.fentaza.dm.base.DMApplication;
import com.fentaza.dm.common.DMConfig;
import com.fentaza.dm.http.DMHttpService;
import com.fentaza.dm.http.HttpUtils;
import com.fentaza.dm.http.bean.Deal;
import com.fentaza.dm.http.callback.HttpCallBack;
import com.fentaza.dm.manager.DMDealManager;
import com.fentaza.dm.manager.DMLoginManager;
import com.fentaza.dm.manager.DMManager;
import com.fentaza.dm.manager.DMPendingManager;
import com.fentaza.dm.manager.DMPositionManager;
import com.fentaza.dm.rxbus.RxBus;
import com.fentaza.dm.utils.JsonUtils;
import com.fentaza.dm.utils.SpUtils;
import com.fentaza.dm.websocket.QuoteClient;
import com.fentaza.dm.websocket.bean.DealAdd;
import com.fentaza.dm.websocket.bean.GroupSymbol;
import com.fentaza.dm.websocket.bean.Order;
import com.fentaza.dm.websocket.bean.Position;
import com.fentaza.dm.websocket.bean.QuotePrice;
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
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import io.reactivex.disposables.CompositeDisposable;
import stub.broker.BrokerStub;

/**
 * SDK端到端: 不经界面, 用SDK自己的类(DMLoginManager、DMManager与各管理器、QuoteClient、HttpUtils)
 * 对接 stubs/broker 的经纪商替身, 走登录、报价、开平仓、挂单、止盈止损与错误路径。
 * 替身的数据(账户80010001余额等)在整个类内共享, 各用例只比较自己造成的变化。
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DMApplication.class)
public class SdkRoundTripTest {
    private static final long EURUSD = 1001, GBPUSD = 1002, AUDUSD = 1003;
    private static final String REAL = "80010001";
    private static BrokerStub broker;
    private final CompositeDisposable bus = new CompositeDisposable();
    private final DMManager dm = DMManager.getInstance();

    @AfterClass
    public static void stopBroker() {
        QuoteClient.getInstance().closeWs();
        if (broker != null) broker.stop();
    }

    @Before
    public void pointAtBroker() throws Exception {
        // 在用例环境(Conscrypt已装好)里启动, OkHttp按此选定平台
        if (broker == null) broker = BrokerStub.start(0);
        DMConfig.HTTP_URL = broker.httpUrl();
        DMConfig.WS_URL = broker.wsUrl();
        // 与DMStartActivity相同, 错误码提示取自assets/err_code.json
        HttpUtils.errCodeMap = new Gson().fromJson(new InputStreamReader(
                RuntimeEnvironment.getApplication().getAssets().open("err_code.json"), "UTF-8"), Map.class);
    }

    @After
    public void unsubscribe() {
        bus.clear();
    }

    @Test
    public void visitorLoginLoadsSymbolsSelfSymbolsAndLastPrice() throws Exception {
        List<String> self = listen("slef_symbol_changed", String.class);
        login(null, null, "visitor");
        assertTrue(DMLoginManager.getInstance().hasGuest());
        assertEquals(11, dm.groupSymbolList.size());
        // 分类标签已关联产品(combineSymbolInfo)
        assertEquals(4, dm.productionInfo.getProduct_category().get(0).getTagsList().get(0).getGroup_symbol_list().size());
        await("自选产品", () -> !self.isEmpty() && dm.selfSymbols.size() == 2);
        assertEquals(EURUSD, dm.selfSymbols.get(0).getId());

        broker.setPrice(GBPUSD, 1.265);
        dm.quotePriceList.remove(GBPUSD);
        dm.subscribeLastPrice(new ArrayList<>(Collections.singletonList(GBPUSD)));
        await("最后一口价", () -> dm.quotePriceList.containsKey(GBPUSD));
        QuotePrice q = dm.quotePriceList.get(GBPUSD);
        assertEquals(1.265, q.getSell_price(), 1e-9);
        assertEquals(broker.getAsk(GBPUSD), q.getBuy_price(), 1e-9);
    }

    @Test
    public void realLoginHoldsAccountAndRealtimePricesMove() throws Exception {
        login(REAL, "Abc12345", "real");
        DMLoginManager lm = DMLoginManager.getInstance();
        assertEquals(REAL, lm.accountNo);
        assertEquals("USD", lm.getAccountCurrency());
        assertEquals(REAL, dm.userLoginInfo.getAccount_no());
        assertEquals(broker.getBalance(REAL), dm.userLoginInfo.getBalance(), 1e-9);
        assertEquals(11, dm.groupListInfo.getId()); // GroupGetRet的组, TradeServerTimeRet不覆盖

        broker.setPrice(EURUSD, 1.08);
        dm.subscribeRealtimePrice(new ArrayList<>(Collections.singletonList(EURUSD)));
        await("实时报价", () -> dm.quotePriceList.containsKey(EURUSD) && near(dm.quotePriceList.get(EURUSD).getSell_price(), 1.08));
        broker.setPrice(EURUSD, 1.0815);
        await("报价变动", () -> near(dm.quotePriceList.get(EURUSD).getSell_price(), 1.0815)
                && near(dm.quotePriceList.get(EURUSD).getBuy_price(), broker.getAsk(EURUSD)));
    }

    @Test
    public void marketOpenThenCloseBooksDealAndProfit() throws Exception {
        login(REAL, "Abc12345", "real");
        broker.setPrice(EURUSD, 1.08);
        List<String> updates = listen("AccountUpdateRet", String.class);
        Position pos = open(EURUSD, 0.1);
        assertEquals(broker.getAsk(EURUSD), pos.getOpen_price(), 1e-9);
        assertEquals(10000, pos.getVolume(), 1e-9);
        await("开仓后账户更新", () -> !updates.isEmpty() && dm.userLoginInfo.getMargin() > 0);

        double balance = dm.userLoginInfo.getBalance();
        broker.setPrice(EURUSD, 1.0825);
        List<String> deals = listen("DealAddRet", String.class);
        GroupSymbol gs = dm.getGroupSymbolBySymbolId(EURUSD);
        dm.close(2, pos.getId(), pos.getSymbol(), gs.getContract_size(), 1.0825, pos.getVolume(), gs.getRange_initial(), 1);
        DealAdd deal = closingDeal(deals);
        double profit = round2((1.0825 - pos.getOpen_price()) * pos.getVolume());
        assertEquals(profit, deal.getProfit(), 1e-9);
        await("平仓后持仓与余额", () -> position(pos.getId()) == null && near(dm.userLoginInfo.getBalance(), balance + profit));

        List<String> got = deals();
        await("成交记录", () -> !got.isEmpty());
        Deal d = DMDealManager.getInstance().getDealsById(String.valueOf(deal.getId()));
        assertNotNull(d);
        assertEquals(profit, d.getProfit(), 1e-9);
    }

    @Test
    public void pendingCancelAndFillWhenPriceCrosses() throws Exception {
        login(REAL, "Abc12345", "real");
        broker.setPrice(GBPUSD, 1.27);
        List<Integer> cancelled = listen("OrderCancelRet", Integer.class);
        Order order = placeBuyLimit(GBPUSD, 1.265);
        dm.cancelOrder(order.getId());
        await("撤单", () -> !cancelled.isEmpty() && order(order.getId()) == null);

        Order limit = placeBuyLimit(GBPUSD, 1.266);
        List<Long> before = positionIds();
        broker.setPrice(GBPUSD, 1.2655); // 卖价1.2655, 买价1.26574 <= 1.266, 挂单成交
        Position pos = newPosition(before);
        assertEquals(1.266, pos.getOpen_price(), 1e-9);
        assertEquals(limit.getId(), pos.getOrder_ref_id());
        await("成交的挂单移除", () -> order(limit.getId()) == null);
    }

    @Test
    public void takeProfitSavedThenPositionClosesAtIt() throws Exception {
        login(REAL, "Abc12345", "real");
        broker.setPrice(AUDUSD, 0.66);
        Position pos = open(AUDUSD, 0.1);
        List<String> saved = listen("PositionUpdateRet", String.class);
        dm.updateTakeStop(pos, 0.662, 0.655);
        await("止盈止损保存", () -> !saved.isEmpty() && position(pos.getId()) != null
                && position(pos.getId()).getTake_profit() == 0.662 && position(pos.getId()).getStop_loss() == 0.655);

        double balance = dm.userLoginInfo.getBalance();
        List<String> deals = listen("DealAddRet", String.class);
        broker.setPrice(AUDUSD, 0.6621);
        DealAdd deal = closingDeal(deals);
        double profit = round2((0.6621 - pos.getOpen_price()) * pos.getVolume());
        assertEquals(profit, deal.getProfit(), 1e-9);
        await("止盈平仓", () -> position(pos.getId()) == null && near(dm.userLoginInfo.getBalance(), balance + profit));
    }

    @Test
    public void wrongPasswordFailsWithErrCodeMessage() throws Exception {
        List<String> failed = listen("Login_Fail", String.class);
        DMLoginManager.getInstance().login(RuntimeEnvironment.getApplication(), "86", REAL, "Wrong123", "real");
        await("Login_Fail", () -> !failed.isEmpty());
        assertEquals("账号或密码错误", failed.get(0));
    }

    @Test
    public void expiredTokenGets401AndLoginAgainRenewsIt() throws Exception {
        login(REAL, "Abc12345", "real");
        String token = SpUtils.getInstance().getToken();
        broker.expireTokens();
        List<String> failure = deals();
        await("401", () -> !failure.isEmpty());
        assertEquals("401 登录已过期，请重新登录", failure.get(0));

        // 401后重新登录(DMMineFragment的做法), 新令牌可用
        login(REAL, "Abc12345", "real");
        assertNotEquals(token, SpUtils.getInstance().getToken());
        List<String> renewed = deals();
        await("新令牌", () -> !renewed.isEmpty());
        assertEquals("ok", renewed.get(0));
    }

    // ---------------------------------------------------------------- helpers

    /** 登录并等到Login_suc, 且账户数据已是这次登录的 */
    private void login(String accNo, String passwd, String type) throws Exception {
        List<String> suc = listen("Login_suc", String.class);
        DMLoginManager.getInstance().login(RuntimeEnvironment.getApplication(), "86", accNo, passwd, type);
        await("Login_suc " + type, () -> !suc.isEmpty() && type.equals(DMLoginManager.getInstance().accountType)
                && (accNo == null || dm.userLoginInfo != null && accNo.equals(dm.userLoginInfo.getAccount_no())));
    }

    /** 市价买入, 返回新持仓 */
    private Position open(long symbolId, double lots) throws Exception {
        GroupSymbol gs = dm.getGroupSymbolBySymbolId(symbolId);
        List<Long> before = positionIds();
        dm.openOrder(1, 1, gs.getName(), gs.getContract_size(), symbolId, broker.getAsk(symbolId), lots, 0, 0, gs.getRange_initial(), 1);
        return newPosition(before);
    }

    private Order placeBuyLimit(long symbolId, double price) throws Exception {
        GroupSymbol gs = dm.getGroupSymbolBySymbolId(symbolId);
        dm.openOrder(1, 2, gs.getName(), gs.getContract_size(), symbolId, price, 0.1, 0, 0, gs.getRange_initial(), 1);
        Order[] found = new Order[1];
        await("挂单", () -> {
            for (Order o : orders()) if (o.getRequest_price() == price) found[0] = o;
            return found[0] != null;
        });
        return found[0];
    }

    private Position newPosition(List<Long> before) throws Exception {
        Position[] found = new Position[1];
        await("新持仓", () -> {
            for (Position p : positions()) if (!before.contains(p.getId())) found[0] = p;
            return found[0] != null;
        });
        return found[0];
    }

    private DealAdd closingDeal(List<String> deals) throws Exception {
        DealAdd[] found = new DealAdd[1];
        await("平仓成交", () -> {
            for (String json : deals) {
                DealAdd d = JsonUtils.fromJson(json, DealAdd.class);
                if (d.getType() == 8) found[0] = d;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** 近一小时的成交, 同DMClosedFragment存入DMDealManager; 结果为"ok"或"错误码 提示" */
    private List<String> deals() {
        List<String> result = new CopyOnWriteArrayList<>();
        DMHttpService.getAccountDeals(System.currentTimeMillis() - 3600 * 1000, new HttpCallBack<ArrayList<Deal>>() {
            @Override
            public void onSuccess(ArrayList<Deal> data) {
                DMDealManager.getInstance().setDeals(data);
                result.add("ok");
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                result.add(errorCode + " " + errorMsg);
            }
        });
        return result;
    }

    private <T> List<T> listen(String tag, Class<T> type) {
        List<T> got = new CopyOnWriteArrayList<>();
        bus.add(RxBus.getInstance().register(tag, type).subscribe(got::add));
        return got;
    }

    private static List<Position> positions() {
        return new ArrayList<>(DMPositionManager.getInstance().getPositions());
    }

    private static List<Order> orders() {
        List<Order> orders = DMPendingManager.getInstance().getOrders();
        return orders == null ? new ArrayList<Order>() : new ArrayList<>(orders);
    }

    private static List<Long> positionIds() {
        List<Long> ids = new ArrayList<>();
        for (Position p : positions()) ids.add(p.getId());
        return ids;
    }

    private static Position position(long id) {
        for (Position p : positions()) if (p.getId() == id) return p;
        return null;
    }

    private static Order order(long id) {
        for (Order o : orders()) if (o.getId() == id) return o;
        return null;
    }

    private static boolean near(double a, double b) {
        return Math.abs(a - b) < 1e-6;
    }

    private static double round2(double v) {
        return new BigDecimal(v).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    /** 回调在其他线程到达并投递到主线程: 反复执行主线程队列, 直到条件成立或15秒超时 */
    private static void await(String what, Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) return;
            if (System.currentTimeMillis() > end) fail("超时: " + what);
            Thread.sleep(20);
        }
    }
}
