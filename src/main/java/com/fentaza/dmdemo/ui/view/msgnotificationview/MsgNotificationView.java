/*
 * Posts a system notification with a custom layout and reacts to its close and tap actions through
 * broadcasts relayed over RxBus. The constructor subscribes this instance to the two RxBus events.
 * build() creates the channel and the notification and attaches broadcast PendingIntents that
 * carry the notification id. The two nested receivers only forward each Intent to RxBus, and every
 * live instance checks the id, so only the owning instance cancels the notification or starts its
 * redirect. After a cancel or a redirect, the instance drops both subscriptions.
 */
package com.fentaza.dmdemo.ui.view.msgnotificationview;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.fentaza.dm.rxbus.RxBus;
import com.fentaza.dmdemo.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.Random;

public class MsgNotificationView
{
    private final Context ctx;
    /**
     * Channel id for the notification; on API 26 and up, build() creates a channel under the same
     * literal id.
     */
    private final String channel = "default";
    /**
     * Actions of the close and tap broadcasts built in getCloseIntent() and getRedirectIntent().
     */
    private final String MsgNotificationView_Cancel = "MsgNotificationView_Cancel";
    private final String MsgNotificationView_Redirect = "MsgNotificationView_Redirect";
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    /**
     * Ties broadcasts to this instance; it is also the id passed to notify() and cancel().
     */
    private int notificationID;
    private String title;
    private String content;
    /**
     * Started at most once, because it is cleared after the first matching tap.
     */
    private Intent redirectIntent;
    private NotificationManager manager;

    private PendingIntent pendingIntent;


    public MsgNotificationView(Context ctx,int notificationID)
    {
        this.ctx = ctx;
        this.notificationID = notificationID;
        registerRxBus();
    }

    public MsgNotificationView setTitle(String title)
    {
        this.title = title;
        return this;
    }

    public MsgNotificationView setContent(String content)
    {
        this.content = content;
        return this;
    }

    public MsgNotificationView setRedirectIntent(Intent intent)
    {
        redirectIntent = intent;
        return this;
    }

    /**
     * Must run after the setters, because it reads title and content. It also sets manager, and
     * dismissNotification() does nothing until then.
     */
    public void build() {
        manager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT>=26)
        {
            // The notification title doubles as the channel's user-visible name.
            String channelName =title;
            NotificationChannel channel = new NotificationChannel("default", channelName, NotificationManager.IMPORTANCE_HIGH);
            manager.createNotificationChannel(channel);
        }

        RemoteViews contentViewSmall = new RemoteViews(ctx.getPackageName(), R.layout.notify_message_view);
        contentViewSmall.setTextViewText(R.id.tv_notification_title, title);
        contentViewSmall.setTextViewText(R.id.tv_notification_content, content);
        contentViewSmall.setOnClickPendingIntent(R.id.iv_notification_cancel, getCloseIntent());
        contentViewSmall.setOnClickPendingIntent(R.id.ll_notification_root_view, getRedirectIntent());

        // Swiping the notification away sends the same cancel broadcast as the close icon, through
        // setDeleteIntent.
        Notification notification = new NotificationCompat.Builder(ctx, channel)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_ALL)
                .setWhen(System.currentTimeMillis())
                .setCustomContentView(contentViewSmall)
                .setDeleteIntent(getCloseIntent())
                .setShowWhen(true)
                .build();

        manager.notify(notificationID, notification);
    }


    private PendingIntent getCloseIntent()
    {
        Intent closeButton = new Intent(MsgNotificationView_Cancel);
        Bundle bundle= new Bundle();
        bundle.putInt("notification_id",notificationID);
        closeButton.putExtras(bundle);
        // A random request code keeps each PendingIntent distinct. With a fixed code,
        // FLAG_UPDATE_CURRENT would overwrite the extras of an earlier notification's matching
        // intent. The value lies between 0 and 543253.
        int dummyuniqueInt = new Random().nextInt(543254);
        PendingIntent pendingSwitchIntent = PendingIntent.getBroadcast(ctx, dummyuniqueInt, closeButton, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        return pendingSwitchIntent;
    }

    private PendingIntent getRedirectIntent()
    {
        Intent redirectIntent = new Intent(MsgNotificationView_Redirect);
        Bundle bundle= new Bundle();
        bundle.putInt("notification_id",notificationID);
        redirectIntent.putExtras(bundle);
        int dummyuniqueInt = new Random().nextInt(543254);
        PendingIntent pendingSwitchIntent = PendingIntent.getBroadcast(ctx, dummyuniqueInt, redirectIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        return pendingSwitchIntent;
    }


    /**
     * Only forwards the broadcast to RxBus; the subscribers decide which notification it belongs
     * to.
     */
    public static class NotificationCancelReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent) {
            RxBus.getInstance().post("event_notification_cancel",intent);
        }
    }

    public static class NotificationRedirectReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent) {
            RxBus.getInstance().post("event_notification_redirect",intent);
        }
    }

    private void registerRxBus()
    {
        // Clears any earlier subscriptions so that one instance never holds duplicate handlers.
        releaseRxBus();

        Disposable RxNotification = RxBus.getInstance().register("event_notification_cancel", Intent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Consumer<Intent>() {
                            @Override
                            public void accept(Intent cancel_intent) throws Exception {
                                dismissNotification(cancel_intent);
                            }
                        });

        mCompositeDisposable.add(RxNotification);

        Disposable RxRedirect = RxBus.getInstance().register("event_notification_redirect", Intent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Consumer<Intent>() {
                            @Override
                            public void accept(Intent intent) throws Exception {
                                // Acts only while a redirect is still pending and the broadcast
                                // carries this instance's id; getInt returns 0 when the key is
                                // absent.
                                if (redirectIntent!=null && intent.getExtras()!=null
                                        && intent.getExtras().getInt("notification_id")==notificationID)
                                {
                                    ctx.startActivity(redirectIntent);
                                    redirectIntent = null;
                                    dismissNotification(intent);
                                }
                            }
                        });
        mCompositeDisposable.add(RxRedirect);
    }

    private void dismissNotification(Intent intent)
    {
        if (manager!=null)
        {
            Bundle bundle = intent.getExtras();
            if(bundle!=null)
            {
                int cancel_id = bundle.getInt("notification_id");
                // On a matching id, cancels this notification and unsubscribes, so this instance
                // stops reacting to later events.
                if(cancel_id==notificationID)
                {
                    manager.cancel(notificationID);
                    releaseRxBus();
                }
            }

        }
    }

    private void releaseRxBus()
    {
        if (mCompositeDisposable!=null)
        {
            //this would just clear the list and dispose all the observables that was passed in subscribe
            mCompositeDisposable.clear();
        }
    }
}
