/*
 * Popup for notices at the top of the screen: it shows a title and body, stays for display_time
 * milliseconds, then slides up and dismisses itself. Callers set the text, timings and the two
 * flags through the setters, then call show. show inflates a new layout each time and reads those
 * values at that moment, so setters called later do not change a popup already shown.
 */
package com.fentaza.dmdemo.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fentaza.dmdemo.R;

public class MessagePopupWindow extends PopupWindow {
    /**
     * Milliseconds passed to ValueAnimator.setDuration; startDuration goes to the entry animator
     * and endDuration to the slide-out.
     */
    long startDuration;
    long endDuration;
    /**
     * Delay in milliseconds between showing and starting the slide-out.
     */
    long display_time;
    String title;
    String content;
    /**
     * Whether the message body takes clicks; off unless setOnClick turns it on.
     */
    Boolean setClick = false;
    /**
     * When true (the default) the close icon is visible; when false it is GONE.
     */
    Boolean setShow = true;
    ConstraintLayout clMsg;
    TextView tvTitle;
    TextView tvContent;
    ImageView ivClose;
    Context mContext;


    public MessagePopupWindow(Context context) {
        this.mContext = context;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getStartDuration() {
        return startDuration;
    }

    public void setStartDuration(long startDuration) {
        this.startDuration = startDuration;
    }

    public long getEndDuration() {
        return endDuration;
    }

    public void setEndDuration(long endDuration) {
        this.endDuration = endDuration;
    }

    public long getDisplay_time() {
        return display_time;
    }

    public void setDisplay_time(long display_time) {
        this.display_time = display_time;
    }

    public void setOnClick(boolean click) {
        this.setClick = click;
    }

    public boolean getOnClick() {
        return this.setClick;
    }

    public void setIvShow(boolean click) {
        this.setShow = click;
    }

    public boolean getShow() {
        return this.setShow;
    }

    public void show() {
        // The listener passed here does nothing, so with setOnClick(true) taps on the body are
        // taken but have no effect.
        initPopupWindow(mContext, new OnClickListener() {
            @Override
            public void OnClick() {
            }
        });
    }

    public interface OnClickListener {
        void OnClick();
    }

    private void initPopupWindow(@NonNull Context context, OnClickListener listener) {

        View view = LayoutInflater.from(context).inflate(R.layout.popupwindow_msg_notice, null, false);

        clMsg = (ConstraintLayout) view.findViewById(R.id.cl_msg);
        tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        tvContent = (TextView) view.findViewById(R.id.tvContent);
        ivClose = (ImageView) view.findViewById(R.id.ivClose);

        // The view must be the content before the size is set and the popup is shown.
        setContentView(view);

        tvTitle.setText(getTitle());
        tvContent.setText(getContent());

        if (getShow()) {
            ivClose.setVisibility(View.VISIBLE);
        } else {
            ivClose.setVisibility(View.GONE);
        }

        // getDimension returns pixels as a float, and the int casts below truncate, so 300.7
        // becomes 300.
        float height = context.getResources().getDimension(R.dimen.message_width);
        float width = context.getResources().getDimension(R.dimen.message_height);
        //设置弹窗窗口大小
        setWidth((int) height);
        setHeight((int) width);

        // Touches outside do not dismiss it; only the close icon or the timed slide-out close it.
        setOutsideTouchable(false);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        if (getOnClick()) {
            clMsg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.OnClick();
                }
            });
        }


        view.setPadding(0, 0, 0, 0);

        ValueAnimator ani = ValueAnimator.ofInt(0, 50);
        ani.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int val = (Integer) animation.getAnimatedValue();
                // setY places the content view at an absolute pixel offset within its parent.
                view.setY(val);
            }
        });

        ani.setDuration(getStartDuration());
        showAtLocation(view, Gravity.TOP, 0, 0);
        // A no-argument Handler binds to the calling thread's Looper, so show must run on a thread
        // that has one, normally the main thread. The slide-out then runs there.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {

            @Override

            public void run() {

                // Slides the view to -350 px, then dismisses the popup once it is out of sight.
                ValueAnimator ani = ValueAnimator.ofInt(0, -350);
                ani.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int val = (Integer) animation.getAnimatedValue();
                        view.setY(val);
                    }
                });

                ani.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        dismiss();
                    }
                });
                // With an endDuration of 300, the view moves 350 px up over 300 ms before dismiss
                // runs.
                ani.setDuration(getEndDuration());
                ani.start();

            }

        }, getDisplay_time());


    }


}
