/*
 * Carries a single string, enPassword, which stays null until its setter runs.
 */
package com.fentaza.dm.http.bean;

public class VerifyCodeLoginResp {

    private String enPassword;

    public String getEnPassword() {
        return enPassword;
    }

    public void setEnPassword(String enPassword) {
        this.enPassword = enPassword;
    }
}
