/*
 * Builds a dialog centered on the screen, 82% of the screen width, using the dialog_custom2
 * layout, with an optional title, message, icon and two text buttons. Builder settings go straight
 * into the dialog's fields and reach the views only when show() runs, so they must be made before
 * showing. A divider appears only when both buttons have text, and hideAllButton() removes the
 * button row and its line. Builder.show() shows the dialog only when AppActivities reports its
 * activity as the top one, while the dialog returned by create() skips that check when shown
 * directly.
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

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.fentaza.dm.base.AppActivities;
import com.fentaza.dmdemo.R;

public class CustomDialog2 extends Dialog {

    TextView mTvTitleTv, mTvContentTv, mTvPositiveTv, mTvNegativeTv;
    ImageView mCompanyLogoIV;
    private Activity mActivity;
    private String mTitles, mContent, mPositiveText, mNegativeText;
    /**
     * Button colors where 0 means unset; show() keeps the layout's color for any value of 0.
     */
    private int mPositiveColor, mNegativeColor;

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
     * When true, button clicks only call the listener and leave the dialog open; Builder.dimiss()
     * can then close it.
     */
    private boolean dialogStay = false;
    private LinearLayout llButton;
    private ImageView ivButtonLine;
    /**
     * Drawable resource id for the icon. 0 means no icon, which works because valid Android
     * resource ids are nonzero.
     */
    private int mResId = 0;
    View viewDiv;
    private View mView;
    /**
     * Cleared by hideAllButton(); show() then hides the button row and its separator line.
     */
    private boolean buttonShow = true;
    private boolean closeShow = false;


    /**
     * Takes an Activity directly, so its window manager is available without a cast. The content
     * view is set on the window before the lookups below so they find the layout's views.
     */
    public CustomDialog2(@NonNull Activity activity) {
        super(activity, R.style.NoTitleDialog);
        mActivity = activity;
        //根据构造获取当前屏幕的宽
        Window dialogWindow = getWindow();
        DisplayMetrics dm = new DisplayMetrics();
        Display display = activity.getWindowManager()
                .getDefaultDisplay();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            dialogWindow.setContentView(R.layout.dialog_custom2);
            dialogWindow.setGravity(Gravity.CENTER);
            // 82% of the display width, truncated to int: a 1080-pixel-wide screen gives 1080 *
            // 0.82 = 885.6, stored as 885.
            lp.width = (int) (display.getWidth() * 0.82);
            dialogWindow.setAttributes(lp);
            dialogWindow.setBackgroundDrawableResource(R.color.transparent);

        }

        setCanceledOnTouchOutside(true);
        mTvTitleTv = (TextView) findViewById(R.id.tv_title);
        mTvContentTv = (TextView) findViewById(R.id.tv_content);
        mTvPositiveTv = (TextView) findViewById(R.id.tv_positive);
        mTvNegativeTv = (TextView) findViewById(R.id.tv_negative);
        viewDiv = findViewById(R.id.view_div);
        mCompanyLogoIV = (ImageView) findViewById(R.id.company_logo_iv);
        ivButtonLine = (ImageView) findViewById(R.id.iv_button_line);
        llButton = (LinearLayout) findViewById(R.id.ll_button);
    }


    /**
     * Applies the stored fields to the views, then shows the window. Views are only made VISIBLE
     * here, never hidden, except for the button row when buttonShow is false.
     */
    @Override
    public void show() {
        if (mActivity == null) {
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
            // Reassigned on every show(), replacing the earlier handler, so repeated calls do not
            // stack listeners.
            mTvPositiveTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dialog is dismissed before the listener runs, unless dialogStay keeps it
                    // open.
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

        // The divider between the buttons is shown only when both texts are non-empty; with one
        // button it keeps the layout's visibility.
        if (!TextUtils.isEmpty(mNegativeText) && !TextUtils.isEmpty(mPositiveText)) {
            viewDiv.setVisibility(View.VISIBLE);
        }

        // The icon view is shown only for a nonzero resource id.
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

        // This runs after the buttons are set up, so hideAllButton() hides the row even when
        // button texts were given.
        if (!buttonShow){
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
     * Holds the one dialog created in its constructor. Setters return this for chaining and only
     * store values, which show() reads later.
     */
    public static class Builder {
        private CustomDialog2 mDialog;

        public void dimiss() {
            mDialog.dismiss();
        }

        public Builder(@NonNull Activity activity) {
            mDialog = new CustomDialog2(activity);
        }

        /**
         * Stores the drawable id shown above the content. Passing 0 leaves the icon hidden.
         */
        public Builder setDialogIcon(@DrawableRes int resId) {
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
        public Builder setPositiveButton(OnPositiveListener onClickListener) {
            mDialog.mOnPositiveListener = onClickListener;
            return this;
        }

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

        @NonNull public Builder setView(View view){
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

        /**
         * Removes the whole button row and its line at show() time, whatever button texts or
         * listeners were set.
         */
        public Builder hideAllButton(){
            mDialog.buttonShow = false;
            return this;
        }

        /**
         * Shows the dialog only when AppActivities.isTopActivity reports the dialog's activity as
         * the top one; otherwise the call does nothing and no error is raised.
         */
        public void show() {
            if (AppActivities.isTopActivity(mDialog.mActivity)){
                mDialog.show();
            }

        }

        /**
         * Returns the same dialog the Builder built. Calling show() on it directly bypasses the
         * top-activity check in Builder.show().
         */
        public CustomDialog2 create() {
            return mDialog;
        }

        @NonNull
        public Builder setCloseShow() {
            mDialog.closeShow = true;
            return this;
        }
    }

}
