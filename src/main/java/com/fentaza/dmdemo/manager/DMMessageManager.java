/*
 * Keeps the app-wide unread message count and turns pushed notices into on-screen alerts. A single
 * lazily created instance subscribes to the "Notice" bus topic and re-posts each notice as a
 * MsgNotificationInfo, which comes back through notifyMessage to be shown. The unread total is
 * fetched through two chained HTTP calls and stored in mMessageTotal. It is broadcast only as a
 * boolean, so listeners learn whether to show a dot but not the number.
 */
package com.fentaza.dmdemo.manager;

import android.content.Intent;

import com.fentaza.dm.http.DMHttpService;
import com.fentaza.dm.http.bean.MessageTotal;
import com.fentaza.dm.http.bean.MessageType;
import com.fentaza.dm.http.callback.HttpCallBack;
import com.fentaza.dm.rxbus.RxBus;
import com.fentaza.dm.websocket.bean.NotificationInfo;
import com.fentaza.dmdemo.R;
import com.fentaza.dmdemo.ui.activity.DMMainActivity;
import com.fentaza.dmdemo.ui.activity.DMMessageCenterActivity;
import com.fentaza.dmdemo.ui.view.msgnotificationview.MsgNotificationInfo;
import com.fentaza.dmdemo.ui.view.msgnotificationview.MsgNotificationView;
import com.fentaza.dmdemo.ui.view.msgnotificationview.NotificaionView;
import com.fentaza.dmdemo.utils.ForegroundCallbacks;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;

/**
 * 消息管理：未读消息数（"event_update_unread_icon" 通知主页红点）与推送消息（"Notice" 转为
 * "event_notification_incoming"，由主页调用 notifyMessage 显示）。
 */
public class DMMessageManager {

    /**
     * Holder idiom: the class loader creates INSTANCE on the first getInstance call, with no
     * explicit locking.
     */
    private static class LazyHolder {
        private static final DMMessageManager INSTANCE = new DMMessageManager();
    }

    private DMMessageManager() {
    }

    public static DMMessageManager getInstance() {
        return LazyHolder.INSTANCE;
    }

    /**
     * Last total from the server; it is null before the first fetch and after logout, and
     * getUnReadMessageTotal reads null as 0.
     */
    private MessageTotal mMessageTotal;

    /**
     * Kept so that a repeated initMsgNotificaion can dispose the old subscription instead of
     * delivering each notice twice.
     */
    private Disposable mNoticeDisposable;

    /**
     * Pre-incremented for each system notification, so the first one gets id 1 and each later one
     * gets a new id.
     */
    private int notificationID = 0;

    /**
     * 开始接收推送消息，并获取未读消息数；再次调用时替换之前的订阅
     */
    public void initMsgNotificaion(DMMainActivity activity) {
        if (mNoticeDisposable != null) {
            mNoticeDisposable.dispose();
        }
        mNoticeDisposable = RxBus.getInstance().register("Notice", NotificationInfo.class)
                .subscribe(new Consumer<NotificationInfo>() {
                    @Override
                    public void accept(NotificationInfo notificationInfo) throws Exception {
                        // Only the content text is carried over; the notice's other fields are
                        // dropped here.
                        MsgNotificationInfo info = new MsgNotificationInfo();
                        info.setContent(notificationInfo.getContent());
                        RxBus.getInstance().post("event_notification_incoming", info);
                    }
                });
        // The count is fetched once at startup; after that, notifyMessage fetches it again for
        // each notice.
        updateUnReadMessageInfo();
    }

    /**
     * 显示推送消息：在前台时页面顶部弹出，否则发系统通知；点击进入消息中心。同时更新未读消息数。
     */
    public void notifyMessage(DMMainActivity activity, MsgNotificationInfo info) {
        Intent intent = new Intent(activity, DMMessageCenterActivity.class);
        String title = activity.getString(R.string.app_name);
        // A null ForegroundCallbacks counts as foreground, so the in-page view is used.
        if (ForegroundCallbacks.get() == null || ForegroundCallbacks.get().isForeground()) {
            new NotificaionView(activity)
                    .setTitle(title)
                    .setContent(info.getContent())
                    .setRedirectIntent(intent)
                    .build();
        } else {
            // This flag lets the notification start the activity outside the task it was created
            // from.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            new MsgNotificationView(activity, ++notificationID)
                    .setTitle(title)
                    .setContent(info.getContent())
                    .setRedirectIntent(intent)
                    .build();
        }
        // Each shown notice triggers a fresh count from the server rather than adding one locally.
        updateUnReadMessageInfo();
    }

    /**
     * 退出登录时清空未读消息数
     */
    public void resetUnReadMessageCount() {
        mMessageTotal = null;
        // Posts false directly, so the dot hides without a server round trip.
        RxBus.getInstance().post("event_update_unread_icon", false);
    }

    /**
     * 从服务器获取所有消息类型的未读消息数
     */
    public void updateUnReadMessageInfo() {
        DMHttpService.getMessageTypeList(new HttpCallBack<ArrayList<MessageType>>() {
            @Override
            public void onSuccess(ArrayList<MessageType> data) {
                // Joins the type codes with commas: codes A and B give "A,B". A null or empty list
                // gives an empty string, which is still sent.
                StringBuilder types = new StringBuilder();
                if (data != null) {
                    for (MessageType type : data) {
                        if (types.length() > 0) {
                            types.append(",");
                        }
                        types.append(type.getCode());
                    }
                }
                // This call runs only after the type list arrives, because it needs the joined
                // codes.
                DMHttpService.searchMessageTotal(types.toString(), "", "NO", new HttpCallBack<MessageTotal>() {
                    @Override
                    public void onSuccess(MessageTotal data) {
                        updateMessageInfo(data);
                    }

                    // A failure here or in the outer call is ignored, so the stored count and the
                    // dot keep their last state.
                    @Override
                    public void onFailure(String errorCode, String errorMsg) {
                    }
                });
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
            }
        });
    }

    /**
     * 保存未读消息数，有未读消息时显示红点
     */
    public void updateMessageInfo(MessageTotal messageTotal) {
        mMessageTotal = messageTotal;
        // Posts true only when the total is above zero, so a zero or a cleared total hides the
        // dot.
        RxBus.getInstance().post("event_update_unread_icon", getUnReadMessageTotal() > 0);
    }

    public int getUnReadMessageTotal() {
        return mMessageTotal == null ? 0 : mMessageTotal.getTotal();
    }
}
