/*
 * Presents a centered consent dialog whose text contains three link phrases, each colored and made
 * tappable to open a web page inside the app, and reports the user's choice through
 * OnProtoclSelectListener. The Builder sets the content and the listener before show(), which
 * builds the spans. Both buttons dismiss first and then call the listener, so the listener must be
 * set before either button is tapped.
 */
package com.fentaza.dmdemo.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.fentaza.dmdemo.R;
import com.fentaza.dmdemo.utils.LinkUtils;

public class HomeProtocolDialog extends Dialog {

    /**
     * The context is cast to Activity; it supplies strings and colors and starts the web page
     * screen.
     */
    private Activity mContext;
    TextView tvContent;
    OnProtoclSelectListener mListener;
    String mContent;

    @NonNull
    private View.OnClickListener onDefaultClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            cancel();
        }
    };

    public static class Builder {

        private HomeProtocolDialog mDialog;

        public Builder(@NonNull Context context) {
            mDialog = new HomeProtocolDialog(context);
        }

        public Builder setContent(String content) {
            mDialog.mContent = content;
            return this;
        }

        public Builder setListener(OnProtoclSelectListener l) {
            mDialog.mListener = l;
            return this;
        }

        public void dimiss() {
            mDialog.dismiss();
        }

        public void show() {
            mDialog.show();
        }

        public HomeProtocolDialog create() {
            return mDialog;
        }
    }

    public HomeProtocolDialog(@NonNull Context context) {
        super(context, R.style.NoTitleDialog);
        this.mContext = (Activity) context;
        Window dialogWindow = getWindow();
        DisplayMetrics outMetrics = new DisplayMetrics();
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            dialogWindow.setContentView(R.layout.dialog_home_protocol);
            dialogWindow.setGravity(Gravity.CENTER);
            // Width is 90% of the display, for example 972 px on a 1080 px screen.
            lp.width = (int) (display.getWidth() * 0.9);
            dialogWindow.setAttributes(lp);
            dialogWindow.setBackgroundDrawableResource(R.color.transparent);
        }
        // Touches outside do not close the dialog, so the buttons are the way to close it.
        setCanceledOnTouchOutside(false);

        findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                mListener.onAccept();
            }
        });

        findViewById(R.id.btn_refuse).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                mListener.onRefuse();
            }
        });

        tvContent = findViewById(R.id.tv_content);

    }

    @Override
    public void show() {
        if (mContext == null) {
            return;
        }
        // LinkMovementMethod is needed for taps on a ClickableSpan to reach its onClick.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        // mContent must be non-null, because it is wrapped here and searched for each link phrase.
        SpannableString spanString = new SpannableString(mContent);
        String subText = mContext.getString(R.string.user_protocl);
        // indexOf finds only the first occurrence, and each phrase must appear in mContent so that
        // start and end are valid span bounds.
        int start = mContent.indexOf(subText);
        int end = start + subText.length();
        // The same range gets a blue foreground span and a clickable span.
        ForegroundColorSpan span = new ForegroundColorSpan(mContext.getResources().getColor(R.color.font_blue));
        spanString.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Not calling super keeps the clickable span from applying its link color and
                // underline, so the blue from the ForegroundColorSpan shows without an underline.
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(@NonNull View widget) {
                // Opens the disclaimer page in the in-app web screen, with a fixed title.
                LinkUtils.linkToWebPageActivity(mContext, "https://app.example/disclaimer.html", "免责申明");
            }
        };
        spanString.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The second phrase, the privacy text, follows the same pattern and opens its own page.
        subText = mContext.getString(R.string.user_privacy2);
        start = mContent.indexOf(subText);
        end = start + subText.length();
        span = new ForegroundColorSpan(mContext.getResources().getColor(R.color.font_blue));
        spanString.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        clickableSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(@NonNull View widget) {
                LinkUtils.linkToWebPageActivity(mContext, "https://app.example/privacy_policy.html", "隐私政策及个人隐私声明");
            }
        };
        spanString.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        // The third phrase is the app name wrapped in 《 》 brackets; it opens the app's home page
        // with the app name as the title.
        subText = "《" + mContext.getString(R.string.app_name) + "》";
        start = mContent.indexOf(subText);
        end = start + subText.length();
        span = new ForegroundColorSpan(mContext.getResources().getColor(R.color.font_blue));
        spanString.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        clickableSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(@NonNull View widget) {
                LinkUtils.linkToWebPageActivity(mContext, "https://app.example/index.html", mContext.getString(R.string.app_name));
            }
        };
        spanString.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A transparent highlight stops the text from showing a colored background when a link is
        // pressed.
        tvContent.setHighlightColor(mContext.getResources().getColor(R.color.transparent));

        tvContent.setText(spanString);

        super.show();
    }

    /**
     * Both callbacks run after dismiss(): onAccept from the ok button and onRefuse from the refuse
     * button.
     */
    public interface OnProtoclSelectListener {
        void onAccept();

        void onRefuse();
    }
}
