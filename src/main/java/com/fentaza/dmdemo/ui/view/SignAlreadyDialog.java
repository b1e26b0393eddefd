/*
 * Centered dialog that shows a fixed sign-in notice. Its close icon dismisses it. A tap outside
 * also closes it. The window's size, layout and transparent background are all set in the
 * constructor. The nested Builder only wraps a dialog made up front.
 */
package com.fentaza.dmdemo.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.fentaza.dmdemo.R;

public class SignAlreadyDialog extends Dialog {
    private Activity mContext;

    public SignAlreadyDialog(@NonNull Context context)
    {
        super(context,R.style.NoTitleDialog);
        // The context must be an Activity. Any other Context type throws ClassCastException here
        // and in the display lookup below.
        mContext = (Activity) context;
        Window dialogWindow = this.getWindow();
        DisplayMetrics d = new DisplayMetrics();
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            dialogWindow.setContentView(R.layout.dialog_sign_already);
            dialogWindow.setGravity(Gravity.CENTER);
            // Width is 80% of the display width. On a 1080 px wide display that gives 864 px.
            lp.width = (int) (display.getWidth() * 0.8);
            dialogWindow.setAttributes(lp);
            dialogWindow.setBackgroundDrawableResource(R.color.transparent);
        }

        this.setCanceledOnTouchOutside(true);
        //关闭
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SignAlreadyDialog.this.dismiss();
            }
        });


        TextView tvSignAlready = findViewById(R.id.tv_sign_already);
        // Fake bold thickens the title's strokes through its paint. It needs no bold font
        // resource.
        TextPaint paint  = tvSignAlready.getPaint();
        paint.setFakeBoldText(true);

    }

    /**
     * cancel() also fires any cancel listener before dismissing. The close icon above calls
     * dismiss() directly instead.
     */
    @NonNull
    private View.OnClickListener onDefaultClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            SignAlreadyDialog.this.cancel();
        }
    };

    /**
     * Creates the dialog as soon as the Builder is made. show, dimiss and create all act on that
     * one instance.
     */
    public static class Builder {
        private SignAlreadyDialog mDialog;

        public Builder(@NonNull Context context) {
            mDialog = new SignAlreadyDialog(context);
        }

        public void dimiss()
        {
            mDialog.dismiss();
        }
        public void show() {
            mDialog.show();
        }
        public SignAlreadyDialog create() {
            return mDialog;
        }
    }

    @Override
    public void show() {
        // Skips showing when no Activity was stored.
        if(mContext == null)
        {
            return;
        }
        super.show();
    }
}
