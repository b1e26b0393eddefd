/*
 * Email counterpart of CheckResetPwd: data carries email, type and verification code but no new
 * password field.
 */
package com.fentaza.dm.http.bean;

/**
 * 重置密码（邮箱）
 */
public class CheckResetPwd2 {
    private HttpHead head;
    private Data data;

    public void setHead(HttpHead head) {
        this.head = head;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Created via req.new Data(), as it is a non-static inner class.
     */
    public class Data {
        private String email;
        private String type;
        private String checkCode;

        public void setEmail(String email) {
            this.email = email;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setCheckCode(String checkCode) {
            this.checkCode = checkCode;
        }
    }
}
