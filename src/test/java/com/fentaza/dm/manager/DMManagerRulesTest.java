/*
 * Checks DMManager's margin, profit and loss, asset and product-merge arithmetic by feeding JSON
 * product lists, quotes and account info through the entry points the app itself calls, then
 * reading back the stored totals and per-position results. setUp loads nine products that all use
 * the same tier list, each with fixed buy, sell and current prices. reset runs before and after
 * every test and clears the shared singleton state: products, quotes, totals, positions, login
 * data and the USD/CNY product code. Each expected value is written as the tier and price
 * arithmetic it comes from, so a failure shows which step differs.
 */
package com.fentaza.dm.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.fentaza.dm.base.DMApplication;
import com.fentaza.dm.common.DMConfig;
import com.fentaza.dm.http.bean.AccountProperties;
import com.fentaza.dm.http.bean.ToKenCompanyInfoVo;
import com.fentaza.dm.websocket.bean.GroupSymbol;
import com.fentaza.dm.websocket.bean.LastPrice;
import com.fentaza.dm.websocket.bean.Position;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 保证金、盈亏、资金与产品合并的规则, 按程序的入口(saveGroupSymbolList / saveLastPrice / saveAccountInfo)喂数据。
 * 分档: [0,10]按1%, 其余按2% -> 15手保证金 = 10*0.01 + 5*0.02 = 0.2; 5手 = 0.05。
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DMApplication.class)
public class DMManagerRulesTest {
    /**
     * Tolerance for double comparisons, because sums such as 10*0.01 + 5*0.02 are not exact in
     * binary.
     */
    private static final double EPS = 1e-9;
    /**
     * Single quotes become double quotes inside symbol(). Judging by the class note, percent 100
     * means 1% per lot and 200 means 2%. The second tier has no range_right, so it takes all
     * volume above 10 lots.
     */
    private static final String TIERS = "[{'range_left':0,'range_right':10,'percent':100},{'range_left':10,'percent':200}]";
    /**
     * A process-wide singleton, so anything one test stores is seen by the next unless reset
     * clears it.
     */
    private final DMManager dm = DMManager.getInstance();

    @Before
    public void setUp() {
        // Clearing first as well as after each test guards against state left by other tests that
        // share these singletons in the same JVM.
        reset();
        // Market 8 is the forex market and market 1 stands for any other market. Products 1, 2, 3
        // and 4 also serve as the USD conversion rates that the cross and non-forex products are
        // priced through.
        symbol(1, 8, "USD", "JPY", 110, 100, 105);  // 基础货币为美元
        symbol(2, 8, "EUR", "USD", 1.2, 1.1, 1.15);  // 盈利货币为美元
        symbol(3, 8, "USD", "CHF", 0.9, 0.88, 0.89);
        symbol(4, 8, "GBP", "USD", 1.25, 1.24, 1.245);
        symbol(5, 1, "USD", "USD", 100, 99, 99.5);   // 非外汇市场
        symbol(6, 8, "EUR", "GBP", 0.9, 0.8, 0.85);  // 交叉盘, GBP/USD可折算
        symbol(7, 8, "CHF", "JPY", 120, 119, 119.5); // 交叉盘, USD/JPY与USD/CHF可折算
        symbol(8, 1, "CHF", "CHF", 50, 49, 49.5);
        symbol(10, 1, "EUR", "EUR", 10, 9, 9.5);
    }

    @After
    public void reset() {
        dm.groupSymbolList.clear();
        dm.quotePriceList.clear();
        dm.mTotalMargin = 0;
        dm.mTotalProfitLoss = 0;
        dm.userLoginInfo = null;
        // pos() adds to whatever list getPositions returns, so a new empty list is installed here
        // for each test.
        DMPositionManager.getInstance().setPositions(new ArrayList<Position>());
        DMLoginManager.getInstance().accountType = "";
        DMLoginManager.getInstance().accountProperties = null;
        // With code 0 no product acts as the USD/CNY rate until a test sets the code on purpose.
        DMConfig.USD_CNY_CODE = 0;
    }

    /**
     * Same as the overload below, but with the default two-tier margin list.
     */
    private void symbol(long id, int market, String base, String profit, double buy, double sell, double cur) {
        symbol(id, market, base, profit, TIERS, buy, sell, cur);
    }

