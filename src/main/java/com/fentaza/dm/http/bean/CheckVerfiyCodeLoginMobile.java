/*
 * Request body for code login by phone: data holds prefix, phone, sendType, type and the received
 * checkCode, with the shared HttpHead.
 */
package com.fentaza.dm.http.bean;

/**
 * 验证码登录（手机）
 */
public class CheckVerfiyCodeLoginMobile {
    private HttpHead head;
    private Data data;

    public void setHead(HttpHead head) {
        this.head = head;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Non-static inner class; instantiate it with req.new Data().
     */
    public class Data {
        private String mobilePhonePrefix;
        private String mobilePhone;
        private String sendType;
        private String type;
        private String checkCode;

        public void setMobilePhonePrefix(String mobilePhonePrefix) {
            this.mobilePhonePrefix = mobilePhonePrefix;
        }

        public void setMobilePhone(String mobilePhone) {
            this.mobilePhone = mobilePhone;
        }

        public void setSendType(String sendType) {
            this.sendType = sendType;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setCheckCode(String checkCode) {
            this.checkCode = checkCode;
        }
    }
}
