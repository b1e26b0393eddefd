/*
 * Config check response; values come only from deserialization, since there are no setters.
 */
package com.fentaza.dm.http.bean;

/**
 * 配置检查
 */
public class CheckConfigResp {
    //0成功
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * configDate holds milliseconds as a string, so compare it after parsing.
     */
    public static class DataBean {
        //配置版本，毫秒
        private String configDate;
        //配置文件地址
        private String configUrl;

        public String getConfigDate() {
            return configDate;
        }

        public String getConfigUrl() {
            return configUrl;
        }
    }
}
