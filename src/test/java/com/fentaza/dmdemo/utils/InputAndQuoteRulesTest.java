package com.fentaza.dmdemo.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fentaza.dm.websocket.bean.GroupSymbol;
import com.fentaza.dm.websocket.bean.LastPrice;
import com.fentaza.dm.websocket.bean.QuoteItem;
import com.fentaza.dm.websocket.bean.RealtimePrice;
import com.fentaza.dmdemo.manager.DMQuoteManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** The input rules the login and password screens rest on, the click guard and quote replacement. */
@RunWith(RobolectricTestRunner.class)
public class InputAndQuoteRulesTest {

    @Test
    public void passwordRuleAndStrength() {
        assertTrue(PasswdStength.isPassword("abc123"));
        assertFalse(PasswdStength.isPassword("abc12"));            // too short
        assertFalse(PasswdStength.isPassword("abcdefgh"));         // no digit
        assertFalse(PasswdStength.isPassword("12345678"));         // no letter
        assertFalse(PasswdStength.isPassword("abc 1234"));         // space
        assertFalse(PasswdStength.isPassword("abc1234567890abcd")); // 17 characters
        assertEquals(1, PasswdStength.getPasswordLevel("123456"));
        assertEquals(2, PasswdStength.getPasswordLevel("abc123"));
        assertEquals(3, PasswdStength.getPasswordLevel("aB3!"));
    }

    @Test
    public void emailAndDigitChecks() {
        assertTrue(OtherUtils.isEmail("zhangwei@example.com"));
        assertFalse(OtherUtils.isEmail("zhangwei@example"));
        assertFalse(OtherUtils.isEmail("13800138001"));
        assertTrue(OtherUtils.isDigit("13800138001"));
        assertFalse(OtherUtils.isDigit("138-0013"));
        assertFalse(OtherUtils.isDigit(""));
    }

    @Test
    public void fastClickGuardDropsClicksWithinOneSecond() {
        SystemClock.setCurrentTimeMillis(SystemClock.elapsedRealtime() + 5000);
        assertFalse(OtherUtils.isFastClick());
        assertTrue(OtherUtils.isFastClick());
        SystemClock.setCurrentTimeMillis(SystemClock.elapsedRealtime() + 999);
        assertTrue(OtherUtils.isFastClick());
        SystemClock.setCurrentTimeMillis(SystemClock.elapsedRealtime() + 1000);
        assertFalse(OtherUtils.isFastClick());
    }

    @Test
    public void quotePricesReplaceByIdWithRiseFallAndChange() {
        GroupSymbol gs = new GroupSymbol();
        gs.setId(1001);
        GroupSymbol other = new GroupSymbol();
        other.setId(1002);
        QuoteItem item = new QuoteItem();
        item.setGroupSymbol(gs);
        QuoteItem untouched = new QuoteItem();
        untouched.setGroupSymbol(other);
        ArrayList<QuoteItem> items = new ArrayList<>();
        items.add(item);
        items.add(untouched);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(new View(parent.getContext())) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return items.size();
            }
        };

        LastPrice last = new LastPrice();
        last.setCode_id(1001);
        last.setBuy_price(1.1002);
        last.setSell_price(1.1000);
        last.setCur_price(1.1000);
        last.setYesterday_price(1.0000);
        ArrayList<LastPrice> lastPrices = new ArrayList<>();
        lastPrices.add(last);
        DMQuoteManager.getInstance().ReplaceLastPrice(adapter, items, lastPrices);
        assertEquals(0, item.getBuyRiseStatus());
        assertEquals(0.1, item.getChangeAmount(), 1e-9);
        assertEquals(0.1, item.getChangePercent(), 1e-9);
        assertFalse(untouched.isHasPrice());

        RealtimePrice tick = new RealtimePrice();
        tick.setSym(1001);
        tick.setA1(1.1005);
        tick.setB1(1.0990);
        tick.setCur(1.0990);
        DMQuoteManager.getInstance().replaceRealtimePrice(adapter, items, tick);
        assertEquals(1, item.getBuyRiseStatus());
        assertEquals(-1, item.getSellRiseStatus());
        assertEquals(1.1005, item.getBuyPrice(), 1e-9);
        assertEquals(0.099, item.getChangeAmount(), 1e-9);
        assertEquals(0.099, item.getChangePercent(), 1e-9);
        assertFalse(untouched.isHasPrice());
    }
}
