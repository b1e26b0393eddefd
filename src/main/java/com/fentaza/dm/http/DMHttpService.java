/*
 * Builds request beans for account, login, password-reset, watchlist, message, search and news
 * calls and sends them asynchronously, with each result or failure going to the caller's
 * HttpCallBack. Every method is static and follows one pattern: create a fresh request, give it a
 * head carrying DMConfig.HTTP_APPKEY, fill an optional data part, then pass a path constant, the
 * request and the callback to HttpUtils.post. A few calls read shared state: SpUtils supplies the
 * saved phone prefix and DMLoginManager supplies accountNo. getConfigInfo is the only method that
 * writes shared state, setting DMConfig.COLOR_STATUS and then announcing it on RxBus. getNews
 * alone skips the head and posts to an absolute address through HttpUtils2.
 */
package com.fentaza.dm.http;

import android.text.TextUtils;

import com.fentaza.dm.common.DMConfig;
import com.fentaza.dm.http.bean.AccountDealsReq;
import com.fentaza.dm.http.bean.AccountProperties;
import com.fentaza.dm.http.bean.AccountPropertiesReq;
import com.fentaza.dm.http.bean.AddSelfSymbolReq;
import com.fentaza.dm.http.bean.AgentFindReq;
import com.fentaza.dm.http.bean.AgentInfo;
import com.fentaza.dm.http.bean.ApprovalStatus;
import com.fentaza.dm.http.bean.CheckMobildExsitReq;
import com.fentaza.dm.http.bean.CheckResetPwd;
import com.fentaza.dm.http.bean.CheckResetPwd2;
import com.fentaza.dm.http.bean.CheckVerfiyCodeLoginMobile;
import com.fentaza.dm.http.bean.CheckVerifyCodeLoginEmail;
import com.fentaza.dm.http.bean.Deal;
import com.fentaza.dm.http.bean.DelSelfSymbolReq;
import com.fentaza.dm.http.bean.GetNewsReq;
import com.fentaza.dm.http.bean.HttpHead;
import com.fentaza.dm.http.bean.ImeiReq;
import com.fentaza.dm.http.bean.MessageInfo;
import com.fentaza.dm.http.bean.MessageInfoReq;
import com.fentaza.dm.http.bean.MessageTotal;
import com.fentaza.dm.http.bean.MessageType;
import com.fentaza.dm.http.bean.SearchItem;
import com.fentaza.dm.http.bean.SearchReq;
import com.fentaza.dm.http.bean.SelfSymbol;
import com.fentaza.dm.http.bean.SendVerifyCode;
import com.fentaza.dm.http.bean.UpdateInfoReq;
import com.fentaza.dm.http.bean.UpdateInfoResp;
import com.fentaza.dm.http.bean.UpdatePasswordReq;
import com.fentaza.dm.http.bean.UrlInfo;
import com.fentaza.dm.http.bean.VerifyCodeLoginResp;
import com.fentaza.dm.http.callback.HttpCallBack;
import com.fentaza.dm.manager.DMLoginManager;
import com.fentaza.dm.rxbus.RxBus;
import com.fentaza.dm.utils.SpUtils;
import com.fentaza.dm.utils.TimeUtils;

import java.util.ArrayList;

/**
 * Has no instance fields, only constant paths and static methods, so callers invoke the methods on
 * the class directly and no call depends on an earlier one through this class.
 */
public class DMHttpService {


