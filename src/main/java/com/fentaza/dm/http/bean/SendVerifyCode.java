/*
 * Request that asks for a verification code. It carries the shared HttpHead and a Data that can
 * name either a mobile number with its prefix or an email address.
 */
package com.fentaza.dm.http.bean;

/**
 * 发送验证码
 */
public class SendVerifyCode {
    private HttpHead head;
    private Data data;

    public void setHead(HttpHead head) {
        this.head = head;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Non-static inner class, so it is built as req.new Data(). Setters exist for every field but
     * none is required here, and any field never set stays null.
     */
    public class Data {
        private String mobilePhone;
        private String mobilePhonePrefix;
        private String type;
        private String channel;
        private String sendType;
        private String email;

        public void setMobilePhone(String mobilePhone) {
            this.mobilePhone = mobilePhone;
        }

        public void setMobilePhonePrefix(String mobilePhonePrefix) {
            this.mobilePhonePrefix = mobilePhonePrefix;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public void setSendType(String sendType) {
            this.sendType = sendType;
        }

        public void setEmail(String email) {
            this.email = email;
        }
    }
}
