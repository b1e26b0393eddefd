/*
 * Broker stand-in: a small working replacement for the app's server, which cannot be had. One
 * okhttp MockWebServer on 127.0.0.1 serves the HTTP API of DMHttpService (envelope and token as
 * HttpUtils reads them), the start files (version check, config check, config file, CMS JSON, APK),
 * plain pages for the web URLs, the outside services the MJ skin calls (IP lookup at /cityjson,
 * translation at /translate), and the trading/quote WebSocket (TradeDesk) at /websocket. All data
 * lives in memory, loaded from stubs/broker/seed.json; every answer is computed from that state.
 *
 * Settings (system properties): broker.port (0 = any free port), broker.seed (seed file, default
 * stubs/broker/seed.json), broker.approval_state (CMS approval_state: 0 MJ skin, 1 trading, other
 * H5; default 1), broker.update (none | optional | force: whether the version check offers the
 * newer version), broker.tick_ms (price walk period, default 500, 0 = prices stay still).
 * Run alone: main() prints its URLs and logs to stdout, including "verify code for <account>: <code>".
 */
package stub.broker;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.ServerSocketFactory;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.SocketPolicy;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

public class BrokerStub {
    // MockWebServer logs every request through java.util.logging; the stand-in logs its own lines.
    private static final Logger SERVER_LOG = Logger.getLogger(MockWebServer.class.getName());

    static {
        SERVER_LOG.setLevel(Level.WARNING);
    }

    /** A customer from the seed: one login (phone, e-mail or account numbers) with a real and a demo account. */
    static class Customer {
        String id, name, prefix, phone, email, password, imei = "";
        int colorType;
        boolean agent;
        JsonObject approval;
        TradeDesk.Acct real, demo;
        List<Long> selfSymbols;
        List<JsonObject> messages;
        final List<long[]> self = new ArrayList<>(); // self symbol id, symbol id
    }

    /** An HTTP session behind a token; customer null for a visitor. */
    static class Session {
        Customer customer;
        String type;
        final List<long[]> self = new ArrayList<>();
    }

    static final Gson GSON = new Gson();
    final MockWebServer server = new MockWebServer();
    final List<Customer> customers = new ArrayList<>();
    final Map<String, Session> tokens = new ConcurrentHashMap<>();
    final Map<String, String> codes = new ConcurrentHashMap<>();
    JsonObject seed;
    TradeDesk desk;
    Random rnd;
    String base, companyId;
    int visitorGroup;
    long usdCnyId, nextSelfId = 1;
    volatile String approvalState = System.getProperty("broker.approval_state", "1");
    volatile String update = System.getProperty("broker.update", "none");
    volatile String lastVerifyCode;
    volatile boolean offline;
    final Set<Socket> accepted = ConcurrentHashMap.newKeySet();

    // ---------------------------------------------------------------- life cycle and test API

    public static BrokerStub start() {
        return start(Integer.getInteger("broker.port", 0));
    }

