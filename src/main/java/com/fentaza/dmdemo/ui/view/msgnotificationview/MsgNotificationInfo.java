/*
 * Mutable holder for the text of one pushed message, read and written through its getter and
 * setter.
 */
package com.fentaza.dmdemo.ui.view.msgnotificationview;

/**
 * 推送消息，内容同"Notice"推送（NotificationInfo）的内容
 */
public class MsgNotificationInfo {

    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
