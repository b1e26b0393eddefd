/*
 * Lists a symbol's tiered margin requirements in a bottom sheet, with one inflated row per
 * MarginSet of the GroupSymbol set through the Builder. Rows are built in show(), which converts
 * each tier's bounds from contract units to lots and its percent into a margin rate on order value
 * in the account currency.
 */
package com.fentaza.dmdemo.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.fentaza.dm.manager.DMLoginManager;
import com.fentaza.dm.utils.NumbUtils;
import com.fentaza.dm.websocket.bean.GroupSymbol;
import com.fentaza.dm.websocket.bean.MarginSet;
import com.fentaza.dmdemo.R;

import java.util.ArrayList;

public class ExplainMarginDialog extends Dialog {

    private Context mContext;

    private GroupSymbol mGroupSymbol;
    /**
     * Container that receives one inflated row per margin tier.
     */
    LinearLayout llMarginLevel;


    public static class Builder {

        private ExplainMarginDialog mDialog;

        public Builder(@NonNull Context context) {
            mDialog = new ExplainMarginDialog(context);
        }

        @NonNull
        public Builder setGroupSymbol(GroupSymbol gs) {
            mDialog.mGroupSymbol = gs;
            return this;
        }

        public void dimiss() {
            mDialog.dismiss();
        }

        public void show() {
            mDialog.show();
        }

    }

    /**
     * The context must be an Activity because it is cast to read the display width; the sheet is
     * set to full width and anchored to the bottom.
     */
    public ExplainMarginDialog(@NonNull Context context) {
        super(context, R.style.NoTitleDialog);
        this.mContext = context;
        Window dialogWindow = getWindow();
        DisplayMetrics outMetrics = new DisplayMetrics();
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            dialogWindow.setContentView(R.layout.dialog_explain_margin);
            dialogWindow.setGravity(Gravity.BOTTOM);
            lp.width = display.getWidth();
            dialogWindow.setAttributes(lp);

            dialogWindow.setBackgroundDrawableResource(R.color.bg_dialog);
        }
        setCanceledOnTouchOutside(true);


        findViewById(R.id.tv_negative).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        llMarginLevel = findViewById(R.id.ll_margin_level);

    }


    @Override
    public void show() {
        if (mContext == null) {
            return;
        }
        // A null or empty tier list leaves the container empty, and the dialog still opens.
        ArrayList<MarginSet> marginList = mGroupSymbol.getMargin_set_list();
        if (marginList != null && marginList.size() > 0) {
            for (int i = 0; i < marginList.size(); i++) {
                MarginSet level = marginList.get(i);
                View v = LayoutInflater.from(mContext).inflate(R.layout.item_margin_level2, null);
                // Bounds are stored in contract units and divided by contract size to show lots:
                // 200000 over a contract size of 100000 gives 2.
                String rangeMin = NumbUtils.displayDouble(level.getRange_left() / mGroupSymbol.getContract_size());
                String rangeMax = NumbUtils.displayDouble(level.getRange_right() / mGroupSymbol.getContract_size());
                String range;
                // The last tier shows only the margin_volume1 prefix and its lower bound. Earlier
                // tiers read min, then margin_volume2, then max.
                if (i == marginList.size() - 1) {
                    range = mContext.getString(R.string.margin_volume1) + rangeMin;
                } else {
                    range = rangeMin + mContext.getString(R.string.margin_volume2) + rangeMax;
                }
                // percent holds hundredths of a percent, so a stored 500 becomes 5 before
                // two-decimal formatting and the % sign. The $ in the label is replaced with the
                // account currency.
                String require = NumbUtils.displayDouble(level.getPercent() * 1.0 / 100, 2) + "% x " + mContext.getString(R.string.order_value_acc_currency).replace("$", DMLoginManager.getInstance().getAccountCurrency());
                ((TextView) v.findViewById(R.id.tv_left)).setText(range);
                ((TextView) v.findViewById(R.id.tv_right)).setText(require);
                // Every row except the last gets a bottom border, so no line trails the list.
                if (i != marginList.size() - 1) {
                    v.setBackgroundResource(R.drawable.border_bottom);
                }
                llMarginLevel.addView(v);
            }
        }

        super.show();
    }
}
