/*
 * Pins two utility rules: which strings PasswdStength.isPassword accepts, and the window in which
 * OtherUtils.isFastClick reports a repeated click.
 */
package com.fentaza.dmdemo.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The password rule the password screens rest on, and the click guard. */
@RunWith(RobolectricTestRunner.class)
public class InputAndQuoteRulesTest {

    @Test
    public void passwordRule() {
        // Six characters pass while five and seventeen fail; a letter and a digit must both
        // appear, and a space is refused.
        assertTrue(PasswdStength.isPassword("abc123"));
        assertFalse(PasswdStength.isPassword("abc12"));            // too short
        assertFalse(PasswdStength.isPassword("abcdefgh"));         // no digit
        assertFalse(PasswdStength.isPassword("12345678"));         // no letter
        assertFalse(PasswdStength.isPassword("abc 1234"));         // space
        assertFalse(PasswdStength.isPassword("abc1234567890abcd")); // 17 characters
    }

    @Test
    public void fastClickGuardDropsClicksWithinOneSecond() {
        // Moves the Robolectric clock 5 s on so the first call lies past any earlier click. A
        // second call at the same moment is dropped, and so is one 999 ms later; one 1000 ms after
        // that passes.
        SystemClock.setCurrentTimeMillis(SystemClock.elapsedRealtime() + 5000);
        assertFalse(OtherUtils.isFastClick());
        assertTrue(OtherUtils.isFastClick());
        SystemClock.setCurrentTimeMillis(SystemClock.elapsedRealtime() + 999);
        assertTrue(OtherUtils.isFastClick());
        SystemClock.setCurrentTimeMillis(SystemClock.elapsedRealtime() + 1000);
        assertFalse(OtherUtils.isFastClick());
    }
}
