package com.fentaza.dmdemo.ui.view.msgnotificationview;

/**
 * 推送消息，内容同"Notice"推送（NotificationInfo）：类型（见 com.fentaza.dm.common.Notification）和内容
 */
public class MsgNotificationInfo {

    private String type;
    private String content;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
