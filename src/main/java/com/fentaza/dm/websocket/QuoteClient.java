/*
 * Keeps one OkHttp WebSocket session to the quote and trading server, sends requests on it, and
 * routes every incoming frame into the managers and the RxBus. Frames that start with "p(" are
 * comma-separated price ticks. All other frames are JSON envelopes whose code and msg_code pick a
 * handler; binary ones are also gzip-compressed and URL-encoded. init opens the socket, onOpen
 * stores it and reports success, and a successful login reply starts the ping heartbeat that pong
 * replies keep alive. Failures go through reconnect, which tears everything down via closeWs and
 * retries up to five times before posting net_changed.
 */
package com.fentaza.dm.websocket;

import android.content.Context;
import android.os.Handler;

import com.google.gson.reflect.TypeToken;
import com.fentaza.dm.R;
import com.fentaza.dm.base.AppActivities;
import com.fentaza.dm.common.DMConfig;
import com.fentaza.dm.common.Logger;
import com.fentaza.dm.exception.JsonErrorException;
import com.fentaza.dm.utils.JsonUtils;
import com.fentaza.dm.http.SSLSocketClient;
import com.fentaza.dm.manager.DMLoginManager;
import com.fentaza.dm.manager.DMManager;
import com.fentaza.dm.manager.DMPendingManager;
import com.fentaza.dm.manager.DMPositionManager;
import com.fentaza.dm.rxbus.RxBus;
import com.fentaza.dm.utils.GzipUtils;
import com.fentaza.dm.utils.QuoteUtils;
import com.fentaza.dm.utils.SpUtils;
import com.fentaza.dm.utils.ToastUtils;
import com.fentaza.dm.websocket.bean.GroupSymbol;
import com.fentaza.dm.websocket.bean.Head;
import com.fentaza.dm.websocket.bean.HeartBeatReq;
import com.fentaza.dm.websocket.bean.LastPrice;
import com.fentaza.dm.websocket.bean.NotificationInfo;
import com.fentaza.dm.websocket.bean.RealtimePrice;
import com.fentaza.dm.websocket.bean.UptrendResp;
import com.fentaza.dm.websocket.callback.WSInitCallback;
import com.fentaza.dm.websocket.response.WSRequest;
import com.fentaza.dm.websocket.response.WSResponse;

import io.reactivex.annotations.Nullable;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

public class QuoteClient {
    private OkHttpClient mOkHttpClient;
    private WebSocket mSocket;
    private static QuoteClient mInstance;
    private Context mContext;
    private WSInitCallback mInitCallback;

    /**
     * Once reconnect sees connectTimes at this value, it stops retrying and posts "net_changed"
     * instead.
     */
    private final int MAX_CONNECT_TIMES=5;//最大重连次数
    /**
     * Counts the retries scheduled by reconnect. It is incremented just before each retry and
     * reset to 0 only by the callback that reconnect passes to init, once a retried socket opens.
     */
    public int connectTimes=0;

    private HeartBeatTimeTask timeTask;
    /**
     * Set when a "pong" or a successful login reply arrives. The heartbeat task compares it with
     * the current time to decide whether to keep pinging.
     */
    private long lastHeartTime;

    public enum WsStatus {CONNECT_SUCCESS, CONNECT_FAIL, CONNECTING}
    /**
     * Starts as CONNECT_SUCCESS before any socket exists. reconnect sets it to CONNECT_FAIL and
     * then CONNECTING, and onOpen sets it back to CONNECT_SUCCESS.
     */
    public WsStatus status = WsStatus.CONNECT_SUCCESS;

    /**
     * Overwritten with the trace field of every JSON envelope that parses, so it holds the latest
     * one.
     */
    private String trace = "";

    class CODE {
        /**
         * closeWs sends this as the WebSocket close status, with the matching TIP text as the
         * reason.
         */
        public static final int NORMAL_CLOSE = 1000;
        public static final int ABNORMAL_CLOSE = 1001;
    }

