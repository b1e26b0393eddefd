/*
 * Full-screen popup offering a switch to the other account type, placed just below an anchor view.
 * The constructor builds it and shows it at once over the activity's decor view. The content is
 * pushed into place with padding rather than a popup offset, and a tap anywhere closes it.
 */
package com.fentaza.dmdemo.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.fentaza.dm.manager.DMLoginManager;
import com.fentaza.dmdemo.R;
import com.fentaza.dmdemo.utils.DisplayUtils;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class AccountListPopupWindow extends PopupWindow {
    /**
     * Single option; its label names the account type the user is not currently on.
     */
    TextView tvReal;

    public interface OnAccountSelectListener {
        void onClick();
    }

    public AccountListPopupWindow(Context context, View anchor, OnAccountSelectListener listener) {
        initPopupWindow(context, anchor, listener);
    }

    private void initPopupWindow(@NonNull Context context, View anchor, OnAccountSelectListener listener) {

        View view = LayoutInflater.from(context).inflate(R.layout.popupwindow_account_list, null);
        tvReal = view.findViewById(R.id.tv_real);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.bg_dialog)));
        setOutsideTouchable(true);

        // Any tap on the dimmed full-screen content closes the popup.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // A current "real" account offers the demo account; every other type offers the real
        // account.
        if (DMLoginManager.getInstance().accountType.equalsIgnoreCase("real")) {
            tvReal.setText(context.getString(R.string.demo_account));
        } else {
            tvReal.setText(context.getString(R.string.real_account));
        }

        tvReal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses before calling the listener, so the popup is closed before any switch
                // begins.
                dismiss();
                listener.onClick();
            }
        });

        //获取anchor在窗口的坐标
        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        int[] location2 = new int[2];
        anchor.getLocationOnScreen(location2);
        // Centres a 95dp span on the anchor; for example a 190px span over a 120px anchor gives
        // offset 35, so the option starts 35px left of the anchor.
        int px = AutoSizeUtils.dp2px(context, 95);
        int offset = (px - anchor.getMeasuredWidth()) / 2;

        int x = location[0] - offset;
        // The status bar height is subtracted from the anchor's bottom edge in window coordinates,
        // and 4px is added as a gap.
        int y = location[1] + anchor.getMeasuredHeight() - DisplayUtils.getStatusBarHeight(context) + 4;

        view.setPadding(x, y, 0, 0);
        // The context must be an Activity, since the popup is attached to its decor view.
        Activity activity = (Activity) context;
        View parent = activity.getWindow().getDecorView();
        showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0);
    }
}
