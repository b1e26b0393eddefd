/*
 * Version check response read through getters only; the update decision comes from
 * data.forceStatus.
 */
package com.fentaza.dm.http.bean;

/**
 * 版本检查
 */
public class CheckVersionResp {
    //0成功
    private int code;
    private DataBean data;

    /**
     * A missing code key leaves 0, the value that also means success.
     */
    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        //-1不更新 1强制更新
        private int forceStatus;
        //下载地址
        private String upAddress;
        //更新说明
        private String versionDes;

        public int getForceStatus() {
            return forceStatus;
        }

        public String getUpAddress() {
            return upAddress;
        }

        public String getVersionDes() {
            return versionDes;
        }
    }
}
