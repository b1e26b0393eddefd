/*
 * Login request carrying the company id, login name, password, a flag for whether the password is
 * plain text, the account type, the app key and the client IP.
 */
package com.fentaza.dm.websocket.bean.req;

/**
 * 登录
 */
public class LoginReq {
    private int company_id;
    private String login_name;
    private String password;
    //是否明文密码
    private boolean rawPassword;
    //0真实 1模拟
    private int user_type;
    private String appKey;
    private String clientIp;

    public void setCompany_id(int company_id) {
        this.company_id = company_id;
    }

    public void setLogin_name(String login_name) {
        this.login_name = login_name;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * Tells the receiver how to treat password, so it must match the form actually placed there.
     */
    public void setRawPassword(boolean rawPassword) {
        this.rawPassword = rawPassword;
    }

    /**
     * 0 selects a real account and 1 a demo one. Because an int defaults to 0, an unset value
     * means real.
     */
    public void setUser_type(int user_type) {
        this.user_type = user_type;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setClientIp(String clientIp) {
        this.clientIp = clientIp;
    }
}