    /**
     * Relative endpoint paths handed to HttpUtils.post; several constants below share a value with
     * another constant, so two methods can reach the same endpoint and differ only in the body
     * fields they fill.
     */
    private static final String URL_GET_ACCOUNT_PROPERTIES = "/account/appProperties/getAccountProperties";
    private static final String URL_GET_ACCOUNT_DEALS = "/account/api/tradeInfo";
    private static final String URL_REAL_ACCOUNT_SELF_INFO = "/pay/user/userSelfInfo/v2";
    private static final String URL_REAL_DEPOSIT_INFO = "/pay/fundDepositOnline/v2";
    private static final String URL_REAL_DRAWING_INFO = "/pay/fundDrawings/v2";
    private static final String URL_CHECKMOBIE_EXSIT = "/account/open/checkRealMobileIsExit";
    private static final String URL_CHECKEMAIL_EXSIT = "/account/open/checkEmail";
    private static final String URL_SEND_VERFIYCODE = "/account/open/sendVerifyRealCode";
    private static final String URL_CHECK_RESETPWD = "/account/open/checkResetPwd";
    private static final String URL_RESET_PWD = "/account/open/resetPwd";
    private static final String URL_CHECK_LOGIN_VERIFIYCODE = "/account/open/checkLoginVerifyCode";
    private static final String URL_UPDATE_USER_PASSWORD = "/account/api/updatePassword";
    private static final String URL_GET_MESSAGE_TYPE = "/account/message/type";
    private static final String URL_GET_MESSAGE_TOTAL = "/account/message/total";
    private static final String URL_UPDATE_MESSAGE_SIGN = "/account/message/sign";
    private static final String URL_GET_MESSAGE_DETAIL = "/account/message/get";
    private static final String URL_DEL_MESSAGE_DETAIL = "/account/message/del";
    private static final String URL_SEARCH = "/account/front/productSearch";
    private static final String URL_USER_STATUS = "/account/front/userStatus";
    private static final String URL_SUBMIT_OAID = "/account/open/mobile/imei";
    private static final String URL_FIND_AGENT_CODE = "/account/third/agent/user/find";
    private static final String URL_UPDATE_CONFIG_INFO = "/account/appProperties/saveOrUpdateUserConfiInfo";
    private static final String URL_SELF_ADD_SYMBOL = "/account/selfSymbol/addSelfSymbol";
    private static final String URL_SELF_DELETE_SYMBOL = "/account/selfSymbol/deleteSelfSymbol";
    private static final String URL_USER_CONFIG_INFO = "/account/appProperties/getUserConfiInfo";
    private static final String URL_GET_SYMBOL_LIST = "/account/selfSymbol/list";
    private static final String URL_PAGE_MESSAGE = "/account/message/page";
    /**
     * These three repeat the values of URL_SEND_VERFIYCODE, URL_CHECK_RESETPWD and
     * URL_CHECK_LOGIN_VERIFIYCODE. The email variants are told apart from the mobile ones only by
     * request fields such as email, channel and sendType.
     */
    private static final String URL_SEND_EMAIL_VERFIYCODE = "/account/open/sendVerifyRealCode";
    private static final String URL_CHECK_RESETPWD_EMAIL = "/account/open/checkResetPwd";
    private static final String URL_CHECKLOGIN_EMAIL_VERIFY = "/account/open/checkLoginVerifyCode";

    /**
     * 获取账户信息
     * @param accountNo
     * @param passwd
     * @param userType
     * @param prefix
     * @param callBack
     */
    public static void getAccountProperties(String accountNo, String passwd, String
            userType, String prefix, final HttpCallBack<AccountProperties> callBack) {
        // Head and Data are inner classes, so each is created through httpReq.new and is tied to
        // this request instance.
        AccountPropertiesReq httpReq = new AccountPropertiesReq();
        AccountPropertiesReq.Head head = httpReq.new Head();
        head.setAppKey(DMConfig.HTTP_APPKEY);
        AccountPropertiesReq.Data data = httpReq.new Data();
        // With a null or empty accountNo the data part is still attached but none of its fields
        // are set. Otherwise passwd must be non-null, because its length is read below.
        if (!TextUtils.isEmpty(accountNo)) {
            data.setAccountNo(accountNo);
            data.setPassWord(passwd);
            data.setAccountType(userType);
            // The imei field gets the fixed text android here. The device id is sent separately
            // through postImei.
            data.setImei("android");
            data.setUtmSource(DMConfig.UTM_SOURCE);
            data.setMobilePhonePrefix(prefix);
            // A password exactly 32 characters long is sent with rawPassword false, and any other
            // length with true. For example, an 8-character password gives true and a 32-character
            // value gives false.
            if (passwd.length() == 32) {
                data.setRawPassword(false);
            } else {
                data.setRawPassword(true);
            }
        }
        httpReq.setData(data);
        httpReq.setHead(head);
        // The AccountProperties result, or an error code and message, reaches callBack from
        // HttpUtils.
        HttpUtils.post(URL_GET_ACCOUNT_PROPERTIES, httpReq, callBack);
    }


