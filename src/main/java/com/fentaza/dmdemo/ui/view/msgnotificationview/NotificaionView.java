/*
 * Shows an in-app banner at the top of the current Activity, using the same layout as the system
 * notification, through an anonymous NotificationPopupWindow. build() creates the popup, whose
 * initialisation calls back into setContetentView to fill in the title and content and wire the
 * close and tap listeners. The popup then slides in and hides itself after its display time.
 * Tapping the body dismisses the banner and starts the redirect Intent at most once.
 */
package com.fentaza.dmdemo.ui.view.msgnotificationview;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentaza.dmdemo.R;

public class NotificaionView {

    private final Context ctx;
    private String title;
    private String content;
    private Intent redirect_intent;

    /**
     * ctx must be an Activity, because NotificationPopupWindow casts it to find the window to
     * attach to.
     */
    public NotificaionView(Context ctx)
    {
        this.ctx = ctx;
    }

    public NotificaionView setTitle(String title)
    {
        this.title = title;
        return this;
    }

    public NotificaionView setContent(String content)
    {
        this.content = content;
        return this;
    }

    public NotificaionView setRedirectIntent(Intent intent)
    {
        redirect_intent = intent;
        return this;
    }

    public void build()
    {
        // The popup's constructor already shows it and calls setContetentView, so the setters must
        // run before build().
        NotificationPopupWindow notification_pop = new NotificationPopupWindow(ctx) {
            @Override
            protected View setContetentView(NotificationPopupWindow popupWindow) {
                View notification_view = LayoutInflater.from(ctx).inflate(R.layout.notify_message_view, null, false);
                TextView tvTitle = (TextView) notification_view.findViewById(R.id.tv_notification_title);
                TextView tvContent = (TextView)notification_view.findViewById(R.id.tv_notification_content);
                View root = notification_view.findViewById(R.id.ll_notification_root_view);
                ImageView iv_cancel = (ImageView) notification_view.findViewById(R.id.iv_notification_cancel);
                tvTitle.setText(title);
                tvContent.setText(content);
                iv_cancel.setOnClickListener(new CloseClickListener(popupWindow));
                root.setOnClickListener(new RedirectClickListener(popupWindow,redirect_intent));
                return notification_view;
            }
        };
        notification_pop.show();
    }


    private class CloseClickListener implements View.OnClickListener
    {
        private final NotificationPopupWindow pop_view;

        public CloseClickListener(NotificationPopupWindow popupWindow)
        {
            pop_view = popupWindow;
        }

        @Override
        public void onClick(View v) {
            pop_view.dismiss();
        }
    }

    private class RedirectClickListener implements View.OnClickListener
    {
        private Intent redirectIntent;
        private final NotificationPopupWindow pop_view;

        public RedirectClickListener(NotificationPopupWindow popupWindow, Intent intent)
        {
            pop_view = popupWindow;
            redirectIntent = intent;
        }

        @Override
        public void onClick(View v)
        {
            // Dismisses first, then starts the redirect once; the field is nulled so a repeated
            // click only dismisses.
            pop_view.dismiss();
            if (redirectIntent!=null)
            {
                ctx.startActivity(redirectIntent);
                redirectIntent = null;
            }
        }
    }
}
