/*
 * Holds the account and company data for one login as a flat set of fields. Most come in real and
 * demo pairs, such as accountNo and accountDemoNo, customerId and demoCustomerId, or
 * marginCallLevel and demoMarginCallLevel. Each field is read and written only through its own
 * getter and setter, with no checks and no links between fields, so setting a real value never
 * touches its demo partner. The accessors are not in field order, so look up a member by name
 * rather than by position.
 */
package com.fentaza.dm.http.bean;

public class ToKenCompanyInfoVo {

    /**
     * Typed as Object, like demoAccMaxPosSwapRate, uuid and visitAccountGroupId, so callers must
     * test the runtime type with instanceof before casting; each is null until set.
     */
    private Object accMaxPosSwapRate;
    private String accountDemoNo;
    private String accountNo;
    private String accountType;
    /**
     * Primitive long, so an unset value reads as 0 and cannot be told from a real 0.
     */
    private long activateTime;
    /**
     * apiToken and companyToken are plain strings, and this class has no toString override, so
     * printing the object shows only the class name and hash from Object.toString rather than
     * these values.
     */
    private String apiToken;
    private String companyId;
    private String companyToken;
    private String currency;
    private String customerId;
    private Object demoAccMaxPosSwapRate;
    private String demoAccountGroupId;
    private String demoCurrency;
    private String demoCustomerId;
    private String demoHedgingType;
    /**
     * The margin call and stop out levels, real and demo, are ints that default to 0 when never
     * set, while accMaxPosSwapRate uses Object.
     */
    private int demoMarginCallLevel;
    private int demoStopOutLevel;
    /**
     * An int, while the account numbers are Strings, so the two kinds of identifier cannot be
     * compared directly.
     */
    private int demoTradeAccountId;
    private String hedgingType;
    private String loginName;
    private int marginCallLevel;
    private String mobilePhone;
    private String openId;
    /**
     * Because it is a boolean, its getter is isOpenMt4Account rather than getOpenMt4Account, and
     * it reads false until set.
     */
    private boolean openMt4Account;
    /**
     * The capital W carries into the accessor names getPassWord and setPassWord, so any code that
     * looks up the property by name must use this spelling.
     */
    private String passWord;
    private String realAccountGroupId;
    private int stopOutLevel;
    private int tradeAccountId;
    private Object uuid;
    /**
     * Typed as Object, whereas realAccountGroupId and demoAccountGroupId are Strings, so the three
     * group ids cannot be handled alike without a type check.
     */
    private Object visitAccountGroupId;

    public String getAccountNo() {
        return accountNo;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public String getAccountDemoNo() {
        return accountDemoNo;
    }

    public void setAccountDemoNo(String accountDemoNo) {
        this.accountDemoNo = accountDemoNo;
    }

    public String getDemoCustomerId() {
        return demoCustomerId;
    }

    public void setDemoCustomerId(String demoCustomerId) {
        this.demoCustomerId = demoCustomerId;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getHedgingType() {
        return hedgingType;
    }

    public void setHedgingType(String hedgingType) {
        this.hedgingType = hedgingType;
    }

    public String getDemoHedgingType() {
        return demoHedgingType;
    }

    public void setDemoHedgingType(String demoHedgingType) {
        this.demoHedgingType = demoHedgingType;
    }

    public int getMarginCallLevel() {
        return marginCallLevel;
    }

    public void setMarginCallLevel(int marginCallLevel) {
        this.marginCallLevel = marginCallLevel;
    }

    public int getDemoMarginCallLevel() {
        return demoMarginCallLevel;
    }

    public void setDemoMarginCallLevel(int demoMarginCallLevel) {
        this.demoMarginCallLevel = demoMarginCallLevel;
    }

    public int getStopOutLevel() {
        return stopOutLevel;
    }

    public void setStopOutLevel(int stopOutLevel) {
        this.stopOutLevel = stopOutLevel;
    }

    public int getDemoStopOutLevel() {
        return demoStopOutLevel;
    }

    public void setDemoStopOutLevel(int demoStopOutLevel) {
        this.demoStopOutLevel = demoStopOutLevel;
    }

    public Object getAccMaxPosSwapRate() {
        return accMaxPosSwapRate;
    }

    public void setAccMaxPosSwapRate(Object accMaxPosSwapRate) {
        this.accMaxPosSwapRate = accMaxPosSwapRate;
    }

    public Object getDemoAccMaxPosSwapRate() {
        return demoAccMaxPosSwapRate;
    }

    public void setDemoAccMaxPosSwapRate(Object demoAccMaxPosSwapRate) {
        this.demoAccMaxPosSwapRate = demoAccMaxPosSwapRate;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getDemoCurrency() {
        return demoCurrency;
    }

    public void setDemoCurrency(String demoCurrency) {
        this.demoCurrency = demoCurrency;
    }

    public long getActivateTime() {
        return activateTime;
    }

    public void setActivateTime(long activateTime) {
        this.activateTime = activateTime;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public String getPassWord() {
        return passWord;
    }

    public void setPassWord(String passWord) {
        this.passWord = passWord;
    }

    public Object getUuid() {
        return uuid;
    }

    public void setUuid(Object uuid) {
        this.uuid = uuid;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getApiToken() {
        return apiToken;
    }

    public void setApiToken(String apiToken) {
        this.apiToken = apiToken;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getRealAccountGroupId() {
        return realAccountGroupId;
    }

    public void setRealAccountGroupId(String realAccountGroupId) {
        this.realAccountGroupId = realAccountGroupId;
    }

    public String getDemoAccountGroupId() {
        return demoAccountGroupId;
    }

    public void setDemoAccountGroupId(String demoAccountGroupId) {
        this.demoAccountGroupId = demoAccountGroupId;
    }

    public Object getVisitAccountGroupId() {
        return visitAccountGroupId;
    }

    public void setVisitAccountGroupId(Object visitAccountGroupId) {
        this.visitAccountGroupId = visitAccountGroupId;
    }

    public String getCompanyToken() {
        return companyToken;
    }

    public void setCompanyToken(String companyToken) {
        this.companyToken = companyToken;
    }

    public int getTradeAccountId() {
        return tradeAccountId;
    }

    public void setTradeAccountId(int tradeAccountId) {
        this.tradeAccountId = tradeAccountId;
    }

    public int getDemoTradeAccountId() {
        return demoTradeAccountId;
    }

    public void setDemoTradeAccountId(int demoTradeAccountId) {
        this.demoTradeAccountId = demoTradeAccountId;
    }

    public boolean isOpenMt4Account() {
        return openMt4Account;
    }

    public void setOpenMt4Account(boolean openMt4Account) {
        this.openMt4Account = openMt4Account;
    }
}