    /**
     * Asks for deals in the window from statimeDeals, an epoch-millisecond value, to the current
     * moment. Both ends are formatted by TimeUtils.getFormatTimeYY, so the end time is taken when
     * this call runs.
     */
    public static void getAccountDeals(final long statimeDeals, final HttpCallBack<ArrayList<Deal>> callBack) {
        AccountDealsReq httpReq = new AccountDealsReq();
        AccountDealsReq.Head head = httpReq.new Head();
        head.setAppKey(DMConfig.HTTP_APPKEY);
        AccountDealsReq.Data data = httpReq.new Data();

        // setGmt always receives the fixed value 8 on time-window queries; getDealById leaves it
        // unset.
        data.setGmt(8);
        data.setBeginTime(TimeUtils.getFormatTimeYY(statimeDeals));
        data.setEndTime(TimeUtils.getFormatTimeYY(System.currentTimeMillis()));
        httpReq.setData(data);
        httpReq.setHead(head);
        HttpUtils.post(URL_GET_ACCOUNT_DEALS, httpReq, callBack);
    }
    
    /**
     * Uses the same endpoint and bean as getAccountDeals but fills only dealId, with no begin or
     * end time. The callback type is still a list of Deal.
     */
    public static void getDealById(long dealId, final HttpCallBack<ArrayList<Deal>> callBack) {
        AccountDealsReq httpReq = new AccountDealsReq();
        AccountDealsReq.Head head = httpReq.new Head();
        head.setAppKey(DMConfig.HTTP_APPKEY);
        AccountDealsReq.Data data = httpReq.new Data();
        data.setDealId(dealId);
        httpReq.setData(data);
        httpReq.setHead(head);
        HttpUtils.post(URL_GET_ACCOUNT_DEALS, httpReq, callBack);
    }

    /**
     * 获取自选商品
     * @param callBack
     */
    public static void getAccountSelfSymbol(final HttpCallBack<ArrayList<SelfSymbol>> callBack) {
        // Passes a null request, so unlike the other calls no HttpHead with DMConfig.HTTP_APPKEY
        // is built here.
        HttpUtils.post(URL_GET_SYMBOL_LIST, null,  callBack);
    }

    /**
     * 添加自选
     * @param symbolId
     * @param callBack
     */
    public static void addSelfSymbol(String symbolId, final HttpCallBack<SelfSymbol> callBack) {
        AddSelfSymbolReq httpReq = new AddSelfSymbolReq();
        AddSelfSymbolReq.Head head = httpReq.new Head();
        head.setAppKey(DMConfig.HTTP_APPKEY);
        AddSelfSymbolReq.Data data = httpReq.new Data();
        // A String argument resolves to String.valueOf(Object), which returns the same text; a
        // null symbolId becomes the text null.
        data.setSymbolId(String.valueOf(symbolId));
        httpReq.setData(data);
        httpReq.setHead(head);
        HttpUtils.post(URL_SELF_ADD_SYMBOL, httpReq, callBack);
    }

    /**
     * 删除自选商品
     * @param symbolId
     * @param callBack
     */
    public static void delSelfSymbol(String symbolId, final HttpCallBack<Object> callBack) {
        DelSelfSymbolReq httpReq = new DelSelfSymbolReq();
        DelSelfSymbolReq.Head head = httpReq.new Head();
        head.setAppKey(DMConfig.HTTP_APPKEY);
        // The delete request's data is a list of ids, so the single symbolId is wrapped in a
        // one-element list; a null id gives a list holding one null.
        ArrayList<String> list = new ArrayList<>();
        list.add(symbolId);

        httpReq.setData(list);
        httpReq.setHead(head);
        HttpUtils.post(URL_SELF_DELETE_SYMBOL, httpReq, callBack);
    }

    /**
     * 获取用户个人信息
     * @param callBack
     */
    public static void getAccountSelfInfo(final HttpCallBack<UrlInfo> callBack) {
        // Posts the bare HttpHead as the whole request, with no data wrapper. getDepositInfo,
        // getWithdrawInfo, getConfigInfo and getMessageTypeList use the same head-only form.
        HttpHead head = new HttpHead();
        head.setAppKey(DMConfig.HTTP_APPKEY);
        HttpUtils.post(URL_REAL_ACCOUNT_SELF_INFO, head, callBack);

    }

