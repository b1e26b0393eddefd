/*
 * Request body for account details: head carries appKey and data carries the credentials, device
 * id, channel and phone prefix.
 */
package com.fentaza.dm.http.bean;

/**
 * 获取账户信息
 */
public class AccountPropertiesReq {
    private Head head;
    private Data data;

    public void setHead(Head head) {
        this.head = head;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public class Head {
        private String appKey;

        public void setAppKey(String appKey) {
            this.appKey = appKey;
        }
    }

    /**
     * Non-static inner class: build it with req.new Data() before setData.
     */
    public class Data {
        private String accountNo;
        /**
         * Paired with rawPassword, which tells the server whether this value is plain text.
         */
        private String passWord;
        private String accountType;
        private String imei;
        private String utmSource;
        private String mobilePhonePrefix;
        //是否明文密码
        private boolean rawPassword;

        public void setAccountNo(String accountNo) {
            this.accountNo = accountNo;
        }

        public void setPassWord(String passWord) {
            this.passWord = passWord;
        }

        public void setAccountType(String accountType) {
            this.accountType = accountType;
        }

        public void setImei(String imei) {
            this.imei = imei;
        }

        public void setUtmSource(String utmSource) {
            this.utmSource = utmSource;
        }

        public void setMobilePhonePrefix(String mobilePhonePrefix) {
            this.mobilePhonePrefix = mobilePhonePrefix;
        }

        /**
         * Defaults to false when never called, so passWord is then flagged as not plain text.
         */
        public void setRawPassword(boolean rawPassword) {
            this.rawPassword = rawPassword;
        }
    }
}