    class TIP {
        public static final String NORMAL_CLOSE = "normal close";
        public static final String ABNORMAL_CLOSE = "abnormal close";
    }

    /**
     * Builds a fresh client on every call, so a reconnect never reuses the old connection pool.
     * The timeouts are 30 s each, and OkHttp's own retry is off, leaving retries to reconnect().
     * The callback stored here is what onOpen and onFailure report to.
     */
    synchronized public void init(Context context,WSInitCallback initCallback){
        mContext = context;
        mInitCallback = initCallback;
        mOkHttpClient = new OkHttpClient.Builder()
                .connectTimeout(30000, TimeUnit.MILLISECONDS)
                .readTimeout(30000, TimeUnit.MILLISECONDS)
                .writeTimeout(30000, TimeUnit.MILLISECONDS)
                .retryOnConnectionFailure(false)
                .sslSocketFactory(SSLSocketClient.getSSLSocketFactory())
                .hostnameVerifier(SSLSocketClient.getHostnameVerifier())
                .build();

        // The URL is always read from DMConfig.WS_URL, so every reconnect goes to the same
        // endpoint.
        Request request = new Request.Builder().url(DMConfig.WS_URL).build();
        Logger.d("ws_url = " + DMConfig.WS_URL);
        EchoWebSocketListener listener = new EchoWebSocketListener();
        if (mOkHttpClient.dispatcher() != null){
            mOkHttpClient.dispatcher().cancelAll();
        }
        try {
            if (mOkHttpClient != null){
                // The returned WebSocket is not kept here. mSocket is set only in onOpen, so
                // sendData drops requests until the handshake has finished.
                mOkHttpClient.newWebSocket(request,listener);
                //释放线程池
                mOkHttpClient.dispatcher().executorService().shutdown();
            }
        } catch (Exception e) {
            // If opening the socket throws, the same retry path as a runtime failure is taken.
            reconnect();
        }
    }

