/*
 * Request body asking whether a phone number or email is already registered; head is the shared
 * HttpHead.
 */
package com.fentaza.dm.http.bean;

/**
 * 手机号或邮箱是否已注册
 */
public class CheckMobildExsitReq {
    private HttpHead head;
    private Data data;

    public void setHead(HttpHead head) {
        this.head = head;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Non-static inner class, built via req.new Data().
     */
    public class Data {
        private String mobilePhone;
        private String mobilePhonePrefix;
        private String email;

        public void setMobilePhone(String mobilePhone) {
            this.mobilePhone = mobilePhone;
        }

        public void setMobilePhonePrefix(String mobilePhonePrefix) {
            this.mobilePhonePrefix = mobilePhonePrefix;
        }

        public void setEmail(String email) {
            this.email = email;
        }
    }
}
