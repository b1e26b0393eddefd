/*
 * Keeps the trading client's shared session state (user, product and group data, a per-product
 * detail map and a live quote map), fills it from server messages and turns user actions into
 * websocket requests. The login save methods parse JSON and call setLoginMark; once the required
 * flags are all true (three for guests, five otherwise), categories are linked to their symbols,
 * the watch list is fetched over HTTP and "Login_suc" is posted on RxBus. Quote messages update
 * quotePriceList, which the margin, volume and profit/loss calculators read together with each
 * symbol's tiered margin_set_list, converting through USD cross pairs found by currency. Order,
 * close, cancel and position requests read groupListInfo and userLoginInfo, so login data must be
 * in place before they are called.
 */
package com.fentaza.dm.manager;

import android.content.Context;
import android.text.TextUtils;

import com.fentaza.dm.common.DMConfig;
import com.fentaza.dm.common.Logger;
import com.fentaza.dm.exception.JsonErrorException;
import com.fentaza.dm.http.DMHttpService;
import com.fentaza.dm.http.bean.SelfSymbol;
import com.fentaza.dm.http.callback.HttpCallBack;
import com.fentaza.dm.rxbus.RxBus;
import com.fentaza.dm.utils.JsonUtils;
import com.fentaza.dm.utils.QuoteUtils;
import com.fentaza.dm.utils.SpUtils;
import com.fentaza.dm.utils.TimeUtils;
import com.fentaza.dm.websocket.QuoteClient;
import com.fentaza.dm.websocket.bean.GroupListInfo;
import com.fentaza.dm.websocket.bean.GroupSymbol;
import com.fentaza.dm.websocket.bean.GroupSymbolInitList;
import com.fentaza.dm.websocket.bean.GroupSymbolListInfo;
import com.fentaza.dm.websocket.bean.LastPrice;
import com.fentaza.dm.websocket.bean.MarginSet;
import com.fentaza.dm.websocket.bean.Order;
import com.fentaza.dm.websocket.bean.Position;
import com.fentaza.dm.websocket.bean.PositionTemp;
import com.fentaza.dm.websocket.bean.ProductCategory;
import com.fentaza.dm.websocket.bean.ProductInfo;
import com.fentaza.dm.websocket.bean.QuotePrice;
import com.fentaza.dm.websocket.bean.RealtimePrice;
import com.fentaza.dm.websocket.bean.UserLoginInfo;
import com.fentaza.dm.websocket.bean.req.CancelOrderReq;
import com.fentaza.dm.websocket.bean.req.LogoutReq;
import com.fentaza.dm.websocket.bean.req.OpenReq;
import com.fentaza.dm.websocket.bean.req.PositionsReq;
import com.fentaza.dm.websocket.bean.req.SymbolIds;
import com.fentaza.dm.websocket.bean.req.SymbolInfoReq;
import com.fentaza.dm.websocket.bean.req.UpdatePostionReq;
import com.fentaza.dm.websocket.bean.req.UptrendReq;
import com.fentaza.dm.websocket.response.WSRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 交易系统管理中心.
 */
public class DMManager {

    /**
     * Created lazily by getInstance and never replaced afterwards, so every caller shares the same
     * maps, flags and totals.
     */
    private static DMManager mInstance;
    private Context mContext;
    //用户信息
    public UserLoginInfo userLoginInfo;
    //产品信息
    public ProductInfo productionInfo;
    //集团信息
    public GroupListInfo groupListInfo;
    //登录数据是否就绪
    private boolean userLoginOK = false;
    /**
     * Each readiness flag is raised by setLoginMark when its message code arrives and lowered only
     * by resetAllFlag; guests wait on userLoginOK, productInfoOK and groupSymbolOK only, while
     * other users also need groupOK and tradeServerTimeOk.
     */
    private boolean productInfoOK = false;
    private boolean groupOK = false;
    private boolean groupSymbolOK = false;
    private boolean tradeServerTimeOk = false;

    //最近订阅的产品id
    public ArrayList<Long> lastQuotePrice;

    //自选产品
    public ArrayList<GroupSymbol> selfSymbols = new ArrayList<>();

    //总盈亏
    public double mTotalProfitLoss;
    //总保证金
    public double mTotalMargin;


    //所有产品报价
    public ConcurrentHashMap<Long, QuotePrice> quotePriceList = new ConcurrentHashMap<>();
    //所有产品详情
    public ConcurrentHashMap<Long, GroupSymbol> groupSymbolList = new ConcurrentHashMap<>();

    /**
     * Stores the context and calls SpUtils.getInstance() purely for its side effect; the returned
     * helper is discarded.
     */
    public void init(Context context) {
        mContext = context;
        SpUtils.getInstance();
    }

    /**
     * Synchronized so that two threads asking for the first time cannot each build their own
     * manager and split the shared state between them.
     */
    public static synchronized DMManager getInstance() {
        if (mInstance == null) {
            mInstance = new DMManager();
        }
        return mInstance;
    }

    /**
     * For a guest the payload is not parsed and userLoginInfo keeps whatever it held before,
     * possibly null, yet the login flag is still raised. If parsing throws, the exception is
     * printed and setLoginMark is skipped, so the flag stays false and the login completion in
     * setLoginMark cannot fire.
     */
    public void saveUserLoginInfo(String msgCode, String data) {
        try {
            if (!DMLoginManager.getInstance().hasGuest()) {
                userLoginInfo = JsonUtils.fromJson(data, UserLoginInfo.class);
            }
            setLoginMark(msgCode);
        } catch (JsonErrorException e) {
            e.printStackTrace();
        }
    }

