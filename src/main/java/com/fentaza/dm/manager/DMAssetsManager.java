/*
 * Keeps one shared snapshot of account funds and recomputes it on demand from the totals held by
 * DMManager and the positions held by DMPositionManager. updateAssets works in a fixed order
 * because each value depends on the one before it: it reads balance, margin and profit, sums swap
 * and commission over the positions, then derives equity, free margin and margin level.
 */
package com.fentaza.dm.manager;

import androidx.annotation.NonNull;

import com.fentaza.dm.utils.NumbUtils;
import com.fentaza.dm.websocket.bean.Position;

public class DMAssetsManager {
    public double equit; // 净值
    public double marginLevel; // 保证金比
    public double margin; // 预付款额度
    public double free; // 可用保证金
    public double totalSwap;
    public double balance;
    public double totalProfits;
    public double totalComission;

    private DMAssetsManager() {
    }

    @NonNull
    public static DMAssetsManager getInstance() {
        return LazyHolder.INSTANCE;
    }

    //计算账户资金信息
    public synchronized void updateAssets() {
        try {
            margin = DMManager.getInstance().mTotalMargin;
            if (DMManager.getInstance().userLoginInfo != null) {
                balance = DMManager.getInstance().userLoginInfo.getBalance();
            } else {
                balance = 0.00;
            }
            this.totalProfits = DMManager.getInstance().mTotalProfitLoss;
            // Swap and commission are reset to zero before the loop, so repeated calls start fresh
            // instead of adding to the previous totals.
            this.totalSwap = 0;
            this.totalComission = 0;
            for (Position pos : DMPositionManager.getInstance().getPositions()
            ) {
                totalSwap += pos.getSwap();
                totalComission += pos.getCommission();
            }
            // 计算净值
            String totalProfitsInfo = NumbUtils.displayDouble(totalProfits, 2);
            // Equity adds the profit as formatted to two decimals by NumbUtils and parsed back,
            // not the raw profit value. Free margin then subtracts DMManager's total margin read
            // directly, not the rounded copy.
            equit = balance + Double.valueOf(totalProfitsInfo);
            // 可用保证金
            free = equit - DMManager.getInstance().mTotalMargin;
            // 保证金比例
            if (margin > 0) {
                String marginInfo = NumbUtils.displayDouble(margin, 2);
                marginLevel = equit / Double.valueOf(marginInfo);
            } else {
                // -1 marks the case with no margin in use, where the division would otherwise go
                // by zero.
                marginLevel = -1;
            }
        } catch (Exception e) {
            // If any step throws, the fields set before that point keep their new values and the
            // rest keep their old ones.
            e.printStackTrace();
        }
    }

    private static class LazyHolder {
        private static final DMAssetsManager INSTANCE = new DMAssetsManager();
    }
}
