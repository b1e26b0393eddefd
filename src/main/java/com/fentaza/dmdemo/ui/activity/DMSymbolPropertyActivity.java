/*
 * Product property screen. It looks up the GroupSymbol for the "symbolId" extra and adds one
 * inflated name and value row per setting to a vertical container, in the order of the addRow
 * calls. Numbers go through NumbUtils for display, and the expiry row is added only when an expiry
 * is set.
 */
package com.fentaza.dmdemo.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentaza.dm.manager.DMManager;
import com.fentaza.dm.utils.NumbUtils;
import com.fentaza.dm.utils.TimeUtils;
import com.fentaza.dm.utils.ToastUtils;
import com.fentaza.dm.websocket.bean.GroupSymbol;
import com.fentaza.dmdemo.R;
import com.fentaza.dmdemo.ui.base.DMBaseActivity;

/**
 * 产品属性: the trading settings of the symbol in the "symbolId" extra, one row each. Volumes are
 * shown in hands (volume / contract size), as on the order screens.
 */
public class DMSymbolPropertyActivity extends DMBaseActivity {

    LinearLayout llProperty;

    @Override
    public int getResourceID() {
        return R.layout.activity_dm_symbol_property;
    }

    @Override
    public void initViews() {
        super.initViews();
        llProperty = findViewById(R.id.ll_property);
        // A missing extra gives 0, which is looked up like any other id; a null result closes the
        // screen.
        GroupSymbol symbol = DMManager.getInstance().getGroupSymbolBySymbolId(getIntent().getLongExtra("symbolId", 0));
        if (symbol == null) {
            // finish() does not end this method, so the return below is what stops the rows from
            // being built.
            finish();
            ToastUtils.showShort(getString(R.string.symbol_error));
            return;
        }
        setTitle(symbol.getSimplified());

        double contractSize = symbol.getContract_size();
        addRow("产品名称", symbol.getSimplified());
        // Falls back to short_name when code is null or empty.
        addRow("产品代码", TextUtils.isEmpty(symbol.getCode()) ? symbol.getShort_name() : symbol.getCode());
        addRow("市场", symbol.getMarket_name());
        addRow("合约单位", NumbUtils.displayDouble(contractSize));
        // The int cast keeps the text free of a decimal part.
        addRow("小数位数", String.valueOf((int) symbol.getDigits()));
        addRow("点差", String.valueOf(symbol.getSpread()));
        // Example: volumes_min 1000 with a contract size of 100000 shows 0.01 followed by the
        // hands label.
        addRow("最小交易量", NumbUtils.displayDouble(symbol.getVolumes_min() / contractSize) + getString(R.string.hands));
        addRow("最大交易量", NumbUtils.displayDouble(symbol.getVolumes_max() / contractSize) + getString(R.string.hands));
        addRow("交易量步长", NumbUtils.displayDouble(symbol.getVolumes_step() / contractSize) + getString(R.string.hands));
        addRow("保证金货币", symbol.getMargin_currency());
        addRow(getString(R.string.profit_currency), symbol.getProfit_currency());
        addRow("买入库存费", NumbUtils.displayDouble(symbol.getLong_swap()));
        addRow("卖出库存费", NumbUtils.displayDouble(symbol.getShort_swap()));
        addRow("三日库存费倍数", NumbUtils.displayDouble(symbol.getThree_days_swap()));
        addRow("止盈止损距离", NumbUtils.displayDouble(symbol.getStop_level()) + getString(R.string.point));
        // expiry_time is in seconds; zero means the symbol does not expire.
        if (symbol.getExpiry_time() > 0) {
            // Seconds times 1000 give the milliseconds the formatter takes; for example, 1000
            // seconds becomes 1000000 ms.
            addRow("到期时间", TimeUtils.getFormatTime4(symbol.getExpiry_time() * 1000));
        }
    }

    @Override
    public void initData() {

    }

    private void addRow(String name, String value) {
        // Inflated against the container with attachToRoot false, so the row takes the container's
        // layout params and addView attaches it once.
        View row = getLayoutInflater().inflate(R.layout.item_dm_symbol_property, llProperty, false);
        ((TextView) row.findViewById(R.id.tv_property_name)).setText(name);
        ((TextView) row.findViewById(R.id.tv_property_value)).setText(value);
        llProperty.addView(row);
    }
}