    /**
     * 获取充值信息
     * @param callBack
     */
    public static void getDepositInfo(final HttpCallBack<UrlInfo> callBack) {
        // Same head-only form as getAccountSelfInfo, differing only in path.
        HttpHead head = new HttpHead();
        head.setAppKey(DMConfig.HTTP_APPKEY);
        HttpUtils.post(URL_REAL_DEPOSIT_INFO, head, callBack);

    }

    /**
     * 获取取款信息
     * @param callBack
     */
    public static void getWithdrawInfo(final HttpCallBack<UrlInfo> callBack) {
        // Same head-only form, posted to the drawings path.
        HttpHead head = new HttpHead();
        head.setAppKey(DMConfig.HTTP_APPKEY);
        HttpUtils.post(URL_REAL_DRAWING_INFO, head, callBack);

    }

    /**
     * 验证手机号是否已经注册过
     * @param phoneNumb
     * @param prefix
     * @param callBack
     */
    public static void checkMobileExsit(String phoneNumb, String prefix, final HttpCallBack<Boolean> callBack) {
        // CheckMobildExsitReq is shared with checkEmailExsit; here only the phone and prefix are
        // filled and email stays unset.
        CheckMobildExsitReq reqInfo = new CheckMobildExsitReq();
        HttpHead head = new HttpHead();
        head.setAppKey(DMConfig.HTTP_APPKEY);
        reqInfo.setHead(head);
        CheckMobildExsitReq.Data data = reqInfo.new Data();
        data.setMobilePhone(phoneNumb);
        data.setMobilePhonePrefix(prefix);
        reqInfo.setData(data);
        HttpUtils.post(URL_CHECKMOBIE_EXSIT, reqInfo, callBack);
    }


    /**
     * 验证邮箱是否注册过
     * @param email
     * @param callBack
     */
    public static void checkEmailExsit(String email, final HttpCallBack<Boolean> callBack) {
        // Reuses the mobile bean with only email set and posts to the separate email-check path.
        CheckMobildExsitReq reqInfo = new CheckMobildExsitReq();
        HttpHead head = new HttpHead();
        head.setAppKey(DMConfig.HTTP_APPKEY);
        reqInfo.setHead(head);
        CheckMobildExsitReq.Data data = reqInfo.new Data();
        data.setEmail(email);
        reqInfo.setData(data);
        HttpUtils.post(URL_CHECKEMAIL_EXSIT, reqInfo, callBack);
    }

    /**
     * 发送验证码
     * @param type
     * @param phoneNumb
     * @param prefix
     * @param callBack
     */
    public static void sendVerifyCode(String type, String phoneNumb, String prefix, final HttpCallBack<String> callBack) {
        // Sends the caller's type unchanged together with phone and prefix; channel, sendType and
        // email stay unset, which separates this from the email variant on the same path.
        SendVerifyCode reqInfo = new SendVerifyCode();
        HttpHead head = new HttpHead();
        head.setAppKey(DMConfig.HTTP_APPKEY);
        reqInfo.setHead(head);
        SendVerifyCode.Data data = reqInfo.new Data();
        data.setMobilePhone(phoneNumb);
        data.setMobilePhonePrefix(prefix);
        data.setType(type);
        reqInfo.setData(data);
        HttpUtils.post(URL_SEND_VERFIYCODE, reqInfo, callBack);
    }

    /**
     * 发送邮箱验证码
     * @param type
     * @param email
     * @param callBack
     */
    public static void sendVerifyCodeEmail(String type, String email, final HttpCallBack<String>
            callBack) {
        SendVerifyCode reqInfo = new SendVerifyCode();
        HttpHead head = new HttpHead();
        head.setAppKey(DMConfig.HTTP_APPKEY);
        reqInfo.setHead(head);
        SendVerifyCode.Data data = reqInfo.new Data();
        // channel and sendType are both fixed to EMAIL. With email, these fields are all that
        // separate this body from sendVerifyCode's, since both calls post to the same path.
        data.setChannel("EMAIL");
        data.setSendType("EMAIL");
        data.setEmail(email);
        data.setType(type);
        reqInfo.setData(data);
        HttpUtils.post(URL_SEND_EMAIL_VERFIYCODE, reqInfo, callBack);
    }

