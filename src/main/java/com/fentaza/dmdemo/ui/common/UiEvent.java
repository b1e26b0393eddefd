/*
 * String keys for RxBus events passed between UI parts. A post reaches only subscribers using the
 * identical string, so these values must not change while anything posts or listens with them.
 * JsTojava posts the screen orientation key with true.
 */
package com.fentaza.dmdemo.ui.common;

public class UiEvent {

    //更新未读图标
    public static final String EVENT_UPDATE_UNREAD_ICON = "event_update_unread_icon";

    //推送到达通知
    public static final String EVENT_NOTIFICAION_INCOMING = "event_notification_incoming";

    //推送取消通知
    public static final String EVENT_NOTIFICAION_CANCELED = "event_notification_cancel";

    //通知跳转页面
    public static final String EVENT_NOTIFICAION_REDIRECT = "event_notification_redirect";

    //屏幕旋转设置事件
    public static final String EVENT_SCREEN_ORIENTAION_CHANGED = "event_screen_orientaion_changed";

    //国家下拉框选择事件
    public static final String EVENT_COUNTRY_SELECTED_CHANGE = "event_country_selected_change";

    //刷新我的页面列表
    public static final String EVENT_REFRESH_LIST_MINE_PAGE = "event_refresh_list_mine_page";

}