    private void symbol(long id, int market, String base, String profit, String tiers, double buy, double sell, double cur) {
        // Builds a one-product list with single quotes and swaps every ' for ", so no value may
        // itself contain a quote. volumes_step is included because
        // symbolMergeKeepsStoredValuesAndMarksFull shows a product without it is marked not full,
        // and the margin methods then return 0.
        dm.saveGroupSymbolList("GroupSymbolListRet", ("{'data_list':[{'id':" + id + ",'market_id':" + market
                + ",'base_currency':'" + base + "','profit_currency':'" + profit
                + "','digits':2,'volumes_step':0.01,'margin_set_list':" + tiers + "}]}").replace('\'', '"'));
        // Each product gets its quote at once, so every product loaded in setUp has a price before
        // any test runs.
        quote(id, buy, sell, cur);
    }

    /**
     * Sends one quote through saveLastPrice, the same path live price updates take, in a mutable
     * list.
     */
    private void quote(long id, double buy, double sell, double cur) {
        LastPrice lp = new LastPrice();
        lp.setCode_id(id);
        lp.setBuy_price(buy);
        lp.setSell_price(sell);
        lp.setCur_price(cur);
        dm.saveLastPrice(new ArrayList<>(Collections.singletonList(lp)));
    }

    /**
     * Direction 1 is a buy and 2 is a sell, as the buy-price and sell-price cases below show. The
     * symbol is the product id as a string. The position goes straight into the manager's list,
     * which is where calMargin and calProfitLoss read it from.
     */
    private Position pos(String symbol, int direction, double volume, double open) {
        Position p = new Position();
        p.setSymbol(symbol);
        p.setDirection(direction);
        p.setVolume(volume);
        p.setOpen_price(open);
        DMPositionManager.getInstance().getPositions().add(p);
        return p;
    }

    private GroupSymbol gs(long id) {
        return dm.getGroupSymbolBySymbolId(id);
    }

    @Test
    public void marginTiersAndCurrencyCrossings() {
        // 4 lots fall wholly in the first tier: 4 × 0.01 = 0.04, with no conversion because the
        // base currency is USD.
        assertEquals(0.04, dm.calMarginValueUSD(4, 1, gs(1)), EPS);       // 只在第一档
        assertEquals(0.2, dm.calMarginValueUSD(15, 1, gs(1)), EPS);       // 市场8, 基础货币美元: 原值
        // EUR/USD: 0.2 × its own buy price 1.2, even for a sell.
        assertEquals(0.2 * 1.2, dm.calMarginValueUSD(15, 2, gs(2)), EPS); // 盈利货币美元: ×自身买价(不论方向)
        // CHF/JPY has a CHF margin, so it is divided by the USD/CHF buy price: 0.2 / 0.9.
        assertEquals(0.2 / 0.9, dm.calMarginValueUSD(15, 1, gs(7)), EPS); // USD/CHF: ÷买价
        // EUR/GBP at 5 lots is 0.05 EUR, which is converted by the EUR/USD buy price: 0.05 × 1.2.
        assertEquals(0.05 * 1.2, dm.calMarginValueUSD(5, 1, gs(6)), EPS); // EUR/USD: ×买价
        assertEquals(0.2 * 100, dm.calMarginValueUSD(15, 1, gs(5)), EPS); // 其他市场: ×买价(买)
        assertEquals(0.2 * 99, dm.calMarginValueUSD(15, 2, gs(5)), EPS);  // ×卖价(卖)
        // Non-forex CHF product: 0.2 × its own buy 50 = 10 CHF, then ÷ the USD/CHF sell price
        // 0.88.
        assertEquals(0.2 * 50 / 0.88, dm.calMarginValueUSD(15, 1, gs(8)), EPS); // ÷USD/CHF卖价
        // Non-forex EUR product on a sell: 0.2 × its own sell 9, then × the EUR/USD buy price 1.2.
        assertEquals(0.2 * 9 * 1.2, dm.calMarginValueUSD(15, 2, gs(10)), EPS);  // ×EUR/USD买价
        // 盈利货币口径: 市场8×自身买价, 其他市场按方向取价
        assertEquals(0.2 * 110, dm.calMarginValueProfitCurrency(15, 2, gs(1)), EPS);
        assertEquals(0.2 * 99, dm.calMarginValueProfitCurrency(15, 2, gs(5)), EPS);
        // 反过来由保证金算手数: 0.005按1%为0.5, 不足1手也不舍去
        assertEquals(0.5, dm.calVolumeByMargin(0.005, 1, gs(1)), EPS);
        // 三档: 中间档未满即止, 满档后余量落在最后一档
        symbol(11, 8, "USD", "HKD", "[{'range_left':0,'range_right':10,'percent':100},"
                + "{'range_left':10,'range_right':20,'percent':500},{'range_left':20,'percent':1000}]", 7.8, 7.7, 7.75);
        // 12 lots on the three-tier list: 10 × 0.01 + 2 × 0.05 = 0.2.
        assertEquals(0.1 + 2 * 0.05, dm.calMarginValueUSD(12, 1, gs(11)), EPS);
        // 25 lots: 10 × 0.01 + 10 × 0.05 + 5 × 0.1 = 1.1, with the last 5 lots in the open-ended
        // tier.
        assertEquals(0.1 + 0.5 + 5 * 0.1, dm.calMarginValueUSD(25, 1, gs(11)), EPS);
        // 无报价或产品数据不全时为0
        dm.quotePriceList.remove(2L);
        assertEquals(0, dm.calMarginValueUSD(15, 1, gs(2)), EPS);
        // Product 5 still has its quote here; the not-full flag alone makes the result 0.
        gs(5).setFull(false);
        assertEquals(0, dm.calMarginValueUSD(15, 1, gs(5)), EPS);
    }

