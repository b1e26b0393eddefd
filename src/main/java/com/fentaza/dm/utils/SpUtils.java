/*
 * Wraps one private SharedPreferences file with typed getters and setters for login data, server
 * addresses, display settings, a recent-symbols list and a few text preferences. init must be
 * called with a Context before getInstance, which otherwise returns null. All setters share one
 * Editor. Most persist with commit, which writes synchronously on the calling thread, while the
 * password and login-list setters use apply, which writes in the background. Getters return an
 * empty string, 0 or a stated default when a key is absent.
 */
package com.fentaza.dm.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.fentaza.dm.exception.JsonErrorException;
import com.fentaza.dm.http.bean.CountryInfo;
import com.fentaza.dm.http.bean.RecentItem;

import java.util.ArrayList;

public class SpUtils {

    // SP文件名
    public  static final String NAME = "dm_Sp";

    // 登录列表名称
    private static final String PREF_LOGIN_NAME_LIST = "NameList";

    /**
     * Set only by init; calling init again replaces the instance with one bound to the new
     * Context.
     */
    private static SpUtils instance;
    private SharedPreferences sp;
    /**
     * Created once and reused, so values put by one setter are persisted by whichever commit or
     * apply runs next.
     */
    private SharedPreferences.Editor editor;

    public static void init(Context context){
        instance = new SpUtils(context);
    }

    public static SpUtils getInstance(){ return instance;}

    private SpUtils(Context context) {
        sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        editor = sp.edit();
    }

    /**
     * 保存Token到sp
     *
     * @param token 字符串
     */
    public void setToken(String token) {
        editor.putString("token", token);
        editor.commit();
    }

    /**
     * 获取sp里面的token
     *
     * @return 字符串
     */
    public String getToken() {
        return sp.getString("token", "");
    }

    /**
     * 保存用户到sp
     *
     * @param loginName 字符串
     */
    public void setLoginName(String loginName) {
        // Empty or null names are ignored, leaving the previously stored name in place.
        if (!TextUtils.isEmpty(loginName)) {
            editor.putString("loginName", loginName);
            editor.commit();
        }
    }

    public void setPrefix(String prefix) {
        if (!TextUtils.isEmpty(prefix)) {
            editor.putString("prefixNumber", prefix);
            editor.commit();
        }
    }

    public String getPrefix() {
        return sp.getString("prefixNumber", "");
    }

    public CountryInfo getCountryInfo() {
        // If the stored JSON is missing, fails to parse or yields null, a fixed default
        // CountryInfo is returned, so callers never get null.
        String json = sp.getString("countryInfo", "");
        CountryInfo countryInfo = null;
        try {
            countryInfo = JsonUtils.fromJson(json, CountryInfo.class);
        } catch (JsonErrorException e) {
            e.printStackTrace();
        }
        if (countryInfo == null) {
            return  new CountryInfo("中国", "86");
        }
        return countryInfo;
    }

    public void setCountryInfo(CountryInfo info) {
        if (info != null) {
            // A null info is stored as an empty string, so the next getCountryInfo falls back to
            // the default.
            editor.putString("countryInfo", JsonUtils.toJson(info));
        } else {
            editor.putString("countryInfo", "");
        }

        editor.commit();
    }

    /**
     * 获取sp里面的当前密码
     *
     * @return 字符串
     */
    public String getCurPasswd() {
        return sp.getString("cur_passwd", "");
    }

    public void setCurPasswd(String passwd) {
        if (!TextUtils.isEmpty(passwd)) {
            editor.putString("cur_passwd", passwd);
            editor.commit();
        }
    }

    public void setUrl(String url) {
        // Null is saved as an empty string, so getUrl returns "" for both the null and the missing
        // case. setTitle and setAppGo follow the same rule.
        if (url == null) {
            editor.putString("url", "");
        } else {
            editor.putString("url", url);
        }
        editor.commit();
    }

    public String getUrl() {
        return sp.getString("url", "");
    }


    public void setTitle(String title) {
        if (title == null) {
            editor.putString("title", "");
        } else {
            editor.putString("title", title);
        }
        editor.commit();
    }

    public String getTitle() {
        return sp.getString("title", "");
    }

    public void setAppGo(String appGo) {
        if (appGo == null) {
            editor.putString("appGo", "");
        } else {
            editor.putString("appGo", appGo);
        }
        editor.commit();
    }

    public String getAppGo() {
        return sp.getString("appGo", "");
    }

    public String getLoginType(String loginName) {
        // The key is built from the login name, giving each account its own entry; setLoginType
        // uses the same prefix.
        return sp.getString("login_type_" + loginName, "");
    }

