/*
 * Logout request naming the company and the account, both by its numeric id and by its account
 * number.
 */
package com.fentaza.dm.websocket.bean.req;

/**
 * 登出
 */
public class LogoutReq {
    private int company_id;
    private long account_id;
    private String account_no;

    public void setCompany_id(int company_id) {
        this.company_id = company_id;
    }

    public void setAccount_id(long account_id) {
        this.account_id = account_id;
    }

    public void setAccount_no(String account_no) {
        this.account_no = account_no;
    }
}
