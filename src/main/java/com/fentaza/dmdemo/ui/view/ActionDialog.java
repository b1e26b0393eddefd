/*
 * Bottom-anchored confirmation dialog with one custom-labelled action button and a cancel button.
 * The window is sized to the full display width with a transparent background, and touching
 * outside cancels it. The context must be an Activity, because it is used to read the display
 * size.
 */
package com.fentaza.dmdemo.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.annotation.NonNull;

import com.fentaza.dmdemo.R;

public class ActionDialog extends Dialog {
    public interface OnConfirmListener {
        void onConfirm();
    }

    Context mContext;
    Button mBtnAction;
    Button mBtnCancel;

    public ActionDialog(@NonNull Context context, String actionStr, OnConfirmListener listener) {
        super(context, R.style.NoTitleDialog);
        this.mContext = context;
        Window dialogWindow = getWindow();
        DisplayMetrics dm = new DisplayMetrics();
        Activity activity = (Activity) context;
        Display display = activity.getWindowManager().getDefaultDisplay();
        // findViewById below relies on the content view set in this block.
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            dialogWindow.setContentView(R.layout.dialog_action);
            dialogWindow.setGravity(Gravity.BOTTOM);
            // Stretches the dialog across the whole display width.
            lp.width = display.getWidth();
            dialogWindow.setAttributes(lp);
            dialogWindow.setBackgroundDrawableResource(R.color.transparent);
        }
        setCanceledOnTouchOutside(true);

        mBtnAction = findViewById(R.id.btn_action);
        mBtnCancel = findViewById(R.id.btn_cancel);

        mBtnAction.setText(actionStr);

        mBtnAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener runs before the dialog closes.
                listener.onConfirm();
                dismiss();
            }
        });

        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel only closes the dialog and never calls the listener.
                dismiss();
            }
        });
    }
}
