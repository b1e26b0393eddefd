/*
 * Shows a full-screen advert image over a transparent background. The user can either tap the
 * image to run its action or close it with an exit animation. The Builder sets the image source
 * and target before show(), which loads the image with Glide and wires the tap. Closing hides the
 * close button and plays R.anim.ad_dismiss, and the dialog dismisses only when that animation
 * ends.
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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.fentaza.dmdemo.R;
import com.fentaza.dmdemo.manager.MjManager;
import com.fentaza.dmdemo.ui.base.DMBaseActivity;

public class HomeAdDialog extends Dialog {

    /**
     * The constructor casts the context to DMBaseActivity, so the dialog can only be built from
     * one; MjManager receives it when the image is tapped.
     */
    private DMBaseActivity mContext;
    RadiuImageView ivAd;
    /**
     * img is the image to load and url is the action handed to MjManager; either may be left
     * empty.
     */
    String img, url;
    Animation favAdd;

    @NonNull
    private View.OnClickListener onDefaultClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            cancel();
        }
    };

    public static class Builder {

        private HomeAdDialog mDialog;

        public Builder(@NonNull Context context) {
            mDialog = new HomeAdDialog(context);
        }

        public Builder setImageConfi(String src, String tar) {
            mDialog.img = src;
            mDialog.url = tar;
            return this;
        }

        @NonNull
        public Builder setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
            mDialog.setOnDismissListener(onDismissListener);
            return this;
        }

        public void dimiss() {
            mDialog.dismiss();
        }

        public void show() {
            mDialog.show();
        }

        public HomeAdDialog create() {
            return mDialog;
        }
    }

    public HomeAdDialog(@NonNull Context context) {
        super(context, R.style.NoTitleDialog);
        this.mContext = (DMBaseActivity) context;
        Window dialogWindow = getWindow();
        DisplayMetrics outMetrics = new DisplayMetrics();
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            dialogWindow.setContentView(R.layout.dialog_home_ad);
            dialogWindow.setGravity(Gravity.CENTER);
            // The window matches the whole display, and touches outside do not cancel it, so the
            // ad closes through the close button or the image tap.
            lp.width = (int) (display.getWidth());
            lp.height = (int) (display.getHeight());
            dialogWindow.setAttributes(lp);
            dialogWindow.setBackgroundDrawableResource(R.color.transparent);
        }
        setCanceledOnTouchOutside(false);
        // The listener reads ivAd and favAdd only when tapped, so assigning them further down is
        // early enough.
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close button is hidden at once so it cannot be tapped again while the
                // animation plays.
                v.setVisibility(View.GONE);
                ivAd.startAnimation(favAdd);
            }
        });

        ivAd = findViewById(R.id.iv_home_ad);
        favAdd = AnimationUtils.loadAnimation(mContext, R.anim.ad_dismiss);
        favAdd.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @Override
    public void show() {
        if (mContext == null) {
            return;
        }
        // Nothing is loaded when img is empty.
        if (!TextUtils.isEmpty(img)) {
            Glide.with(mContext).load(img).into(ivAd);
        }
        ivAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With an empty url, a tap does nothing and the dialog stays open.
                if (!TextUtils.isEmpty(url)) {
                    MjManager.getInstance().handleMjAction(mContext, url);
                    dismiss();
                }
            }
        });
        super.show();
    }
}