    /**
     * On a parse failure productionInfo is left unchanged and productInfoOK is not raised; this
     * ordering is what lets combineSymbolInfo rely on productionInfo once the flag is set.
     */
    public void saveProductionInfo(String msgCode, String data) {
        try {
            productionInfo = JsonUtils.fromJson(data, ProductInfo.class);
            setLoginMark(msgCode);
        } catch (JsonErrorException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same pattern as saveProductionInfo: the group flag is raised only after groupListInfo has
     * been assigned from the parsed payload.
     */
    public void saveGroupListInfo(String msgCode, String data) {
        try {
            groupListInfo = JsonUtils.fromJson(data, GroupListInfo.class);
            setLoginMark(msgCode);
        } catch (JsonErrorException e) {
            e.printStackTrace();
        }
    }

    /**
     * The symbol list can arrive over several messages; every message is merged into
     * groupSymbolList, but the flag is raised only by the one whose tag is true, so login
     * completion waits until that message has been processed.
     */
    public void saveGroupSymbolList(String msgCode, String data) {
        try {
            GroupSymbolListInfo groupSymbolListInfo = JsonUtils.fromJson(data, GroupSymbolListInfo.class);
            addToGrouSymbolList(groupSymbolListInfo.getData_list());

            if (groupSymbolListInfo.isTag()) {
                setLoginMark(msgCode);
            }
        } catch (JsonErrorException e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike saveGroupSymbolList, this merges the initial list and raises the flag for its message
     * code unconditionally, whatever the payload holds.
     */
    public void saveGroupSymbolInit(String msgCode, String data) {
        try {
            GroupSymbolInitList groupSymbolInitList = JsonUtils.fromJson(data, GroupSymbolInitList.class);
            addToGrouSymbolList(groupSymbolInitList.getData_list());

            setLoginMark(msgCode);
        } catch (JsonErrorException e) {
            e.printStackTrace();
        }
    }

    /**
     * Merges one symbol's details into the map, updating the stored object in place when the id is
     * already known. A new symbol inserted here does not go through the volumes_step check in
     * addToGrouSymbolList, so its full flag is whatever the parsed object carries. Subscribers are
     * told through an RxBus event keyed by the incoming message code.
     */
    public void saveSymbolInfo(String msgCode, String data) {
        try {
            GroupSymbol groupSymbol = JsonUtils.fromJson(data, GroupSymbol.class);
            if (groupSymbolList.containsKey(groupSymbol.getId())) {
                GroupSymbol gs = groupSymbolList.get(groupSymbol.getId());
                updateAvailableValue(gs, groupSymbol);
            } else {
                groupSymbolList.put(groupSymbol.getId(), groupSymbol);
            }
            RxBus.getInstance().post(msgCode, "symbol info ok");
        } catch (JsonErrorException e) {
            e.printStackTrace();
        }
    }

    /**
     * Known ids are merged into the existing object, so references already held elsewhere (watch
     * list, category lists) see the new values. A new symbol is marked full when its volumes_step
     * is positive, for example 0.01; the margin and volume calculators return 0 for any symbol
     * that is not full.
     */
    private void addToGrouSymbolList(ArrayList<GroupSymbol> data_list) {
        for (GroupSymbol item : data_list) {
            if (groupSymbolList.containsKey(item.getId())) {
                GroupSymbol gs = groupSymbolList.get(item.getId());
                updateAvailableValue(gs, item);
            } else {
                if (item.getVolumes_step() > 0) {
                    item.setFull(true);
                }
                groupSymbolList.put(item.getId(), item);
            }
        }
    }

    /**
     * Copies each field from the incoming item onto the stored symbol only when the incoming value
     * is non-zero, non-empty or non-null, so a partial message cannot blank out values from an
     * earlier full one. The flip side is that this path can never reset a field to 0, null or an
     * empty string. A positive volumes_step also marks the symbol full.
     */
    private void updateAvailableValue(GroupSymbol groupSymbol, GroupSymbol item) {
        if (item.getVolumes_min() > 0) {
            groupSymbol.setVolumes_min(item.getVolumes_min());
        }
        if (item.getVolumes_step() > 0) {
            groupSymbol.setVolumes_step(item.getVolumes_step());
            groupSymbol.setFull(true);
        }
        if (item.getOrder_timeout() != 0) {
            groupSymbol.setOrder_timeout(item.getOrder_timeout());
        }
        if (item.getHoliday_margin_initial() != 0) {
            groupSymbol.setHoliday_margin_initial(item.getHoliday_margin_initial());
        }
        if (!TextUtils.isEmpty(item.getSource())) {
            groupSymbol.setSource(item.getSource());
        }
        if (item.getMax_stop_level() != 0) {
            groupSymbol.setMax_stop_level(item.getMax_stop_level());
        }
        if (item.getVolumes_max() != 0) {
            groupSymbol.setVolumes_max(item.getVolumes_max());
        }
        if (item.getLong_swap() != 0) {
            groupSymbol.setLong_swap(item.getLong_swap());
        }
        if (item.getEnable() != 0) {
            groupSymbol.setEnable(item.getEnable());
        }
        if (!TextUtils.isEmpty(item.getMargin_currency())) {
            groupSymbol.setMargin_currency(item.getMargin_currency());
        }
        if (item.getMargin_initial() != 0) {
            groupSymbol.setMargin_initial(item.getMargin_initial());
        }
        if (item.getStop_level() != 0) {
            groupSymbol.setStop_level(item.getStop_level());
        }
        if (!TextUtils.isEmpty(item.getExchanger_code())) {
            groupSymbol.setExchanger_code(item.getExchanger_code());
        }
        if (!TextUtils.isEmpty(item.getBase_currency())) {
            groupSymbol.setBase_currency(item.getBase_currency());
        }
        if (item.getShort_swap() != 0) {
            groupSymbol.setShort_swap(item.getShort_swap());
        }
        if (item.getSpread_balance() != 0) {
            groupSymbol.setSpread_balance(item.getSpread_balance());
        }
        if (item.getThree_days_swap() != 0) {
            groupSymbol.setThree_days_swap(item.getThree_days_swap());
        }
        if (item.getMargin_hedged() != 0) {
            groupSymbol.setMargin_hedged(item.getMargin_hedged());
        }
        if (item.getRange_initial() != 0) {
            groupSymbol.setRange_initial(item.getRange_initial());
        }
        if (item.getMarket_id() != 0) {
            groupSymbol.setMarket_id(item.getMarket_id());
        }
        // The whole tier list is replaced by reference, not merged; calVolumeByMargin later writes
        // margin_total back onto these same MarginSet objects.
        if (item.getMargin_set_list() != null) {
            groupSymbol.setMargin_set_list(item.getMargin_set_list());
        }
        if (!TextUtils.isEmpty(item.getDisplay_name())) {
            groupSymbol.setDisplay_name(item.getDisplay_name());
        }
        if (!TextUtils.isEmpty(item.getMarket_code())) {
            groupSymbol.setMarket_code(item.getMarket_code());
        }
        if (!TextUtils.isEmpty(item.getMarket_name())) {
            groupSymbol.setMarket_name(item.getMarket_name());
        }
        if (item.getSpread() != 0) {
            groupSymbol.setSpread(item.getSpread());
        }
        if (!TextUtils.isEmpty(item.getCountry_code())) {
            groupSymbol.setCountry_code(item.getCountry_code());
        }
        if (item.getSchedule() != null) {
            groupSymbol.setSchedule(item.getSchedule());
        }
        if (item.getEod_time() != null) {
            groupSymbol.setEod_time(item.getEod_time());
        }
        if (!TextUtils.isEmpty(item.getProfit_currency())) {
            groupSymbol.setProfit_currency(item.getProfit_currency());
        }
        if (!TextUtils.isEmpty(item.getSimplified())) {
            groupSymbol.setSimplified(item.getSimplified());
        }
        if (item.getGroup_id() != 0) {
            groupSymbol.setGroup_id(item.getGroup_id());
        }
        if (!TextUtils.isEmpty(item.getName())) {
            groupSymbol.setName(item.getName());
        }
        if (item.getDigits() != 0) {
            groupSymbol.setDigits(item.getDigits());
        }
        if (!TextUtils.isEmpty(item.getShort_name())) {
            groupSymbol.setShort_name(item.getShort_name());
        }
        if (item.getContract_size() != 0) {
            groupSymbol.setContract_size(item.getContract_size());
        }
        if (item.getPips_ratio() != 0) {
            groupSymbol.setPips_ratio(item.getPips_ratio());
        }
        if (item.getExpiry_time() != 0) {
            groupSymbol.setExpiry_time(item.getExpiry_time());
        }
        if (item.getCommission() != 0) {
            groupSymbol.setCommission(item.getCommission());
        }
        if (item.getCommission_type() != null) {
            groupSymbol.setCommission_type(item.getCommission_type());
        }

        //自选编号
        if (!TextUtils.isEmpty(item.getSelfSymbolId())) {
            groupSymbol.setSelfSymbolId(item.getSelfSymbolId());
        }

        //关联产品
        if (item.getRelate_symbols() != null) {
            groupSymbol.setRelate_symbols(item.getRelate_symbols());
        }

        //杠杆率
        if (item.getLeverage() != 0) {
            groupSymbol.setLeverage(item.getLeverage());
        }

    }

    /**
     * 更新账户信息
     *
     * @param data
     */
    public void saveAccountInfo(String data) {
        // Unlike saveUserLoginInfo this parses even for guests, then recomputes assets and posts
        // "AccountUpdateRet"; on a parse failure neither the asset update nor the event happens.
        try {
            userLoginInfo = JsonUtils.fromJson(data, UserLoginInfo.class);
            DMAssetsManager.getInstance().updateAssets();
            RxBus.getInstance().post("AccountUpdateRet", "account update");
        } catch (JsonErrorException e) {
            e.printStackTrace();
        }
    }

    /**
     * Unknown message codes raise no flag but still re-run the completion check. Because the check
     * runs on every call, once all required flags are true any further call repeats the completion
     * steps (linking categories, fetching the watch list, posting "Login_suc") until resetAllFlag
     * lowers them. Example for a guest: UserLoginInfoRet, InitProductInfo and GroupSymbolListRet
     * in any order are enough.
     */
    public void setLoginMark(String msgCode) {
        Logger.d("onSuccess--" + msgCode);
        if ("UserLoginInfoRet".equals(msgCode)) {
            userLoginOK = true;
        } else if ("InitProductInfo".equals(msgCode)) {
            productInfoOK = true;
        } else if ("GroupGetRet".equals(msgCode)) {
            groupOK = true;
        } else if ("GroupSymbolListRet".equals(msgCode)) {
            groupSymbolOK = true;
        } else if ("TradeServerTimeRet".equals(msgCode)) {
            tradeServerTimeOk = true;
        }
        // Guest branch: removes the login callback before linking categories and fetching the
        // watch list, and does not wait for group or server time.
        if (DMLoginManager.getInstance().hasGuest()) {
            if (userLoginOK && productInfoOK && groupSymbolOK) {
                DMLoginManager.getInstance().removeCallBack();
                combineSymbolInfo();
                getSelfSymbols();
                RxBus.getInstance().post("Login_suc", "login is success");
            }
        } else {
            // Non-guest branch: all five flags are needed, and here the callback is removed after
            // the category linking and watch-list request rather than before.
            if (userLoginOK && productInfoOK && groupOK && groupSymbolOK && tradeServerTimeOk) {
                combineSymbolInfo();
                getSelfSymbols();
                DMLoginManager.getInstance().removeCallBack();
                RxBus.getInstance().post("Login_suc", "login is success");
            }
        }


    }

    /**
     * Asynchronous: the list is rebuilt only when the HTTP call succeeds with non-null data. Each
     * entry's symbol id is looked up in groupSymbolList; entries whose symbol is not loaded are
     * dropped, and matched symbols get the entry's id stamped on the shared object. A null payload
     * or a failure leaves selfSymbols untouched and posts no event.
     */
    public void getSelfSymbols() {
        DMHttpService.getAccountSelfSymbol(new HttpCallBack<ArrayList<SelfSymbol>>() {

            @Override
            public void onSuccess(ArrayList<SelfSymbol> data) {
                if (data != null) {
                    selfSymbols.clear();
                    for (SelfSymbol selfSymbol : data) {
                        GroupSymbol groupSymbol = groupSymbolList.get(selfSymbol.getSymbolId());
                        if (groupSymbol != null) {
                            groupSymbol.setSelfSymbolId(selfSymbol.getId());
                            selfSymbols.add(groupSymbol);
                        }
                    }
                    RxBus.getInstance().post("slef_symbol_changed", "");
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
            }
        });
    }

    /**
     * Resolves code ids into the shared GroupSymbol objects: categories whose tag display value is
     * "1" or "2" are filled per tag, any other category is filled at category level. Ids missing
     * from groupSymbolList are skipped silently, so a list can be shorter than its id list.
     * Because setLoginMark calls this only after the symbol flag is raised, the symbol map is
     * filled by then.
     */
    private void combineSymbolInfo() {
        for (ProductCategory category : productionInfo.getProduct_category()) {
            if ("1".equals(category.getTagDiplay()) || "2".equals(category.getTagDiplay())) {
                for (ProductCategory.Tags tg : category.getTagsList()) {
                    if (tg.getCode_ids() != null) {
                        ArrayList<GroupSymbol> gsList = new ArrayList<>();
                        for (long codeId : tg.getCode_ids()) {
                            GroupSymbol gs = groupSymbolList.get(codeId);
                            if (gs != null) {
                                gsList.add(gs);
                            }
                        }
                        tg.setGroup_symbol_list(gsList);
                    }
                }
            } else {
                if (category.getCode_ids() != null) {
                    ArrayList<GroupSymbol> gsList = new ArrayList<>();
                    for (long codeId : category.getCode_ids()) {
                        GroupSymbol gs = groupSymbolList.get(codeId);
                        if (gs != null) {
                            gsList.add(gs);
                        }
                    }
                    category.setGroup_symbol_list(gsList);
                }
            }

        }
    }


    /**
     * Only the readiness flags are lowered; the symbol map, quotes, user data and watch list are
     * kept. Calling this before a new login stops stale flags from completing that login early.
     */
    public void resetAllFlag() {
        userLoginOK = false;
        productInfoOK = false;
        groupOK = false;
        groupSymbolOK = false;
        tradeServerTimeOk = false;
    }

    /**
     * Reads account id and number from userLoginInfo, so it needs a successful non-guest login
     * first; with userLoginInfo still null the call throws before anything is sent. The trace is a
     * fixed prefix plus the current millisecond time.
     */
    public void sendLogout() {
        WSRequest<LogoutReq> req = new WSRequest<>();
        req.setTrace("android_andy_" + System.currentTimeMillis());
        req.setDevice("android");
        req.setMsg_code("logout");
        req.setPlatform(DMConfig.PLATFORM);
        req.setVersion_code(1);

        LogoutReq content = new LogoutReq();
        content.setCompany_id(DMConfig.COMPANY_ID);
        content.setAccount_id(userLoginInfo.getAccount_id());
        content.setAccount_no(userLoginInfo.getAccount_no());

        req.setContent(content);

        QuoteClient.getInstance().sendData(req);
    }

    /**
     * 下单
     *
     * @param direction
     * @param type
     * @param symbol
     * @param contract_size_wh 下单表单中选择的货币手数
     * @param codeId
     * @param price
     * @param volume
     * @param takeProfit
     * @param stopLoss
     * @param range
     * @param expireType
     */
    public void openOrder(int direction, int type, String symbol, double contract_size_wh, long codeId, double price, double volume, double takeProfit, double stopLoss, int range, int expireType) {
        // Needs both groupListInfo and userLoginInfo to be loaded. Status and client type are sent
        // as fixed values, and price, take profit and stop loss go out as absolute prices since
        // use_pips is false.
        WSRequest<OpenReq> req = new WSRequest<>();
        req.setTrace("android_andy_" + System.currentTimeMillis());
        req.setDevice("android");
        req.setMsg_code("openOrder");
        req.setPlatform(DMConfig.PLATFORM);
        req.setVersion_code(1);

        OpenReq openReq = new OpenReq();
        // The message id is the current millisecond time modulo 1,000,000, so it lies in
        // 0..999,999 and repeats every 1000 seconds; for example 987654321 ms gives 654321. Two
        // requests in the same millisecond share an id.
        openReq.setMsg_id((int) (System.currentTimeMillis() % 1000000));
        openReq.setGroup_id(groupListInfo.getId());
        openReq.setAccount_id(userLoginInfo.getAccount_id());
        openReq.setDirection(direction);
        openReq.setType(type);
        openReq.setStatus(1);
        openReq.setClient_type(3);
        openReq.setSymbol(symbol);
        openReq.setContract_size(contract_size_wh);
        openReq.setCode_id(codeId);

        openReq.setRequest_price(price);
        openReq.setRange(range);
        openReq.setUse_pips(false);
        openReq.setTake_profit(takeProfit);
        openReq.setStop_loss(stopLoss);
        openReq.setRequest_volume(volume);
        openReq.setExpire_type(expireType);

        req.setContent(openReq);

        QuoteClient.getInstance().sendData(req);
    }

    /**
     * 平仓
     *
     * @param direction        买卖方向(1买2卖)
     * @param position_id      仓id
     * @param symbol           产品名称
     * @param contract_size_wh 下单表单中选择的货币手数
     * @param price            价格
     * @param volume           手数
     * @param range            可接受点差
     * @param expireType       有效类型
     */
    public void close(int direction, long position_id, String symbol, double contract_size_wh, double price, double volume, int range, int expireType) {
        // Sent with the same "openOrder" message code as a new order; what marks it as a close is
        // the fixed type 8 and the position id. Take profit and stop loss are forced to 0.
        WSRequest<OpenReq> req = new WSRequest<>();
        req.setTrace("android_andy_" + System.currentTimeMillis());
        req.setDevice("android");
        req.setMsg_code("openOrder");
        req.setPlatform(DMConfig.PLATFORM);
        req.setVersion_code(1);

        OpenReq openReq = new OpenReq();
        openReq.setMsg_id((int) (System.currentTimeMillis() % 1000000));
        openReq.setGroup_id(groupListInfo.getId());
        openReq.setAccount_id(userLoginInfo.getAccount_id());
        openReq.setDirection(direction);

        // The long id is narrowed to int, so ids above Integer.MAX_VALUE wrap to a different,
        // possibly negative, value.
        openReq.setPosition_id((int) position_id);

        openReq.setType(8);
        openReq.setStatus(1);
        openReq.setClient_type(3);

        openReq.setContract_size(contract_size_wh);

        openReq.setSymbol(symbol);
        openReq.setRequest_price(price);
        openReq.setRange(range);
        openReq.setUse_pips(false);
        openReq.setTake_profit(0.0);
        openReq.setStop_loss(0.0);


        // Turns the amount into lots by dividing by the chosen contract size, e.g. volume 2000
        // with contract_size_wh 1000 sends 2. A contract size of 0 yields Infinity or NaN as the
        // requested volume.
        openReq.setRequest_volume(volume / contract_size_wh);
        openReq.setExpire_type(expireType);

        req.setContent(openReq);

        QuoteClient.getInstance().sendData(req);
    }

    /**
     * 取消挂单
     *
     * @param order_id
     */
    public void cancelOrder(long order_id) {
        // Targets a pending order by id with status 5 and position id 0; group and account come
        // from the session, so login data must be loaded.
        WSRequest<CancelOrderReq> req = new WSRequest<>();
        req.setTrace("android_andy_" + System.currentTimeMillis());
        req.setDevice("android");
        req.setMsg_code("cancelOrder");
        req.setPlatform(DMConfig.PLATFORM);
        req.setVersion_code(1);

        CancelOrderReq cancelOrderReq = new CancelOrderReq();
        cancelOrderReq.setMsg_id((int) (System.currentTimeMillis() % 1000000));
        cancelOrderReq.setId(order_id);
        cancelOrderReq.setGroupId(groupListInfo.getId());
        cancelOrderReq.setAccountId(userLoginInfo.getAccount_id());
        cancelOrderReq.setPositionId(0L);
        cancelOrderReq.setStatus(5);

        req.setContent(cancelOrderReq);

        QuoteClient.getInstance().sendData(req);
    }


    /**
     * 修改挂单
     *
     * @param order
     * @param price
     * @param takeProfit_price
     * @param stopLoss_price
     */
    public void modifyOrder(Order order, double price, double takeProfit_price, double stopLoss_price) {
        // Unlike the other requests, group, account, direction, type, status and client type come
        // from the order itself rather than the session; only the price, take profit and stop loss
        // are taken from the arguments, and request_time is stamped with the current time.
        WSRequest<OpenReq> req = new WSRequest<>();
        req.setTrace("android_andy_" + System.currentTimeMillis());
        req.setDevice("android");
        req.setMsg_code("modifyOrder");
        req.setPlatform(DMConfig.PLATFORM);
        req.setVersion_code(1);

        OpenReq openReq = new OpenReq();
        openReq.setId(order.getId());
        openReq.setMsg_id((int) (System.currentTimeMillis() % 1000000));
        openReq.setGroup_id(order.getGroup_id());
        openReq.setAccount_id(order.getAccount_id());
        openReq.setDirection(order.getDirection());
        openReq.setType(order.getType());
        openReq.setStatus(order.getStatus());
        openReq.setClient_type(order.getClient_type());
        openReq.setSymbol(order.getSymbol());

        openReq.setRequest_price(price);
        openReq.setRange(order.getRange());
        openReq.setUse_pips(false);
        openReq.setTake_profit(takeProfit_price);
        openReq.setStop_loss(stopLoss_price);
        openReq.setTake_profit_pips(order.getTake_profit_pips());
        openReq.setStop_loss_pips(order.getStop_loss_pips());
        openReq.setRequest_volume(order.getRequest_volume());
        openReq.setExpire_type(order.getExpireType());
        openReq.setRequest_time(System.currentTimeMillis());

        req.setContent(openReq);

        QuoteClient.getInstance().sendData(req);

    }

    /**
     * Builds a position update that changes only take profit and stop loss while echoing the
     * position's volume, open price and time. The position's own status, set after the fixed 1, is
     * what the request carries, and the id is narrowed to int like in close.
     */
    public void updateTakeStop(Position position, double takeProfit_price, double stopLoss_price) {
        WSRequest<UpdatePostionReq> req = new WSRequest<>();

        req.setTrace("android_andy_" + System.currentTimeMillis());
        req.setDevice("android");
        req.setMsg_code("profitloss");
        req.setPlatform(DMConfig.PLATFORM);
        req.setVersion_code(1);

        UpdatePostionReq postionReq = new UpdatePostionReq();
        postionReq.setMsg_id((int) (System.currentTimeMillis() % 1000000));
        postionReq.setGroup_id(groupListInfo.getId());
        postionReq.setAccount_id(userLoginInfo.getAccount_id());
        postionReq.setDirection(position.getDirection());
        postionReq.setId((int) position.getId());
        postionReq.setStatus(1);
        postionReq.setType(1);
        postionReq.setClient_type(2);
        postionReq.setSymbol(position.getSymbol());
        postionReq.setStatus(position.getStatus());
        postionReq.setTake_profit(takeProfit_price);
        postionReq.setStop_loss(stopLoss_price);
        postionReq.setVolume(position.getVolume());
        postionReq.setInit_volume(position.getInit_volume());
        postionReq.setOpen_price(position.getOpen_price());
        postionReq.setOpen_time(position.getOpen_time());

        req.setContent(postionReq);

        // QuoteClient's update flag is raised before the request is sent, so it is already set
        // when the send happens.
        QuoteClient.getInstance().setUpdateProfitLoss(true);

        QuoteClient.getInstance().sendData(req);
    }

    /**
     * 下发最后一口报价请求
     *
     * @param last_codeIds
     */
    public void subscribeLastPrice(ArrayList<Long> last_codeIds) {
        // addDependentQuote appends ids to the caller's list in place, and that same list object
        // is then kept in lastQuotePrice, so the caller's list, the stored list and the sent list
        // are one object. This envelope carries no trace, device or platform fields.
        addDependentQuote(last_codeIds);
        lastQuotePrice = last_codeIds;

        Logger.e("最后一口价ids： " + last_codeIds);
        SymbolIds symbolIds = new SymbolIds();
        symbolIds.setCode_ids(last_codeIds);

        WSRequest<SymbolIds> req = new WSRequest<>();
        req.setContent(symbolIds);
        req.setMsg_code("lastPrice");
        QuoteClient.getInstance().sendData(req);
    }

    /**
     * Shares and mutates the same list as subscribeLastPrice and replaces lastQuotePrice with it;
     * the subscription is sent with the "reSubscribe" mode and type "yz".
     */
    public void subscribeRealtimePrice(ArrayList<Long> realtime_codeIds) {
        addDependentQuote(realtime_codeIds);
        lastQuotePrice = realtime_codeIds;

        SymbolIds symbolIds = new SymbolIds();
        symbolIds.setCode_ids(realtime_codeIds);
        symbolIds.setSubscribeType("reSubscribe");
        symbolIds.setType("yz");


        WSRequest<SymbolIds> req = new WSRequest<>();
        req.setContent(symbolIds);
        req.setMsg_code("productSubscription");
        String[] ss = new String[]{"ProductSubscription", "ProductRealTimePrice"};

        QuoteClient.getInstance().sendData(req);

    }

    /**
     * 重新订阅所有产品
     */
    public void subsribeLast() {
        // Re-sends both subscriptions for the stored ids. Each pass goes through addDependentQuote
        // again, so symbols of positions or orders opened since the last call are added, while the
        // contains checks keep ids from repeating.
        if (lastQuotePrice != null) {
            subscribeLastPrice(lastQuotePrice);
            subscribeRealtimePrice(lastQuotePrice);
        }

    }

    /***
     * 订阅指定产品信息
     */
    public static void subscribeSymbolInfo(long codeId) {
        // Static and independent of login state: asks for one product's details, whose reply
        // saveSymbolInfo can merge into groupSymbolList.
        SymbolInfoReq symbolInfoReq = new SymbolInfoReq();
        symbolInfoReq.setCode_id(codeId);
        symbolInfoReq.setMsg_id((int) (System.currentTimeMillis() % 1000000));

        WSRequest<SymbolInfoReq> req = new WSRequest<>();
        req.setContent(symbolInfoReq);
        req.setMsg_code("symbolInfo");
        QuoteClient.getInstance().sendData(req);
    }

    /**
     * 更新账户信息
     */
    public void updateAccountInfo() {
        // Sends an empty PositionsReq under "Accounts"; unlike the other envelopes it takes its
        // version code from DMConfig instead of a fixed 1.
        WSRequest<PositionsReq> request = new WSRequest<PositionsReq>();
        request.setTrace("android_" + System.currentTimeMillis());
        request.setDevice("android");
        request.setMsg_code("Accounts");
        request.setPlatform(DMConfig.PLATFORM);
        request.setVersion_code(DMConfig.VERSION_CODE);
        PositionsReq req = new PositionsReq();
        request.setContent(req);
        QuoteClient.getInstance().sendData(request);
    }

    /**
     * 把未来可能需要的中间产品的产品id也加入到订阅报价集合中 以备后续推算使用
     */
    private static void addDependentQuote(ArrayList<Long> ids) {
        // Adds to the id list every quote the calculators may need: the configured USD/HKD and
        // USD/CNY pairs when their codes are positive, the symbol of every open position and
        // pending order, and for positions whose base and profit currencies are both non-USD, the
        // pair linking each of them to USD. USD/X is tried first, then X/USD. Example: an EUR/JPY
        // position adds EUR/USD when no USD/EUR exists, plus USD/JPY. Each addition is guarded by
        // contains, so the list stays free of repeats.
        if (DMConfig.USD_HKD_CODE > 0) {
            if (!ids.contains(DMConfig.USD_HKD_CODE)) {
                ids.add(DMConfig.USD_HKD_CODE);
            }
        }
        if (DMConfig.USD_CNY_CODE > 0) {
            if (!ids.contains(DMConfig.USD_CNY_CODE)) {
                ids.add(DMConfig.USD_CNY_CODE);
            }
        }
        ArrayList<Position> positions = DMPositionManager.getInstance().getPositions();
        if (positions != null && positions.size() > 0) {
            for (Position position : positions) {
                GroupSymbol prod = getInstance().getGroupSymbolBySymbolId(position.getSymbol());
                if (prod != null) {
                    if (!ids.contains(prod.getId()))
                        ids.add(prod.getId());
                    if (!"USD".equalsIgnoreCase(prod.getProfit_currency()) && !"USD".equalsIgnoreCase(prod.getBase_currency())) {
                        //找出 USD/base_currency 或 base_currency/USD 的产品
                        GroupSymbol groupSymbolMid1 = getInstance().getProductByCurrency("USD", prod.getBase_currency());
                        if (groupSymbolMid1 != null) {
                            if (!ids.contains(groupSymbolMid1.getId()))
                                ids.add(groupSymbolMid1.getId());
                        } else {
                            GroupSymbol groupSymbolMid2 = getInstance().getProductByCurrency(prod.getBase_currency(), "USD");
                            if (groupSymbolMid2 != null) {
                                if (!ids.contains(groupSymbolMid2.getId()))
                                    ids.add(groupSymbolMid2.getId());
                            } else {
                                Logger.e("没找到中间产品" + prod.getName());
                            }
                        }

                        //找出 USD/profit_currency 或 profit_currency/USD 的产品
                        GroupSymbol groupSymbolMid3 = getInstance().getProductByCurrency("USD", prod.getProfit_currency());
                        if (groupSymbolMid3 != null) {
                            if (!ids.contains(groupSymbolMid3.getId()))
                                ids.add(groupSymbolMid3.getId());
                        } else {
                            GroupSymbol groupSymbolMid4 = getInstance().getProductByCurrency(prod.getProfit_currency(), "USD");
                            if (groupSymbolMid4 != null) {
                                Logger.d("保证金订阅中间产品的报价4" + groupSymbolMid4.getShort_name());
                                if (!ids.contains(groupSymbolMid4.getId()))
                                    ids.add(groupSymbolMid4.getId());
                            } else {
                                Logger.e("没找到中间产品" + prod.getName());
                            }
                        }


                    }
                }
            }
        }

        // Pending orders contribute only their own symbol, without the USD cross pairs that
        // positions pull in.
        ArrayList<Order> orders = DMPendingManager.getInstance().getOrders();
        if (orders != null && orders.size() > 0) {
            for (Order order : orders) {
                GroupSymbol prod = getInstance().getGroupSymbolBySymbolId(order.getSymbol());
                if (prod != null) {
                    if (!ids.contains(prod.getId()))
                        ids.add(prod.getId());
                }
            }
        }
    }


    /**
     * Requests a single item (num 1) from start time 0, tagged with the current day as formatted
     * by TimeUtils.getFormatTimeYY.
     */
    public void subscribeUptrend(long codeId) {
        UptrendReq req = new UptrendReq();
        req.setCode_id(codeId);
        req.setNum(1);
        req.setStart_time(0);
        req.setDayTime(TimeUtils.getFormatTimeYY(System.currentTimeMillis()));

        WSRequest<UptrendReq> wsRequest = new WSRequest<>();
        wsRequest.setContent(req);
        wsRequest.setMsg_code("uptrend");
        QuoteClient.getInstance().sendData(wsRequest);
    }

    /**
     * 根据产品id获取产品
     *
     * @param symbol
     * @return
     */
    public GroupSymbol getGroupSymbolBySymbolId(String symbol) {
        // Parses the symbol string as a double and truncates it to long, so "123.0" and "123.9"
        // both look up id 123; a non-numeric string throws NumberFormatException and null throws
        // NullPointerException.
        return getGroupSymbolBySymbolId((long) Double.parseDouble(symbol));
    }

    /**
     * 根据产品id获取产品
     *
     * @param id
     * @return
     */
    public GroupSymbol getGroupSymbolBySymbolId(long id) {
        // Returns null for unknown ids after logging them; callers such as calProfitLoss treat
        // that null as a reason to stop.
        if (groupSymbolList.containsKey(id)) {
            return groupSymbolList.get(id);
        } else {
            Logger.e("找不到 id为【" + id + "】产品");
        }
        return null;
    }

    /**
     * 获取两货币交叉盘
     *
     * @param directionA
     * @param directionB
     * @return
     */
    public GroupSymbol getProductByCurrency(String directionA, String directionB) {
        // Case-insensitive search for the first symbol whose base currency equals the first
        // argument and profit currency the second. ConcurrentHashMap has no defined iteration
        // order, so if several symbols share a pair, which one is returned is not fixed. Null
        // arguments and any exception during the scan give null.
        if (directionA == null) {
            Logger.e("baseCurrency 不可以为空");
            return null;
        }
        if (directionB == null) {
            Logger.e("profitCurrency 不可以为空");
            return null;
        }
        try {
            for (GroupSymbol gs : groupSymbolList.values()) {
                if (directionA.equalsIgnoreCase(gs.getBase_currency())
                        && directionB.equalsIgnoreCase(gs.getProfit_currency())) {
                    return gs;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * 保存最后一口报价
     */
    public synchronized void saveLastPrice(ArrayList<LastPrice> lastPriceArrayList) {
        // Reuses an existing QuotePrice object when one is stored, so anyone holding it sees the
        // new values, then overwrites every field from the message. The spread adjustment in
        // QuoteUtils runs only when the symbol is known; otherwise the raw buy and sell prices are
        // stored.
        for (LastPrice lastPrice : lastPriceArrayList) {
            QuotePrice priceItem = null;
            if (quotePriceList.containsKey(lastPrice.getCode_id())) {
                priceItem = quotePriceList.get(lastPrice.getCode_id());
            } else {
                priceItem = new QuotePrice();
            }
            priceItem.setCodeId(lastPrice.getCode_id());
            priceItem.setSell_price(lastPrice.getSell_price());
            priceItem.setBuy_price(lastPrice.getBuy_price());
            priceItem.setYesterday_price(lastPrice.getYesterday_price());
            priceItem.setLow_price(lastPrice.getLow_price());
            priceItem.setHigh_price(lastPrice.getHigh_price());
            priceItem.setCur_price(lastPrice.getCur_price());
            priceItem.setOpen_price(lastPrice.getOpen_price());
            priceItem.setTm(lastPrice.getTime());

            //对买入卖出价进行点差处理
            GroupSymbol groupSymbol = DMManager.getInstance().getGroupSymbolBySymbolId(priceItem.getCodeId());
            if (groupSymbol != null) {
                QuoteUtils.updateLastPriceBySpread(priceItem, groupSymbol);
            }

            quotePriceList.put(lastPrice.getCode_id(), priceItem);
        }
    }

    /**
     * 保存实时报价
     *
     * @param realtimePrice
     */
    public void saveRealtimePrice(RealtimePrice realtimePrice) {
        // Takes buy from a1 and sell from b1 with no spread adjustment, unlike saveLastPrice, and
        // is not synchronized. High and low only widen: a stored high of 10 with a current price
        // of 10.5 becomes 10.5, while a current price between low and high changes neither.
        long codeid = realtimePrice.getSym();
        QuotePrice priceItem = null;
        if (quotePriceList.containsKey(codeid)) {
            priceItem = quotePriceList.get(codeid);
        } else {
            priceItem = new QuotePrice();
        }
        priceItem.setCur_price(realtimePrice.getCur());
        priceItem.setBuy_price(realtimePrice.getA1());
        priceItem.setSell_price(realtimePrice.getB1());
        priceItem.setTm(realtimePrice.getTm());

        if (realtimePrice.getCur() > priceItem.getHigh_price()) {
            priceItem.setHigh_price(realtimePrice.getCur());
        }
        if (realtimePrice.getCur() < priceItem.getLow_price()) {
            priceItem.setLow_price(realtimePrice.getCur());
        }
        quotePriceList.put(codeid, priceItem);
    }

    /**
     * 根据保证金算手数
     *
     * @param margin
     * @param direction
     * @param groupSymbol
     * @return
     */
    public double calVolumeByMargin(double margin, int direction, GroupSymbol groupSymbol) {
        // Inverse of the margin calculation: converts an available margin into a volume. The
        // margin is first turned into tier units using the symbol's or a USD cross pair's price,
        // then spent tier by tier along margin_set_list, and the leftover is turned into volume
        // inside the tier where it runs out. Any missing quote or cross pair returns 0 or leaves
        // totalMargin at 0.
        int vol = 0;
        double totalMargin = 0;
        if (!groupSymbol.isFull()) return 0;

        //1.按市场把保证金折算为可用于分档计算的值
        if (groupSymbol.getMarket_id() == 8) {
            if ("USD".equalsIgnoreCase(groupSymbol.getBase_currency())) {
                totalMargin = margin;
            } else if ("USD".equalsIgnoreCase(groupSymbol.getProfit_currency())) {
                // Profit currency is USD: margin is divided by the symbol's own buy price; a
                // missing quote returns 0 right away.
                QuotePrice price = quotePriceList.get(groupSymbol.getId());
                if (price == null) return 0;
                totalMargin = margin / price.getBuy_price();
            } else {
                // Neither currency is USD: a USD/base pair multiplies by its buy price, otherwise
                // a base/USD pair divides by its buy price; a missing pair or a non-positive price
                // returns 0.
                GroupSymbol groupSymbolCross = getInstance().getProductByCurrency("USD", groupSymbol.getBase_currency());
                if (groupSymbolCross != null) {

                    QuotePrice priceCross = quotePriceList.get(groupSymbolCross.getId());
                    if (priceCross == null || !(priceCross.getBuy_price() > 0)) {
                        return 0;
                    }
                    totalMargin = margin * priceCross.getBuy_price();

                } else {
                    GroupSymbol groupSymbolCross1 = getInstance().getProductByCurrency(groupSymbol.getBase_currency(), "USD");
                    if (groupSymbolCross1 == null) {
                        return 0;
                    }
                    QuotePrice priceCross = quotePriceList.get(groupSymbolCross1.getId());
                    if (priceCross == null || !(priceCross.getBuy_price() > 0)) {
                        return 0;
                    }
                    totalMargin = margin / priceCross.getBuy_price();
                }

            }
        } else {
            // Outside market id 8 the symbol's price is picked by direction (buy for 1, sell
            // otherwise) and the margin is divided by it, with an extra cross-pair factor when the
            // base currency is not USD. Missing data sets totalMargin to 0 rather than returning.
            QuotePrice price = quotePriceList.get(groupSymbol.getId());
            if (price != null) {
                double nPrice = 0d;
                if (direction == 1) {
                    nPrice = price.getBuy_price();
                } else {
                    nPrice = price.getSell_price();
                }
                if ("USD".equalsIgnoreCase(groupSymbol.getBase_currency())) {
                    totalMargin = margin / nPrice;
                } else {
                    GroupSymbol groupSymbolCross = getInstance().getProductByCurrency("USD", groupSymbol.getBase_currency());
                    if (groupSymbolCross != null) {
                        QuotePrice priceCross = quotePriceList.get(groupSymbolCross.getId());
                        if (priceCross != null && priceCross.getSell_price() > 0) {
                            totalMargin = margin * priceCross.getSell_price() / nPrice;
                        } else {
                            totalMargin = 0;
                        }
                    } else {
                        GroupSymbol groupSymbolCross1 = getInstance().getProductByCurrency(groupSymbol.getBase_currency(), "USD");
                        if (groupSymbolCross1 != null) {
                            QuotePrice priceCross = quotePriceList.get(groupSymbolCross1.getId());
                            if (priceCross != null && priceCross.getBuy_price() > 0) {
                                totalMargin = margin * priceCross.getBuy_price() / nPrice;
                            } else {
                                totalMargin = 0;
                            }
                        } else {
                            totalMargin = 0;
                        }
                    }
                }
            } else {
                totalMargin = 0;
            }
        }
        //进入切片比较并求出可用手数。
        ArrayList<MarginSet> marginList = groupSymbol.getMargin_set_list();
        // Tier walk. Example: tiers [0,10] at percent 100 then a last tier at percent 200, margin
        // 0.15. Tier 0 costs 0.1, which fits, leaving 0.05; the last tier is reached with margin
        // left, so targetIndex is 1. Volume is (10 + 0.05 / 0.02) * 1000 = 12500. An empty tier
        // list makes marginList.get(targetIndex) throw.
        int targetIndex = 0;
        for (int i = 0; i < marginList.size(); i++) {
            // The last tier has no width limit; if no margin remains there, targetIndex stays 0
            // and the result comes from tier 0's range_left alone.
            if (i == marginList.size() - 1) {
                //保证金还有余额时落在最后一档
                if (totalMargin > 0) {
                    targetIndex = marginList.size() - 1;
                }
                break;
            }
            double range = marginList.get(i).getRange_right() - marginList.get(i).getRange_left();
            // Cost of filling tier i is its width times percent / 10000. Example: width 10,
            // percent 100 gives 0.1. This method writes the running total (this tier's cost plus
            // the margin_total of the previous tier) back onto the shared MarginSet objects, so
            // later calls see the stored values.
            double value = 1d * range * marginList.get(i).getPercent() / 10000;
            double runningTotal = value;
            if (i > 0) {
                runningTotal += marginList.get(i - 1).getMargin_total();
            }
            // When a tier costs more than what is left, the walk stops in that tier and the
            // leftover is converted inside it.
            if (value > totalMargin) {
                targetIndex = i;
                break;
            } else {
                totalMargin -= value;
                marginList.get(i).setMargin_total(runningTotal);
            }
        }
        // Converts leftover margin into volume inside the chosen tier, in thousandths of a lot:
        // (range_left plus margin divided by the tier rate (percent / 10000)), times 1000. Example:
        // range_left 0, leftover 50, percent 100 gives (0 + 50 / 0.01) * 1000 = 5,000,000.
        double tmpVol = (marginList.get(targetIndex).getRange_left() + totalMargin / (marginList.get(targetIndex).getPercent() / 10000d)) * 1000;
        vol = (int) tmpVol;

        //2.从最小手数起按步长截取手数
        int tmpMin = (int) (groupSymbol.getVolumes_min() * 1000);
        int tmpStep = (int) (groupSymbol.getVolumes_step() * 1000);
        // Rounds down to the nearest step above the minimum. Continuing the example with min 0.01
        // and step 0.01: (12500 - 10) / 10 = 1249, then 1249 * 10 + 10 = 12500, returned as 12.5.
        // A volume under the minimum, e.g. 5, gives (5 - 10) / 10 = 0 under integer division and
        // returns the minimum 0.01.
        int stepCount = (vol - tmpMin) / tmpStep;
        int tmpVolAvailable = stepCount * tmpStep + tmpMin;
        return tmpVolAvailable / 1000d;
    }

    /**
     * 计算保证金
     *
     * @param volume
     * @param direction
     * @param groupSymbol
     * @return
     */
    public double calMarginValueByAccountCurrency(double volume, int direction, GroupSymbol groupSymbol) {
        // Builds on calMarginValueUSD: for a CNY account the USD figure is multiplied by the
        // USD/CNY buy price, and a missing USD/CNY quote returns 0; any other account currency
        // gets the USD figure unchanged.
        double usd = calMarginValueUSD(volume, direction, groupSymbol);
        if ("CNY".equalsIgnoreCase(DMLoginManager.getInstance().getAccountCurrency())) {
            QuotePrice quote_usd_cny = quotePriceList.get(DMConfig.USD_CNY_CODE);
            if (quote_usd_cny != null) {
                return usd * quote_usd_cny.getBuy_price();
            } else {
                return 0;
            }
        } else {
            return usd;
        }
    }

    /**
     * 计算保证金
     *
     * @param volume
     * @param direction
     * @param groupSymbol
     * @return
     */
    public double calMarginValueByHKD(double volume, int direction, GroupSymbol groupSymbol) {
        // Same as the account-currency version but always converts to HKD with the USD/HKD buy
        // price; without that quote the result is 0 even when the USD margin is positive.
        double usd = calMarginValueUSD(volume, direction, groupSymbol);
        QuotePrice quote_usd_hkd = quotePriceList.get(DMConfig.USD_HKD_CODE);
        if (quote_usd_hkd != null) {
            return usd * quote_usd_hkd.getBuy_price();
        } else {
            return 0;
        }
    }

    /**
     * 计算保证金
     *
     * @param volume
     * @param direction
     * @param groupSymbol
     * @return
     */
    public double calMarginValueProfitCurrency(double volume, int direction, GroupSymbol groupSymbol) {
        // Walks the tiers the same way as calMarginValueUSD: each tier but the last takes at most
        // its width of the volume, and the last tier takes whatever remains. Example: tiers [0,10]
        // at 100, [10,20] at 200, last at 500, volume 25 costs 0.1 + 0.2 + 5 * 0.05 = 0.55. The
        // sum is then multiplied by the symbol's own price.
        if (!groupSymbol.isFull()) return 0;
        double marginMoney = 0;
        ArrayList<MarginSet> marginList = groupSymbol.getMargin_set_list();
        double muVol = volume;
        for (int i = 0; i < marginList.size(); i++) {
            MarginSet marginSet = marginList.get(i);
            if (i == marginList.size() - 1) {
                double targetCost = 1d * muVol * marginSet.getPercent() / 10000;
                marginMoney += targetCost;
                break;
            }
            double tmpVol = marginSet.getRange_right() - marginSet.getRange_left();
            if (muVol - tmpVol >= 0) {
                muVol = muVol - tmpVol;
                double targetCost = 1d * tmpVol * marginSet.getPercent() / 10000;
                marginMoney += targetCost;
            } else {
                double targetCost = 1d * muVol * marginSet.getPercent() / 10000;
                marginMoney += targetCost;
                break;
            }
        }

        // Market id 8 always uses the buy price; other markets use buy for direction 1 and sell
        // otherwise. A missing quote returns 0.
        if (groupSymbol.getMarket_id() == 8) {
            QuotePrice price = quotePriceList.get(groupSymbol.getId());
            if (price == null) return 0;
            return marginMoney * price.getBuy_price();
        } else {
            QuotePrice price = quotePriceList.get(groupSymbol.getId());
            if (price == null) return 0;
            double nPrice = 0d;
            if (direction == 1) {
                nPrice = price.getBuy_price();
            } else {
                nPrice = price.getSell_price();
            }
            return marginMoney * nPrice;
        }
    }

    /**
     * 计算保证金
     *
     * @param volume
     * @param direction
     * @param groupSymbol
     * @return
     */
    public double calMarginValueUSD(double volume, int direction, GroupSymbol groupSymbol) {
        // Same tier walk as calMarginValueProfitCurrency, followed by a conversion of the tier
        // cost into USD; the USD margin feeds calMarginValueByAccountCurrency, calMarginValueByHKD
        // and therefore calMargin.
        if (!groupSymbol.isFull()) return 0;
        double marginMoney = 0;
        ArrayList<MarginSet> marginList = groupSymbol.getMargin_set_list();
        double muVol = volume;
        for (int i = 0; i < marginList.size(); i++) {
            MarginSet marginSet = marginList.get(i);
            if (i == marginList.size() - 1) {
                double targetCost = 1d * muVol * marginSet.getPercent() / 10000;
                marginMoney += targetCost;
                break;
            }
            double tmpVol = marginSet.getRange_right() - marginSet.getRange_left();
            if (muVol - tmpVol >= 0) {
                muVol = muVol - tmpVol;
                double targetCost = 1d * tmpVol * marginSet.getPercent() / 10000;
                marginMoney += targetCost;
            } else {
                double targetCost = 1d * muVol * marginSet.getPercent() / 10000;
                marginMoney += targetCost;
                break;
            }
        }

        //按市场把保证金折算为美元
        if (groupSymbol.getMarket_id() == 8) {
            if ("USD".equalsIgnoreCase(groupSymbol.getBase_currency())) {
                return marginMoney;
            } else if ("USD".equalsIgnoreCase(groupSymbol.getProfit_currency())) {
                QuotePrice price = quotePriceList.get(groupSymbol.getId());
                if (price == null) return 0;
                return marginMoney * price.getBuy_price();
            } else {
                GroupSymbol groupSymbolCross = getInstance().getProductByCurrency("USD", groupSymbol.getBase_currency());
                if (groupSymbolCross != null) {

                    QuotePrice priceCross = quotePriceList.get(groupSymbolCross.getId());
                    if (priceCross == null || !(priceCross.getBuy_price() > 0)) {
                        return 0;
                    }
                    return marginMoney / priceCross.getBuy_price();

                } else {
                    GroupSymbol groupSymbolCross1 = getInstance().getProductByCurrency(groupSymbol.getBase_currency(), "USD");
                    if (groupSymbolCross1 == null) {
                        return 0;
                    }
                    QuotePrice priceCross = quotePriceList.get(groupSymbolCross1.getId());
                    if (priceCross == null || !(priceCross.getBuy_price() > 0)) {
                        return 0;
                    }
                    return priceCross.getBuy_price() * marginMoney;
                }
            }

        } else {
            // Other markets first multiply the tier cost by the symbol's price by direction.
            // Example: cost 0.55, USD base, price 1.5 gives 0.825. For a non-USD base the product
            // is then divided by the USD/base sell price or multiplied by the base/USD buy price.
            QuotePrice price = quotePriceList.get(groupSymbol.getId());
            if (price != null) {
                double nPrice = 0d;
                if (direction == 1) {
                    nPrice = price.getBuy_price();
                } else {
                    nPrice = price.getSell_price();
                }
                if ("USD".equalsIgnoreCase(groupSymbol.getBase_currency())) {
                    return nPrice * marginMoney;
                } else {
                    GroupSymbol groupSymbolCross = getInstance().getProductByCurrency("USD", groupSymbol.getBase_currency());
                    if (groupSymbolCross != null) {

                        QuotePrice priceCross = quotePriceList.get(groupSymbolCross.getId());
                        if (priceCross == null || !(priceCross.getSell_price() > 0)) {
                            return 0;
                        }
                        return nPrice * marginMoney / priceCross.getSell_price();

                    } else {
                        GroupSymbol groupSymbolCross1 = getInstance().getProductByCurrency(groupSymbol.getBase_currency(), "USD");
                        if (groupSymbolCross1 != null) {
                            QuotePrice priceCross = quotePriceList.get(groupSymbolCross1.getId());
                            if (priceCross != null && priceCross.getBuy_price() > 0) {
                                return nPrice * marginMoney * priceCross.getBuy_price();
                            } else {
                                return 0;
                            }
                        } else {
                            return 0;
                        }
                    }
                }
            } else {
                return 0;
            }
        }

    }


    /**
     * 计算总保证金 =   所有持仓的买卖单边值之和
     */
    public synchronized void calMargin() {
        // Nets positions per symbol: for each symbol only the side with the larger total volume is
        // charged, and equal totals fall to the sell side. Example: buys of 3 and 1 against a sell
        // of 2 charge margin on a buy volume of 4. Guests return at once, keeping the previous
        // mTotalMargin, and the total is written only after every symbol is summed.
        double tempTotalMargin = 0;
        if (DMLoginManager.getInstance().hasGuest()){
            return;
        }
        //获取所有持仓
        ArrayList<Position> positions = DMPositionManager.getInstance().getPositions();

        HashMap<String, PositionTemp> mapsTemp = new HashMap<String, PositionTemp>();
        for (Position position : positions) {
            if (mapsTemp.containsKey(position.getSymbol())) {
                PositionTemp positionTemp = mapsTemp.get(position.getSymbol());
                if (position.getDirection() == 1) {
                    if (positionTemp.getBuyPositions() == null) {
                        positionTemp.setBuyPositions(new ArrayList<Position>());
                    }
                    positionTemp.getBuyPositions().add(position);
                    positionTemp.setBuyVolume(positionTemp.getBuyVolume() + position.getVolume());
                } else {
                    if (positionTemp.getSellPositions() == null) {
                        positionTemp.setSellPositions(new ArrayList<Position>());
                    }
                    positionTemp.getSellPositions().add(position);
                    positionTemp.setSellVolume(positionTemp.getSellVolume() + position.getVolume());
                }
            } else {
                PositionTemp positionTemp = new PositionTemp();
                positionTemp.setBuyPositions(new ArrayList<Position>());
                positionTemp.setSellPositions(new ArrayList<Position>());
                if (position.getDirection() == 1) {
                    positionTemp.getBuyPositions().add(position);
                    positionTemp.setBuyVolume(position.getVolume());
                } else {
                    positionTemp.getSellPositions().add(position);
                    positionTemp.setSellVolume(position.getVolume());
                }
                mapsTemp.put(position.getSymbol(), positionTemp);
            }
        }

        // Each netted side is priced with the direction of its first position, which is the same
        // for every position in that side's list.
        for (String key : mapsTemp.keySet()) {
            PositionTemp positionTemp = mapsTemp.get(key);
            double sideSize = 0;
            ArrayList<Position> sidePostion = null;
            if (positionTemp.getBuyVolume() > positionTemp.getSellVolume()) {
                sidePostion = positionTemp.getBuyPositions();
                sideSize = positionTemp.getBuyVolume();
            } else {
                sidePostion = positionTemp.getSellPositions();
                sideSize = positionTemp.getSellVolume();
            }
            // Symbol strings are parsed as double and truncated to long, matching the string
            // overload of getGroupSymbolBySymbolId; positions whose symbol is unknown add nothing.
            GroupSymbol groupSymbol = DMManager.getInstance().getGroupSymbolBySymbolId((long) Double.parseDouble(sidePostion.get(0).getSymbol()));
            if (groupSymbol != null) {
                tempTotalMargin += calMarginValueByAccountCurrency(sideSize,
                        sidePostion.get(0).getDirection(), groupSymbol);
            }
        }
        mTotalMargin = tempTotalMargin;
    }


    /**
     * 计算收益值折算到用户账户币种值
     *
     * @param val
     * @param profitCurrency
     * @return
     */
    public double calValueToAccountCurrency(double val, String profitCurrency) {
        // Converts a value in the profit currency to USD using cur_price: multiplied by an X/USD
        // pair, otherwise divided by a USD/X pair; with neither pair or no quote the result is 0.
        // Example: 100 with USD/JPY at 150 gives about 0.667. A CNY account then multiplies by the
        // USD/CNY buy price, or gets 0 if that quote is missing.
        double expAcc = 0;
        if ("USD".equalsIgnoreCase(profitCurrency)) {
            expAcc = val;
        } else {
            GroupSymbol groupSymbolCross = getInstance().getProductByCurrency(profitCurrency, "USD");
            if (groupSymbolCross != null) {

                QuotePrice quoteCross = getInstance().quotePriceList.get(groupSymbolCross.getId());
                if (quoteCross != null) {
                    expAcc = val * quoteCross.getCur_price();
                }

            } else {
                GroupSymbol groupSymbolCross2 = getInstance().getProductByCurrency("USD", profitCurrency);

                if (groupSymbolCross2 != null) {
                    QuotePrice quoteCross = getInstance().quotePriceList.get(groupSymbolCross2.getId());
                    if (quoteCross != null) {
                        expAcc = val / quoteCross.getCur_price();
                    }
                }
            }

        }

        if ("CNY".equalsIgnoreCase(DMLoginManager.getInstance().getAccountCurrency())) {
            QuotePrice quoteCny = getInstance().quotePriceList.get(DMConfig.USD_CNY_CODE);
            if (quoteCny != null) {
                expAcc = expAcc * quoteCny.getBuy_price();
            } else {
                expAcc = 0;
            }
        }
        return expAcc;
    }

    /**
     * 计算总盈亏,并更新相应的字段
     */
    public synchronized void calProfitLoss() {
        // Recomputes every position's profit from current quotes, stores it on the position and
        // sums profit, swap and commission into mTotalProfitLoss. A position with an unknown
        // symbol, an incomplete symbol or no quote stops the whole pass: earlier positions keep
        // their new profit, but the total and the "totalProfitLoss" event are not updated.
        if (DMLoginManager.getInstance().hasGuest()) {
            return;
        }
        double tempTotalProfitLoss = 0;
        //获取所有持仓
        ArrayList<Position> positions = DMPositionManager.getInstance().getPositions();
        if (positions == null) return;
        //计算每笔持仓的盈亏
        for (Position position : positions) {
            GroupSymbol groupSymbol = DMManager.getInstance().getGroupSymbolBySymbolId(position.getSymbol());
            if (groupSymbol == null) {
                Logger.e("产品未找到");
                return;
            }
            if (!groupSymbol.isFull()) {
                Logger.e("产品数据不全  " + groupSymbol.getSimplified() + groupSymbol.getId());
                return;
            }
            QuotePrice quotePrice = quotePriceList.get(groupSymbol.getId());
            if (quotePrice == null) {
                Logger.e("产品报价未找到" + groupSymbol.getSimplified() + groupSymbol.getId());
                return;
            }
            double nPrice = 0;
            // A buy is valued at the sell price it could close at, and a sell at the buy price.
            if (position.getDirection() == 1) {
                nPrice = quotePrice.getSell_price();
            } else {
                nPrice = quotePrice.getBuy_price();
            }
            double pl = 0;
            // USD profit currency needs no conversion. Example: buy opened at 1.1000, sell price
            // now 1.1050, volume 1000 gives 5.
            if ("USD".equalsIgnoreCase(groupSymbol.getProfit_currency())) {
                if (position.getDirection() == 1) {
                    pl = (nPrice - position.getOpen_price()) * position
                            .getVolume();
                } else {
                    pl = (position.getOpen_price() - nPrice) * position
                            .getVolume();
                }
            } else if ("USD".equalsIgnoreCase(groupSymbol.getBase_currency())) {
                // USD base: the price difference is in the quote currency and is divided by the
                // symbol's own price, buy for a gain and sell for a loss. Example: a buy opened at
                // 150, sell price 151 and volume 1000 gives a difference of 1000, divided by the
                // buy price (about 151), about 6.6.
                double dis = 0;
                if (position.getDirection() == 1) {
                    dis = (nPrice - position.getOpen_price()) * position
                            .getVolume();
                } else {
                    dis = (position.getOpen_price() - nPrice) * position
                            .getVolume();
                }
                double rate = 0;
                if (dis > 0) {
                    rate = quotePrice.getBuy_price();
                } else {
                    rate = quotePrice.getSell_price();
                }
                pl = dis / rate;
            } else {

                //找出对应产品的交叉货币
                GroupSymbol groupSymbolCross = getInstance().getProductByCurrency(groupSymbol.getProfit_currency(), "USD");
                if (groupSymbolCross != null) {
                    QuotePrice quoteCross = quotePriceList.get(groupSymbolCross.getId());
                    if (quoteCross != null) {
                        double dist = 0;
                        if (position.getDirection() == 1) {
                            dist = (nPrice - position.getOpen_price()) * position.getVolume();
                        } else {
                            dist = (position.getOpen_price() - nPrice) * position.getVolume();
                        }

                        if (dist > 0) {
                            pl = dist * quoteCross.getSell_price();
                        } else {
                            pl = dist * quoteCross.getBuy_price();
                        }
                    }
                } else {
                    // Fallback to a USD/X pair: the difference is divided by its buy price for a
                    // gain and its sell price for a loss, provided cur_price is positive; with no
                    // pair at all pl stays 0 and only a log is written.
                    GroupSymbol groupSymbolCross2 = getInstance().getProductByCurrency("USD", groupSymbol.getProfit_currency());
                    if (groupSymbolCross2 != null) {
                        QuotePrice quoteCross = quotePriceList.get(groupSymbolCross2.getId());
                        if (quoteCross != null && quoteCross.getCur_price() > 0) {
                            double dist = 0;
                            if (position.getDirection() == 1) {
                                dist = (nPrice - position.getOpen_price()) * position.getVolume();
                            } else {
                                dist = (position.getOpen_price() - nPrice) * position.getVolume();
                            }
                            if (dist > 0) {
                                pl = dist / quoteCross.getBuy_price();
                            } else {
                                pl = dist / quoteCross.getSell_price();
                            }

                        }
                    } else {
                        Logger.e("-持仓==" + position.getSymbol() + "没有找到交叉货币");
                    }
                }
            }
            //将盈亏折算为当前账号的货币币种
            if ("CNY".equalsIgnoreCase(DMLoginManager.getInstance().getAccountCurrency())) {
                // For a CNY account the USD figure is multiplied by the USD/CNY buy price; without
                // that quote the position's profit is set to 0, not left in USD.
                QuotePrice quoteCny = quotePriceList.get(DMConfig.USD_CNY_CODE);
                if (quoteCny != null) {
                    pl = pl * quoteCny.getBuy_price();
                } else {
                    pl = 0;
                }
            }
            // The stored profit excludes swap and commission; those are added only to the running
            // total on the next line.
            position.setProfit(pl);

            tempTotalProfitLoss += (pl + position.getSwap() + position.getCommission());
        }
        mTotalProfitLoss = tempTotalProfitLoss;
        if (!DMLoginManager.getInstance().hasGuest()){
            RxBus.getInstance().post("totalProfitLoss", "");
        }
    }


}