    @Test
    public void totalMarginChargesLargerSide() {
        pos("1", 1, 4, 0);
        pos("1", 1, 3, 0);
        // Only the larger side of a product is charged. Product 1 has 7 lots bought against 5
        // sold, so it costs 7 × 0.01 = 0.07.
        pos("1", 2, 5, 0);  // 买7 > 卖5: 只收买边7手 = 0.07
        pos("5", 1, 2, 0);
        // On equal sides the sell side is charged at the sell price: 2 × 0.01 × 99 = 1.98.
        pos("5", 2, 2, 0);  // 相等取卖边, 按卖价: 2*0.01*99 = 1.98
        dm.calMargin();
        assertEquals(0.07 + 1.98, dm.mTotalMargin, EPS);
        // 游客不计算, 总额保持不变
        DMLoginManager.getInstance().accountType = "visitor";
        // The preset 123 shows that calMargin leaves the total untouched for a visitor rather than
        // resetting it to 0.
        dm.mTotalMargin = 123;
        dm.calMargin();
        assertEquals(123, dm.mTotalMargin, EPS);
    }

    @Test
    public void profitLossLongAtSellShortAtBuyAndCrossings() {
        // A long position closes at the sell price and a short one at the buy price: (1.1 − 1.0) ×
        // 10 = 1.0. Swap is added only to the total (see a.getProfit below).
        Position a = pos("2", 1, 10, 1.0);   // 盈利货币美元: (1.1-1.0)*10
        Position b = pos("2", 2, 10, 1.5);   // (1.5-1.2)*10
        // The long closes at the sell price 100: 100 − 90 = 10 JPY, but it is converted with the
        // buy price, 10 / 110. The short closes at the buy price 110: 90 − 110 = −20, ÷ the sell
        // price 100 = −0.2.
        Position c = pos("1", 1, 1, 90);     // 基础货币美元: 盈10 ÷买价110
        Position d = pos("1", 2, 1, 90);     // 亏(90-110) ÷卖价100
        // EUR/GBP long: (0.8 − 0.7) × 10 = 1.0 GBP × the GBP/USD sell 1.24. Short: (0.85 − 0.9) ×
        // 10 = −0.5 × the GBP/USD buy 1.25 = −0.625.
        Position e = pos("6", 1, 10, 0.7);   // GBP/USD: 盈(0.8-0.7)*10 ×卖价1.24
        Position f = pos("6", 2, 10, 0.85);  // 亏(0.85-0.9)*10 ×买价1.25
        // CHF/JPY long: 119 − 110 = 9 JPY ÷ the USD/JPY buy 110. Short: 118 − 120 = −2 ÷ the
        // USD/JPY sell 100 = −0.02.
        Position g = pos("7", 1, 1, 110);    // USD/JPY: 盈(119-110) ÷买价110
        Position h = pos("7", 2, 1, 118);    // 亏(118-120) ÷卖价100
        // Swap and commission reach only mTotalProfitLoss, not each position's profit, which is
        // why the totals below add 0.5 and −0.3 separately.
        a.setSwap(0.5);
        b.setCommission(-0.3);
        dm.calProfitLoss();
        assertEquals(1.0, a.getProfit(), EPS);
        assertEquals(3.0, b.getProfit(), EPS);
        assertEquals(10.0 / 110, c.getProfit(), EPS);
        assertEquals(-0.2, d.getProfit(), EPS);
        assertEquals(1.24, e.getProfit(), EPS);
        assertEquals(-0.625, f.getProfit(), EPS);
        assertEquals(9.0 / 110, g.getProfit(), EPS);
        assertEquals(-0.02, h.getProfit(), EPS);
        assertEquals(1 + 3 + 10.0 / 110 - 0.2 + 1.24 - 0.625 + 9.0 / 110 - 0.02 + 0.5 - 0.3,
                dm.mTotalProfitLoss, EPS);
        // 任一持仓缺报价时放弃本次计算
        dm.quotePriceList.remove(7L);
        dm.mTotalProfitLoss = 42;
        dm.calProfitLoss();
        assertEquals(42, dm.mTotalProfitLoss, EPS);
    }

