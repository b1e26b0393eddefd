/*
 * Request to change the password. Instead of the shared HttpHead it uses its own Head carrying
 * only an app key, plus the old password and the new one entered twice.
 */
package com.fentaza.dm.http.bean;

/**
 * 修改密码
 */
public class UpdatePasswordReq {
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
     * Holds all three values as plain strings, and nothing in this class compares password1 with
     * password2; any such comparison happens wherever the request is filled or answered.
     */
    public class Data {
        //旧密码
        private String password;
        //新密码
        private String password1;
        //确认新密码
        private String password2;

        public void setPassword(String password) {
            this.password = password;
        }

        public void setPassword1(String password1) {
            this.password1 = password1;
        }

        public void setPassword2(String password2) {
            this.password2 = password2;
        }
    }
}
