/*
 * Stand-in for the broker's trading and quote WebSocket, part of the broker stand-in (BrokerStub):
 * the app's server cannot be had, so this answers the frames QuoteClient and the DM managers send
 * (login, quotes, orders, positions) from the in-memory state BrokerStub loads from seed.json, and
 * moves prices on a timer (a seeded random walk within each symbol's band).
 */
package stub.broker;

import static stub.broker.BrokerStub.GSON;
import static stub.broker.BrokerStub.log;
import static stub.broker.BrokerStub.num;
import static stub.broker.BrokerStub.obj;
import static stub.broker.BrokerStub.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

class TradeDesk extends WebSocketListener {
    static final int BUY = 1, MARKET = 1, LIMIT = 2, STOP = 4, CLOSE = 8;
    static final int PLACED = 1, FILLED = 2, CANCELED = 4;
    static final int REASON_CLIENT = 1, REASON_TP = 2, REASON_SL = 4;

    /** One symbol: its GroupSymbol JSON and its moving price (the raw quote, before the spread). */
    static class Sym {
        transient JsonObject def;
        long id;
        int digits, spread, market_id;
        double contract_size, price, yesterday_price, volumes_min, volumes_max, commission, pt, open, high, low;
        double[] band;
        String base_currency, profit_currency;
        boolean pinned;

        double round(double v) {
            return new BigDecimal(v).setScale(digits, RoundingMode.HALF_UP).doubleValue();
        }

        // The widening QuoteUtils applies on the client: an odd spread puts the extra point on the bid.
        double bid() {
            return round(price - ((spread + 1) / 2) * pt);
        }

        double ask() {
            return round(price + (spread / 2) * pt);
        }

        String fmt(double v) {
            return new BigDecimal(v).setScale(digits, RoundingMode.HALF_UP).toPlainString();
        }
    }

    /** A trading account (real or demo) of a customer. */
    static class Acct {
        String no, type, currency;
        long id;
        int group, marginCall, stopOut;
        double balance;
        transient BrokerStub.Customer owner;
        final Map<Long, Pos> positions = new LinkedHashMap<>();
        final Map<Long, Ord> orders = new LinkedHashMap<>();
        final List<Deal> deals = new ArrayList<>();
        List<JsonObject> history; // seed: trades closed days ago
    }

    // Field names are the JSON keys the client beans read (Position, Order and OrderAdd, DealAdd). Position and
    // order times are in seconds (the screens multiply them by 1000), deal times in milliseconds (HTTP Deal).
    static class Pos {
        long id, account_id, open_time, close_time, last_deal_id;
        String symbol, comment = "";
        int direction, group_id, status = 1, order_ref_id;
        double open_price, close_price, volume, init_volume, take_profit, stop_loss, commission, swap, profit, open_margin;
    }

    static class Ord {
        long id, account_id, position_id, request_time, create_time, execute_time, expire_time;
        String symbol, comment = "";
        int type, direction, status, group_id, client_type, range, expireType;
        double request_price, request_volume, execute_price, execute_volume, take_profit, stop_loss, takeProfit, stopLoss;
    }

    static class Deal {
        long id, order_id, execute_time, open_time;
        String symbol, comment = "";
        int type, direction;
        double execute_price, src_price, execute_volume, profit, swap, commission;
    }

    /** One socket: its subscriptions and who is logged in on it. */
    static class Conn {
        final WebSocket ws;
        final Set<Long> subs = new HashSet<>();
        Acct acct;

        Conn(WebSocket ws) {
            this.ws = ws;
        }
    }

    final BrokerStub stub;
    final Map<Long, Sym> syms = new LinkedHashMap<>();
    final Map<WebSocket, Conn> conns = new ConcurrentHashMap<>();
    final Random rnd;
    long nextOrder = 100001, nextPos = 200001, nextDeal = 300001;
    volatile boolean walking = true;
    private ScheduledExecutorService timer;

