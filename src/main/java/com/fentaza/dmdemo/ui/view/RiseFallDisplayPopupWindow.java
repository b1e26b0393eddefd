/*
 * Full-screen dimmed popup offering two choices, point and price. It marks the current one from
 * pp_status and reports 201 or 202 to the listener when one is tapped. Padding moves the content
 * so the choices sit centered under the anchor view, and a tap anywhere else on the background
 * dismisses it.
 */
package com.fentaza.dmdemo.ui.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.fentaza.dmdemo.R;
import com.fentaza.dmdemo.utils.DisplayUtils;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class RiseFallDisplayPopupWindow extends PopupWindow {
    TextView tvPoint;
    TextView tvPrice;

    public RiseFallDisplayPopupWindow(Context mContext, View view, int pp_status, OnSelectListener listener) {
        initPopupWindow(mContext, view, pp_status, listener);
    }

    private void initPopupWindow(@NonNull Context context, View view, int pp_status, OnSelectListener listener) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.popupwindow_rf_show, null);
        tvPoint = (TextView) rootView.findViewById(R.id.tv_point);
        tvPrice = (TextView) rootView.findViewById(R.id.tv_price);
        setContentView(rootView);
        /**弹窗铺满整个窗口**/
        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        int height = ViewGroup.LayoutParams.MATCH_PARENT;

        /**设置弹窗窗口的宽和高**/
        setWidth(width);
        setHeight(height);

        /**设置弹窗窗口是否可点击**/
        setFocusable(true);

        /**设置弹窗的背景**/
        setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.bg_dialog)));

        setOutsideTouchable(true);
        // Taps on the background close the popup; the two text views have their own listeners, so
        // taps on them do not reach this one.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // 201 selects the point option; any other value selects the price option.
        if (pp_status == 201) {
            tvPoint.setSelected(true);
            tvPrice.setSelected(false);
        } else {
            tvPrice.setSelected(true);
            tvPoint.setSelected(false);
        }
        tvPoint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The selection is updated and the popup closed before the listener gets the code,
                // so the listener runs after dismissal.
                tvPoint.setSelected(true);
                tvPrice.setSelected(false);
                dismiss();
                listener.onSelect(201);
            }
        });
        tvPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tvPrice.setSelected(true);
                tvPoint.setSelected(false);
                dismiss();
                listener.onSelect(202);
            }
        });

        /**计算弹窗内容的位置**/
        int[] location = new int[2];
        view.getLocationInWindow(location);
        int[] location1 = new int[2];
        view.getLocationOnScreen(location1);
        // Width of the choice block, 95 dp converted to pixels; at density 3 this is 285 px.
        int w = AutoSizeUtils.dp2px(context, 95f);
        // The block is centered on the anchor: with the anchor at x = 100 px and 200 px wide, dx =
        // 100 - (285 - 200) / 2 = 100 - 42 = 58, using integer division.
        int dx = location[0] - (w - view.getMeasuredWidth()) / 2;//居中显示
        // The top padding is the anchor's bottom edge in window coordinates, minus the status bar
        // height, plus 4 px. With the anchor at y = 300, 120 px tall, and a 72 px status bar, dy =
        // 300 + 120 - 72 + 4 = 352.
        int dy = location[1] + view.getMeasuredHeight() - DisplayUtils.getStatusBarHeight(context) + 4;
        rootView.setPadding(dx, dy, 0, 0);
        /**设置弹窗的位置**/
        /**使指定的弹窗位置显示在给定的View的正下方**/
        showAsDropDown(view);
    }

    public interface OnSelectListener {
        void onSelect(int pp);
    }
}