    /**
     * 提交参数，验证重置密码
     * @param mobileNumb
     * @param checkCode
     * @param callBack
     */
    public static void checkResetPwd(String mobileNumb, String accountType, String checkCode,  final HttpCallBack<Object> callBack) {
        CheckResetPwd reqInfo = new CheckResetPwd();
        HttpHead head = new HttpHead();
        head.setAppKey(DMConfig.HTTP_APPKEY);
        // Only checkResetPwd and checkResetPwd2 set the head language, to zh-CN; resetPwd and
        // resetPwd2 leave it unset.
        head.setLanguage("zh-CN");
        reqInfo.setHead(head);
        CheckResetPwd.Data data = reqInfo.new Data();
        // The one mobileNumb argument fills both customerNumber and mobilePhone.
        data.setCustomerNumber(mobileNumb);
        data.setMobilePhone(mobileNumb);
        data.setType(accountType);
        data.setCheckCode(checkCode);
        // The prefix is not a parameter. It is read from SpUtils at call time, so whatever value
        // was saved there last is what gets sent.
        data.setMobilePhonePrefix(SpUtils.getInstance().getPrefix());
        reqInfo.setData(data);
        HttpUtils.post(URL_CHECK_RESETPWD, reqInfo, callBack);
    }

    /**
     * 提交参数，验证重置密码
     * @param email
     * @param checkCode
     * @param callBack
     */
    public static void checkResetPwd2(String email, String accountType, String checkCode, final HttpCallBack<Object> callBack) {
        // Email form of checkResetPwd: it uses its own bean, with email, type and code, and no
        // customer number or prefix.
        CheckResetPwd2 reqInfo = new CheckResetPwd2();
        HttpHead head = new HttpHead();
        head.setAppKey(DMConfig.HTTP_APPKEY);
        head.setLanguage("zh-CN");
        reqInfo.setHead(head);
        CheckResetPwd2.Data data = reqInfo.new Data();
        data.setEmail(email);
        data.setType(accountType);
        data.setCheckCode(checkCode);
        reqInfo.setData(data);
        HttpUtils.post(URL_CHECK_RESETPWD_EMAIL, reqInfo, callBack);
    }

    /**
     * 重置密码
     * @param mobileNumb
     * @param checkCode
     * @param newPasswd
     * @param callBack
     */
    public static void resetPwd(String mobileNumb, String accountType, String checkCode, String
            newPasswd, final HttpCallBack<Object> callBack) {
        // Reuses the CheckResetPwd bean with the same fields as checkResetPwd plus newPassword,
        // posted to the reset path. The password is sent exactly as given.
        CheckResetPwd reqInfo = new CheckResetPwd();
        HttpHead head = new HttpHead();
        head.setAppKey(DMConfig.HTTP_APPKEY);
        reqInfo.setHead(head);
        CheckResetPwd.Data data = reqInfo.new Data();
        data.setCustomerNumber(mobileNumb);
        data.setMobilePhone(mobileNumb);
        data.setType(accountType);
        data.setCheckCode(checkCode);
        data.setNewPassword(newPasswd);
        data.setMobilePhonePrefix(SpUtils.getInstance().getPrefix());
        reqInfo.setData(data);
        HttpUtils.post(URL_RESET_PWD, reqInfo, callBack);
    }

    /**
     * 重置密码
     * @param checkCode
     * @param newPasswd
     * @param callBack
     */
    public static void resetPwd2(String mobileNumb, String accountType, String checkCode, String
            newPasswd, final HttpCallBack<Object> callBack) {
        // Builds the same body as resetPwd except that mobilePhonePrefix is never set, so no
        // prefix is read from SpUtils or sent; mobileNumb still fills both customerNumber and
        // mobilePhone.
        CheckResetPwd reqInfo = new CheckResetPwd();
        HttpHead head = new HttpHead();
        head.setAppKey(DMConfig.HTTP_APPKEY);
        reqInfo.setHead(head);
        CheckResetPwd.Data data = reqInfo.new Data();
        data.setCustomerNumber(mobileNumb);
        data.setMobilePhone(mobileNumb);
        data.setType(accountType);
        data.setCheckCode(checkCode);
        data.setNewPassword(newPasswd);
        reqInfo.setData(data);
        HttpUtils.post(URL_RESET_PWD, reqInfo, callBack);
    }

