/*
 * Holds base configuration for a client: identifiers, platform and app key strings, service and
 * analytics strings, a status, a margin level, two long ids, and a nested OtherConfig of three
 * feature flags. AccountProperties in this package keeps its transBaseConfigVo as a HashMap rather
 * than as this type, so values read there come as untyped map entries, not through these
 * accessors.
 */
package com.fentaza.dm.http.bean;

/**
 * 基本信息
 */
public class TransBaseConfigVo {
    private String id;

    /**
     * 客户 id 信息
     */
    private String appId;

    /**
     * An int, while id is a String, so the two identifiers follow different equality rules: == for
     * transId, equals for id.
     */
    private int transId;

    /**
     * 客户所属公司的相关信息
     */
    private String companyId;

    /**
     * 客户所在平台信息
     */
    private String platform;

    private String gts2platform;

    /**
     * 登录后跳转不同的交易界面
     */
    private String appKey;

    private String onlineService;

    private String googleAnalytics;

    private String sensorsData;

    private String status;

    /**
     * A String here, whereas ToKenCompanyInfoVo stores its margin levels as int, so moving a value
     * between them needs parsing, and Integer.parseInt throws NumberFormatException on text that
     * is not a number.
     */
    private String marginLevel;

    /**
     * Both ids are primitive long and read 0 when never set.
     */
    private long usdcnyCodeid;

    private long usdhkdCodeid;

    /**
     * Null until set, so getOtherConfigJ().isAgent() throws NullPointerException on a fresh
     * object.
     */
    private OtherConfig otherConfigJ;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public int getTransId() {
        return transId;
    }

    public void setTransId(int transId) {
        this.transId = transId;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getGts2platform() {
        return gts2platform;
    }

    public void setGts2platform(String gts2platform) {
        this.gts2platform = gts2platform;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getOnlineService() {
        return onlineService;
    }

    public void setOnlineService(String onlineService) {
        this.onlineService = onlineService;
    }

    public String getGoogleAnalytics() {
        return googleAnalytics;
    }

    public void setGoogleAnalytics(String googleAnalytics) {
        this.googleAnalytics = googleAnalytics;
    }

    public String getSensorsData() {
        return sensorsData;
    }

    public void setSensorsData(String sensorsData) {
        this.sensorsData = sensorsData;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMarginLevel() {
        return marginLevel;
    }

    public void setMarginLevel(String marginLevel) {
        this.marginLevel = marginLevel;
    }

    public long getUsdcnyCodeid() {
        return usdcnyCodeid;
    }

    public void setUsdcnyCodeid(long usdcnyCodeid) {
        this.usdcnyCodeid = usdcnyCodeid;
    }

    public long getUsdhkdCodeid() {
        return usdhkdCodeid;
    }

    public void setUsdhkdCodeid(long usdhkdCodeid) {
        this.usdhkdCodeid = usdhkdCodeid;
    }

    public OtherConfig getOtherConfigJ() {
        return otherConfigJ;
    }

    public void setOtherConfigJ(OtherConfig otherConfigJ) {
        this.otherConfigJ = otherConfigJ;
    }


    /**
     * Declared without static, so each OtherConfig is bound to an enclosing TransBaseConfigVo and
     * must be built as outer.new OtherConfig(). Its constructor takes that outer instance
     * implicitly, so it has no true no-argument form.
     */
    public class OtherConfig {
        /**
         * 是否开启代理功能
         */
        private boolean agent;
        /**
         * 是否开启活动
         */
        private boolean activity;

        /**
         * true 校验码登录
         */
        private boolean verifyCodeLogin;

        /**
         * All three flags are primitive booleans, so any flag never set reads as false.
         */
        public boolean isAgent() {
            return agent;
        }

        public void setAgent(boolean agent) {
            this.agent = agent;
        }

        public boolean isActivity() {
            return activity;
        }

        public void setActivity(boolean activity) {
            this.activity = activity;
        }

        public boolean isVerifyCodeLogin() {
            return verifyCodeLogin;
        }

        public void setVerifyCodeLogin(boolean verifyCodeLogin) {
            this.verifyCodeLogin = verifyCodeLogin;
        }
    }
}
