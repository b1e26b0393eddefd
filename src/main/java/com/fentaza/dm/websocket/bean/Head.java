/*
 * Carries the header values sent with a message, such as its server, type, sender identity, send
 * time, authorization and language. All are plain fields with getters and setters and no checks.
 */
package com.fentaza.dm.websocket.bean;

public class Head {

    /**
     * serverChangeCallBack
     * pingCallBack
     * subscribedCallBack
     * orderCallBack
     * orderDepthChangeCallBack
     * lastPriceChangeCallBack
     * positionChangeCallBack
     */
    private String server;

    public String getServer() {
        return server;
    }

    public void setServer(String server) {
        this.server = server;
    }
    /**
     *消息体类型1、2、3
     */

    private String msgType;

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    /**
     * isVisitor, msgType and lang hold numeric codes as Strings, so comparisons must use
     * equals("1") rather than an int check, and each may be null until set.
     */
    public String getIsVisitor() {
        return isVisitor;
    }

    public void setIsVisitor(String isVisitor) {
        this.isVisitor = isVisitor;
    }

    /**
     *是否游客
     * 1是 0不是
     */
    private String isVisitor;


    public String getUserNo() {
        return userNo;
    }

    public void setUserNo(String userNo) {
        this.userNo = userNo;
    }

    /**
     *UserNO
     *
     */
    private String userNo;



    public long getSendTime() {
        return sendTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    /**
     *发送时间
     */
    private long sendTime;

    public String getAuthorization() {
        return Authorization;
    }

    public void setAuthorization(String authorization) {
        Authorization = authorization;
    }

    /**
     * The capitalized field name means the setter assigns it without this., since its parameter
     * name differs.
     */
    private String Authorization;

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }


    /**
     * 语言 1中文 2繁体 4英文
     */
    private String lang;

}
