/*
 * Shows a centered dialog with three text fields filled from the insist targets stored in SpUtils,
 * and writes them back on confirm. Confirm reads all three fields and refuses to save if any is
 * empty. Otherwise it saves them, calls the positive listener and closes. The close icon and back
 * button only dismiss without saving. Callers go through Builder, and confirm calls the listener
 * without a null check, so setPositiveButton must be called before the user can press confirm.
 */
package com.fentaza.dmdemo.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.fentaza.dm.utils.SpUtils;
import com.fentaza.dm.utils.ToastUtils;
import com.fentaza.dmdemo.R;

public class InsistEditDialog extends Dialog {

    private Activity mContext;
    private InsistEditDialog.OnPositiveListener mOnPositiveListener;

    EditText et1;
    EditText et2;
    EditText et3;

    /**
     * 默认按钮点击监听器
     */
    @NonNull
    private android.view.View.OnClickListener onDefaultClickListener = new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View view) {
            InsistEditDialog.this.cancel();
        }
    };

    public InsistEditDialog(@NonNull Context context) {
        super(context, R.style.NoTitleDialog);
        // The cast requires an Activity; any other Context throws ClassCastException here, before
        // the window is set up.
        this.mContext = (Activity) context;
        DisplayMetrics dm = new DisplayMetrics();
        Window dialogWindow = this.getWindow();
        Display d = ((Activity) context).getWindowManager().getDefaultDisplay();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // The content view is set on the window here, and the findViewById lookups further
            // down depend on this layout being in place.
            dialogWindow.setContentView(R.layout.dialog_insist_edit);
            dialogWindow.setGravity(Gravity.CENTER);
            // Only the width is forced: 80% of the display width in pixels, so a 1080 px wide
            // display gives 864 px. The height comes from the layout and style.
            lp.width = (int) (d.getWidth() * 0.8);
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
        et1 = findViewById(R.id.et_inisit_edit_1);
        et2 = findViewById(R.id.et_inisit_edit_2);
        et3 = findViewById(R.id.et_inisit_edit_3);

        // The fields start from the last saved values, so reopening the dialog shows what was last
        // confirmed.
        et1.setText(SpUtils.getInstance().getInsistTarget1());
        et2.setText(SpUtils.getInstance().getInsistTarget2());
        et3.setText(SpUtils.getInstance().getInsistTarget3());

        TextView tvSignAlready = findViewById(R.id.tv_sign_already);
        TextPaint tpaint1 = tvSignAlready.getPaint(); // 获取笔锋
        tpaint1.setFakeBoldText(true); // 设置加粗。

        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String targ1 = et1.getText().toString();
                String targ2 = et2.getText().toString();
                String targ3 = et3.getText().toString();

                // TextUtils.isEmpty only checks for zero length, so a field holding just spaces
                // passes and is saved.
                if (TextUtils.isEmpty(targ1) || TextUtils.isEmpty(targ2) || TextUtils.isEmpty(targ3)) {
                    ToastUtils.showShort("目标任务不可以是空哦！");
                    return;
                }
                // The values are saved before the listener runs, so the listener can read the new
                // targets back from SpUtils.
                SpUtils.getInstance().setInsistTarget1(targ1);
                SpUtils.getInstance().setInsistTarget2(targ2);
                SpUtils.getInstance().setInsistTarget3(targ3);
                mOnPositiveListener.onPositve();
                dismiss();
            }
        });
    }

    /**
     * Wraps one dialog built in the constructor; create returns that same instance, and show and
     * dimiss act on it.
     */
    public static class Builder {
        private InsistEditDialog mDialog;

        public void dimiss() {
            mDialog.dismiss();
        }

        @NonNull
        public Builder setPositiveButton(InsistEditDialog.OnPositiveListener onClickListener) {
            mDialog.mOnPositiveListener = onClickListener;
            return this;
        }

        public Builder(@NonNull Context context) {
            mDialog = new InsistEditDialog(context);
        }

        public void show() {
            mDialog.show();
        }

        public InsistEditDialog create() {
            return mDialog;
        }
    }

    @Override
    public void show() {
        // Returns silently when no Activity was stored; otherwise it behaves like Dialog.show.
        if (mContext == null) {
            return;
        }
        super.show();
    }

    public interface OnPositiveListener {

        void onPositve();
    }
}
