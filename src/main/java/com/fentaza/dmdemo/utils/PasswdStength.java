/*
 * Two independent password checks: isPassword applies the length and character rules, while
 * getPasswordLevel grades variety whether or not those rules pass.
 */
package com.fentaza.dmdemo.utils;

import android.text.TextUtils;

/**
 * 密码规则与强度：密码为6-16位，须同时包含字母和数字，可含英文符号。
 * 强度按包含的字符种类（数字、小写字母、大写字母、符号）计：1种为弱(1)，2种为中(2)，3种及以上为强(3)。
 */
public class PasswdStength {

    private static final int MIN_LENGTH = 6;
    private static final int MAX_LENGTH = 16;

    /**
     * 是否符合密码规则：6-16位可见英文字符（不含空格），同时包含字母和数字
     */
    public static boolean isPassword(String passwd) {
        if (TextUtils.isEmpty(passwd) || passwd.length() < MIN_LENGTH || passwd.length() > MAX_LENGTH) {
            return false;
        }
        boolean hasLetter = false;
        boolean hasDigit = false;
        for (int i = 0; i < passwd.length(); i++) {
            char c = passwd.charAt(i);
            // Allows only printable ASCII from '!' to '~'; a space, control character or non-ASCII
            // character rejects the whole password.
            if (c <= ' ' || c > '~') {
                return false;
            }
            // Only ASCII reaches here, so isDigit and isLetter match just 0-9 and A-Z/a-z; symbols
            // set neither flag.
            if (Character.isDigit(c)) {
                hasDigit = true;
            } else if (Character.isLetter(c)) {
                hasLetter = true;
            }
        }
        // abc123 passes; abcdef and 123456 fail.
        return hasLetter && hasDigit;
    }

    /**
     * 密码强度 1（弱）、2（中）、3（强）；空密码为0
     */
    public static int getPasswordLevel(String passwd) {
        if (TextUtils.isEmpty(passwd)) {
            return 0;
        }
        boolean digit = false;
        boolean lower = false;
        boolean upper = false;
        boolean other = false;
        for (int i = 0; i < passwd.length(); i++) {
            char c = passwd.charAt(i);
            if (c >= '0' && c <= '9') {
                digit = true;
            } else if (c >= 'a' && c <= 'z') {
                lower = true;
            } else if (c >= 'A' && c <= 'Z') {
                upper = true;
            } else {
                // Anything else, including spaces and non-ASCII characters, counts as a symbol
                // here.
                other = true;
            }
        }
        int kinds = (digit ? 1 : 0) + (lower ? 1 : 0) + (upper ? 1 : 0) + (other ? 1 : 0);
        // Capped at 3: Ab1 scores 3, Ab1! would count 4 and also returns 3, aaa scores 1.
        return Math.min(kinds, 3);
    }
}