    @Test
    public void cnyAccountConvertsThroughUsdCny() {
        ToKenCompanyInfoVo vo = new ToKenCompanyInfoVo();
        vo.setAccountType("real");
        vo.setCurrency("CNY");
        DMLoginManager.getInstance().accountProperties = new AccountProperties();
        DMLoginManager.getInstance().accountProperties.setToKenCompanyInfoVo(vo);
        // The account currency is CNY, so results are converted through the product whose id is
        // USD_CNY_CODE.
        DMConfig.USD_CNY_CODE = 99;
        // Product 99 does not exist yet, so there is no rate and the result is 0.
        assertEquals(0, dm.calMarginValueByAccountCurrency(15, 1, gs(1)), EPS); // 无USD/CNY报价
        symbol(99, 8, "USD", "CNY", 7, 6.9, 6.95);
        // 0.2 USD × the USD/CNY buy price 7.
        assertEquals(0.2 * 7, dm.calMarginValueByAccountCurrency(15, 1, gs(1)), EPS);
        Position a = pos("2", 1, 10, 1.0);
        dm.calProfitLoss();
        // The EUR/USD long earns 1.0 USD, which becomes 7 CNY.
        assertEquals(1.0 * 7, a.getProfit(), EPS);
    }

    @Test
    public void assetsEquityFreeMarginAndLevel() {
        // Two positions with swaps 1 and 2, which saveAccountInfo is expected to sum into
        // totalSwap = 3.
        pos("1", 1, 1, 0).setSwap(1);
        pos("1", 1, 1, 0).setSwap(2);
        // Equity is balance plus profit rounded to two places: 1000 + 50.13. Free margin subtracts
        // the unrounded margin 500.004, while the margin level divides by the margin rounded to
        // 500.00.
        dm.mTotalProfitLoss = 50.126;  // 净值取两位: 50.13
        dm.mTotalMargin = 500.004;     // 保证金比用两位: 500.00
        dm.saveAccountInfo("{\"balance\":1000}");
        DMAssetsManager am = DMAssetsManager.getInstance();
        assertEquals(1050.13, am.equit, EPS);
        assertEquals(1050.13 - 500.004, am.free, EPS);
        assertEquals(1050.13 / 500.00, am.marginLevel, EPS);
        assertEquals(3, am.totalSwap, EPS);
        // A margin level of −1 marks "no margin" instead of a division by zero, and free margin is
        // then the whole equity.
        dm.mTotalMargin = 0;           // 无保证金: -1
        am.updateAssets();
        assertEquals(-1, am.marginLevel, EPS);
        assertEquals(1050.13, am.free, EPS);
    }

    @Test
    public void symbolMergeKeepsStoredValuesAndMarksFull() {
        dm.groupSymbolList.clear();
        // Product 21 has volumes_step and no digits; product 22 has digits and tiers but no
        // volumes_step. This shows that volumes_step is what decides fullness.
        dm.saveGroupSymbolList("GroupSymbolListRet", ("{'data_list':[{'id':21,'name':'A','volumes_step':0.01},"
                + "{'id':22,'name':'B','spread':5,'digits':3,'margin_set_list':" + TIERS + "}]}").replace('\'', '"'));
        GroupSymbol b = gs(22);
        assertTrue(gs(21).isFull());
        assertFalse(b.isFull());                 // volumes_step缺失: 数据不全
        // The detail merges into the stored object field by field: an empty string, a zero, an
        // absent field or null keeps the old value, and other values overwrite it.
        dm.saveSymbolInfo("SymbolInfo", "{\"id\":22,\"name\":\"\",\"spread\":0,\"volumes_step\":0.1,\"contract_size\":1000}");
        assertSame(b, gs(22));                   // 原对象就地合并
        assertTrue(b.isFull());
        assertEquals(0.1, b.getVolumes_step(), EPS);
        assertEquals(1000, b.getContract_size(), EPS);
        assertEquals("B", b.getName());          // 空串不覆盖
        assertEquals(5, b.getSpread());          // 0不覆盖
        assertEquals(3, b.getDigits(), EPS);     // 缺失不覆盖
        assertEquals(2, b.getMargin_set_list().size()); // null不覆盖
        // A later list entry for 21 without volumes_step still renames the product but does not
        // clear its full flag.
        dm.saveGroupSymbolList("GroupSymbolListRet", "{\"data_list\":[{\"id\":21,\"name\":\"A2\"}]}");
        assertTrue(gs(21).isFull());             // 已完整的产品不会变回不完整
        assertEquals("A2", gs(21).getName());
    }
}