    /**
     * 验证码登陆，验证
     * @param mobileNumb
     * @param checkCode
     * @param callBack
     */
    public static void checkLoginVerifyCodeMobile(String mobileNumb, String checkCode, String
            prefix, final HttpCallBack<VerifyCodeLoginResp> callBack) {
        CheckVerfiyCodeLoginMobile reqInfo = new CheckVerfiyCodeLoginMobile();
        HttpHead head = new HttpHead();
        head.setAppKey(DMConfig.HTTP_APPKEY);
        reqInfo.setHead(head);
        CheckVerfiyCodeLoginMobile.Data data = reqInfo.new Data();
        data.setMobilePhonePrefix(prefix);
        data.setMobilePhone(mobileNumb);
        // sendType SMS and type real are fixed; only the prefix, phone and code come from the
        // caller.
        data.setSendType("SMS");
        data.setType("real");
        data.setCheckCode(checkCode);
        reqInfo.setData(data);
        HttpUtils.post(URL_CHECK_LOGIN_VERIFIYCODE, reqInfo, callBack);
    }

    /**
     * 验证码登陆，验证
     * @param email
     * @param checkCode
     * @param callBack
     */
    public static void checkLoginVerifyCodeEmail(String email, String checkCode, final
    HttpCallBack<VerifyCodeLoginResp> callBack) {
        CheckVerifyCodeLoginEmail reqInfo = new CheckVerifyCodeLoginEmail();
        HttpHead head = new HttpHead();
        head.setAppKey(DMConfig.HTTP_APPKEY);
        reqInfo.setHead(head);
        CheckVerifyCodeLoginEmail.Data data = reqInfo.new Data();
        data.setEmail(email);
        // Mirrors checkLoginVerifyCodeMobile with sendType EMAIL and the email field in place of
        // phone and prefix. It posts to a constant with the same path value.
        data.setSendType("EMAIL");
        data.setType("real");
        data.setCheckCode(checkCode);
        reqInfo.setData(data);
        HttpUtils.post(URL_CHECKLOGIN_EMAIL_VERIFY, reqInfo, callBack);
    }

    /**
     * 修改密码
     * @param oldPassword
     * @param newPassword
     * @param callback
     */
    public static void updatePasswd(String oldPassword, String newPassword, final HttpCallBack<Object> callback) {
        UpdatePasswordReq httpReq = new UpdatePasswordReq();
        UpdatePasswordReq.Head head = httpReq.new Head();
        head.setAppKey(DMConfig.HTTP_APPKEY);
        UpdatePasswordReq.Data data = httpReq.new Data();

        // The old password goes in password and the new one fills both password1 and password2, so
        // those two fields are always equal in this request.
        data.setPassword(oldPassword);
        data.setPassword1(newPassword);
        data.setPassword2(newPassword);

        httpReq.setHead(head);
        httpReq.setData(data);
        HttpUtils.post(URL_UPDATE_USER_PASSWORD, httpReq, callback);
    }

    /**
     * 切换涨跌颜色
     * @param type
     * @param callBack
     */
    public static void updateConfigInfo(int type, final HttpCallBack<UpdateInfoResp> callBack) {
        // The integer type is sent unchanged with a head-plus-data request. getConfigInfo later
        // reads an UpdateInfoResp type back from the related get path.
        UpdateInfoReq httpReq = new UpdateInfoReq();
        HttpHead head = new HttpHead();
        head.setAppKey(DMConfig.HTTP_APPKEY);
        UpdateInfoReq.Data data = httpReq.new Data();
        data.setType(type);
        httpReq.setHead(head);
        httpReq.setData(data);
        HttpUtils.post(URL_UPDATE_CONFIG_INFO, httpReq, callBack);
    }

