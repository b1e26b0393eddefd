/*
 * Two static helpers for number precision: the price step for a digit count, and how many decimals
 * a symbol's minimum volume needs.
 */
package com.fentaza.dm.utils;

import com.fentaza.dm.websocket.bean.GroupSymbol;

public class SymbolUtils {

    /**
     * 获得最小变动点的步长(最小变动点是0.0001就是4位有效数，变动是1就是0位有效数)
     * @param digit 有效数字位数 或者是x.x 小数点后位数
     */
    public static double getStep(int digit){
        // getStep(4) gives 1/10^4 = 0.0001, and getStep(0) gives 1.
        return 1/Math.pow(10,digit);
    }

    /**
     * 获得合约的小数点位数
     */
    public static int getVolDigit(GroupSymbol groupSymbol) {
        int symbolVolDigit = 0;
        // The decimals are counted in the displayed text, so a string of "0.01" gives 2, and a
        // string with no dot gives 0.
        String volMinStr = NumbUtils.displayDouble(groupSymbol.getVolumes_step()/groupSymbol.getContract_size());
        if (volMinStr.contains(".")) {
            symbolVolDigit = volMinStr.split("\\.")[1].length();
        }
        return symbolVolDigit;
    }

}