    public void setLoginType(String loginName, String userType) {
        editor.putString("login_type_" + loginName, userType);
        editor.commit();
    }

    /**
     * 获取sp里面的用户
     *
     * @return 字符串
     */
    public String getLoginName() {
        return sp.getString("loginName", "");
    }

    /**
     * 保存客户端ip
     *
     * @param clintIp 客户端ip
     */
    public void setClintIp(String clintIp) {
        editor.putString("clintIp", clintIp);
        editor.commit();
    }

    /**
     * 获取sp里面的客户端ip
     *
     * @return 字符串
     */
    public String getClintIp() {
        return sp.getString("clintIp", "");
    }

    public void setCloseType(int closeType) {
        editor.putInt("closeType", closeType);
        editor.commit();
    }

    public int getCloseType() {
        return sp.getInt("closeType", 0);
    }

    public void setColorType(int closeType) {
        editor.putInt("colorType", closeType);
        editor.commit();
    }

    public int getColorType() {
        // Defaults to 1 when no color type was stored, unlike getCloseType's default of 0.
        return sp.getInt("colorType", 1);
    }

    public void setFirstOpen(String open) {
        editor.putString("hasOpen", open);
        editor.commit();
    }

    public String getFirstOpen() {
        return sp.getString("hasOpen", "");
    }

    public void setLoginPassword(String username, String password) {
        // Stored per user under a "passwd_" key and written with apply, so the write may finish
        // after this method returns.
        editor.putString("passwd_" + username, password);
        editor.apply();
    }

    public String getLoginPassword(String username) {
        return sp.getString("passwd_" + username, "");
    }

    public void setListPassword(String loginName, String password) {
        editor.putString("list_" + loginName, password);
        editor.apply();
    }

    public String getListPassword(String loginName) {
        return sp.getString("list_" + loginName, "");
    }

    public void setConfigDate(long time) {
        editor.putLong("config_date", time);
        editor.commit();
    }

    public long getConfigDate() {
        return sp.getLong("config_date", 0);
    }

    public void setWsUrl(String url) {
        editor.putString("ws_url", url);
        editor.commit();
    }

    public String getWsUrl() {
        return sp.getString("ws_url", "");
    }

    public void setWebUrl(String url) {
        editor.putString("web_url", url);
        editor.commit();
    }

    public String getWebUrl() {
        return sp.getString("web_url", "");
    }

    public void setWebUrl2(String url) {
        editor.putString("web_url2", url);
        editor.commit();
    }

    public String getWebUrl2() {
        return sp.getString("web_url2", "");
    }

    public void setWebUrl3(String url) {
        editor.putString("web_url3", url);
        editor.commit();
    }

    public String getWebUrl3() {
        return sp.getString("web_url3", "");
    }

    public void setHttpUrl(String url) {
        editor.putString("http_url", url);
        editor.commit();
    }

    public String getCmsConfig() {
        return sp.getString("cmsConfig", "");
    }

    public void setCmsConfig(String url) {
        editor.putString("cmsConfig", url);
        editor.commit();
    }

    public String getWcJuniorUrl() {
        return sp.getString("wcJuniorUrl", "");
    }

    public void setWcJuniorUrl(String url) {
        editor.putString("wcJuniorUrl", url);
        editor.commit();
    }

    public String getWcAdvancedUrl() {
        return sp.getString("wcAdvancedUrl", "");
    }

    public void setWcAdvancedUrl(String url) {
        editor.putString("wcAdvancedUrl", url);
        editor.commit();
    }

    public String getWcSeniorUrl() {
        return sp.getString("wcSeniorUrl", "");
    }

    public void setWcSeniorUrl(String url) {
        editor.putString("wcSeniorUrl", url);
        editor.commit();
    }

    public String getCmsJson() {
        return sp.getString("cmsJson", "");
    }

    public void setCmsJson(String json) {
        editor.putString("cmsJson", json);
        editor.commit();
    }

    public String getHttpUrl() {
        return sp.getString("http_url", "");
    }

    public ArrayList<RecentItem> getRecentList() {
        // Missing, unparsable or null JSON yields a new empty list, so callers can always add to
        // the result.
        String jsonArrayStr = sp.getString("recent", "");
        ArrayList<RecentItem> itemList = null;
        try {
            itemList = JsonUtils.fromJson(jsonArrayStr, new TypeToken<ArrayList<RecentItem>>() {}.getType());
        } catch (JsonErrorException e) {
            e.printStackTrace();
        }

        if (itemList == null) {
            itemList = new ArrayList<>();
        }
        return itemList;
    }

