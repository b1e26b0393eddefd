/*
 * Shows a centered dialog with fixed content from its layout, sized to 70% of the display width. A
 * close icon dismisses it, and so does a touch outside. It takes no input and returns no result;
 * the Builder only creates, shows and dismisses one instance.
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

import androidx.annotation.NonNull;

import com.fentaza.dmdemo.R;

public class InsistInDialog extends Dialog {

    private Activity mContext;

    /**
     * 默认按钮点击监听器
     */
    @NonNull
    private android.view.View.OnClickListener onDefaultClickListener = new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View view) {
            InsistInDialog.this.cancel();
        }
    };

    public InsistInDialog(@NonNull Context context) {
        super(context, R.style.NoTitleDialog);
        // The cast requires an Activity; any other Context throws ClassCastException.
        this.mContext = (Activity) context;
        DisplayMetrics dm = new DisplayMetrics();
        Window dialogWindow = this.getWindow();
        Display d = ((Activity) context).getWindowManager().getDefaultDisplay();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            dialogWindow.setContentView(R.layout.dialog_insist_in);
            dialogWindow.setGravity(Gravity.CENTER);
            // With a 1080 px wide display this gives 756 px; the height stays as the layout and
            // style define it.
            lp.width = (int) (d.getWidth() * 0.7);
            dialogWindow.setAttributes(lp);
            dialogWindow.setBackgroundDrawableResource(R.color.transparent);
        }
        setCanceledOnTouchOutside(true);

        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Holds the single dialog created in its constructor; create hands back that same object.
     */
    public static class Builder {
        private InsistInDialog mDialog;

        public void dimiss() {
            mDialog.dismiss();
        }

        public Builder(@NonNull Context context) {
            mDialog = new InsistInDialog(context);
        }

        public void show() {
            mDialog.show();
        }

        public InsistInDialog create() {
            return mDialog;
        }
    }

    @Override
    public void show() {
        // Skips showing when no Activity was stored.
        if (mContext == null) {
            return;
        }
        super.show();
    }
}
