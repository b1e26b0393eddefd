/*
 * Builds a full-width dialog pinned to the bottom of the screen, using the dialog_custom layout,
 * with an optional title, message and up to two text buttons. The Builder creates the dialog in
 * its own constructor. Its setters write straight into the dialog's private fields, and nothing
 * reaches the views until show() copies those fields onto them. Settings must therefore be made
 * before show(), and a later change only appears on the next show(). A button click dismisses the
 * dialog first, unless setStay(true) was used, and then calls the matching listener.
 */
package com.fentaza.dmdemo.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.fentaza.dmdemo.R;

public class CustomDialog extends Dialog {

    TextView mTvTitleTv, mTvContentTv, mTvPositiveTv, mTvNegativeTv;
    private Context mContext;
    private String mTitles, mContent, mPositiveText, mNegativeText;
    /**
     * Color values where 0 means unset. show() skips a color of 0, so fully transparent black
     * (0x00000000) can never be applied, and the layout's own color stays.
     */
    private int mTitleColor, mContentColor, mPositiveColor, mNegativeColor;

    private OnPositiveListener mOnPositiveListener;
    private OnNegativeListener mOnNegativeListener;

    @NonNull
    private View.OnClickListener onDefaultClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            cancel();
        }
    };

    /**
     * When true, button clicks leave the dialog open and only call the listener, so the caller
     * must close it, for example through Builder.dimiss().
     */
    private boolean dialogStay = false;
    private LinearLayout llButton;


    /**
     * The context must be an Activity, because its window manager supplies the screen width; any
     * other Context makes the cast below throw ClassCastException.
     */
    public CustomDialog(@NonNull Context context) {
        super(context, R.style.NoTitleDialog);
        mContext = context;
        //根据构造获取当前屏幕的宽
        Window dialogWindow = getWindow();
        DisplayMetrics dm = new DisplayMetrics();
        Display display = ((Activity) context).getWindowManager()
                .getDefaultDisplay();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // The content view is set on the window here, in the constructor, so the findViewById
            // calls below already find the layout's views.
            dialogWindow.setContentView(R.layout.dialog_custom);
            dialogWindow.setGravity(Gravity.BOTTOM);
            // Width is the full display width in pixels, e.g. 1080 on a 1080-pixel-wide screen,
            // with gravity keeping the dialog at the bottom edge.
            lp.width = display.getWidth();
            dialogWindow.setAttributes(lp);
            dialogWindow.setBackgroundDrawableResource(R.color.bg_dialog);

        }

        // A touch outside cancels the dialog, which also fires any OnCancelListener set through
        // the Builder.
        setCanceledOnTouchOutside(true);
        mTvTitleTv = (TextView) findViewById(R.id.tv_title);
        mTvContentTv = (TextView) findViewById(R.id.tv_content);
        mTvPositiveTv = (TextView) findViewById(R.id.tv_positive);
        mTvNegativeTv = (TextView) findViewById(R.id.tv_negative);
        llButton = (LinearLayout) findViewById(R.id.ll_button);
    }


    /**
     * Copies the stored texts, listeners and colors onto the views, then shows the window. Views
     * are only switched to VISIBLE, never hidden, so a null or empty text leaves that view with
     * whatever visibility the layout gave it.
     */
    @Override
    public void show() {
        if (mContext == null) {
            return;
        }
        if (!TextUtils.isEmpty(mTitles)) {
            mTvTitleTv.setVisibility(View.VISIBLE);
            mTvTitleTv.setText(mTitles);
        }
        if (!TextUtils.isEmpty(mContent)) {
            mTvContentTv.setVisibility(View.VISIBLE);
            mTvContentTv.setText(mContent);
        }

        if (!TextUtils.isEmpty(mPositiveText)) {
            mTvPositiveTv.setVisibility(View.VISIBLE);
            mTvPositiveTv.setText(mPositiveText);
            // The click listener is set again on every show(), replacing the earlier one, so
            // repeated show() calls do not stack handlers.
            mTvPositiveTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Dismissing comes before the callback, so the listener runs while the dialog
                    // is already closing; with dialogStay set, the dialog is still shown when the
                    // listener runs.
                    if (!dialogStay) {
                        dismiss();
                    }
                    if (mOnPositiveListener != null) {
                        mOnPositiveListener.onPositve();
                    }
                }
            });
        }
        // A listener given without button text is never attached, because the click handler is
        // only set inside this non-empty text check.
        if (!TextUtils.isEmpty(mNegativeText)) {
            mTvNegativeTv.setVisibility(View.VISIBLE);
            mTvNegativeTv.setText(mNegativeText);
            mTvNegativeTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!dialogStay) {
                        dismiss();
                    }
                    if (mOnNegativeListener != null) {
                        mOnNegativeListener.onNegative();
                    }
                }
            });
        }

        // Colors are applied after the texts; each is skipped when it is 0.
        if (mTitleColor != 0) {
            mTvTitleTv.setTextColor(mTitleColor);
        }
        if (mContentColor != 0) {
            mTvContentTv.setTextColor(mContentColor);
        }
        if (mPositiveColor != 0) {
            mTvPositiveTv.setTextColor(mPositiveColor);
        }
        if (mNegativeColor != 0) {
            mTvNegativeTv.setTextColor(mNegativeColor);
        }
        super.show();
    }

    public interface OnPositiveListener {
        void onPositve();
    }


    public interface OnNegativeListener {
        void onNegative();
    }

    /**
     * Holds the single dialog created in its constructor. Every setter returns this for chaining,
     * and create() hands back that same instance, so calling it twice yields one dialog.
     */
    public static class Builder {
        private CustomDialog mDialog;

        /**
         * Closes the built dialog. This is the way to close it when setStay(true) stops the
         * buttons from doing so.
         */
        public void dimiss() {
            mDialog.dismiss();
        }

        public Builder(@NonNull Context context) {
            mDialog = new CustomDialog(context);
        }

        @NonNull
        public Builder setTitles(String title) {
            mDialog.mTitles = title;
            return this;
        }

        @NonNull
        public Builder setTitleColor(@ColorInt int titleColor) {
            mDialog.mTitleColor = titleColor;
            return this;
        }

        @NonNull
        public Builder setContent(String content) {
            mDialog.mContent = content;
            return this;
        }

        @NonNull
        public Builder setContentColor(@ColorInt int contentColor) {
            mDialog.mContentColor = contentColor;
            return this;
        }

        @NonNull
        public Builder setPositiveButton(String btnText) {
            mDialog.mPositiveText = btnText;
            return this;
        }

        @NonNull
        public Builder setPositiveButton(OnPositiveListener onClickListener) {
            mDialog.mOnPositiveListener = onClickListener;
            return this;
        }

        /**
         * Sets text and listener together. With null or empty text the button stays unshown and
         * the listener is never attached.
         */
        @NonNull
        public Builder setPositiveButton(String btnText, OnPositiveListener onClickListener) {
            mDialog.mPositiveText = btnText;
            mDialog.mOnPositiveListener = onClickListener;
            return this;
        }

        @NonNull
        public Builder setNegativeButton(String btnText) {
            mDialog.mNegativeText = btnText;
            return this;
        }

        @NonNull
        public Builder setPositiveButtonColor(@ColorInt int colordId) {
            mDialog.mPositiveColor = colordId;
            return this;
        }

        @NonNull
        public Builder setNegativeButtonColor(@ColorInt int colordId) {
            mDialog.mNegativeColor = colordId;
            return this;
        }

        @NonNull
        public Builder setNegativeButton(OnNegativeListener onClickListener) {
            mDialog.mOnNegativeListener = onClickListener;
            return this;
        }

        @NonNull
        public Builder setNegativeButton(String btnText, OnNegativeListener onClickListener) {
            mDialog.mNegativeText = btnText;
            mDialog.mOnNegativeListener = onClickListener;
            return this;
        }

        @NonNull
        public Builder setStay(boolean stay) {
            mDialog.dialogStay = stay;
            return this;
        }


        /**
         * Passed straight to the dialog, so it takes effect at once rather than in show(). With
         * false, back presses and outside touches no longer cancel.
         */
        @NonNull
        public Builder setCancelable(boolean cancelable) {
            mDialog.setCancelable(cancelable);
            return this;
        }

        @NonNull
        public Builder setOnCancelListener(DialogInterface.OnCancelListener onCancelListener) {
            mDialog.setOnCancelListener(onCancelListener);
            return this;
        }

        @NonNull
        public Builder setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
            mDialog.setOnDismissListener(onDismissListener);
            return this;
        }

        /**
         * Delegates to the dialog's show(), which applies the stored fields before the window
         * appears.
         */
        public void show() {
            mDialog.show();
        }

        public CustomDialog create() {
            return mDialog;
        }
    }

}
