/*
 * Request body for a phone-based password reset: data carries the customer number, phone and
 * prefix, a type, the verification code and the new password.
 */
package com.fentaza.dm.http.bean;

/**
 * 重置密码（手机）
 */
public class CheckResetPwd {
    private HttpHead head;
    private Data data;

    public void setHead(HttpHead head) {
        this.head = head;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Non-static inner class, so construct it through an outer instance, e.g. req.new Data().
     */
    public class Data {
        private String customerNumber;
        private String mobilePhone;
        private String mobilePhonePrefix;
        private String type;
        private String checkCode;
        private String newPassword;

        public void setCustomerNumber(String customerNumber) {
            this.customerNumber = customerNumber;
        }

        public void setMobilePhone(String mobilePhone) {
            this.mobilePhone = mobilePhone;
        }

        public void setMobilePhonePrefix(String mobilePhonePrefix) {
            this.mobilePhonePrefix = mobilePhonePrefix;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setCheckCode(String checkCode) {
            this.checkCode = checkCode;
        }

        public void setNewPassword(String newPassword) {
            this.newPassword = newPassword;
        }
    }
}
