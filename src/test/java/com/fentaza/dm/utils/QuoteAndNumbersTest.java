/*
 * Checks, with plain JUnit, how a symbol's spread widens quote prices and how numbers are shown as
 * text. The spread is counted in points of one unit in the last shown digit and is split between
 * the sell and buy sides. A crossed quote, where buy is below sell, collapses to its mid price.
 * The display helpers either truncate to six places or round to a given number of digits. The
 * helpers symbol and last build the inputs, so each assertion reads as spread, digits and prices.
 */
package com.fentaza.dm.utils;

import static org.junit.Assert.assertEquals;

import com.fentaza.dm.websocket.bean.GroupSymbol;
import com.fentaza.dm.websocket.bean.QuotePrice;
import com.fentaza.dm.websocket.bean.RealtimePrice;

import org.junit.Test;

/**
 * 点差、数字显示与手数小数位的规则(纯JUnit，不涉及Android类)。
 */
public class QuoteAndNumbersTest {
    /**
     * Prices are doubles, so 1.00 - 0.02 is not exactly 0.98. The tolerance is far below the
     * smallest point used here (0.0001), so any wrong point still fails.
     */
    private static final double EPS = 1e-9;

    /**
     * Only spread and digits are set; every other field of the GroupSymbol keeps its default.
     */
    private static GroupSymbol symbol(int spread, int digits) {
        GroupSymbol gs = new GroupSymbol();
        gs.setSpread(spread);
        gs.setDigits(digits);
        return gs;
    }

    /**
     * Fills both sides, applies updateLastPriceBySpread to the same object in place, and returns
     * it.
     */
    private static QuotePrice last(GroupSymbol gs, double sell, double buy) {
        QuotePrice q = new QuotePrice();
        q.setSell_price(sell);
        q.setBuy_price(buy);
        QuoteUtils.updateLastPriceBySpread(q, gs);
        return q;
    }

    @Test
    public void lastPriceSpreadEvenOddAndCrossedQuote() {
        // 偶数点差两边各一半: 4点, 2位小数 -> 卖-0.02, 买+0.02
        QuotePrice q = last(symbol(4, 2), 1.00, 1.00);
        // Trace: the point is 0.01 at 2 digits, and 4 points split into 2 per side, so 1.00 - 0.02
        // = 0.98 and 1.00 + 0.02 = 1.02.
        assertEquals(0.98, q.getSell_price(), EPS);
        assertEquals(1.02, q.getBuy_price(), EPS);
        // 奇数点差多出的一点在卖价: 3点 -> 卖-2点, 买+1点
        q = last(symbol(3, 2), 1.00, 1.00);
        // Of 3 points, the sell side takes 2 (1.00 - 0.02) and the buy side 1 (1.00 + 0.01).
        assertEquals(0.98, q.getSell_price(), EPS);
        assertEquals(1.01, q.getBuy_price(), EPS);
        // 买价小于卖价时两边都取中间价, 此处不按位数取整
        q = last(symbol(0, 2), 1.011, 1.000);
        // The mid price is (1.011 + 1.000) / 2 = 1.0055. Spread 0 adds nothing, and the 2 digits
        // are not applied, so 1.0055 stays as it is.
        assertEquals(1.0055, q.getSell_price(), EPS);
        assertEquals(1.0055, q.getBuy_price(), EPS);
    }

    @Test
    public void realtimeSpreadEvenOddAndCrossedQuoteRounded() {
        RealtimePrice p = new RealtimePrice();
        p.setB1(1.2345);
        p.setA1(1.2345);
        // B1 is the sell side and A1 the buy side. 5 points at 4 digits gives sell 1.2345 - 0.0003
        // and buy 1.2345 + 0.0002.
        QuoteUtils.updatePriceBySpread(p, symbol(5, 4)); // 卖-3点, 买+2点
        assertEquals(1.2342, p.getB1(), EPS);
        assertEquals(1.2347, p.getA1(), EPS);
        // Both sides are set again because the previous call changed them in place.
        p.setB1(1.2345);
        p.setA1(1.2345);
        QuoteUtils.updatePriceBySpread(p, symbol(2, 4)); // 卖-1点, 买+1点
        assertEquals(1.2344, p.getB1(), EPS);
        assertEquals(1.2346, p.getA1(), EPS);
        // 买价小于卖价: 中间价1.0055按2位四舍五入为1.01
        p.setB1(1.011);
        p.setA1(1.000);
        QuoteUtils.updatePriceBySpread(p, symbol(0, 2));
        // Unlike the last-price version, the mid price 1.0055 is rounded half up to 2 digits,
        // giving 1.01 on both sides.
        assertEquals(1.01, p.getB1(), EPS);
        assertEquals(1.01, p.getA1(), EPS);
    }

    @Test
    public void displayDoubleTruncatesToSixOrRoundsToDigits() {
        // 单参数: 截到6位, 去掉尾零, 微调补回二进制误差
        assertEquals("1.234567", NumbUtils.displayDouble(1.23456789));
        assertEquals("-1.234567", NumbUtils.displayDouble(-1.23456789));
        // Cutting 0.19999999999999998 straight to six places would give 0.199999. Expecting "0.2"
        // checks the small nudge applied before truncating.
        assertEquals("0.2", NumbUtils.displayDouble(0.3 - 0.1)); // 0.19999999999999998
        assertEquals("2.5", NumbUtils.displayDouble(2.5));
        // Trailing zeros are dropped together with the decimal point, so a whole number shows no
        // fraction.
        assertEquals("100", NumbUtils.displayDouble(100));
        assertEquals("0", NumbUtils.displayDouble(0));
        // NaN and infinity both show as "0" rather than as their usual Java text.
        assertEquals("0", NumbUtils.displayDouble(Double.NaN));
        assertEquals("0", NumbUtils.displayDouble(Double.POSITIVE_INFINITY));
        // 指定位数: 四舍五入, 补足位数
        assertEquals("1.01", NumbUtils.displayDouble(1.005, 2));
        assertEquals("-1.01", NumbUtils.displayDouble(-1.005, 2));
        // The digits argument may also be given as a double; 2.0 acts as 2.
        assertEquals("1.23", NumbUtils.displayDouble(1.2345, 2.0));
        assertEquals("2.00", NumbUtils.displayDouble(2, 2));
        // With digits given, NaN still shows zero but is padded to that many places.
        assertEquals("0.00", NumbUtils.displayDouble(Double.NaN, 2));
        assertEquals("0.000", NumbUtils.displayDouble(0, 3));
    }

    @Test
    public void stepAndVolumeDigits() {
        // The step is one unit in the last digit: 10^-0 = 1 and 10^-4 = 0.0001.
        assertEquals(1, SymbolUtils.getStep(0), EPS);
        assertEquals(0.0001, SymbolUtils.getStep(4), EPS);
        GroupSymbol gs = new GroupSymbol();
        // volumes_step is in contract units. 1000 of a 100000 contract is 0.01 lot, which needs 2
        // decimal places; 10000 is 0.1 lot (1 place) and 100000 is a whole lot (0 places).
        gs.setContract_size(100000);
        gs.setVolumes_step(1000); // 0.01手
        assertEquals(2, SymbolUtils.getVolDigit(gs));
        gs.setVolumes_step(10000); // 0.1手
        assertEquals(1, SymbolUtils.getVolDigit(gs));
        gs.setVolumes_step(100000); // 1手
        assertEquals(0, SymbolUtils.getVolDigit(gs));
    }
}