    /** Starts a stand-in on 127.0.0.1 (port 0 = any free port) and returns it running. */
    public static BrokerStub start(int port) {
        BrokerStub b = new BrokerStub();
        try {
            b.server.setDispatcher(new Dispatcher() {
                @Override
                public MockResponse dispatch(RecordedRequest request) {
                    return b.dispatch(request);
                }
            });
            // keeps the accepted connections, so that going offline can reset them
            b.server.setServerSocketFactory(new ServerSocketFactory() {
                @Override
                public ServerSocket createServerSocket() throws IOException {
                    return new ServerSocket() {
                        @Override
                        public Socket accept() throws IOException {
                            Socket s = new Socket();
                            implAccept(s);
                            b.accepted.add(s);
                            return s;
                        }
                    };
                }

                @Override
                public ServerSocket createServerSocket(int port) throws IOException {
                    throw new UnsupportedOperationException();
                }

                @Override
                public ServerSocket createServerSocket(int port, int backlog) throws IOException {
                    throw new UnsupportedOperationException();
                }

                @Override
                public ServerSocket createServerSocket(int port, int backlog, InetAddress address) throws IOException {
                    throw new UnsupportedOperationException();
                }
            });
            InetAddress loopback = InetAddress.getLoopbackAddress();
            b.server.start(loopback, port);
            b.base = "http://" + loopback.getHostAddress() + ":" + b.server.getPort();
            File f = new File(System.getProperty("broker.seed", "stubs/broker/seed.json"));
            b.load(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8).replace("{web}", b.base));
            b.desk.startTimer(Long.getLong("broker.tick_ms", 500));
        } catch (Exception e) {
            b.stop();
            throw new IllegalStateException("broker stand-in failed to start", e);
        }
        log("listening at " + b.httpUrl() + " and " + b.wsUrl());
        return b;
    }

    public String httpUrl() {
        return base;
    }

    public String wsUrl() {
        return base.replace("http://", "ws://") + "/websocket";
    }

    public void stop() {
        if (desk != null) desk.stop();
        try {
            server.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The last verification code sendVerifyRealCode generated. */
    public String getLastVerifyCode() {
        return lastVerifyCode;
    }

    /** CMS approval_state: "0" MJ skin, "1" trading, anything else the H5 page. */
    public void setApprovalState(String state) {
        approvalState = state;
    }

    /** Whether the version check offers the newer version: "none", "optional" or "force". */
    public void setUpdate(String mode) {
        update = mode;
    }

    /** Sets a symbol's bid as accounts see it (after its spread) and stops its walk; pendings and TP/SL react at once. */
    public void setPrice(long symbolId, double bid) {
        desk.setPrice(symbolId, bid);
    }

    public double getAsk(long symbolId) {
        synchronized (desk) {
            return desk.syms.get(symbolId).ask();
        }
    }

    /** Starts or stops the random walk of all prices. */
    public void setWalking(boolean walking) {
        desk.walking = walking;
    }

    /** Balance of a real trading account. */
    public double getBalance(String accountNo) {
        synchronized (desk) {
            return account(accountNo, "real").balance;
        }
    }

    /** Open positions, pending orders or deals ("positions", "orders", "deals") of a real trading account, as JSON. */
    public JsonArray getTrades(String accountNo, String kind) {
        synchronized (desk) {
            TradeDesk.Acct a = account(accountNo, "real");
            Object list = kind.equals("deals") ? a.deals : kind.equals("orders") ? a.orders.values() : a.positions.values();
            return GSON.toJsonTree(list).getAsJsonArray();
        }
    }

    /** Opens a market position (lots) on a real account, as a trade made elsewhere would; null, or the refusal. */
    public String openPosition(String accountNo, long symbolId, int direction, double lots) {
        synchronized (desk) {
            return desk.open(account(accountNo, "real"),
                    obj("code_id", symbolId, "type", TradeDesk.MARKET, "direction", direction, "request_volume", lots));
        }
    }

    /** The symbol ids in a customer's watchlist (self symbols), by any of its login names. */
    public List<Long> getSelfSymbols(String name) {
        synchronized (desk) {
            List<Long> ids = new ArrayList<>();
            for (long[] e : customer(name).self) ids.add(e[1]);
            return ids;
        }
    }

    /** Ends every HTTP session, so calls with the tokens issued so far get 401. */
    public void expireTokens() {
        tokens.clear();
    }

    /** A new unread message for the account's customer, pushed at once ("Notice") to the sockets logged in as it. */
    public void notice(String accountNo, String type, String title, String content) {
        synchronized (desk) {
            Customer c = customer(accountNo);
            long id = 0;
            for (JsonObject m : c.messages) id = Math.max(id, (long) num(m, "id"));
            c.messages.add(obj("id", id + 1, "type", type, "title", title, "content", content, "status", "NO",
                    "create_date", String.valueOf(System.currentTimeMillis()), "redirect_type", "0"));
            desk.toAccount(c.real, "Notice", obj("type", type, "content", content));
            desk.toAccount(c.demo, "Notice", obj("type", type, "content", content));
        }
    }

    /** Unread messages of the account's customer. */
    public int getUnread(String accountNo) {
        synchronized (desk) {
            int n = 0;
            for (JsonObject m : customer(accountNo).messages) if ("NO".equals(str(m, "status"))) n++;
            return n;
        }
    }

    /** Sets the review states of the account's customer (bank info, ID document: 0 none, 1 passed, 2 pending, 3 failed). */
    public void setApproval(String accountNo, String bankInfoStatus, String idDocumentStatus) {
        synchronized (desk) {
            JsonObject a = customer(accountNo).approval;
            a.addProperty("bankInfoStatus", bankInfoStatus);
            a.addProperty("idDocumentStatus", idDocumentStatus);
        }
    }

    /** The rise/fall colour type saved for the account's customer (1 green rise, 2 red rise). */
    public int getColorType(String accountNo) {
        return customer(accountNo).colorType;
    }

    /** The device identifier last posted for the account's customer ("" if none). */
    public String getImei(String accountNo) {
        return customer(accountNo).imei;
    }

    /** Sockets logged in as the trading account. */
    public int sockets(String accountNo) {
        int n = 0;
        for (TradeDesk.Conn c : desk.conns.values()) if (c.acct != null && c.acct.no.equals(accountNo)) n++;
        return n;
    }

    /** Offline: open connections are reset and new sockets cut before any answer, as when the device loses its network. */
    public void setOffline(boolean off) {
        offline = off;
        if (!off) return;
        for (Socket s : accepted) {
            try {
                s.setSoLinger(true, 0);
                s.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        accepted.clear();
    }

    /** Drops the UI page entries (e.g. a Mine menu item) whose url contains text, for the logins from now on. */
    public void dropPageItems(String text) {
        for (JsonElement page : seed.getAsJsonArray("pages")) {
            for (JsonElement m : page.getAsJsonObject().getAsJsonArray("uiModules")) {
                Iterator<JsonElement> it = m.getAsJsonObject().getAsJsonArray("uiComponent").iterator();
                while (it.hasNext()) if (str(it.next().getAsJsonObject(), "url").contains(text)) it.remove();
            }
        }
    }

    public static void main(String[] args) throws Exception {
        BrokerStub b = start();
        System.out.println("broker stand-in http:   " + b.httpUrl());
        System.out.println("broker stand-in ws:     " + b.wsUrl());
        System.out.println("check update (POST):    " + b.httpUrl() + "/app/checkUpdate");
        System.out.println("check config (POST):    " + b.httpUrl() + "/app/checkConfig");
        System.out.println("config file:            " + b.httpUrl() + "/app/config.json");
        System.out.println("cms ([channel]):        " + b.httpUrl() + "/cms/[channel]/config.json");
        Runtime.getRuntime().addShutdownHook(new Thread(b::stop));
        Thread.currentThread().join();
    }

    static void log(String line) {
        System.out.println("[broker] " + line);
    }

    // ---------------------------------------------------------------- seed

    private void load(String text) {
        seed = GSON.fromJson(text, JsonObject.class);
        rnd = new Random(seed.get("randomSeed").getAsLong());
        desk = new TradeDesk(this, rnd.nextLong());
        JsonObject company = seed.getAsJsonObject("company");
        companyId = company.get("companyId").getAsString();
        usdCnyId = company.get("usdcnyCodeid").getAsLong();
        visitorGroup = seed.getAsJsonObject("visitor").get("group").getAsInt();
        JsonObject defaults = seed.getAsJsonObject("symbolDefaults");
        for (JsonElement e : seed.getAsJsonArray("symbols")) {
            JsonObject s = defaults.deepCopy();
            for (Map.Entry<String, JsonElement> kv : e.getAsJsonObject().entrySet()) s.add(kv.getKey(), kv.getValue());
            desk.addSymbol(s);
        }
        // The client reads every string of the UI pages without null checks: fill the missing ones.
        for (JsonElement page : seed.getAsJsonArray("pages")) {
            for (JsonElement m : page.getAsJsonObject().getAsJsonArray("uiModules")) {
                fill(m.getAsJsonObject(), "title", "img", "locating", "moduless");
                if (!m.getAsJsonObject().has("uiComponent")) m.getAsJsonObject().add("uiComponent", new JsonArray());
                for (JsonElement c : m.getAsJsonObject().getAsJsonArray("uiComponent")) {
                    fill(c.getAsJsonObject(), "name", "title", "url", "img", "content", "accountStatus");
                }
            }
        }
        for (JsonElement e : seed.getAsJsonArray("customers")) {
            Customer c = GSON.fromJson(e, Customer.class);
            c.real.owner = c.demo.owner = c;
            c.real.type = "real";
            c.demo.type = "demo";
            for (long id : c.selfSymbols) c.self.add(new long[]{nextSelfId++, id});
            for (TradeDesk.Acct a : Arrays.asList(c.real, c.demo)) {
                if (a.history != null) for (JsonObject h : a.history) desk.addHistory(a, h);
            }
            customers.add(c);
        }
    }

    private static void fill(JsonObject o, String... keys) {
        for (String k : keys) {
            if (!o.has(k) || o.get(k).isJsonNull()) o.addProperty(k, "");
        }
    }

    List<TradeDesk.Acct> accounts() {
        List<TradeDesk.Acct> list = new ArrayList<>();
        for (Customer c : customers) list.addAll(Arrays.asList(c.real, c.demo));
        return list;
    }

    TradeDesk.Acct account(String no, String type) {
        for (Customer c : customers) {
            TradeDesk.Acct a = "demo".equals(type) ? c.demo : c.real;
            if (a.no.equals(no)) return a;
        }
        return null;
    }

    /** A customer by any of its login names: phone, e-mail, real or demo account number. */
    Customer customer(String name) {
        for (Customer c : customers) {
            if (name.equals(c.phone) || name.equalsIgnoreCase(c.email) || name.equals(c.real.no) || name.equals(c.demo.no)) return c;
        }
        return null;
    }

    String groupName(int group) {
        JsonObject names = seed.getAsJsonObject("groupNames");
        return names.has(String.valueOf(group)) ? names.get(String.valueOf(group)).getAsString() : "";
    }

    /** A typed password, or (raw false) its 32-character form: the MD5 hex that checkLoginVerifyCode hands out. */
    boolean passwordOk(Customer c, String password, boolean raw) {
        return raw ? c.password.equals(password) : md5(c.password).equalsIgnoreCase(password);
    }

    static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A JSON object from key, value pairs. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.add((String) kv[i], kv[i + 1] instanceof JsonElement ? (JsonElement) kv[i + 1] : GSON.toJsonTree(kv[i + 1]));
        }
        return o;
    }

    static String str(JsonObject o, String k) {
        return o != null && o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }

    static double num(JsonObject o, String k) {
        String v = str(o, k);
        return v.isEmpty() ? 0 : Double.parseDouble(v);
    }

    // ---------------------------------------------------------------- HTTP

    MockResponse dispatch(RecordedRequest r) {
        String path = r.getPath(), p = path.contains("?") ? path.substring(0, path.indexOf('?')) : path;
        if (p.equals("/websocket")) return offline ? new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AFTER_REQUEST) : new MockResponse().withWebSocketUpgrade(desk);
        String body = r.getBody().readUtf8();
        log(r.getMethod() + " " + p);
        try {
            // bodies are JSON (HttpUtils: the request object, or {} for none; HttpUtils2: its Map)
            JsonElement el = body.trim().startsWith("{") ? GSON.fromJson(body, JsonElement.class) : null;
            JsonObject req = el != null && el.isJsonObject() ? el.getAsJsonObject() : new JsonObject();
            if (p.equals("/app/checkUpdate")) return checkVersion(req);
            if (p.equals("/app/checkConfig")) return checkConfig();
            if (p.equals("/app/config.json")) return json(configFile());
            if (p.startsWith("/cms/") && p.endsWith("/config.json")) return json(cms(p.substring(5, p.length() - 12)));
            if (p.startsWith("/app/download/")) return apk();
            if (p.equals("/cityjson")) return cityJson();
            if (p.equals("/translate")) return translate(str(req, "text"), str(req, "from"), str(req, "to"));
            if ("POST".equals(r.getMethod()) && (p.startsWith("/account/") || p.startsWith("/pay/"))) {
                synchronized (desk) {
                    return api(p, r.getHeader("Authorization"), req);
                }
            }
            return p.matches(".*\\.(png|jpg|gif)$") ? new MockResponse().setResponseCode(404) : page(p);
        } catch (Exception e) {
            e.printStackTrace();
            return new MockResponse().setResponseCode(500).setBody(String.valueOf(e));
        }
    }

    MockResponse json(JsonElement body) {
        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(body.toString());
    }

    MockResponse ok(Object data) {
        return json(obj("code", "0", "msg", "ok", "data", data));
    }

    MockResponse err(String code, String msg) {
        log("refused: " + code + " " + msg);
        MockResponse r = json(obj("code", code, "msg", msg, "data", null));
        return "401".equals(code) ? r.setResponseCode(401) : r;
    }

    /**
     * The API of DMHttpService. Error codes as assets/err_code.json names them: 401 token, 2 needs an
     * account login (visitor token), 1001 login, 1002 code, 1005 no such account, 1006 old password, 1007 parameters.
     */
    private MockResponse api(String p, String token, JsonObject req) {
        JsonElement raw = req.get("data");
        JsonObject d = raw != null && raw.isJsonObject() ? raw.getAsJsonObject() : new JsonObject();
        Session s = token == null || token.isEmpty() ? null : tokens.get(token);
        switch (p) {
            case "/account/appProperties/getAccountProperties":
                return login(d);
            case "/account/open/checkRealMobileIsExit": {
                String phone = str(d, "mobilePhone"), prefix = str(d, "mobilePhonePrefix");
                for (Customer c : customers) {
                    if (c.phone.equals(phone) && (prefix.isEmpty() || prefix.equals(c.prefix))) return ok(true);
                }
                return ok(false);
            }
            case "/account/open/checkEmail":
                for (Customer c : customers) {
                    if (c.email.equalsIgnoreCase(str(d, "email"))) return ok(true);
                }
                return ok(false);
            case "/account/open/sendVerifyRealCode": {
                String key = key(d);
                if (key.isEmpty()) return err("1007", "请输入手机号或邮箱");
                String code = String.format("%06d", rnd.nextInt(1000000));
                codes.put(key.toLowerCase(), code);
                lastVerifyCode = code;
                System.out.println("verify code for " + key + ": " + code);
                return ok("验证码已发送");
            }
            case "/account/open/checkResetPwd":
            case "/account/open/checkLoginVerifyCode":
            case "/account/open/resetPwd": {
                String key = key(d);
                if (!str(d, "checkCode").equals(codes.get(key.toLowerCase()))) return err("1002", "验证码错误");
                Customer c = customer(key);
                if (c == null) return err("1005", "账号不存在");
                if (p.endsWith("checkResetPwd")) return ok(true);
                codes.remove(key.toLowerCase());
                if (p.endsWith("checkLoginVerifyCode")) return ok(obj("enPassword", md5(c.password)));
                if (str(d, "newPassword").isEmpty()) return err("1007", "新密码不能为空");
                c.password = str(d, "newPassword");
                return ok(true);
            }
            case "/account/front/productSearch":
                return search(s, str(d, "code"), (int) num(d, "pageSize"));
            case "/account/open/mobile/imei":
                if (s != null && s.customer != null) s.customer.imei = str(d, "imei");
                return ok(null);
            case "/account/third/agent/user/find": {
                Customer c = customer(str(d, "b_thirdId"));
                return ok(c == null || !c.agent ? null : obj("b_thirdId", str(d, "b_thirdId"), "agentCode", "A" + c.id, "name", c.name));
            }
            default:
        }
        if (s == null) return err("401", "登录已失效，请重新登录");
        switch (p) {
            case "/account/selfSymbol/list":
                return ok(selfList(s));
            case "/account/selfSymbol/addSelfSymbol": {
                long id = (long) num(d, "symbolId");
                if (!desk.syms.containsKey(id)) return err("1007", "产品不存在");
                List<long[]> self = self(s);
                long[] found = null;
                for (long[] e : self) if (e[1] == id) found = e;
                if (found == null) self.add(found = new long[]{nextSelfId++, id});
                return ok(selfItem(found));
            }
            case "/account/selfSymbol/deleteSelfSymbol":
                if (raw != null && raw.isJsonArray()) {
                    for (JsonElement e : raw.getAsJsonArray()) self(s).removeIf(x -> String.valueOf(x[0]).equals(e.getAsString()));
                }
                return ok(true);
            default:
        }
        Customer c = s.customer;
        if (c == null) return err("2", "请先登录账户");
        TradeDesk.Acct a = "demo".equals(s.type) ? c.demo : c.real;
        switch (p) {
            case "/account/api/tradeInfo":
                return ok(deals(a, d));
            case "/pay/user/userSelfInfo/v2":
            case "/pay/fundDepositOnline/v2":
            case "/pay/fundDrawings/v2": {
                String page = p.contains("userSelfInfo") ? "userSelfInfo" : p.contains("Deposit") ? "deposit" : "withdraw";
                return ok(obj("url", base + "/h5/pay/" + page + "?accountNo=" + a.no));
            }
            case "/account/api/updatePassword": {
                String old = str(d, "password");
                if (!passwordOk(c, old, true) && !passwordOk(c, old, false)) return err("1006", "原密码错误");
                if (str(d, "password1").isEmpty() || !str(d, "password1").equals(str(d, "password2"))) return err("1007", "两次输入的密码不一致");
                c.password = str(d, "password1");
                return ok(true);
            }
            case "/account/appProperties/saveOrUpdateUserConfiInfo":
                c.colorType = (int) num(d, "type");
                // fall through: answers the saved setting
            case "/account/appProperties/getUserConfiInfo":
                return ok(obj("type", c.colorType));
            case "/account/front/userStatus":
                return ok(c.approval);
            case "/account/message/type":
                return ok(seed.get("message_types"));
            case "/account/message/total":
            case "/account/message/page":
            case "/account/message/sign":
                return messages(p.substring(p.lastIndexOf('/') + 1), c, d);
            default:
                return err("404", "接口不存在");
        }
    }

    private static String key(JsonObject d) {
        return !str(d, "email").isEmpty() ? str(d, "email") : str(d, "mobilePhone");
    }

    private MockResponse login(JsonObject d) {
        String no = str(d, "accountNo"), token = UUID.randomUUID().toString().replace("-", "");
        Session s = new Session();
        JsonObject vo;
        if (no.isEmpty()) {
            s.type = "visitor";
            for (JsonElement id : seed.getAsJsonObject("visitor").getAsJsonArray("selfSymbols")) s.self.add(new long[]{nextSelfId++, id.getAsLong()});
            vo = obj("accountType", s.type, "companyId", companyId, "apiToken", token);
        } else {
            Customer c = customer(no);
            if (c == null || !passwordOk(c, str(d, "passWord"), d.get("rawPassword").getAsBoolean())) return err("1001", "账号或密码错误");
            s.customer = c;
            s.type = "demo".equalsIgnoreCase(str(d, "accountType")) ? "demo" : "real";
            vo = obj("accountType", s.type, "companyId", companyId, "apiToken", token, "customerId", c.id, "demoCustomerId", c.id,
                    "loginName", no, "mobilePhone", c.phone, "accountNo", c.real.no, "accountDemoNo", c.demo.no,
                    "currency", c.real.currency, "demoCurrency", c.demo.currency, "tradeAccountId", c.real.id,
                    "demoTradeAccountId", c.demo.id, "realAccountGroupId", String.valueOf(c.real.group),
                    "demoAccountGroupId", String.valueOf(c.demo.group), "marginCallLevel", c.real.marginCall,
                    "stopOutLevel", c.real.stopOut, "demoMarginCallLevel", c.demo.marginCall, "demoStopOutLevel", c.demo.stopOut,
                    "hedgingType", "1", "demoHedgingType", "1", "openMt4Account", false);
        }
        tokens.put(token, s);
        JsonArray selfIds = new JsonArray();
        for (long[] e : self(s)) selfIds.add(String.valueOf(e[1]));
        JsonObject ap = obj("uiPageList", seed.get("pages"), "selfSymbolVoList", selfIds, "toKenCompanyInfoVo", vo,
                "transBaseConfigVo", seed.get("company"), "clientIp", InetAddress.getLoopbackAddress().getHostAddress(), "authorization", token);
        log("login " + s.type + (no.isEmpty() ? "" : " " + no) + ", token issued");
        return ok(ap).setHeader("Authorization", token);
    }

    private List<long[]> self(Session s) {
        return s.customer != null ? s.customer.self : s.self;
    }

    private JsonObject selfItem(long[] e) {
        return obj("id", String.valueOf(e[0]), "symbolId", e[1]);
    }

    private JsonArray selfList(Session s) {
        JsonArray list = new JsonArray();
        for (long[] e : self(s)) list.add(selfItem(e));
        return list;
    }

    private MockResponse search(Session s, String text, int size) {
        JsonArray list = new JsonArray();
        for (TradeDesk.Sym sym : desk.syms.values()) {
            JsonObject g = sym.def;
            String hay = (str(g, "name") + " " + str(g, "code") + " " + str(g, "simplified") + " " + str(g, "short_name")).toLowerCase();
            if (!hay.contains(text.toLowerCase()) || (size > 0 && list.size() >= size)) continue;
            JsonObject o = obj("id", sym.id, "name", str(g, "name"), "nameCn", str(g, "simplified"), "nameEn", str(g, "display_name"),
                    "code", str(g, "code"), "marketId", sym.market_id, "exchange_code", str(g, "exchanger_code"), "country_code", str(g, "country_code"));
            if (s != null) {
                for (long[] e : self(s)) if (e[1] == sym.id) o.addProperty("selfSymbolId", String.valueOf(e[0]));
            }
            list.add(o);
        }
        return ok(list);
    }

    /** Deals of the account as the HTTP Deal bean: by dealId, or the closing deals of a time range. */
    private JsonArray deals(TradeDesk.Acct a, JsonObject d) {
        long dealId = (long) num(d, "dealId");
        TimeZone zone = TimeZone.getTimeZone("GMT+" + (int) num(d, "gmt"));
        // beginTime is the moment the client counts back from (now for "today"): the range starts at that day's beginning
        long from = time(str(d, "beginTime").split(" ")[0] + " 00:00:00", zone), to = time(str(d, "endTime"), zone) + 999;
        JsonArray list = new JsonArray();
        for (int i = a.deals.size() - 1; i >= 0; i--) {
            TradeDesk.Deal x = a.deals.get(i);
            if (dealId > 0 ? x.id != dealId : x.type != TradeDesk.CLOSE || x.execute_time < from || x.execute_time > to) continue;
            TradeDesk.Sym sym = desk.syms.get(Long.parseLong(x.symbol));
            int openDir = x.type == TradeDesk.CLOSE ? (x.direction == 1 ? 2 : 1) : x.direction;
            list.add(obj("dealId", String.valueOf(x.id), "orderType", String.valueOf(x.type), "openDirection", openDir == 1 ? "BUY" : "SELL",
                    "tradePrice", x.execute_price, "openPrice", x.src_price, "digits", sym.digits, "symbolName", x.symbol,
                    "symbol", str(sym.def, "name"), "tradeVolume", x.execute_volume / sym.contract_size, "profit", x.profit, "swap", x.swap,
                    "commission", x.commission, "openTime", x.open_time, "tradeTime", x.execute_time, "remark", x.comment));
        }
        return list;
    }

    /** A time as TimeUtils formats it (yyyy-MM-dd HH:mm:ss); none (a deal asked for by id) = 0. */
    private static long time(String text, TimeZone zone) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        f.setTimeZone(zone);
        try {
            return f.parse(text).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    private MockResponse messages(String op, Customer c, JsonObject d) {
        List<String> types = new ArrayList<>();
        for (String t : str(d, "types").split(",")) if (!t.trim().isEmpty()) types.add(t.trim());
        String status = str(d, "status");
        List<String> ids = new ArrayList<>();
        for (String t : str(d, "ids").split(",")) if (!t.trim().isEmpty()) ids.add(t.trim());
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject m : c.messages) {
            if ((types.isEmpty() || types.contains(str(m, "type"))) && (status.isEmpty() || status.equals(str(m, "status")))) hits.add(m);
        }
        hits.sort((x, y) -> Long.compare(Long.parseLong(str(y, "create_date")), Long.parseLong(str(x, "create_date"))));
        switch (op) {
            case "total": {
                JsonObject map = new JsonObject();
                for (JsonElement t : seed.getAsJsonArray("message_types")) {
                    String code = str(t.getAsJsonObject(), "code");
                    if (!types.isEmpty() && !types.contains(code)) continue;
                    int n = 0;
                    for (JsonObject m : hits) if (code.equals(str(m, "type"))) n++;
                    map.addProperty(code, n);
                }
                return ok(obj("type_total_map", map, "total", hits.size()));
            }
            case "page": {
                int size = num(d, "page_size") > 0 ? (int) num(d, "page_size") : 20, no = Math.max(1, (int) num(d, "page_no"));
                JsonArray data = new JsonArray();
                for (int i = (no - 1) * size; i < Math.min(hits.size(), no * size); i++) data.add(hits.get(i));
                return ok(obj("data", data, "page_no", no, "page_size", size, "page_total", (hits.size() + size - 1) / size, "total", hits.size()));
            }
            default: // sign
                for (JsonObject m : c.messages) if (ids.isEmpty() || ids.contains(str(m, "id"))) m.addProperty("status", "YES");
                return ok(true);
        }
    }

    // ---------------------------------------------------------------- start files, pages

    private MockResponse checkVersion(JsonObject params) {
        JsonObject app = seed.getAsJsonObject("app");
        int mine = str(params, "versionNo").matches("\\d+") ? Integer.parseInt(str(params, "versionNo")) : 0, latest = app.get("versionCode").getAsInt();
        boolean offer = !"none".equals(update) && latest > mine;
        return json(obj("code", 0, "msg", "ok", "data", obj("forceStatus", offer ? ("force".equals(update) ? 1 : 0) : -1,
                "upAddress", offer ? base + "/app/download/dmdemo-" + str(app, "versionName") + ".apk" : "",
                "versionDes", str(app, "versionDes"), "versionNo", latest)));
    }

    private MockResponse checkConfig() {
        return json(obj("code", 0, "msg", "ok", "data",
                obj("configDate", str(seed.getAsJsonObject("app"), "configDate"), "configUrl", base + "/app/config.json")));
    }

    /** The config file: every URL points back at the stand-in. */
    private JsonObject configFile() {
        String[][] urls = {{"baseUrl", "接口地址", base}, {"businessDomain", "H5地址", base + "/h5"},
                {"businessDomain2", "H5备用地址", base + "/h5b"}, {"businessDomain3", "H5备用地址", base + "/h5c"},
                {"cmsConfig", "CMS配置", base + "/cms/[channel]/config.json"}, {"wcJuniorUrl", "初级课程", base + "/h5/wc/junior"},
                {"wcAdvancedUrl", "中级课程", base + "/h5/wc/advanced"}, {"wcSeniorUrl", "高级课程", base + "/h5/wc/senior"},
                {"socketUrl", "交易行情", wsUrl()}};
        JsonObject http = new JsonObject();
        for (String[] u : urls) http.add(u[0], obj("des", u[1], "url", u[2]));
        return obj("http", http);
    }

    private JsonObject cms(String channel) {
        JsonObject o = seed.getAsJsonObject("cms").deepCopy();
        o.getAsJsonObject("config").addProperty("approval_state", approvalState);
        o.getAsJsonObject("config").addProperty("channel", channel);
        return o;
    }

    /** An APK-sized download (bytes only, not an installable package). */
    private MockResponse apk() {
        byte[] bytes = new byte[seed.getAsJsonObject("app").get("apkSize").getAsInt()];
        for (int i = 0; i < bytes.length; i++) bytes[i] = (byte) (i * 31);
        return new MockResponse().setHeader("Content-Type", "application/vnd.android.package-archive").setBody(new Buffer().write(bytes));
    }

    // ---------------------------------------------------------------- outside services

    /**
     * The IP lookup (sohu cityjson): the caller's address as this server sees it (MockWebServer
     * names the connection's thread after it).
     */
    private MockResponse cityJson() {
        // The body carries only the cip field, taken from the name MockWebServer gives the serving
        // thread, unlike the public cityjson service, whose returnCitySN object also carries a
        // city code and a city name.
        String ip = Thread.currentThread().getName().replaceAll("^.*/|:\\d+$", "");
        return new MockResponse().setHeader("Content-Type", "application/javascript; charset=utf-8")
                .setBody("var returnCitySN = " + obj("cip", ip) + ";");
    }

    // 每种语言与中文对照的几个词
    private static final String[][] EN = {{"hello", "你好"}, {"market", "市场"}, {"gold", "黄金"},
            {"price", "价格"}, {"today", "今天"}, {"buy", "买入"}, {"sell", "卖出"}};
    private static final String[][] JA = {{"こんにちは", "你好"}, {"市場", "市场"}, {"金", "黄金"},
            {"価格", "价格"}, {"今日", "今天"}};
    private static final String[][] FR = {{"bonjour", "你好"}, {"marché", "市场"}, {"or", "黄金"},
            {"prix", "价格"}, {"aujourd'hui", "今天"}};
    private static final String[][] KO = {{"안녕하세요", "你好"}, {"시장", "市场"}, {"금", "黄金"},
            {"가격", "价格"}, {"오늘", "今天"}};

    /**
     * The translation service: knows a few words of each language the translate tiles pair with
     * Chinese (en, ja, fr, ko); known words are replaced, the longest first, anything else passes
     * through. Answers the translated text, or 400 for another pair.
     */
    private MockResponse translate(String text, String sourceLang, String outputLang) {
        boolean toChinese = "zh-CHS".equals(outputLang);
        String lang = toChinese ? sourceLang : outputLang;
        String[][] words = "en".equals(lang) ? EN : "ja".equals(lang) ? JA : "fr".equals(lang) ? FR : "ko".equals(lang) ? KO : null;
        if (words == null) return new MockResponse().setResponseCode(400);
        int from = toChinese ? 0 : 1;
        // 译成以空格分词的语言时，两个相连的词之间补一个空格
        boolean spaced = !toChinese && !"ja".equals(outputLang);
        StringBuilder out = new StringBuilder();
        int i = 0;
        while (i < text.length()) {
            String[] hit = null;
            for (String[] w : words) {
                String key = w[from];
                if (text.regionMatches(true, i, key, 0, key.length()) && wholeWord(text, i, key.length())
                        && (hit == null || key.length() > hit[from].length())) {
                    hit = w;
                }
            }
            if (hit == null) {
                out.append(text.charAt(i++));
                continue;
            }
            if (spaced && out.length() > 0 && Character.isLetter(out.charAt(out.length() - 1))) out.append(' ');
            out.append(hit[1 - from]);
            i += hit[from].length();
        }
        return new MockResponse().setHeader("Content-Type", "text/plain; charset=utf-8").setBody(out.toString());
    }

    /** A Latin word matches only as a whole word ("or" not inside "ordre"); other scripts match anywhere. */
    private static boolean wholeWord(String text, int start, int length) {
        int end = start + length;
        if (text.charAt(start) > 0x24F) return true;
        return (start == 0 || !Character.isLetter(text.charAt(start - 1)))
                && (end >= text.length() || !Character.isLetter(text.charAt(end)));
    }

    /** One generic page for every web URL the app opens, made from its path. */
    private MockResponse page(String path) {
        String title = path.replaceAll("^.*/", "").replaceAll("[^\\w.-]", "");
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + (title.isEmpty() ? "home" : title) + "</title></head><body><h1>" + (title.isEmpty() ? "home" : title)
                + "</h1><p>" + path.replace("&", "&amp;").replace("<", "&lt;") + "</p></body></html>";
        return new MockResponse().setHeader("Content-Type", "text/html; charset=utf-8").setBody(html);
    }
}