    TradeDesk(BrokerStub stub, long seed) {
        this.stub = stub;
        this.rnd = new Random(seed);
    }

    /** A symbol from the seed: GroupSymbol fields plus its price, band and yesterday_price, which stay here. */
    void addSymbol(JsonObject def) {
        Sym s = GSON.fromJson(def, Sym.class);
        def.remove("price");
        def.remove("band");
        def.remove("yesterday_price");
        s.def = def;
        s.pt = Math.pow(10, -s.digits);
        // today's open, high and low: the price walked back over the last 240 minutes
        double p = s.price;
        s.high = s.low = p;
        for (int i = 1; i < 240; i++) {
            p = s.round(Math.min(s.band[1], Math.max(s.band[0], p * (1 + 0.0004 * rnd.nextGaussian()))));
            s.high = Math.max(s.high, p);
            s.low = Math.min(s.low, p);
        }
        s.open = p;
        syms.put(s.id, s);
    }

    void startTimer(long periodMs) {
        if (periodMs <= 0) return;
        timer = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread t = new Thread(r, "broker-prices");
            t.setDaemon(true);
            return t;
        });
        timer.scheduleAtFixedRate(this::tick, periodMs, periodMs, TimeUnit.MILLISECONDS);
    }

    void stop() {
        if (timer != null) timer.shutdownNow();
        for (Conn c : conns.values()) c.ws.close(1001, "server stop");
        conns.clear();
    }

    // ---------------------------------------------------------------- prices

    synchronized void tick() {
        if (!walking) return;
        try {
            List<Sym> moved = new ArrayList<>();
            for (Sym s : syms.values()) {
                if (s.pinned) continue;
                double p = s.price * (1 + 0.0004 * rnd.nextGaussian());
                move(s, s.round(p > s.band[1] ? 2 * s.band[1] - p : p < s.band[0] ? 2 * s.band[0] - p : p));
                moved.add(s);
            }
            publish(moved);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Sets the bid an account sees (after the symbol's spread); the symbol stops walking. */
    synchronized void setPrice(long symbolId, double bid) {
        Sym s = syms.get(symbolId);
        s.pinned = true;
        move(s, s.round(bid + ((s.spread + 1) / 2) * s.pt));
        publish(Collections.singletonList(s));
    }

    private void move(Sym s, double p) {
        s.price = p;
        s.high = Math.max(s.high, p);
        s.low = Math.min(s.low, p);
    }

    /** Sends the moved prices to the sockets subscribed to them, then fills pendings and applies TP/SL. */
    private void publish(List<Sym> moved) {
        long tm = System.currentTimeMillis() / 1000;
        for (Conn c : conns.values()) {
            for (Sym s : moved) {
                if (c.subs.contains(s.id)) c.ws.send(frame(s, tm));
            }
        }
        for (Acct a : stub.accounts()) {
            for (Ord o : new ArrayList<>(a.orders.values())) {
                if (moved.contains(sym(o.symbol))) tryFill(a, o, sym(o.symbol));
            }
            for (Pos p : new ArrayList<>(a.positions.values())) {
                if (!moved.contains(sym(p.symbol))) continue;
                double px = closePrice(sym(p.symbol), p.direction);
                boolean buy = p.direction == BUY;
                if (p.take_profit > 0 && (buy ? px >= p.take_profit : px <= p.take_profit)) {
                    close(a, p, p.volume, px, REASON_TP, "止盈平仓");
                } else if (p.stop_loss > 0 && (buy ? px <= p.stop_loss : px >= p.stop_loss)) {
                    close(a, p, p.volume, px, REASON_SL, "止损平仓");
                }
            }
        }
    }

    Sym sym(String id) {
        return syms.get(Long.parseLong(id));
    }

    /** p(symbol,bid,ask,cur,time in s,high,low) as QuoteClient parses it; the client applies the spread. */
    private String frame(Sym s, long tm) {
        String px = s.fmt(s.price);
        return "p(" + s.id + "," + px + "," + px + "," + px + "," + tm + "," + s.fmt(s.high) + "," + s.fmt(s.low) + ")";
    }

    private JsonObject lastPrice(Sym s) {
        BigDecimal change = new BigDecimal((s.price - s.yesterday_price) / s.yesterday_price * 100).setScale(2, RoundingMode.HALF_UP);
        return obj("code_id", s.id, "sell_price", s.price, "buy_price", s.price, "cur_price", s.price, "open_price", s.open,
                "yesterday_price", s.yesterday_price, "high_price", s.high, "low_price", s.low, "day_change", change, "open", 1,
                "time", System.currentTimeMillis() / 1000);
    }

    JsonObject symbolJson(Sym s, int group) {
        JsonObject o = s.def.deepCopy();
        o.addProperty("group_id", group);
        return o;
    }

    // ---------------------------------------------------------------- money, valued the way DMManager values it

    static double round2(double v) {
        return new BigDecimal(v).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    double closePrice(Sym s, int direction) {
        return direction == BUY ? s.bid() : s.ask();
    }

    Sym pair(String base, String profit) {
        for (Sym s : syms.values()) {
            if (s.base_currency.equalsIgnoreCase(base) && s.profit_currency.equalsIgnoreCase(profit)) return s;
        }
        return null;
    }

    /** An amount in the symbol's profit currency, in USD. */
    double profitToUsd(Sym s, double v) {
        if ("USD".equalsIgnoreCase(s.profit_currency)) return v;
        if ("USD".equalsIgnoreCase(s.base_currency)) return v / (v > 0 ? s.ask() : s.bid());
        Sym x = pair(s.profit_currency, "USD");
        if (x != null) return v * (v > 0 ? x.bid() : x.ask());
        x = pair("USD", s.profit_currency);
        return x == null ? 0 : v / (v > 0 ? x.ask() : x.bid());
    }

    double usdToAccount(Acct a, double usd) {
        if (!"CNY".equalsIgnoreCase(a.currency)) return usd;
        Sym cny = syms.get(stub.usdCnyId);
        return cny == null ? 0 : usd * cny.ask();
    }

    /** Tiered margin (percent / 10000 of the volume in units, per tier) in USD. */
    double marginUsd(Sym s, double units, int direction) {
        double m = 0, rest = units;
        JsonArray tiers = s.def.getAsJsonArray("margin_set_list");
        for (int i = 0; i < tiers.size(); i++) {
            JsonObject t = tiers.get(i).getAsJsonObject();
            double pct = num(t, "percent") / 10000, width = num(t, "range_right") - num(t, "range_left");
            if (i == tiers.size() - 1 || rest <= width) {
                m += rest * pct;
                break;
            }
            m += width * pct;
            rest -= width;
        }
        if (s.market_id == 8) {
            if ("USD".equalsIgnoreCase(s.base_currency)) return m;
            if ("USD".equalsIgnoreCase(s.profit_currency)) return m * s.ask();
            Sym x = pair("USD", s.base_currency);
            if (x != null) return m / x.ask();
            x = pair(s.base_currency, "USD");
            return x == null ? 0 : m * x.ask();
        }
        double v = m * (direction == BUY ? s.ask() : s.bid());
        if ("USD".equalsIgnoreCase(s.profit_currency)) return v;
        Sym x = pair(s.profit_currency, "USD");
        if (x != null) return v * x.ask();
        x = pair("USD", s.profit_currency);
        return x == null ? 0 : v / x.bid();
    }

    /** Margin of the open positions: per symbol only the larger of the buy and sell sides. */
    double usedMargin(Acct a) {
        double total = 0;
        for (Sym s : syms.values()) {
            double buy = 0, sell = 0;
            for (Pos p : a.positions.values()) {
                if (p.symbol.equals(String.valueOf(s.id)) && p.direction == BUY) buy += p.volume;
                else if (p.symbol.equals(String.valueOf(s.id))) sell += p.volume;
            }
            if (buy > 0 || sell > 0) total += usdToAccount(a, buy > sell ? marginUsd(s, buy, BUY) : marginUsd(s, sell, 2));
        }
        return round2(total);
    }

    double equity(Acct a) {
        double e = a.balance;
        for (Pos p : a.positions.values()) {
            double px = closePrice(sym(p.symbol), p.direction);
            double dist = (p.direction == BUY ? px - p.open_price : p.open_price - px) * p.volume;
            e += usdToAccount(a, profitToUsd(sym(p.symbol), dist)) + p.swap + p.commission;
        }
        return round2(e);
    }

    JsonObject accountInfo(Acct a) {
        return obj("account_id", a.id, "account_no", a.no, "company_id", stub.companyId, "group_id", a.group, "currency", a.currency,
                "balance", round2(a.balance), "margin", usedMargin(a), "equity", equity(a), "margin_call_level", a.marginCall,
                "margin_maintenance", a.stopOut, "margin_stop_out", a.stopOut);
    }

    // ---------------------------------------------------------------- socket

    @Override
    public void onOpen(WebSocket ws, Response response) {
        conns.put(ws, new Conn(ws));
        log("ws open, " + conns.size() + " socket(s)");
    }

    @Override
    public void onClosing(WebSocket ws, int code, String reason) {
        ws.close(1000, null);
        conns.remove(ws);
    }

    @Override
    public void onClosed(WebSocket ws, int code, String reason) {
        conns.remove(ws);
    }

    @Override
    public void onFailure(WebSocket ws, Throwable t, Response response) {
        conns.remove(ws);
    }

    @Override
    public void onMessage(WebSocket ws, String text) {
        Conn c = conns.get(ws);
        if (c == null) return;
        try {
            JsonObject req = GSON.fromJson(text, JsonObject.class);
            String code = str(req, "msg_code"), trace = str(req, "trace");
            JsonObject in = req.has("content") && req.get("content").isJsonObject() ? req.getAsJsonObject("content") : new JsonObject();
            if (!"ping".equals(code)) log("ws <- " + code);
            synchronized (this) {
                handle(c, code, in, trace);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** {code, msg_code, content, trace, remark}: code 0000 answers, 0001 refuses with the reason in remark. */
    void send(Conn c, String ok, String msgCode, Object content, String trace, String remark) {
        JsonObject o = obj("code", ok, "msg_code", msgCode, "content", content instanceof JsonElement ? content : GSON.toJsonTree(content),
                "trace", trace, "remark", remark);
        c.ws.send(o.toString());
    }

    void send(Conn c, String msgCode, Object content, String trace) {
        send(c, "0000", msgCode, content, trace, "");
    }

    /** Refusals of trade requests go out with an empty msg_code, which DMOrderActivity listens to. */
    void fail(Conn c, String msgCode, String remark, String trace) {
        send(c, "0001", msgCode, null, trace, remark);
        log("ws -> refused " + msgCode + ": " + remark);
    }

    void toAccount(Acct a, String msgCode, Object content) {
        for (Conn c : conns.values()) {
            if (c.acct == a) send(c, msgCode, content, "");
        }
    }

    private void handle(Conn c, String code, JsonObject in, String trace) {
        switch (code) {
            case "ping":
                send(c, "pong", obj("beat", 1), trace);
                return;
            case "login":
                login(c, in, trace);
                return;
            case "logout":
                send(c, "UserLogoutRet", obj("account_no", c.acct == null ? "" : c.acct.no), trace);
                c.acct = null;
                return;
            case "lastPrice": {
                JsonArray list = new JsonArray();
                for (long id : ids(in)) {
                    if (syms.containsKey(id)) list.add(lastPrice(syms.get(id)));
                }
                send(c, "LastPrice", list, trace);
                return;
            }
            case "productSubscription": {
                c.subs.clear();
                c.subs.addAll(ids(in));
                send(c, "ProductSubscription", in, trace);
                for (long id : c.subs) {
                    if (syms.containsKey(id)) c.ws.send(frame(syms.get(id), System.currentTimeMillis() / 1000));
                }
                return;
            }
            case "symbolInfo": {
                Sym s = syms.get((long) num(in, "code_id"));
                if (s == null) fail(c, "SymbolInfo", "产品不存在", trace);
                else send(c, "SymbolInfo", symbolJson(s, c.acct != null ? c.acct.group : stub.visitorGroup), trace);
                return;
            }
            case "positions":
            case "pendings": {
                List<Object> list = new ArrayList<>();
                if (c.acct != null && code.equals("positions")) list.addAll(c.acct.positions.values());
                if (c.acct != null && code.equals("pendings")) list.addAll(c.acct.orders.values());
                String ret = code.equals("positions") ? "PositionListRet" : "OrderListRet";
                send(c, ret, obj("data_list", GSON.toJsonTree(list), "total", list.size(), "offset", 0), trace);
                return;
            }
            case "openOrder":
            case "cancelOrder":
            case "modifyOrder":
            case "profitloss":
                trade(c, code, in, trace);
                return;
            default:
                log("ws: no handler for " + code);
        }
    }

    private List<Long> ids(JsonObject in) {
        List<Long> ids = new ArrayList<>();
        if (in.has("code_ids") && in.get("code_ids").isJsonArray()) {
            for (JsonElement e : in.getAsJsonArray("code_ids")) ids.add(e.getAsLong());
        }
        return ids;
    }

    /** Visitor ("Guest", no password) or an account; then the data the client waits for before Login_suc. */
    private void login(Conn c, JsonObject in, String trace) {
        String name = str(in, "login_name");
        Acct a = null;
        if (!("Guest".equals(name) && str(in, "password").isEmpty())) {
            a = stub.account(name, num(in, "user_type") == 0 ? "real" : "demo");
            if (a == null || !stub.passwordOk(a.owner, str(in, "password"), in.get("rawPassword").getAsBoolean())) {
                fail(c, "UserLoginInfoRet", "账号或密码错误", trace);
                return;
            }
            for (Conn o : conns.values()) {
                if (o != c && o.acct == a) {
                    send(o, "UserForceLogoutRet", obj("content", "您的账号已在其他设备登录，如非本人操作请及时修改密码"), "");
                    o.acct = null;
                    log("ws: forced logout of an older socket of " + a.no);
                }
            }
        }
        c.acct = a;
        int group = a != null ? a.group : stub.visitorGroup;
        send(c, "UserLoginInfoRet", a != null ? accountInfo(a)
                : obj("account_id", 0, "account_no", "Guest", "company_id", stub.companyId, "group_id", group), trace);
        send(c, "InitProductInfo", obj("product_category", stub.seed.get("product_category")), trace);
        send(c, "GroupGetRet", obj("id", group, "name", stub.groupName(group)), trace);
        // the tagged last symbol page ends the login sequence, so the client completes it once
        send(c, "TradeServerTimeRet", obj("time", System.currentTimeMillis(), "time_zone", 8), trace);
        List<Sym> all = new ArrayList<>(syms.values());
        for (int i = 0, size = 4; i < all.size(); i += size) {
            JsonArray list = new JsonArray();
            for (Sym s : all.subList(i, Math.min(all.size(), i + size))) list.add(symbolJson(s, group));
            send(c, "GroupSymbolListRet", obj("page", i / size + 1, "tag", i + size >= all.size(), "data_list", list), trace);
        }
        log("ws: logged in " + (a == null ? "visitor" : a.type + " " + a.no));
    }

    // ---------------------------------------------------------------- trading

    private void trade(Conn c, String code, JsonObject in, String trace) {
        Acct a = c.acct;
        boolean cancel = code.equals("cancelOrder"); // CancelOrderReq names its ids in camelCase
        String err;
        if (a == null) err = "请先登录交易账户";
        else if ((int) num(in, cancel ? "groupId" : "group_id") != a.group) err = "交易组错误";
        else if ((long) num(in, cancel ? "accountId" : "account_id") != a.id) err = "交易账户不匹配";
        else if (cancel) err = cancel(a, in);
        else if (code.equals("modifyOrder")) err = modify(a, in);
        else if (code.equals("profitloss")) err = profitLoss(a, in);
        else err = (int) num(in, "type") == CLOSE ? closeReq(a, in) : open(a, in);
        if (err != null) fail(c, "", err, trace);
    }

    /** null if take-profit and stop-loss (0 = none) lie on the right sides of a price for a direction. */
    private String checkTpSl(double price, int direction, double tp, double sl) {
        boolean buy = direction == BUY;
        if (tp > 0 && (buy ? tp <= price : tp >= price)) return "止盈价格设置错误";
        if (sl > 0 && (buy ? sl >= price : sl <= price)) return "止损价格设置错误";
        return null;
    }

    /** A limit waits below the market for a buy (above for a sell), a stop the other way round. */
    private String checkPending(Sym s, Ord o, double price, double tp, double sl) {
        boolean buy = o.direction == BUY;
        double mkt = buy ? s.ask() : s.bid();
        boolean below = buy == (o.type == LIMIT);
        if (price <= 0 || (below ? price >= mkt : price <= mkt)) return "挂单价格错误";
        return checkTpSl(price, o.direction, tp, sl);
    }

    String open(Acct a, JsonObject in) {
        Sym s = syms.get((long) num(in, "code_id"));
        if (s == null) return "产品不存在";
        Ord o = new Ord();
        o.type = (int) num(in, "type");
        o.direction = (int) num(in, "direction");
        o.request_volume = num(in, "request_volume") * s.contract_size; // lots in, units kept
        if (o.direction != 1 && o.direction != 2) return "买卖方向错误";
        if (o.request_volume < s.volumes_min - 1e-9 || o.request_volume > s.volumes_max + 1e-9) return "交易量错误";
        o.symbol = String.valueOf(s.id);
        o.account_id = a.id;
        o.group_id = a.group;
        o.take_profit = o.takeProfit = num(in, "take_profit");
        o.stop_loss = o.stopLoss = num(in, "stop_loss");
        o.expireType = (int) num(in, "expire_type");
        o.client_type = (int) num(in, "client_type");
        o.range = (int) num(in, "range");
        o.request_time = o.create_time = System.currentTimeMillis() / 1000;
        o.request_price = num(in, "request_price");
        if (o.type == LIMIT || o.type == STOP) {
            String err = checkPending(s, o, o.request_price, o.take_profit, o.stop_loss);
            if (err != null) return err;
            o.id = nextOrder++;
            o.status = PLACED;
            a.orders.put(o.id, o);
            toAccount(a, "OrderAddRet", o);
            log("trade: " + a.no + " placed order " + o.id + " type " + o.type + " at " + o.request_price);
            return null;
        }
        if (o.type != MARKET) return "订单类型错误";
        double px = o.direction == BUY ? s.ask() : s.bid();
        String err = checkTpSl(px, o.direction, o.take_profit, o.stop_loss);
        if (err != null) return err;
        o.id = nextOrder++;
        o.request_price = o.request_price > 0 ? o.request_price : px;
        Pos p = execute(a, o, s, px);
        if (usedMargin(a) > equity(a)) {
            a.positions.remove(p.id);
            a.deals.remove(a.deals.size() - 1);
            return "可用保证金不足";
        }
        toAccount(a, "OrderAddRet", o);
        toAccount(a, "PositionAddRet", p);
        toAccount(a, "DealAddRet", a.deals.get(a.deals.size() - 1));
        toAccount(a, "AccountUpdateRet", accountInfo(a));
        log("trade: " + a.no + " opened position " + p.id + " " + str(s.def, "name") + " at " + px);
        return null;
    }

    /** Fills an order at a price: the position and its opening deal. */
    private Pos execute(Acct a, Ord o, Sym s, double px) {
        Pos p = new Pos();
        p.id = nextPos++;
        p.symbol = o.symbol;
        p.direction = o.direction;
        p.open_price = px;
        p.volume = p.init_volume = o.request_volume;
        p.take_profit = o.take_profit;
        p.stop_loss = o.stop_loss;
        p.open_time = System.currentTimeMillis() / 1000;
        p.account_id = a.id;
        p.group_id = a.group;
        p.order_ref_id = (int) o.id;
        p.commission = round2(usdToAccount(a, -s.commission * p.volume / s.contract_size));
        p.open_margin = round2(usdToAccount(a, marginUsd(s, p.volume, p.direction)));
        a.positions.put(p.id, p);
        o.status = FILLED;
        o.execute_price = px;
        o.execute_volume = o.request_volume;
        o.execute_time = p.open_time;
        o.position_id = p.id;
        p.last_deal_id = deal(a, p, o.id, o.type, o.direction, px, o.request_price, p.volume, 0, 0, p.commission,
                o.type == MARKET ? "市价开仓" : "挂单成交").id;
        return p;
    }

    private Deal deal(Acct a, Pos p, long orderId, int type, int dir, double px, double src, double units, double profit,
                      double swap, double commission, String remark) {
        Deal d = new Deal();
        d.id = nextDeal++;
        d.order_id = orderId;
        d.symbol = p.symbol;
        d.type = type;
        d.direction = dir;
        d.execute_price = px;
        d.src_price = src;
        d.execute_volume = units;
        d.profit = profit;
        d.swap = swap;
        d.commission = commission;
        d.execute_time = System.currentTimeMillis();
        d.open_time = p.open_time * 1000;
        d.comment = remark;
        a.deals.add(d);
        return d;
    }

    private void tryFill(Acct a, Ord o, Sym s) {
        boolean buy = o.direction == BUY;
        double mkt = buy ? s.ask() : s.bid();
        boolean below = buy == (o.type == LIMIT);
        if (below ? mkt > o.request_price : mkt < o.request_price) return;
        double px = o.type == LIMIT ? o.request_price : mkt;
        a.orders.remove(o.id);
        Pos p = execute(a, o, s, px);
        toAccount(a, "OrderUpdateRet", o);
        toAccount(a, "PositionNotifyRet", notify(p, o.id, 0, "挂单成交"));
        toAccount(a, "DealAddRet", a.deals.get(a.deals.size() - 1));
        toAccount(a, "AccountUpdateRet", accountInfo(a));
        log("trade: " + a.no + " order " + o.id + " filled at " + px + " -> position " + p.id);
    }

    private JsonObject notify(Pos p, long orderId, int reason, String content) {
        JsonObject n = GSON.toJsonTree(p).getAsJsonObject();
        n.addProperty("order_id", orderId);
        n.addProperty("deal_reason", reason);
        n.addProperty("content", content);
        return n;
    }

    /** A trade of the seed's history, closed days ago: its closing deal (the seeded balance already holds its profit). */
    void addHistory(Acct a, JsonObject h) {
        Pos p = new Pos();
        p.id = nextPos++;
        p.symbol = str(h, "symbol");
        p.direction = (int) num(h, "direction");
        p.open_price = num(h, "open_price");
        long at = System.currentTimeMillis() - (long) (num(h, "days_ago") * 86400000L);
        p.open_time = (at - 3600000L) / 1000;
        double px = num(h, "close_price"), units = num(h, "volume");
        double dist = (p.direction == BUY ? px - p.open_price : p.open_price - px) * units;
        deal(a, p, nextOrder++, CLOSE, p.direction == BUY ? 2 : BUY, px, p.open_price, units,
                round2(usdToAccount(a, profitToUsd(sym(p.symbol), dist))), 0, 0, "客户平仓").execute_time = at;
    }

    private String closeReq(Acct a, JsonObject in) {
        Pos p = a.positions.get((long) num(in, "position_id"));
        if (p == null) return "持仓不存在";
        double units = num(in, "request_volume") * sym(p.symbol).contract_size;
        if (units <= 0) return "交易量错误";
        close(a, p, Math.min(units, p.volume), closePrice(sym(p.symbol), p.direction), REASON_CLIENT, "客户平仓");
        return null;
    }

    /** Closes (part of) a position: a deal with the profit from open and close prices, the balance updated. */
    private void close(Acct a, Pos p, double units, double px, int reason, String remark) {
        double share = units / p.volume;
        double dist = (p.direction == BUY ? px - p.open_price : p.open_price - px) * units;
        double profit = round2(usdToAccount(a, profitToUsd(sym(p.symbol), dist)));
        double comm = round2(p.commission * share), swap = round2(p.swap * share);
        a.balance = round2(a.balance + profit + comm + swap);
        p.volume = Math.max(0, p.volume - units);
        p.commission -= comm;
        p.swap -= swap;
        Deal d = deal(a, p, nextOrder++, CLOSE, p.direction == BUY ? 2 : BUY, px, p.open_price, units, profit, swap, comm, remark);
        p.last_deal_id = d.id;
        if (p.volume < 1e-9) {
            a.positions.remove(p.id);
            p.status = 2;
            p.close_price = px;
            p.close_time = d.execute_time / 1000;
            p.profit = profit;
        }
        if (reason == REASON_CLIENT) toAccount(a, "PositionUpdateRet", p);
        else toAccount(a, "PositionNotifyRet", notify(p, d.order_id, reason, remark));
        toAccount(a, "DealAddRet", d);
        toAccount(a, "AccountUpdateRet", accountInfo(a));
        log("trade: " + a.no + " closed " + units + " of position " + p.id + " at " + px + " (" + remark + "), profit " + profit
                + ", balance " + a.balance);
    }

    private String cancel(Acct a, JsonObject in) {
        Ord o = a.orders.remove((long) num(in, "id"));
        if (o == null) return "挂单不存在";
        o.status = CANCELED;
        toAccount(a, "OrderCancelRet", o);
        log("trade: " + a.no + " cancelled order " + o.id);
        return null;
    }

    private String modify(Acct a, JsonObject in) {
        Ord o = a.orders.get((long) num(in, "id"));
        if (o == null) return "挂单不存在";
        double price = num(in, "request_price"), tp = num(in, "take_profit"), sl = num(in, "stop_loss");
        String err = checkPending(sym(o.symbol), o, price, tp, sl);
        if (err != null) return err;
        o.request_price = price;
        o.take_profit = o.takeProfit = tp;
        o.stop_loss = o.stopLoss = sl;
        o.request_volume = num(in, "request_volume") > 0 ? num(in, "request_volume") : o.request_volume; // units, as Order carries them
        o.expireType = (int) num(in, "expire_type");
        o.request_time = System.currentTimeMillis() / 1000;
        toAccount(a, "OrderUpdateRet", o);
        log("trade: " + a.no + " modified order " + o.id + " to " + price);
        return null;
    }

    private String profitLoss(Acct a, JsonObject in) {
        Pos p = a.positions.get((long) num(in, "id"));
        if (p == null) return "持仓不存在";
        double tp = num(in, "take_profit"), sl = num(in, "stop_loss");
        String err = checkTpSl(closePrice(sym(p.symbol), p.direction), p.direction, tp, sl);
        if (err != null) return err;
        p.take_profit = tp;
        p.stop_loss = sl;
        toAccount(a, "PositionUpdateRet", p);
        log("trade: " + a.no + " position " + p.id + " take-profit " + tp + " stop-loss " + sl);
        return null;
    }
}
