/*
 * Process-wide mutable settings read as static fields; the defaults here are overwritten at
 * startup and after login, so readers see whatever was last assigned.
 */
package com.fentaza.dm.common;

import com.fentaza.dm.http.bean.CmsConfigBean;

import java.util.LinkedList;

/**
 * SDK的全局配置，应用启动时由MyApplication.initDMConfig和保存的配置覆盖
 */
public class DMConfig {
    // 接口appKey
    public static String HTTP_APPKEY = "YOUR_APP_KEY";
    // 接口地址
    public static String HTTP_URL = "https://api.broker.example:1315";
    // websocket地址
    public static String WS_URL = "wss://api.broker.example:1315/websocket";
    // h5业务域名
    public static String WEB_URL = "https://h5.broker-web.example";
    /**
     * Extra h5 domain, empty until assigned.
     */
    public static String WEB_URL2 = "";
    public static String WEB_URL3 = "";
    // 配置文件下发的业务域名，第一个为当前使用的域名
    public static LinkedList<String> WEB_ARR = new LinkedList<>();
    // 渠道
    public static String UTM_SOURCE = "dzd6";
    // 登录后由公司配置下发
    public static String PLATFORM = "";
    /**
     * Zero until the company configuration received after login sets it.
     */
    public static int COMPANY_ID = 0;
    public static int VERSION_CODE = 100;

    // 版本检查和配置文件
    public static String APP_NO = "YOUR_APP_NO";
    /**
     * Full URLs requested as written, not appended to HTTP_URL.
     */
    public static String CHECK_UPDATE_URL = "https://api.broker.example:1315/app/checkUpdate";
    public static String CHECK_CONFIG_URL = "https://api.broker.example:1315/app/checkConfig";
    // cms配置，[channel]替换为渠道
    public static String cmsConfig = "https://api.broker.example:1315/cms/[channel]/config.json";
    /**
     * Null until code assigns a parsed CmsConfigBean, so readers check for null.
     */
    public static CmsConfigBean cmsConfigBean;
    // 留言提交前查询本机IP
    public static String IP_URL = "https://pv.sohu.com/cityjson?ie=utf-8";
    // 翻译服务：POST {text, from, to}，返回译文
    public static String TRANSLATE_URL = "https://translate.example/api/translate";

    // 学堂
    public static String wcJuniorUrl = "https://h5.broker-web.example/school/junior";
    public static String wcAdvancedUrl = "https://h5.broker-web.example/school/advanced";
    public static String wcSeniorUrl = "https://h5.broker-web.example/school/senior";

    // 涨跌颜色 1-绿涨红跌 2-红涨绿跌
    public static int COLOR_STATUS = 1;
    // 挂单有效期 1-当日 2-当周
    public static int defalut_validity = 1;

    // 美元兑港币、美元兑人民币的产品id
    public static long USD_HKD_CODE = 0;
    /**
     * Both ids stay 0 until assigned.
     */
    public static long USD_CNY_CODE = 0;

    // 止盈止损默认距离(点)
    public static int DEFAULT_STEP_PIP = 10;
    // 接近止盈止损的提示距离(点)
    public static int MAX_NOTICE_PIP = 10;
}