    /**
     * A lazily created singleton. The static synchronized method locks the class, so concurrent
     * first calls get the same instance.
     */
    synchronized public static QuoteClient getInstance(){
        if (mInstance == null){
            mInstance = new QuoteClient();
        }
        return mInstance;
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that creates the singleton, and
     * the delayed retries run on that thread.
     */
    private Handler mHandler = new Handler();
    /**
     * Drops the current connection at once, then decides 500 ms later whether to retry. Each retry
     * replaces mInitCallback with one that resets the counter and re-sends the login, so the
     * callback given to the first init no longer receives results.
     */
    public void reconnect(){
        Logger.i("connectTimes="+connectTimes);
        status=WsStatus.CONNECT_FAIL;
        closeWs();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // With the limit of 5, the runs with connectTimes 0 to 4 retry, and the run that
                // finds 5 gives up.
                if (connectTimes>=MAX_CONNECT_TIMES){
                    RxBus.getInstance().post("net_changed","");
                }else{
                    // connectTimes is read before it is incremented. The toast therefore shows on
                    // the run that finds it at 1, after one retry has already been made.
                    if (connectTimes==1){ // 第一次连接失败才提示
                        ToastUtils.showShort(mContext.getString(R.string.connect_fail));
                    }
                    status=WsStatus.CONNECTING;
                    connectTimes++;
                    init(mContext,new WSInitCallback(){
                        @Override
                        public void initSuccess() {
                            Logger.d("--initSuccess  and sendLogin");
                            status=WsStatus.CONNECT_SUCCESS;
                            connectTimes=0;
                            DMLoginManager.getInstance().sendLogin();
                        }

                        @Override
                        public void initFailure(String info) {
                            // A failed retry is only logged here. Another reconnect comes from
                            // onFailure, not from this callback.
                            Logger.d("--initFailure " + info);
                        }
                    });
                }
            }
        },500);
    }

    /**
     * Cancels every call queued or running on the client's dispatcher and stops the heartbeat. It
     * does nothing to the client when closeWs has already nulled it.
     */
    public void clearCallBack(){
        if (mOkHttpClient != null)
            mOkHttpClient.dispatcher().cancelAll();
        if (timeTask != null){
            timeTask.stop();
            timeTask=null;
        }
    }

    public void closeWs(){
        // Cleared first, so text frames still arriving while the socket closes are ignored by
        // onMessage.
        isOK = false;
        if (timeTask != null){
            timeTask.stop();
            timeTask=null;
        }
        clearCallBack();
        if (mSocket != null){
            try {
                // Any exception from close is printed and ignored, so the teardown below always
                // runs.
                mSocket.close(CODE.NORMAL_CLOSE,TIP.NORMAL_CLOSE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Both references are nulled. Until onOpen runs again, sendData logs a failure instead of
        // sending, and the next init builds a new client.
        mSocket = null;
        mOkHttpClient = null;
    }

    /**
     * Set true in onOpen after the init callback has run, and false in closeWs. Only the
     * text-frame handler checks it.
     */
    boolean isOK = false;
    private final class EchoWebSocketListener extends WebSocketListener {
        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            super.onOpen(webSocket, response);

            mSocket = webSocket;
            status=WsStatus.CONNECT_SUCCESS;

            Logger.d("onOpen："+response.message());

            if (mInitCallback != null) {
                // On a retried connection, this callback resets connectTimes and sends the login
                // request.
                mInitCallback.initSuccess();
            }

            isOK = true;
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            super.onMessage(webSocket, text);
            if (!isOK) return;
            // Price ticks use a compact "p(...)" form instead of JSON and skip envelope parsing.
            // Everything else must be a JSON envelope.
            if (text.startsWith("p(")) {
                handleRealtimePrice(text);
            } else {
                try {
                    WSResponse response = JsonUtils.fromJson(text, WSResponse.class);
                    String code = response.getCode();
                    String msgCode = response.getMsg_code();
                    Logger.d(msgCode+ " text："+text);
                    trace = response.getTrace();
                    // "0000" sends the content, serialized back to JSON, to the business switch,
                    // and "0001" sends it to the error path. Any other code is dropped silently.
                    if (code.equalsIgnoreCase("0000")) {
                        handleAndSaveData(msgCode, JsonUtils.toJson(response.getContent()));
                    }
                    else if (code.equalsIgnoreCase("0001")) {
                        handleError(msgCode,response);
                    }
                } catch (JsonErrorException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onMessage(WebSocket webSocket, final ByteString bytes) {
            super.onMessage(webSocket, bytes);
            Logger.d("onMessage bytes："+bytes.toString());
            try {
                // Empty binary frames are skipped. Others must be gzip data whose text is
                // URL-encoded UTF-8 JSON, and it is decoded in that order before the same envelope
                // handling as text frames.
                if (bytes.size() > 0){
                    String data = GzipUtils.decompressForGzip(bytes.toByteArray());
                    String decompressData = URLDecoder.decode(data,"UTF-8");
                    Logger.d("onMessage decompress："+decompressData);
                    try {
                        WSResponse response = JsonUtils.fromJson(decompressData, WSResponse.class);
                        String code = response.getCode();
                        String msgCode = response.getMsg_code();
                        trace = response.getTrace();
                        if (code.equalsIgnoreCase("0000")) {
                            handleAndSaveData(msgCode, JsonUtils.toJson(response.getContent()));
                        }
                        else if (code.equalsIgnoreCase("0001")) {
                            handleError(msgCode,response);
                        }
                    } catch (JsonErrorException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            super.onClosing(webSocket, code, reason);
            Logger.d("onClosing："+reason);
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            super.onClosed(webSocket, code, reason);
            Logger.d("onClosed："+reason);
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, @Nullable Response response) {
            super.onFailure(webSocket, t, response);
            Logger.d("websocket failure："+t.getMessage());
            t.getLocalizedMessage();
            // A failure whose message contains "closed" returns here, with no callback and no
            // reconnect.
            if (t != null && t.getMessage() != null && t.getMessage().contains("closed"))
                return;
            // initFailure is called only when a handshake response exists, and it gets that
            // response's status message.
            if (mInitCallback != null && response != null) {
                mInitCallback.initFailure(response.message());
            }

            // A failure with a null message is logged but schedules no reconnect.
            if (t.getMessage() != null){
                reconnect();
            }
        }
    }

    /**
     * 报价消息处理
     */
    private void handleRealtimePrice(String contentStr){
        // Strips the leading "p(" and the final character. "p(7,1.10,1.20,1.15,99,1.30,1.00)"
        // becomes sym 7, b1 1.10, a1 1.20, cur 1.15, tm 99, high 1.30 and low 1.00.
        String priceStr = contentStr.substring(2,contentStr.length() -1);
        String[] contentArr = priceStr.split(",");
        // A short tick is only logged. Reading the missing field below then throws, and the catch
        // discards the tick.
        if (contentArr.length < 7){
            Logger.e("报价有误  " + contentStr);
        }
        try {
            RealtimePrice realtimePrice = new RealtimePrice();
            realtimePrice.setSym(Long.parseLong(contentArr[0]));
            realtimePrice.setB1(Double.parseDouble(contentArr[1]));
            realtimePrice.setA1(Double.parseDouble(contentArr[2]));
            realtimePrice.setCur(Double.parseDouble(contentArr[3]));
            realtimePrice.setTm(Long.parseLong(contentArr[4]));
            realtimePrice.setHigh_price(Double.parseDouble(contentArr[5]));
            realtimePrice.setLow_price(Double.parseDouble(contentArr[6]));

            // Guests get the raw price. For logged-in users, the price is adjusted by the group
            // symbol's spread, and only when that symbol is known.
            if (!DMLoginManager.getInstance().hasGuest()){
                GroupSymbol groupSymbol = DMManager.getInstance().getGroupSymbolBySymbolId(realtimePrice.getSym());
                if (groupSymbol != null)
                    QuoteUtils.updatePriceBySpread(realtimePrice,groupSymbol);
            }

            // The tick is saved before margin and profit/loss are recomputed, so both use the new
            // price. Subscribers are notified only after that.
            DMManager.getInstance().saveRealtimePrice(realtimePrice);
            DMManager.getInstance().calMargin();
            DMManager.getInstance().calProfitLoss();
            RxBus.getInstance().post("ProductRealTimePrice",realtimePrice);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Login errors are posted as "LoginStatusError". Other errors are posted under their own
     * msg_code with the server remark. Any error also clears the pending profit/loss update flag.
     */
    private void handleError(String functionFlag,WSResponse wsResponse){
        if (functionFlag.equalsIgnoreCase("UserLoginInfoRet")){
            RxBus.getInstance().post("LoginStatusError",wsResponse.getRemark());
        }else {
            RxBus.getInstance().post(functionFlag,wsResponse.getRemark());
        }
        setUpdateProfitLoss(false);
    }

    /**
     * 业务消息处理
     */
    private void handleAndSaveData(String functionFlag,String contentStr) throws JsonErrorException {
        switch (functionFlag){
            case "pong":
                // Each pong keeps the heartbeat alive by moving lastHeartTime forward.
                lastHeartTime = System.currentTimeMillis();
                break;
            case "UserLoginInfoRet":
                // lastHeartTime is refreshed before the heartbeat starts. Otherwise its first tick
                // could find the value from a much earlier time, or 0, more than 30000 ms old and
                // stop at once.
                lastHeartTime = System.currentTimeMillis();
                startHeartBeat(25000);
                DMManager.getInstance().saveUserLoginInfo(functionFlag,contentStr);
                break;
            case "AccountGetRet":
            case "AccountUpdateRet":
                DMManager.getInstance().saveAccountInfo(contentStr);
                break;
            case "InitProductInfo"://产品列表
                DMManager.getInstance().saveProductionInfo(functionFlag,contentStr);
                break;
            case "GroupGetRet"://合约分组列表
                DMManager.getInstance().saveGroupListInfo(functionFlag,contentStr);
                break;
            case "GroupSymbolListRet"://合约分组列表
                DMManager.getInstance().saveGroupSymbolList(functionFlag,contentStr);
                break;
            case "SymbolInfo"://合约描述
                DMManager.getInstance().saveSymbolInfo(functionFlag,contentStr);
                break;
            case "GroupSymbolInitListRet"://合约详情
                DMManager.getInstance().saveGroupSymbolInit(functionFlag,contentStr);
                break;
            case "TradeServerTimeRet"://服务器时间
                DMManager.getInstance().setLoginMark(functionFlag);
                break;
            case "OrderCancelRet"://取消挂单回报
                // Subscribers receive whatever removeOrderItem returns for the cancelled order,
                // not the raw JSON.
                RxBus.getInstance().post(functionFlag,DMPendingManager.getInstance().removeOrderItem(contentStr));
                break;
            case "OrderAddRet"://新增挂单回报
                RxBus.getInstance().post(functionFlag,contentStr);
                //下单成功，获取挂单列表
                DMPendingManager.getInstance().getAccountPendings();
                break;
            case "OrderUpdateRet"://更新挂单回报
                RxBus.getInstance().post(functionFlag,DMPendingManager.getInstance().addOrderItem(contentStr));
                //下单成功，获取挂单列表
                DMPendingManager.getInstance().getAccountPendings();
                break;
            case "PositionAddRet"://新增持仓通知
            case "PositionNotifyRet"://持仓成交通知
                // A position fill can also consume a pending order, so both the position and
                // pending lists are requested again.
                DMPositionManager.getInstance().getAccountPostions();
                DMPendingManager.getInstance().getAccountPendings();
                RxBus.getInstance().post(functionFlag,contentStr);
                break;
            case "PositionUpdateRet"://更新持仓状态(平仓返回)
                DMPositionManager.getInstance().getAccountPostions();
                // The close result is posted only while the flag is set, and the flag is cleared
                // on the first delivery. A second PositionUpdateRet therefore only refreshes
                // positions until setUpdateProfitLoss(true) is called again.
                if (isUpdateProfitLoss){
                    RxBus.getInstance().post(functionFlag, contentStr);
                    setUpdateProfitLoss(false);//关闭更新盈亏状态
                }
                break;
            case "DealAddRet"://新增成交通知
                RxBus.getInstance().post(functionFlag,contentStr);
                break;
            case "DealTodayListRet"://用户今日成交
                break;
            case "OrderListRet"://账户挂单列表
                DMPendingManager.getInstance().savePendings(contentStr);
                // The list is stored in DMPendingManager first. The empty post only tells
                // subscribers to read it from there.
                RxBus.getInstance().post(functionFlag,"");
                break;
            case "PositionListRet"://账户持仓列表
                // Guests never store positions. For others, margin is recomputed before
                // subscribers are told, and profit/loss is recomputed after the post.
                if (!DMLoginManager.getInstance().hasGuest()){
                    DMPositionManager.getInstance().savePositions(contentStr);
                    DMManager.getInstance().calMargin();
                    RxBus.getInstance().post(functionFlag,"");
                    DMManager.getInstance().calProfitLoss();
                }
                break;
            case "UserLogoutRet"://退出登录
                Logger.e("账号登出成功，info = " + contentStr);
                RxBus.getInstance().post(functionFlag,"");
                break;
            case "UserForceLogoutRet"://强制退出账号
                Logger.e("账号被强制登出成功，info = " + contentStr);

                RxBus.getInstance().post(functionFlag,contentStr);
                break;
            case "HeartBeatConf":
                break;
            case "LastPrice"://持仓最新价
                try {
                    // The content is a JSON array of LastPrice. It follows the same sequence as a
                    // tick: save, then margin and profit/loss, then post.
                    ArrayList<LastPrice> lastPriceArrayList = JsonUtils.fromJson(contentStr, new TypeToken<ArrayList<LastPrice>>(){}.getType());
                    DMManager.getInstance().saveLastPrice(lastPriceArrayList);
                    DMManager.getInstance().calMargin();
                    DMManager.getInstance().calProfitLoss();
                    RxBus.getInstance().post(functionFlag,lastPriceArrayList);
                } catch (JsonErrorException e) {
                    e.printStackTrace();
                }
                break;
            case "SymbolUpdate":
                break;
            case "ProductSubscription":
                break;
            case "Uptrend":
                try {
                    UptrendResp uptrendResp = JsonUtils.fromJson(contentStr,UptrendResp.class);
                    RxBus.getInstance().post(functionFlag,uptrendResp);
                } catch (JsonErrorException e) {
                    e.printStackTrace();
                }
                break;
            case "Notice":
                AppActivities.getSingleton().currentActivity();
                try {
                    NotificationInfo info = JsonUtils.fromJson(contentStr,NotificationInfo.class);
                    RxBus.getInstance().post(functionFlag,info);
                } catch (JsonErrorException e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Any running timer is stopped first, so repeated login replies never leave two heartbeats
     * pinging.
     */
    private void startHeartBeat(int interval) {
        if (timeTask != null){
            timeTask.stop();
            timeTask=null;
        }
        timeTask = new HeartBeatTimeTask(interval, new TimerTask() {
            @Override
            public void run() {
                // Stops pinging once no pong or login reply has come for over 30000 ms. With a
                // 25000 interval and the last pong at 0, a tick at about 25000 pings, and if no
                // pong comes, the tick at about 50000 stops the timer. A stopped heartbeat
                // schedules no reconnect.
                if ((System.currentTimeMillis() - lastHeartTime) > 30000){
                    if (timeTask != null){
                        timeTask.stop();
                        timeTask=null;
                    }
                }else{
                    if (timeTask != null) sendHeartBeat();
                }
            }
        });
        timeTask.start();
    }

    private void sendHeartBeat() {
        WSRequest<HeartBeatReq> request = new WSRequest<>();
        HeartBeatReq req = new HeartBeatReq();
        req.setBeat(1);
        request.setContent(req);
        // The server's reply to "ping" is handled as "pong" in handleAndSaveData.
        request.setMsg_code("ping");
        sendData(request);
    }

    public void sendData(WSRequest<?> request) {
        // Every outgoing request is stamped with a trace made from the send time in milliseconds,
        // plus the fixed device, platform and version fields.
        request.setTrace("android_" + System.currentTimeMillis());
        request.setDevice("android");
        request.setPlatform(DMConfig.PLATFORM);
        request.setVersion_code(DMConfig.VERSION_CODE);

        Head head = new Head();
        // The head's message type always copies the body's msg_code. Authorization carries the
        // token currently stored in SpUtils.
        head.setMsgType(request.getMsg_code());
        head.setServer(DMConfig.PLATFORM);
        head.setSendTime(System.currentTimeMillis());
        head.setUserNo("userNo-d-20190710001111109876");
        head.setIsVisitor("false");
        head.setLang("zh-CN");
        head.setAuthorization(SpUtils.getInstance().getToken());
        request.setHead(head);

        String jsonString = JsonUtils.toJson(request);

        if (mSocket != null) {
            // the payload carries the auth token, so only the message type is logged
            Logger.d(request.getMsg_code());
            mSocket.send(jsonString);
        } else {
            Logger.d("websocket初始化失败");
        }
    }

    /**
     * Callers set this to true before a position close to receive one PositionUpdateRet post.
     * Either that post or any error reply clears it again.
     */
    public void setUpdateProfitLoss(boolean updateProfitLoss) {
        isUpdateProfitLoss = updateProfitLoss;
    }

    private boolean isUpdateProfitLoss = false;
}
