/*
 * Abstract popup that slides in at the top of the screen, stays for display_time milliseconds and
 * then dismisses itself. Subclasses supply the content through setContetentView, which
 * initPopupWindow calls while building a FrameLayout root. The end of the slide-in animation
 * schedules the removal, so the delay is read at that moment.
 */
package com.fentaza.dmdemo.ui.view.msgnotificationview;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.fentaza.dmdemo.R;

public abstract class NotificationPopupWindow extends PopupWindow implements Animation.AnimationListener {


    public long getDisplay_time() {
        return display_time;
    }

    public void setDisplay_time(long display_time) {
        this.display_time = display_time;
    }

    Context mContext;

    /**
     * Milliseconds from the end of the slide-in until dismissal, 8000 by default; a change made
     * before the animation ends affects the current popup.
     */
    long display_time = 8000;

    public NotificationPopupWindow(Context context)
    {
        mContext = context;

        initPopupWindow();
    }

    /**
     * Runs the full setup again: a new root, a new content view from the subclass and another
     * showAtLocation call.
     */
    public void show() {

        initPopupWindow();
    }

    private FrameLayout root_view;

    private void initPopupWindow() {

        try {

            root_view = new FrameLayout(mContext);
            setContentView(root_view);

            View content_view = setContetentView(this);

            setWidth(ActionBar.LayoutParams.MATCH_PARENT);
            setHeight(ActionBar.LayoutParams.WRAP_CONTENT);
            setOutsideTouchable(false);

            // mContext must be an Activity; the popup is anchored full width to the top edge of
            // its decor view.
            showAtLocation(((Activity) mContext).getWindow().getDecorView(), Gravity.TOP, 0, 0);

            // Content is added after the window is shown; the animation set below starts when the
            // view is first drawn.
            root_view.addView(content_view);

            Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.slide_top_in);

            content_view.setAnimation(animation);
            animation.setAnimationListener(this);

        } catch (Exception ex) {
            // Any failure, such as a context that is not an Activity, is printed and swallowed,
            // and no popup appears.
            ex.printStackTrace();
        }
    }

    protected abstract View setContetentView(NotificationPopupWindow popupWindow);

    public interface OnClickListener {
        void OnClick();
    }

    private void startDismissView() {

        // The Handler is bound to the calling thread's Looper; onAnimationEnd runs on the UI
        // thread, so the delayed dismissal runs there too.
        Handler h = new Handler();
        h.postDelayed(new Runnable() {
            @Override
            public void run() {
                root_view.removeAllViews();
                dismiss();
            }
        }, getDisplay_time());
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        startDismissView();

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
