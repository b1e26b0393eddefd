/*
 * A centred dialog with an optional title, content text, logo and two text buttons, configured
 * through the nested Builder, which writes directly into one dialog instance created in its
 * constructor. The constructor sets the layout, makes the window 82% of display width and looks up
 * the child views. show() then applies the stored fields, so values set after showing take effect
 * only on the next show. Button clicks dismiss the dialog unless told to stay, then call the
 * matching listener. Builder.show shows nothing unless AppActivities reports the activity as top.
 */
package com.fentaza.dmdemo.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.fentaza.dm.base.AppActivities;
import com.fentaza.dmdemo.R;

public class CalendarDialog extends Dialog {

    /*标题*/
    TextView mTvTitleTv;
    /*内容*/
    TextView mTvContentTv;
    /*Positive按钮*/
    TextView mTvPositiveTv;
    /*negative按钮*/
    TextView mTvNegativeTv;
    /*dialog上的分界线*/
    View viewDiv;
    /*公司logo*/
    ImageView mCompanyLogoIV;
    private android.app.Activity mActivity;
    /*false 确定后消失   true 保持原样*/
    private boolean dialogStay = false;
    private String mTitles;
    private String mContent;
    private String mPositiveText;
    /**
     * Passed to setTextColor(int) as a packed colour value; 0 keeps the layout's colour, as does
     * mNegativeColor below.
     */
    private int mPositiveColor;
    private String mNegativeText;
    private int mNegativeColor;
    private CalendarDialog.OnPositiveListener mOnPositiveListener;
    private CalendarDialog.OnNegativeListener mOnNegativeListener;
    /**
     * Drawable resource for the logo; 0 leaves the logo view as the layout sets it.
     */
    private int mResId = 0;
    /**
     * False hides both the button row and the line above it when shown.
     */
    private boolean buttonShow = true;
    private boolean closeShow = false;
    @NonNull
    private View.OnClickListener onDefaultClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            cancel();
        }
    };
    private View mView;
    private ImageView ivButtonLine;
    private LinearLayout llButton;

    public CalendarDialog(@NonNull android.app.Activity activity) {
        super(activity, R.style.NoTitleDialog);
        this.mActivity = activity;
        Window dialogWindow = getWindow();
        DisplayMetrics d = new DisplayMetrics();
        Display display = activity.getWindowManager().getDefaultDisplay();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // The content view must be set before the findViewById calls below, since Dialog
            // lookups search this window's views.
            dialogWindow.setContentView(R.layout.dialog_custom2);
            dialogWindow.setGravity(Gravity.CENTER);
            // Width is 82% of the display width in pixels, truncated: a 1080 px wide display gives
            // 885 px.
            lp.width = (int) (display.getWidth() * 0.82); //控制dialog的宽度
            dialogWindow.setAttributes(lp);
            // A transparent window background lets only the layout's own shape show.
            dialogWindow.setBackgroundDrawableResource(R.color.transparent);
        }
        setCanceledOnTouchOutside(true);
        mTvTitleTv = findViewById(R.id.tv_title);
        mTvContentTv = findViewById(R.id.tv_content);
        mTvPositiveTv = findViewById(R.id.tv_positive);
        mTvNegativeTv = findViewById(R.id.tv_negative);
        viewDiv = findViewById(R.id.view_div);
        mCompanyLogoIV = findViewById(R.id.company_logo_iv);
        ivButtonLine = findViewById(R.id.iv_button_line);
        llButton = findViewById(R.id.ll_button);
    }

    @Override
    public void show() {
        if (mActivity == null) {
            return;
        }
        // Optional views are only ever made visible here, so an empty title, content or button
        // text keeps whatever visibility the layout gives that view.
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
            mTvPositiveTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissal happens before the listener runs, so the listener sees a closed
                    // dialog unless stay mode is on.
                    if (!dialogStay) {
                        dismiss();
                    }
                    if (mOnPositiveListener != null) {
                        mOnPositiveListener.onPositve();
                    }
                }
            });
        }

        if (!TextUtils.isEmpty(mNegativeText)) {
            mTvNegativeTv.setVisibility(View.VISIBLE);
            mTvNegativeTv.setText(mNegativeText);
            mTvNegativeTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!dialogStay) {
                        dismiss();
                    }
                    if (mOnNegativeListener != null) {
                        mOnNegativeListener.onNegative();
                    }
                }
            });
        }

        // The divider between buttons appears only when both buttons have text.
        if (!TextUtils.isEmpty(mNegativeText) && !TextUtils.isEmpty(mPositiveText)) {
            viewDiv.setVisibility(View.VISIBLE);
        }

        if (mResId != 0) {
            mCompanyLogoIV.setVisibility(View.VISIBLE);
            mCompanyLogoIV.setImageResource(mResId);
        }

        if (mPositiveColor != 0) {
            mTvPositiveTv.setTextColor(mPositiveColor);
        }

        if (mNegativeColor != 0) {
            mTvNegativeTv.setTextColor(mNegativeColor);
        }

        if (!buttonShow) {
            llButton.setVisibility(View.GONE);
            ivButtonLine.setVisibility(View.GONE);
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
     * Each Builder owns one dialog created up front, and every setter mutates that same instance,
     * so create() returns it already configured.
     */
    public static class Builder {

        private CalendarDialog mDialog;

        public void dimiss() {
            mDialog.dismiss();
        }

        public Builder(@NonNull android.app.Activity activity) {
            mDialog = new CalendarDialog(activity);
        }

        /**
         * Builder setters return this for chaining. A button given text but no listener still
         * dismisses on click unless stay mode is set.
         */
        public Builder setDialogIcon(int resId) {
            mDialog.mResId = resId;
            return this;
        }

        @NonNull
        public Builder setTitles(String title) {
            mDialog.mTitles = title;
            return this;
        }

        @NonNull
        public Builder setContent(String content) {
            mDialog.mContent = content;
            return this;
        }

        @NonNull
        public Builder setPositiveButton(String btnText) {
            mDialog.mPositiveText = btnText;
            return this;
        }

        @NonNull
        public Builder setPositiveButton(CalendarDialog.OnPositiveListener onClickListener) {
            mDialog.mOnPositiveListener = onClickListener;
            return this;
        }

        @NonNull
        public Builder setPositiveButton(String btnText, CalendarDialog.OnPositiveListener onClickListener) {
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
        public Builder setPositiveButtonColor(int colorId) {
            mDialog.mPositiveColor = colorId;
            return this;
        }

        @NonNull
        public Builder setNegativeButtonColor(int colorId) {
            mDialog.mNegativeColor = colorId;
            return this;
        }

        @NonNull
        public Builder setNegativeButton(CalendarDialog.OnNegativeListener onClickListener) {
            mDialog.mOnNegativeListener = onClickListener;
            return this;
        }

        @NonNull
        public Builder setNegativeButton(String btnText, CalendarDialog.OnNegativeListener onClickListener) {
            mDialog.mNegativeText = btnText;
            mDialog.mOnNegativeListener = onClickListener;
            return this;
        }

        @NonNull
        public Builder setView(View view) {
            mDialog.mView = view;
            return this;
        }

        @NonNull
        public Builder setStay(boolean stay) {
            mDialog.dialogStay = stay;
            return this;
        }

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

        public Builder hideAllButton() {
            mDialog.buttonShow = false;
            return this;
        }

        /**
         * Showing silently does nothing when the activity is not on top; create().show() skips
         * this check.
         */
        public void show() {
            if (!AppActivities.isTopActivity(mDialog.mActivity)) {
                return;
            }

            mDialog.show();
        }

        public CalendarDialog create() {
            return mDialog;
        }

        @NonNull
        public Builder setCloseShow() {
            mDialog.closeShow = true;
            return this;
        }
    }
}
