/*
 * Formats doubles as plain decimal strings through BigDecimal. Each nonzero value is nudged away
 * from zero before rounding, so binary representation error does not drop a digit.
 */
package com.fentaza.dm.utils;

import java.math.BigDecimal;

public class NumbUtils {
    private final static int DM_DIGITS_6    = 6;
    private final static int DM_DIGITS_TO_6 = 6;
    private final static int DM_DIGITS_TO_7 = 7;

    /**
     * Truncates to at most six decimals and strips trailing zeros. The 1e-7 nudge keeps 0.3,
     * stored as 0.29999999999999998..., from truncating to 0.299999: 0.3000001 truncates to
     * 0.300000 and prints "0.3". NaN and infinities are formatted as 0.
     */
    public static String displayDouble(double numb) {
        String result  = "0";
        BigDecimal bigD ;

        if( (Double.isInfinite(numb)) || (Double.isNaN(numb)) ){
            numb = 0;
            bigD = new BigDecimal(numb);
        }else {
            if (numb > 0) {
                numb = numb + 1 / Math.pow(10, DM_DIGITS_TO_7);
                bigD = new BigDecimal(numb);
            } else if (numb < 0) {
                numb = numb - 1 / Math.pow(10, DM_DIGITS_TO_7);
                bigD = new BigDecimal(numb);
            } else {
                bigD = new BigDecimal(numb);
                return result;
            }
        }

        bigD    = bigD.setScale(DM_DIGITS_6, BigDecimal.ROUND_DOWN);    //向小裁
        bigD = bigD.stripTrailingZeros();

        return bigD.toPlainString();
    }

    public static String displayDouble(double numb, double digits) {
        // The digit count is truncated by the cast, so 2.9 becomes 2.
        return displayDouble(numb, (int)digits);
    }

    /**
     * Rounds half up to the given scale after a 1e-6 nudge. 1.005, stored just below 1.005,
     * becomes 1.005001 and prints "1.01" with two digits. NaN and infinities give zero at that
     * scale.
     */
    public static String displayDouble(double numb, int digits) {
        String result  = "0.0";
        BigDecimal bigD;

        try {
            if( (Double.isInfinite(numb)) || (Double.isNaN(numb)) ) {
                double value = 0;
                bigD = new BigDecimal(value);
            }else
            if( numb > 0 ) {
                numb = numb + 1 / Math.pow(10, DM_DIGITS_TO_6);
                bigD = new BigDecimal(numb);
            }else
            if( numb < 0 ) {
                numb = numb - 1 / Math.pow(10, DM_DIGITS_TO_6);
                bigD = new BigDecimal(numb);
            } else {
                bigD = new BigDecimal(numb);
            }

            return bigD.setScale(digits, BigDecimal.ROUND_HALF_UP).toPlainString();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return result;
    }

    /**
     * Accepts anything Double.valueOf parses, including surrounding whitespace, exponents such as
     * "1e5" and "NaN". Null or unparsable input gives false.
     */
    public static boolean isNumeric(String str) {
        try {
            Double.valueOf(str);
        } catch ( Exception e ) {
            return false;
        }

        return true;
    }

}