    /**
     * Moves an item to the front. Any stored entry with the same symbol id is removed and the new
     * item is inserted at index 0, so the list runs from most recent to oldest. No size limit is
     * applied here.
     */
    public void addRecent(RecentItem item) {
        ArrayList<RecentItem> recentLists = getRecentList();
        int index = -1;
        for (int i = 0; i < recentLists.size(); i++) {
            if (recentLists.get(i).getSymbolId() == item.getSymbolId()) {
                index = i;
            }
        }
        if (index >= 0) {
            recentLists.remove(index);
        }
        recentLists.add(0, item);
        editor.putString("recent", JsonUtils.toJson(recentLists));
        editor.commit();
    }

    public void clearRecent() {
        editor.putString("recent", "");
        editor.commit();
    }

    /**
     * 保存到登陆列表里面
     *
     * @param loginName
     */
    public void setLoginList(String loginName, String loginPassword, ArrayList<String> loginNames) {

        // A null list or an empty name does nothing, not even saving the password.
        if (loginNames == null || TextUtils.isEmpty(loginName)) {
            return;
        }
        String temp = loginName;
        //保存密码
        editor.putString(loginName, loginPassword);
        for (int i = 0; i < loginNames.size(); i++) {
            String s = loginNames.get(i);
            if (s == null || "".equals(s)) {
                continue;
            }
            // The list starts with the given name and skips case-insensitive repeats and blanks,
            // so the latest login is at the head. For name "b" with list ["a", "B", ""] it stores
            // "b,a". Names must not contain commas, since getLoginList splits on them.
            if (s.equalsIgnoreCase(loginName)) {
                continue;
            }
            temp += ("," + s);
        }
        editor.putString(PREF_LOGIN_NAME_LIST, temp);
        editor.apply();
    }

    /**
     * 从登陆列表里面删除
     *
     * @param loginName
     */
    public void removeLoginUser(String loginName, ArrayList<String> loginNames) {
        if (loginNames == null) {
            return;
        }
        String temp = "";
        for (int i = 0; i < loginNames.size(); i++) {
            String s = loginNames.get(i);
            if (s == null || "".equals(s)) {
                continue;
            }
            if (s.equalsIgnoreCase(loginName)) {
                continue;
            }
            // The first kept name starts the string without a leading comma. Removing "b" from
            // ["b", "a", "c"] stores "a,c", and removing the only name stores "".
            if (temp.equalsIgnoreCase("")) {
                temp = s;
            } else {
                temp += ("," + s);
            }
        }
        editor.putString(PREF_LOGIN_NAME_LIST, temp);
        editor.putString(loginName, "");
        editor.apply();
    }

    /**
     * 从登陆列表里面获取列表
     */
    public ArrayList<String> getLoginList() {

        // Splits on commas and then drops empty pieces, so a stored "a,,b" returns ["a", "b"]. An
        // absent or empty value gives an empty list.
        String names = sp.getString(PREF_LOGIN_NAME_LIST, null);
        String[] mLoginnameList = null;
        if (names != null && !"".equals(names)) {
            mLoginnameList = names.split(",");
        }
        return StringUtils.removeNullStrInStrArr(mLoginnameList);
    }

    /**
     * 记录用户读取框弹框的协议
     *
     * @return true or false
     */
    public boolean setReadProtocl() {

        editor.putBoolean("read_protocol", true);
        // Returns commit's result, which is true only when the flag was written to storage.
        return editor.commit();
    }

    /**
     * 获取用户读取协议框记录的协议
     *
     * @return true or false
     */
    public boolean IsReadProtocl() {

        return sp.getBoolean("read_protocol", false);
    }

    public void setInsistTarget1(String targ) {

        editor.putString("InsistTarget1", targ);
        editor.commit();
    }

    public String getInsistTarget1() {

        // When no target was saved, a fixed default text is returned; the other two targets work
        // the same way.
        return sp.getString("InsistTarget1", "每天学习三十分钟");
    }

    public void setInsistTarget2(String targ) {

        editor.putString("InsistTarget2", targ);
        editor.commit();
    }

    public String getInsistTarget2() {

        return sp.getString("InsistTarget2", "每日默读");
    }

    public void setInsistTarget3(String targ) {

        editor.putString("InsistTarget3", targ);
        editor.commit();
    }

    public String getInsistTarget3() {

        return sp.getString("InsistTarget3", "跑步");
    }

    public void setSign(String date) {

        String sign = getSign();
        // Appends the date only when it is not already a substring of the stored comma-separated
        // string. The stored value starts from getSign's one-space default, so the first call with
        // "x" stores " ,x".
        if (!sign.contains(date)) {
            sign += "," + date;
            editor.putString("sign_days", sign);
            editor.commit();
        }
    }

    public String getSign() {

        return sp.getString("sign_days", " ");
    }
}
