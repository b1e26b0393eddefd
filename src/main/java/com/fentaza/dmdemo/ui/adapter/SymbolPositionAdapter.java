/*
 * Lists up to three open positions on a symbol detail screen, each with its side, size in hands,
 * profit and a close button. Volumes are divided by the symbol's contract size to show hands, and
 * the close dialog multiplies the chosen hands back before closing. Closing sends an order in the
 * opposite direction to DMManager, priced from its cached quote. A quote update rebinds only the
 * rows of the quoted symbol.
 */
package com.fentaza.dmdemo.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fentaza.dm.manager.DMManager;
import com.fentaza.dm.utils.NumbUtils;
import com.fentaza.dm.utils.SpUtils;
import com.fentaza.dm.websocket.bean.GroupSymbol;
import com.fentaza.dm.websocket.bean.Position;
import com.fentaza.dm.websocket.bean.QuotePrice;
import com.fentaza.dm.websocket.bean.SymbolPosition;
import com.fentaza.dmdemo.R;
import com.fentaza.dmdemo.ui.activity.DMSymbolDetailActivity;
import com.fentaza.dmdemo.ui.common.AppColor;
import com.fentaza.dmdemo.ui.view.CloseDialog;
import com.fentaza.dmdemo.utils.LinkUtils;
import com.fentaza.dmdemo.utils.UmengUtils;

import java.util.ArrayList;

public class SymbolPositionAdapter extends RecyclerView.Adapter<SymbolPositionAdapter.PositionHolder> {

    private DMSymbolDetailActivity mActivity;
    private ArrayList<SymbolPosition> symbolPositionList = new ArrayList<>();

    public SymbolPositionAdapter(Activity activity) {
        // The cast ties this adapter to DMSymbolDetailActivity, whose loading dialog closePosition
        // shows.
        this.mActivity = (DMSymbolDetailActivity) activity;
    }

    public void updatePostions(ArrayList<SymbolPosition> data) {
        // Replaces the list with the caller's own list object; only its first three entries are
        // ever shown.
        this.symbolPositionList = data;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public PositionHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_symbol_position, viewGroup, false);
        PositionHolder holder = new PositionHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull PositionHolder positionHolder, int i) {
        SymbolPosition item = symbolPositionList.get(i);
        String direction = item.getPosition().getDirection() == 1 ? mActivity.getString(R.string.buy) : mActivity.getString(R.string.sell);
        // Example: volume 500 with contract size 100 shows as 5 hands.
        String volume = NumbUtils.displayDouble(item.getPosition().getVolume() / item.getGroupSymbol().getContract_size()) + mActivity.getString(R.string.hands);
        positionHolder.tvDireciton.setText(direction);
        positionHolder.tvVolume.setText(volume);
        // Direction 1 is buy and uses the buy button's background (getGreenQuoteBg, in the colour
        // of getRedColor); anything else counts as sell.
        if (item.getPosition().getDirection() == 1) {
            positionHolder.tvDireciton.setBackgroundResource(AppColor.getGreenQuoteBg());
        } else {
            positionHolder.tvDireciton.setBackgroundResource(AppColor.getRedQuoteBg());
        }

        double profitLoss = item.getPosition().getProfit();
        // Only a strictly positive profit gets a "+" and the red colour. Zero and losses use
        // green, and losses keep their own minus sign.
        if (profitLoss > 0) {
            positionHolder.tvProfitLoss.setText("+" + NumbUtils.displayDouble(profitLoss, 2));
            positionHolder.tvProfitLoss.setTextColor(AppColor.getRedColor());
        } else {
            positionHolder.tvProfitLoss.setText(NumbUtils.displayDouble(profitLoss, 2));
            positionHolder.tvProfitLoss.setTextColor(AppColor.getGreenColor());
        }

        positionHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UmengUtils.event(mActivity, "", item.getGroupSymbol().getShort_name()+"_Position");
                LinkUtils.linkToPositionDetailActivity(mActivity, item.getPosition().getId());
            }
        });

        positionHolder.tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UmengUtils.event(mActivity, "", item.getGroupSymbol().getShort_name()+"_Close");
                // Close type 0 asks for a size first; any other value closes the whole position at
                // once.
                int closeType = SpUtils.getInstance().getCloseType();
                if (closeType == 0) { //自主
                    // The dialog range runs from the minimum volume to the full position, both in
                    // hands. Example: minimum 10, position 300, contract size 100 gives 0.1 to 3
                    // hands, and choosing 2 closes volume 200.
                    new CloseDialog.Builder(mActivity)
                            .setRange(item.getGroupSymbol().getVolumes_min() / item.getGroupSymbol().getContract_size(),
                                    item.getPosition().getVolume()/ item.getGroupSymbol().getContract_size())
                            .setProduct(item.getGroupSymbol())
                            .setPosition(item.getPosition())
                            .setPositiveButton(new CloseDialog.OnPositiveListener() {
                                @Override
                                public void onPositve(double volume) {
                                    closePosition(item, volume * item.getGroupSymbol().getContract_size());
                                }
                            })
                            .show();
                } else {
                    // Passes the position's full volume, which needs no conversion from hands.
                    closePosition(item, item.getPosition().getVolume());
                }
            }
        });
    }

    private void closePosition(SymbolPosition symbolPosition, double volume) {
        if (mActivity != null) {
            mActivity.showLoadingDialog();
            Position position = symbolPosition.getPosition();
            GroupSymbol symbolItem = symbolPosition.getGroupSymbol();
            // A close trades the opposite side: a buy (1) is closed with 2, and anything else with
            // 1.
            int direction = position.getDirection() == 1 ? 2 : 1;
            double price = 0;
            // A buy is closed at the cached sell price and a sell at the buy price. The price
            // stays 0 when DMManager has no quote for the symbol.
            QuotePrice quotePrice = DMManager.getInstance().quotePriceList.get(symbolPosition.getGroupSymbol().getId());
            if (quotePrice != null) {
                price = (position.getDirection() == 1) ? quotePrice.getSell_price() : quotePrice.getBuy_price();
            }
            DMManager.getInstance().close(direction, position.getId(), position.getSymbol(), symbolItem.getContract_size(), price, volume, symbolItem.getRange_initial(), 1);
        }
    }

    public void updateRealTimePrice(QuotePrice quotePrice) {
        for (int i = 0; i < symbolPositionList.size(); i++) {
            // Matches the row's symbol id against the quote's code id. Rebinding re-reads the
            // stored position and profit; this method itself changes no data.
            if (symbolPositionList.get(i).getGroupSymbol().getId() == quotePrice.getCodeId()) {
                notifyItemChanged(i);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Caps the rows at three; any further positions in the list are not shown.
        return symbolPositionList.size() > 3 ? 3 : symbolPositionList.size();
    }

    class PositionHolder extends RecyclerView.ViewHolder {

        TextView tvDireciton;
        TextView tvVolume;
        TextView tvProfitLoss;
        TextView tvClose;

        public PositionHolder(@NonNull View itemView) {
            super(itemView);
            tvDireciton = itemView.findViewById(R.id.tv_direction);
            tvVolume = itemView.findViewById(R.id.tv_volume);
            tvProfitLoss = itemView.findViewById(R.id.tv_profit_loss);
            tvClose = itemView.findViewById(R.id.tv_close);
        }
    }

}
