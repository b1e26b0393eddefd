/*
 * Small tip banner that fades in on show() and fades out 1.5 seconds after the latest show() call.
 * A Handler holds the single hide runnable: calling show() while the tip is visible cancels the
 * pending hide and posts a new one, so repeated tips extend the display time.
 */
package com.fentaza.dmdemo.ui.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentaza.dmdemo.R;

/**
 * 淡入淡出的提示View
 */
public class TipsView extends LinearLayout {

    private Activity mActivity;
    LinearLayout rootView;
    private LayoutInflater layoutInflater;

    private TextView tvContent;
    double numb;

    public TipsView(Context context) {
        super(context);
        initView(context);
    }

    public TipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TipsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // The context is cast to Activity, so the view must be created with an activity context.
        mActivity = (Activity) context;
        layoutInflater = LayoutInflater.from(context);
        // With attachToRoot true, inflate returns the parent, so rootView is this view itself and
        // its visibility controls the whole tip.
        rootView = (LinearLayout) layoutInflater.inflate(R.layout.layout_tips_view, this,true);

        tvContent = rootView.findViewById(R.id.tv_tips_content);
        animMsgOut = AnimationUtils.loadAnimation(mActivity, R.anim.tips_fade_out);
        animMsgIn = AnimationUtils.loadAnimation(mActivity, R.anim.tips_fade_in);
        // A Handler built with no arguments binds to the constructing thread's Looper, which is
        // where the hide runnable then runs.
        mHandler = new Handler();
        postRunnable = new Runnable() {
            @Override
            public void run() {
                // Hides only if still visible, so a run that arrives after the view was hidden
                // plays no fade-out.
                if (rootView.getVisibility() == VISIBLE) {
                    rootView.startAnimation(animMsgOut);
                    rootView.setVisibility(GONE);
                }
            }
        };
    }

    public void setText(String text){
        tvContent.setText(text);
    }

    public double getNumb() {
        return numb;
    }

    public void setNumb(double numb) {
        this.numb = numb;
    }

    Animation animMsgIn;
    Animation animMsgOut;
    Handler mHandler;
    Runnable postRunnable;

    public void show() {
        // Already visible: only the 1500 ms countdown restarts, with no second fade-in.
        if (rootView.getVisibility() == View.VISIBLE) {
            mHandler.removeCallbacks(postRunnable);
            mHandler.postDelayed(postRunnable, 1500);
        }else{
            rootView.startAnimation(animMsgIn);
            rootView.setVisibility(View.VISIBLE);
            mHandler.postDelayed(postRunnable, 1500);
        }
    }



}