    /**
     * Takes no caller callback. On a non-null success it copies the response type into the global
     * DMConfig.COLOR_STATUS and posts color_changed on RxBus. A null response or a failure leaves
     * COLOR_STATUS unchanged and posts nothing.
     */
    public static void getConfigInfo() {
        HttpHead head = new HttpHead();
        head.setAppKey(DMConfig.HTTP_APPKEY);
        HttpUtils.post(URL_USER_CONFIG_INFO, head, new HttpCallBack<UpdateInfoResp>() {
            @Override
            public void onSuccess(UpdateInfoResp data) {
                if (data != null) {
                    // The static field is written before the event is posted, so a subscriber that
                    // reads DMConfig.COLOR_STATUS when color_changed arrives sees the new value.
                    DMConfig.COLOR_STATUS = data.getType();
                    RxBus.getInstance().post("color_changed", "color changed");
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {

            }
        });
    }

    /**
     * 消息类型
     * @param callBack
     */
    public static void getMessageTypeList(final HttpCallBack<ArrayList<MessageType>> callBack) {
        HttpHead head = new HttpHead();
        head.setAppKey(DMConfig.HTTP_APPKEY);
        HttpUtils.post(URL_GET_MESSAGE_TYPE, head, callBack);
    }

    /**
     * 消息数量
     * @param type
     * @param trace
     * @param status
     * @param callBack
     */
    public static void searchMessageTotal(String type, String trace, String status, final HttpCallBack<MessageTotal> callBack) {
        // MessageInfoReq serves every message call, and each call fills only some of its fields.
        // Here those are types, trace and status, while ids, offset and paging stay unset.
        MessageInfoReq httpReq = new MessageInfoReq();
        HttpHead head = new HttpHead();
        head.setAppKey(DMConfig.HTTP_APPKEY);
        MessageInfoReq.Data data = httpReq.new Data();
        data.setTypes(type);
        data.setTrace(trace);
        data.setStatus(status);
        httpReq.setHead(head);
        httpReq.setData(data);
        HttpUtils.post(URL_GET_MESSAGE_TOTAL, httpReq, callBack);
    }

    /**
     * 标记已读
     * @param ids
     * @param trace
     * @param callBack
     */
    public static void updateMessageSign(String ids, String trace, final HttpCallBack<Boolean> callBack) {
        // ids is sent as one String exactly as the caller gives it, alongside trace.
        MessageInfoReq httpReq = new MessageInfoReq();
        HttpHead head = new HttpHead();
        head.setAppKey(DMConfig.HTTP_APPKEY);
        MessageInfoReq.Data data = httpReq.new Data();
        data.setTrace(trace);
        data.setIds(ids);
        httpReq.setHead(head);
        httpReq.setData(data);
        HttpUtils.post(URL_UPDATE_MESSAGE_SIGN, httpReq, callBack);
    }

    /**
     * 消息
     * @param page_no
     * @param page_size
     * @param type
     * @param trace
     * @param status
     * @param callBack
     */
    public static void getMessageDetailByPage(int page_no, int page_size, String type, String trace, String status, final HttpCallBack<MessageInfo> callBack) {
        // page_no and page_size pass through without range checks; the callback receives a single
        // MessageInfo for the requested page.
        MessageInfoReq httpReq = new MessageInfoReq();
        HttpHead head = new HttpHead();
        head.setAppKey(DMConfig.HTTP_APPKEY);
        MessageInfoReq.Data data = httpReq.new Data();
        data.setTrace(trace);
        data.setTypes(type);
        data.setStatus(status);
        data.setPage_no(page_no);
        data.setPage_size(page_size);
        httpReq.setHead(head);
        httpReq.setData(data);
        HttpUtils.post(URL_PAGE_MESSAGE, httpReq, callBack);
    }

    /**
     * Selects by trace and an offset string instead of page numbers and posts to the get path; the
     * result type is a list of MessageType.
     */
    public static void getMessageDetail(String trace, String offset, final HttpCallBack<ArrayList<MessageType>> callBack) {
        MessageInfoReq httpReq = new MessageInfoReq();
        HttpHead head = new HttpHead();
        head.setAppKey(DMConfig.HTTP_APPKEY);
        MessageInfoReq.Data data = httpReq.new Data();
        data.setTrace(trace);
        data.setOffset(offset);
        httpReq.setHead(head);
        httpReq.setData(data);
        HttpUtils.post(URL_GET_MESSAGE_DETAIL, httpReq, callBack);
    }

    /**
     * 删除消息
     * @param ids
     * @param trace
     * @param callBack
     */
    public static void delMessage(String ids, String trace, final HttpCallBack<ArrayList<MessageType>> callBack) {
        // Fills the same two fields as updateMessageSign, trace and ids, but posts to the delete
        // path.
        MessageInfoReq httpReq = new MessageInfoReq();
        HttpHead head = new HttpHead();
        head.setAppKey(DMConfig.HTTP_APPKEY);
        MessageInfoReq.Data data = httpReq.new Data();
        data.setTrace(trace);
        data.setIds(ids);
        httpReq.setHead(head);
        httpReq.setData(data);
        HttpUtils.post(URL_DEL_MESSAGE_DETAIL, httpReq, callBack);
    }

    /**
     * 搜索产品
     * @param text
     * @param callBack
     */
    public static void search(String text, final HttpCallBack<ArrayList<SearchItem>> callBack) {
        SearchReq httpReq = new SearchReq();
        HttpHead head = new HttpHead();
        head.setAppKey(DMConfig.HTTP_APPKEY);
        SearchReq.Data data = httpReq.new Data();
        data.setCode(text);
        // The search text goes in the code field, and the page size sent is always 40.
        data.setPageSize(40);
        httpReq.setHead(head);
        httpReq.setData(data);
        HttpUtils.post(URL_SEARCH, httpReq, callBack);
    }

    /***
     * 审核状态
     * @param callBack
     */
    public static void getAccountStatus(final HttpCallBack<ApprovalStatus> callBack) {
        // Reuses SearchReq with only the head set and no data part attached.
        SearchReq httpReq = new SearchReq();
        HttpHead head = new HttpHead();
        head.setAppKey(DMConfig.HTTP_APPKEY);
        httpReq.setHead(head);
        HttpUtils.post(URL_USER_STATUS, httpReq, callBack);
    }

    /***
     * 上传OAID
     * @param oaid
     */
    public static void postImei(String oaid) {
        // A null or empty oaid makes this a no-op; otherwise the value goes in the imei field.
        if (!TextUtils.isEmpty(oaid)) {
            ImeiReq req = new ImeiReq();
            HttpHead head = new HttpHead();
            head.setAppKey(DMConfig.HTTP_APPKEY);
            req.setHead(head);
            ImeiReq.Data data = req.new Data();
            data.setImei(oaid);
            req.setData(data);
            // A null callback is passed, so the outcome is not reported to any caller.
            HttpUtils.post(URL_SUBMIT_OAID, req, null);
        }
    }

    /**
     * 查询推广码
     * @param callBack
     */
    public static void findAgent(final HttpCallBack<AgentInfo> callBack) {
        AgentFindReq req = new AgentFindReq();
        HttpHead head = new HttpHead();
        head.setAppKey(DMConfig.HTTP_APPKEY);
        req.setHead(head);
        AgentFindReq.Data data = req.new Data();
        // The id is DMLoginManager's current accountNo, read when the call runs. The request goes
        // through HttpUtils.postAgent rather than post.
        data.setB_thirdId(DMLoginManager.getInstance().accountNo);
        req.setData(data);
        HttpUtils.postAgent(URL_FIND_AGENT_CODE, req, callBack);
    }

    /**
     * 分页获取资讯列表
     * @param type
     * @param page
     * @param callBack
     */
    public static void getNews(int type, int page, HttpCallBack<String> callBack) {
        // Builds no head or app key, unlike every other call here. orgid is fixed at 9 and page
        // size at 20, with only type and page coming from the caller.
        GetNewsReq req = new GetNewsReq();
        req.setOrgid(9);
        req.setPageSize(20);
        req.setType(type);
        req.setPage(page);
        // Posts to an absolute address through HttpUtils2, and the callback's result type is
        // String rather than a bean.
        HttpUtils2.post("https://news.example/api/article/newsListByTypeByPage", req, callBack);
    }
}
