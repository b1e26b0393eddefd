/*
 * Widens quotes by a symbol's configured spread, counted in units of the last price digit, by
 * lowering one side and raising the other. Each method changes the passed object in place. If the
 * two sides end up crossed, both are collapsed to their midpoint.
 */
package com.fentaza.dm.utils;

import com.fentaza.dm.websocket.bean.GroupSymbol;
import com.fentaza.dm.websocket.bean.QuotePrice;
import com.fentaza.dm.websocket.bean.RealtimePrice;

/**
 * 工具类
 *
 */
public class QuoteUtils {

    public static void updatePriceBySpread(RealtimePrice realtimePrice, GroupSymbol groupSymbol){
        int spread = groupSymbol.getSpread();
        double spread_balance = 0;
        double digit = groupSymbol.getDigits();
        // The spread is split with the odd point going down. For spread 3 and 5 digits, B1 drops
        // by 0.00002 and A1 rises by 0.00001, a total widening of 0.00003. spread_balance is 0, so
        // it shifts nothing.
        if(spread % 2 == 0){
            realtimePrice.setB1(realtimePrice.getB1()+(spread_balance-spread/2)/Math.pow(10, digit));
            realtimePrice.setA1(realtimePrice.getA1()+(spread/2+spread_balance)/Math.pow(10, digit));
        }else{
            realtimePrice.setB1(realtimePrice.getB1()+(spread_balance-(spread+1)/2)/Math.pow(10, digit));
            realtimePrice.setA1(realtimePrice.getA1()+((spread-1)/2+spread_balance)/Math.pow(10, digit));
        }
        //处理买价小于卖价的特殊情况
        if(realtimePrice.getA1() < realtimePrice.getB1()){
            String s_value = NumbUtils.displayDouble((realtimePrice.getA1() + realtimePrice.getB1()) / 2, digit);
            double value = Double.parseDouble(s_value);
            realtimePrice.setA1(value);
            realtimePrice.setB1(value);
        }
    }

    public static void updateLastPriceBySpread(QuotePrice quotePrice, GroupSymbol groupSymbol){
        int spread = groupSymbol.getSpread();
        double spread_balance = 0;
        double digit = groupSymbol.getDigits();
        if(spread % 2 == 0){
            quotePrice.setSell_price(quotePrice.getSell_price()+(spread_balance-spread/2)/Math.pow(10, digit));
            quotePrice.setBuy_price(quotePrice.getBuy_price()+(spread/2+spread_balance)/Math.pow(10, digit));
        }else{
            quotePrice.setSell_price(quotePrice.getSell_price()+(spread_balance-(spread+1)/2)/Math.pow(10, digit));
            quotePrice.setBuy_price(quotePrice.getBuy_price()+((spread-1)/2+spread_balance)/Math.pow(10, digit));
        }
        //处理买价小于卖价的特殊情况
        if(quotePrice.getBuy_price()<quotePrice.getSell_price()){
            double value = (quotePrice.getSell_price()+quotePrice.getBuy_price())/2;
            quotePrice.setSell_price(value);
            quotePrice.setBuy_price(value);
        }
    }
}
