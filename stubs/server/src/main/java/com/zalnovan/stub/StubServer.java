/*
 * Stub bidding backend. It stands in for the real bidding platform's HTTP API, the server behind
 * com.zalnovan.bid.URL (http://127.0.0.1:18080/), so that the app can be run and tested with no
 * outside service. It serves every path in URL plus the registration call, does the work from its
 * input (logins and tokens, SMS codes, sign-ups with files, bids checked against the subject's state,
 * price and step) and keeps its state in memory, seeded at each start from stub-data.json on the
 * class path. The SMS gateway is stood in for as well: each code is written to standard output,
 * and so is the blob storage account that AzureUtils uploads to (BlobStore, under /blob/).
 *
 * Wire format: POST bodies are JSON, GET calls use query parameters, uploads are multipart parts
 * named "multipartFiles". Every JSON answer is {success, returnCode, returnMsg[, data]}; dates are
 * epoch milliseconds and amounts are fen. Calls other than login, SMS, password reset and
 * registration need a session token in the Authorization or userToken header (or a token query
 * parameter, as the web page and file addresses carry it) and answer HTTP 401 without one.
 */
package com.zalnovan.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Pattern;

import com.zalnovan.stub.StubState.Account;
import com.zalnovan.stub.StubState.Line;
import com.zalnovan.stub.StubState.PriceLog;
import com.zalnovan.stub.StubState.Product;
import com.zalnovan.stub.StubState.Record;
import com.zalnovan.stub.StubState.StoredFile;
import com.zalnovan.stub.StubState.Subject;
import com.zalnovan.stub.StubState.Token;
import com.zalnovan.stub.StubState.TokenKind;

public final class StubServer {

    public static final int DEFAULT_PORT = 18080;

    /** Answered with success false when a login needs a new password first. */
    private static final int FIRST_LOGIN_CODE = 10402;
    private static final int OK = 0;
    private static final int BAD_REQUEST = 10400;
    private static final int DENIED = 10401;
    private static final int NOT_ALLOWED = 10403;
    private static final int NOT_FOUND = 10404;

    private static final long MINUTE = 60_000L;
    private static final long SESSION_TTL = 24 * 60 * MINUTE;
    private static final long FIRST_LOGIN_TTL = 30 * MINUTE;
    private static final long VERIFIED_TTL = 10 * MINUTE;
    private static final long SMS_TTL = 5 * MINUTE;

    private static final String SMS_LOGIN = "LOGIN";
    private static final String SMS_RESET = "RESET";
    private static final String SMS_REGISTER = "REGISTER";
    private static final String FILE_PATH = "api/file/raw/";

    /** The rule of the app's password screen: 8-32 letters and digits, with both kinds. */
    private static final Pattern PASSWORD = Pattern.compile("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{8,32}$");

    private enum Auth { NONE, SESSION, FIRST_LOGIN }

    private interface Handler {
        Reply handle(Request request);
    }

    private static final class Route {
        final String method;
        final Auth auth;
        final Handler handler;

        Route(String method, Auth auth, Handler handler) {
            this.method = method;
            this.auth = auth;
            this.handler = handler;
        }
    }

    private static final class Request {
        String method;
        String path;
        Map<String, String> query;
        Headers headers;
        byte[] body;
        JsonObject json;
        Token token;
        Account account;
    }

    private static final class Reply {
        final int status;
        final String contentType;
        final byte[] body;

        Reply(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }
    }

    /** A refused request: answered as success false with this code and message. */
    private static final class Refusal extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        Refusal(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private final Object lock = new Object();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Map<String, Route> routes = new HashMap<>();
    private final StubState state;
    private final BlobStore blobStore = new BlobStore();
    private final HttpServer http;
    private final ExecutorService executor;
    private final int port;

    private StubServer(int port) throws IOException {
        this.state = StubState.load(System.currentTimeMillis());
        addRoutes();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        executor = Executors.newCachedThreadPool(runnable -> {
            Thread t = new Thread(runnable, "stub-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::exchange);
        http.createContext("/blob/", blobStore);
        http.start();
        this.port = http.getAddress().getPort();
    }

    /** Starts a fresh server, seeded from stub-data.json, on 127.0.0.1:port (0 picks a free port). */
    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException("cannot start the stub server on port " + port, e);
        }
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
        try {
            executor.awaitTermination(5, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** E.g. http://127.0.0.1:18080/ */
    public String baseUrl() {
        return "http://127.0.0.1:" + port + "/";
    }

    /**
     * A block blob uploaded to the stand-in storage account at /blob/zalnovanlocal/, by its
     * container and name (e.g. "mycontainer/a/b.jpg"), or null.
     */
    public byte[] blob(String containerAndName) {
        return blobStore.get(containerAndName);
    }

    /**
     * Stands in for another client of the storage account: stores a blob that anyone can then
     * read at baseUrl() + "blob/zalnovanlocal/" + containerAndName.
     */
    public void putBlob(String containerAndName, byte[] bytes) {
        blobStore.store(containerAndName, bytes);
    }

    /** The last SMS code sent to this phone (login, reset or registration), or null. */
    public String lastSmsCode(String phone) {
        synchronized (lock) {
            return state.lastSmsCode.get(phone);
        }
    }

    /** The subject's current best price in fen, or null when nobody has bid. */
    public Long currentPrice(long subjectId) {
        synchronized (lock) {
            Subject s = state.subjects.get(subjectId);
            if (s == null) throw new IllegalArgumentException("no subject " + subjectId);
            return s.currentPrice();
        }
    }

    /**
     * Stands in for the platform's auditor: passes or fails the sign-up of this phone for the
     * subject (a pass lets it bid once bidding starts).
     */
    public void auditSignUp(String phone, long subjectId, boolean pass, String suggestion) {
        synchronized (lock) {
            Subject s = state.subjects.get(subjectId);
            Record r = s == null ? null : s.recordOf(phone);
            if (r == null) throw new IllegalArgumentException(phone + " has not signed up for " + subjectId);
            r.auditStatus = pass ? StubState.SUCCESS : StubState.FAIL;
            r.auditorSuggestion = suggestion;
        }
    }

    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        final StubServer server = start(port);
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println("Stub bidding backend listening on " + server.baseUrl() + " (Ctrl+C stops it)");
        new CountDownLatch(1).await();
    }

    // ---------------------------------------------------------------- routing

    private void addRoutes() {
        route("POST", "api/login/loginByPassword", Auth.NONE, this::loginByPassword);
        route("POST", "api/login/sendVerifyCode", Auth.NONE, r -> sendCode(r, SMS_LOGIN));
        route("POST", "api/login/loginByVerifyCode", Auth.NONE, this::loginByVerifyCode);
        route("POST", "api/password/trySend", Auth.NONE, r -> sendCode(r, SMS_RESET));
        route("POST", "api/password/validate", Auth.NONE, this::validate);
        route("POST", "api/password/reset", Auth.NONE, this::reset);
        route("POST", "api/password/initPassword", Auth.FIRST_LOGIN, this::initPassword);
        route("POST", "Api/Account/Login", Auth.NONE, this::registerCode);

        route("POST", "api/company/myCompany", Auth.SESSION, this::myCompany);
        route("POST", "api/company/wkContact", Auth.SESSION, r -> ok(state.contacts));

        route("POST", "api/subject/loadMyAuditSuccessPublicitySubjects", Auth.SESSION, this::publicitySubjects);
        route("POST", "api/subject/loadMyAuditingSubjects", Auth.SESSION, this::auditingSubjects);
        route("POST", "api/subject/loadMyOnGoingSubjects", Auth.SESSION, this::ongoingSubjects);
        route("POST", "api/subject/loadMyWinBidSubjects", Auth.SESSION, this::wonSubjects);
        route("POST", "api/subject/loadMyEndSubjects", Auth.SESSION, this::endedSubjects);
        route("POST", "api/subject/loadSubjectDetail", Auth.SESSION, this::subjectDetail);
        route("GET", "web/bidDetail", Auth.SESSION, this::bidDetailPage);

        route("POST", "api/bid/loadOfferOrBidPageShow", Auth.SESSION, this::offerPage);
        route("POST", "api/bid/offerOrBidPrice", Auth.SESSION, this::offerOrBidPrice);
        route("POST", "api/bid/loadAllPriceLogAndMyPriceLog", Auth.SESSION, this::priceLogs);

        route("GET", "api/signUp/loadSubjectBondTypeDicts", Auth.SESSION, r -> ok(state.bondTypes));
        route("POST", "api/signUp/signUp", Auth.SESSION, this::signUp);
        route("POST", "api/signUp/updateBiderQualificationBond", Auth.SESSION, this::updateSignUp);
        route("POST", "api/signUp/queryBiderQualificationBondRecord", Auth.SESSION, this::querySignUp);

        route("POST", "api/file/upload", Auth.SESSION, this::upload);
        route("GET", "api/file/show", Auth.SESSION, this::show);
    }

    private void route(String method, String path, Auth auth, Handler handler) {
        routes.put(path, new Route(method, auth, handler));
    }

    private void exchange(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            Request r = read(ex);
            synchronized (lock) {
                reply = dispatch(r);
            }
        } catch (Refusal e) {
            reply = envelope(200, false, e.code, e.getMessage(), null);
        } catch (Exception e) {
            e.printStackTrace();
            reply = envelope(500, false, 500, "服务器内部错误", null);
        }
        ex.getResponseHeaders().set("Content-Type", reply.contentType);
        ex.sendResponseHeaders(reply.status, reply.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body);
        }
        ex.close();
    }

    private Reply dispatch(Request r) {
        Route route = r.path.startsWith(FILE_PATH) ? new Route("GET", Auth.SESSION, this::rawFile) : routes.get(r.path);
        if (route == null) {
            return envelope(404, false, NOT_FOUND, "接口不存在: /" + r.path, null);
        }
        if (!route.method.equals(r.method)) {
            return envelope(405, false, 405, "请使用" + route.method + "请求", null);
        }
        if (route.auth != Auth.NONE) {
            r.token = presentedToken(r, route.auth == Auth.SESSION ? TokenKind.SESSION : TokenKind.FIRST_LOGIN);
            if (r.token == null) return envelope(401, false, 401, "登录已过期，请重新登录", null);
            r.account = state.accounts.get(r.token.phone);
        }
        r.json = parseJson(r);
        return route.handler.handle(r);
    }

    /** The first live token of the kind among the Authorization and userToken headers and the token parameter. */
    private Token presentedToken(Request r, TokenKind kind) {
        List<String> candidates = new ArrayList<>();
        for (String header : new String[]{"Authorization", "userToken"}) {
            List<String> values = r.headers.get(header);
            if (values != null) candidates.addAll(values);
        }
        candidates.add(r.query.get("token"));
        long now = now();
        for (String c : candidates) {
            Token t = state.token(c, kind, now);
            if (t != null) return t;
        }
        return null;
    }

    private static Request read(HttpExchange ex) throws IOException {
        Request r = new Request();
        r.method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
        String path = ex.getRequestURI().getPath();
        r.path = path.startsWith("/") ? path.substring(1) : path;
        r.query = parseQuery(ex.getRequestURI().getRawQuery());
        r.headers = ex.getRequestHeaders();
        r.body = readBody(ex.getRequestBody());
        return r;
    }

    /** Also reads the bodies of BlobStore's requests. */
    static byte[] readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** Also parses BlobStore's query strings. */
    static Map<String, String> parseQuery(String raw) {
        Map<String, String> query = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return query;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = decode(eq < 0 ? pair : pair.substring(0, eq));
            String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
            if (!query.containsKey(key)) query.put(key, value);
        }
        return query;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            throw new Refusal(BAD_REQUEST, "请求参数格式错误");
        }
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonObject parseJson(Request r) {
        String contentType = r.headers.getFirst("Content-Type");
        if (r.body.length == 0 || (contentType != null && contentType.toLowerCase(Locale.ROOT).startsWith("multipart/"))) {
            return new JsonObject();
        }
        try {
            JsonElement e = JsonParser.parseString(new String(r.body, StandardCharsets.UTF_8));
            if (e.isJsonObject()) return e.getAsJsonObject();
        } catch (JsonSyntaxException ignored) {
            // answered below
        }
        throw new Refusal(BAD_REQUEST, "请求内容不是JSON对象");
    }

    // ---------------------------------------------------------------- parameters

    /** A parameter from the JSON body, else from the query; null when absent. */
    private static String str(Request r, String key) {
        String v = str(r.json, key);
        return v != null ? v : r.query.get(key);
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        if (e == null || e.isJsonNull()) return null;
        if (!e.isJsonPrimitive()) throw new Refusal(BAD_REQUEST, "参数" + key + "格式错误");
        return e.getAsString();
    }

    private static String trimmed(Request r, String key) {
        String v = str(r, key);
        return v == null ? "" : v.trim();
    }

    private static Long lng(Request r, String key) {
        return toLong(key, str(r, key));
    }

    private static Long lng(JsonObject o, String key) {
        return toLong(key, str(o, key));
    }

    private static Long toLong(String key, String text) {
        if (text == null || text.trim().isEmpty()) return null;
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException ex) {
            throw new Refusal(BAD_REQUEST, "参数" + key + "不是整数");
        }
    }

    private Subject subject(Request r) {
        Long id = lng(r, "subjectId");
        if (id == null) throw new Refusal(BAD_REQUEST, "缺少标的编号");
        Subject s = state.subjects.get(id);
        if (s == null) throw new Refusal(NOT_FOUND, "标的不存在");
        Long sceneId = lng(r, "bidSceneId");
        if (sceneId != null && sceneId != -1 && sceneId != s.bidSceneId) {
            throw new Refusal(NOT_FOUND, "竞价场次不存在");
        }
        return s;
    }

    private static long now() {
        return System.currentTimeMillis();
    }

    // ---------------------------------------------------------------- answers

    private Reply ok(Object data) {
        return ok(data, "操作成功");
    }

    private Reply ok(Object data, String message) {
        return envelope(200, true, OK, message, data);
    }

    private Reply fail(int code, String message) {
        return envelope(200, false, code, message, null);
    }

    private Reply envelope(int status, boolean success, int code, String message, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("success", success);
        o.addProperty("returnCode", code);
        o.addProperty("returnMsg", message);
        if (data != null) o.add("data", gson.toJsonTree(data));
        return new Reply(status, "application/json;charset=UTF-8", gson.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    // ---------------------------------------------------------------- login and passwords

    private Reply loginByPassword(Request r) {
        Account a = state.accounts.get(trimmed(r, "userName"));
        if (a == null || !a.password.equals(str(r, "password"))) {
            return fail(DENIED, "用户名或密码错误");
        }
        return loginAnswer(a);
    }

    /** A session token; or, on the first login, returnCode 10402 with a token good only for initPassword. */
    private Reply loginAnswer(Account a) {
        long now = now();
        if (a.firstLogin) {
            Token t = state.issueToken(a.phone, TokenKind.FIRST_LOGIN, now, FIRST_LOGIN_TTL);
            return envelope(200, false, FIRST_LOGIN_CODE, "首次登录,请您重置密码", t.value);
        }
        return ok(state.issueToken(a.phone, TokenKind.SESSION, now, SESSION_TTL).value, "登录成功");
    }

    private Reply sendCode(Request r, String purpose) {
        String phone = trimmed(r, "telphone");
        if (phone.isEmpty()) return fail(BAD_REQUEST, "请输入手机号");
        if (!state.accounts.containsKey(phone)) return fail(NOT_FOUND, "该手机号未注册");
        sms(phone, state.newSmsCode(purpose, phone, now(), SMS_TTL), SMS_LOGIN.equals(purpose) ? "登录" : "找回密码");
        return ok(null, "验证码已发送");
    }

    private Reply registerCode(Request r) {
        String phone = trimmed(r, "PhoneNumber");
        if (phone.isEmpty()) return fail(BAD_REQUEST, "请输入手机号");
        if (state.accounts.containsKey(phone)) return fail(NOT_ALLOWED, "该手机号已注册，请直接登录");
        sms(phone, state.newSmsCode(SMS_REGISTER, phone, now(), SMS_TTL), "注册");
        return ok(null, "验证码已发送");
    }

    /** Stands in for the SMS gateway. */
    private static void sms(String phone, String code, String purpose) {
        System.out.println("[stub-sms] to " + phone + ": 您的" + purpose + "验证码是" + code + "，5分钟内有效");
        System.out.flush();
    }

    private Reply loginByVerifyCode(Request r) {
        String phone = trimmed(r, "userTel");
        Account a = state.accounts.get(phone);
        if (a == null) return fail(NOT_FOUND, "该手机号未注册");
        String reason = state.useSmsCode(SMS_LOGIN, phone, str(r, "verifyCode"), now());
        if (reason != null) return fail(DENIED, reason);
        return loginAnswer(a);
    }

    private Reply validate(Request r) {
        String phone = trimmed(r, "telPhone");
        if (!state.accounts.containsKey(phone)) return fail(NOT_FOUND, "该手机号未注册");
        long now = now();
        String reason = state.useSmsCode(SMS_RESET, phone, str(r, "smsVerifyCode"), now);
        if (reason != null) return fail(DENIED, reason);
        return ok(state.issueToken(phone, TokenKind.VERIFIED, now, VERIFIED_TTL).value, "验证成功");
    }

    private Reply reset(Request r) {
        long now = now();
        Token verified = state.token(str(r, "verifiedToken"), TokenKind.VERIFIED, now);
        if (verified == null) return fail(DENIED, "验证已失效，请重新获取验证码");
        return newPassword(r, state.accounts.get(verified.phone), now, "密码已重置");
    }

    private Reply initPassword(Request r) {
        return newPassword(r, r.account, now(), "密码设置成功");
    }

    /** Sets the newPassword parameter, ends the first-login state and every earlier token, and logs in. */
    private Reply newPassword(Request r, Account a, long now, String message) {
        String password = str(r, "newPassword");
        if (password == null || !PASSWORD.matcher(password).matches()) {
            return fail(BAD_REQUEST, "密码必须包含数字和字母，长度为8-32位");
        }
        a.password = password;
        a.firstLogin = false;
        state.revokeTokens(a.phone);
        return ok(state.issueToken(a.phone, TokenKind.SESSION, now, SESSION_TTL).value, message);
    }

    // ---------------------------------------------------------------- company

    private Reply myCompany(Request r) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("registerName", r.account.registerName);
        return ok(m);
    }

    // ---------------------------------------------------------------- "my" lists

    private static final Comparator<Subject> BY_START = (a, b) -> Long.compare(a.biddingStartTime, b.biddingStartTime);
    private static final Comparator<Subject> BY_END = (a, b) -> Long.compare(a.biddingEndTime, b.biddingEndTime);
    private static final Comparator<Subject> BY_END_DESC = (a, b) -> Long.compare(b.biddingEndTime, a.biddingEndTime);

    /** The summaries of the subjects that pass the filter, in this order. */
    private Reply summaries(Comparator<Subject> order, Predicate<Subject> filter, Function<Subject, Map<String, Object>> summary) {
        List<Subject> subjects = new ArrayList<>(state.subjects.values());
        Collections.sort(subjects, order);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Subject s : subjects) {
            if (filter.test(s)) list.add(summary.apply(s));
        }
        return ok(list);
    }

    /** Every subject open for sign-up, with the caller's sign-up state and what the caller can do. */
    private Reply publicitySubjects(Request r) {
        long now = now();
        return summaries(BY_START, s -> StubState.PUBLICITY.equals(s.status(now)), s -> publicitySummary(s, r.account));
    }

    /** Subjects open for sign-up where the caller's sign-up is waiting for its audit. */
    private Reply auditingSubjects(Request r) {
        long now = now();
        return summaries(BY_START, s -> {
            Record rec = s.recordOf(r.account.phone);
            String status = s.status(now);
            boolean signUpPhase = StubState.PUBLICITY.equals(status) || StubState.PENDING_PUBLICITY.equals(status);
            return signUpPhase && rec != null && StubState.INAUDIT.equals(rec.auditStatus);
        }, s -> publicitySummary(s, r.account));
    }

    private Map<String, Object> publicitySummary(Subject s, Account caller) {
        Record rec = s.recordOf(caller.phone);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("subjectId", s.id);
        m.put("subjectName", s.subjectName);
        m.put("totalPrice", s.startPrice);
        m.put("biddingStartTime", s.biddingStartTime);
        m.put("playersNumStr", s.records.size() + "人报名");
        m.put("bondAmount", s.bondAmount);
        m.put("qualificationStatus", s.qualificationStatus);
        if (rec == null) {
            m.put("dealButtonType", "SIGN_UP");
            m.put("dealButtonTypeShow", "报名");
        } else if (StubState.FAIL.equals(rec.auditStatus)) {
            m.put("dealButtonType", "UPDATE_DATA");
            m.put("dealButtonTypeShow", "修改资料");
            m.put("auditTipTypeShow", rec.auditorSuggestion == null || rec.auditorSuggestion.isEmpty()
                    ? "审核未通过" : "审核未通过：" + rec.auditorSuggestion);
        } else {
            m.put("dealButtonType", "APPROVAL_PROGRESS");
            m.put("dealButtonTypeShow", "审批进度");
            m.put("auditTipTypeShow", StubState.SUCCESS.equals(rec.auditStatus) ? "审核通过，等待竞价开始" : "资质/保证金审核中");
        }
        return m;
    }

    /** Subjects being bid on now for which the caller's sign-up passed. */
    private Reply ongoingSubjects(Request r) {
        long now = now();
        String me = r.account.phone;
        return summaries(BY_END, s -> {
            Record rec = s.recordOf(me);
            return StubState.ONGOING.equals(s.status(now)) && rec != null && StubState.SUCCESS.equals(rec.auditStatus);
        }, s -> {
            PriceLog best = s.best();
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("subjectId", s.id);
            m.put("subjectName", s.subjectName);
            m.put("currentPrice", best == null ? s.startPrice : best.price);
            m.put("countDownTime", secondsLeft(s, now));
            m.put("appOngoingSummaryDealButtonTypeShow", "去" + placeShow(s));
            m.put("playersNumStr", s.approvedCount() + "人参与");
            m.put("bottomPrompt", latestOf(s, me) == null ? "您尚未出价"
                    : best.phone.equals(me) ? "您的出价当前领先" : "您的出价已被超越");
            m.put("sceneStatusStr", sceneShow(s) + "-进行中");
            return m;
        });
    }

    /** Subjects whose bidding ended with the caller's price as the winning one. */
    private Reply wonSubjects(Request r) {
        long now = now();
        String me = r.account.phone;
        return summaries(BY_END_DESC, s -> StubState.DEAL.equals(s.status(now)) && s.best().phone.equals(me),
                s -> endedSummary(s, me));
    }

    /** Subjects whose bidding ended, of those the caller was admitted to. */
    private Reply endedSubjects(Request r) {
        long now = now();
        String me = r.account.phone;
        return summaries(BY_END_DESC, s -> {
            String status = s.status(now);
            Record rec = s.recordOf(me);
            boolean ended = StubState.DEAL.equals(status) || StubState.CLOSED.equals(status);
            return ended && rec != null && StubState.SUCCESS.equals(rec.auditStatus);
        }, s -> endedSummary(s, me));
    }

    private Map<String, Object> endedSummary(Subject s, String me) {
        PriceLog best = s.best();
        boolean won = best != null && best.phone.equals(me);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("subjectId", s.id);
        m.put("subjectName", s.subjectName);
        m.put("currentPrice", best == null ? null : best.price);
        m.put("winBidPrice", best == null ? null : best.price);
        m.put("sceneStatusStr", sceneShow(s) + "-已结束");
        m.put("playersNumStr", s.approvedCount() + "人参与");
        if (s.bondAmount > 0) {
            m.put("biderBondStatusShow", won ? "保证金已缴纳" : "保证金已退还");
        }
        if (won) {
            m.put("biderWinBidStatusShow", "已中标");
        } else if (best == null) {
            m.put("biderWinBidStatusShow", "流拍");
        } else if (latestOf(s, me) != null) {
            m.put("biderWinBidStatusShow", "未中标");
        } else {
            m.put("biderWinBidStatusShow", "未出价");
        }
        return m;
    }
    // ---------------------------------------------------------------- subject detail

    private Reply subjectDetail(Request r) {
        Subject s = subject(r);
        long now = now();
        String status = s.status(now);
        PriceLog best = s.best();
        Record rec = s.recordOf(r.account.phone);
        boolean signUpPhase = StubState.PUBLICITY.equals(status) || StubState.PENDING_PUBLICITY.equals(status);

        Map<String, Object> m = new LinkedHashMap<>();
        m.put("subjectName", s.subjectName);
        m.put("subjectStatus", status);
        m.put("leftLabel", StubState.ONGOING.equals(status) ? "距结束" : statusShow(status));
        m.put("biddingStartTime", s.biddingStartTime);
        m.put("countDownTime", StubState.ONGOING.equals(status) ? secondsLeft(s, now)
                : signUpPhase ? Math.max(0, (s.biddingStartTime - now) / 1000) : 0L);
        if (StubState.DEAL.equals(status)) {
            m.put("winBidPrice", best.price);
        } else if (StubState.CLOSED.equals(status) || (signUpPhase && best == null)) {
            m.put("priceType", "起拍价");
            m.put("currentPrice", s.startPrice);
        } else {
            m.put("currentPrice", best == null ? s.startPrice : best.price);
        }
        m.put("startPrice", s.startPrice);
        m.put("addCutAmount", s.addCutAmount);
        m.put("addCutAmountType", s.addCutAmountType);
        m.put("bondAmount", s.bondAmount);
        m.put("playersNum", signUpPhase ? s.records.size() : s.approvedCount());
        m.put("playersNumStr", signUpPhase ? s.records.size() + "人报名" : s.approvedCount() + "人参与");
        m.put("priceLog", logs(s.logs, null));
        m.put("bidDelayPeriod", s.bidDelayPeriod);
        m.put("biddingRules", s.biddingRules);
        m.put("subjectAddr", s.subjectAddr);
        m.put("productList", products(s));
        if (StubState.ONGOING.equals(status) && rec != null && StubState.SUCCESS.equals(rec.auditStatus)) {
            m.put("dealButtonTypeShow", "我要" + placeShow(s));
        }
        m.put("bidSceneId", s.bidSceneId);
        m.put("bidMgtSubjectPlace", s.bidMgtSubjectPlace);
        m.put("orderNum", s.orderNum);
        m.put("bidPriceType", s.bidPriceType);
        return ok(m);
    }

    private Reply bidDetailPage(Request r) {
        Subject s = subject(r);
        long now = now();
        String status = s.status(now);
        PriceLog best = s.best();
        SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        StringBuilder h = new StringBuilder();
        h.append("<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\">")
                .append("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">")
                .append("<title>").append(esc(s.subjectName)).append("</title></head><body>\n");
        h.append("<h2>").append(esc(s.subjectName)).append("</h2>\n<table>\n");
        row(h, "状态", statusShow(status));
        row(h, "方式", placeShow(s) + ("1".equals(s.bidPriceType) ? "（按产品单价报总价）" : ""));
        row(h, "起拍价", yuan(s.startPrice) + "元");
        if (best != null) row(h, StubState.DEAL.equals(status) ? "成交价" : "当前价", yuan(best.price) + "元");
        row(h, s.isAdd() ? "加价幅度" : "减价幅度", yuan(s.addCutAmount) + "元");
        row(h, "保证金", yuan(s.bondAmount) + "元");
        row(h, "开始时间", time.format(new Date(s.biddingStartTime)));
        row(h, "结束时间", time.format(new Date(s.biddingEndTime)));
        row(h, "延时周期", s.bidDelayPeriod + "分钟");
        row(h, "数量", s.subjectTotal + s.subjectUnitName);
        row(h, "交货地点", s.subjectAddr);
        row(h, "出价次数", String.valueOf(s.logs.size()));
        h.append("</table>\n<h3>标的物</h3>\n<table>\n<tr><th>品类</th><th>名称</th><th>数量</th><th>参考单价</th></tr>\n");
        for (Product p : s.products) {
            h.append("<tr><td>").append(esc(p.categoryName)).append("</td><td>").append(esc(p.productName))
                    .append("</td><td>").append(p.productTotal).append(esc(p.unit)).append("</td><td>")
                    .append(yuan(p.productPrice)).append("元").append("</td></tr>\n");
        }
        h.append("</table>\n<h3>竞价规则</h3>\n<p>").append(esc(s.biddingRules)).append("</p>\n")
                .append("<h3>标的介绍</h3>\n<p>").append(esc(s.content)).append("</p>\n</body></html>\n");
        return new Reply(200, "text/html;charset=UTF-8", h.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void row(StringBuilder h, String label, String value) {
        h.append("<tr><th>").append(esc(label)).append("</th><td>").append(esc(value)).append("</td></tr>\n");
    }

    // ---------------------------------------------------------------- bids

    private Reply offerPage(Request r) {
        Subject s = subject(r);
        PriceLog best = s.best();
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("subjectName", s.subjectName);
        m.put("subjectType", s.subjectType);
        m.put("bidPriceType", s.bidPriceType);
        m.put("orderNum", s.orderNum);
        m.put("currentPrice", best == null ? s.startPrice : best.price);
        m.put("productList", products(s));
        return ok(m);
    }

    /** The lowest (ADD) or highest (CUT) price the next bid may have. */
    private static long nextLimit(Subject s) {
        PriceLog best = s.best();
        if (best == null) return s.startPrice;
        return s.isAdd() ? best.price + s.addCutAmount : best.price - s.addCutAmount;
    }

    private Reply offerOrBidPrice(Request r) {
        Subject s = subject(r);
        long now = now();
        String status = s.status(now);
        if (!StubState.ONGOING.equals(status)) {
            boolean before = StubState.PUBLICITY.equals(status) || StubState.PENDING_PUBLICITY.equals(status);
            return fail(NOT_ALLOWED, before ? "竞价尚未开始" : "竞价已结束");
        }
        String me = r.account.phone;
        Record rec = s.recordOf(me);
        if (rec == null) return fail(NOT_ALLOWED, "您未报名该标的，不能出价");
        if (!StubState.SUCCESS.equals(rec.auditStatus)) return fail(NOT_ALLOWED, "您的报名尚未审核通过，不能出价");

        long price;
        List<Line> lines = null;
        if (s.perProduct()) {
            JsonElement listElement = r.json.get("productList");
            if (listElement == null || !listElement.isJsonArray() || listElement.getAsJsonArray().size() == 0) {
                return fail(BAD_REQUEST, "请填写各产品的单价");
            }
            lines = new ArrayList<>();
            Set<Long> seen = new HashSet<>();
            long total = 0;
            for (JsonElement e : listElement.getAsJsonArray()) {
                if (!e.isJsonObject()) return fail(BAD_REQUEST, "产品报价格式错误");
                JsonObject o = e.getAsJsonObject();
                Long productId = lng(o, "productId");
                Product p = productId == null ? null : s.product(productId);
                if (p == null) return fail(BAD_REQUEST, "产品不存在");
                if (!seen.add(productId)) return fail(BAD_REQUEST, "产品重复报价：" + p.productName);
                Long unitPrice = lng(o, "productPrice");
                if (unitPrice == null || unitPrice <= 0) return fail(BAD_REQUEST, "请填写" + p.productName + "的单价");
                Line line = new Line();
                line.product = p;
                line.price = unitPrice;
                lines.add(line);
                total += unitPrice * p.productTotal;
            }
            if (lines.size() != s.products.size()) return fail(BAD_REQUEST, "请为全部产品报价");
            Long claimed = lng(r, "currentCountPrice");
            if (claimed != null && claimed != total) {
                return fail(BAD_REQUEST, "出价总价与各产品金额不符");
            }
            price = total;
        } else {
            Long claimed = lng(r, "currentCountPrice");
            if (claimed == null || claimed <= 0) return fail(BAD_REQUEST, "请输入正确的出价");
            price = claimed;
        }

        long limit = nextLimit(s);
        if (s.isAdd() ? price < limit : price > limit) {
            String what = s.best() == null ? "起拍价" : (s.isAdd() ? "当前价加上加价幅度" : "当前价减去减价幅度");
            return fail(NOT_ALLOWED, (s.isAdd() ? "出价不能低于" : "出价不能高于") + what + "（" + yuan(limit) + "元）");
        }

        PriceLog log = new PriceLog();
        log.phone = me;
        log.biderCode = rec.biderCode;
        log.price = price;
        log.time = now;
        log.lines = lines;
        s.logs.add(log);
        // A price in the last minutes of the delay period pushes the end out by that period.
        if (s.bidDelayPeriod > 0) {
            long window = s.bidDelayPeriod * MINUTE;
            if (s.biddingEndTime - now < window) s.biddingEndTime = now + window;
        }
        return ok(null, "出价成功");
    }

    private Reply priceLogs(Request r) {
        Subject s = subject(r);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("subjectName", s.subjectName);
        m.put("priceLog", logs(s.logs, null));
        m.put("myPriceLog", logs(s.logs, r.account.phone));
        return ok(m);
    }

    /** Newest first (which is also best first); only the phone's own when phone is given. */
    private List<Map<String, Object>> logs(List<PriceLog> logs, String phone) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = logs.size() - 1; i >= 0; i--) {
            PriceLog log = logs.get(i);
            if (phone != null && !phone.equals(log.phone)) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("biderCode", log.biderCode);
            m.put("price", log.price);
            m.put("bidTime", log.time);
            // Empty for a single-price offer: the first-offer screen lists these lines either way.
            List<Map<String, Object>> lines = new ArrayList<>();
            if (log.lines != null) {
                for (Line line : log.lines) {
                    Map<String, Object> lm = product(line.product);
                    lm.put("productPrice", line.price);
                    lines.add(lm);
                }
            }
            m.put("productList", lines);
            list.add(m);
        }
        return list;
    }

    private static PriceLog latestOf(Subject s, String phone) {
        for (int i = s.logs.size() - 1; i >= 0; i--) {
            if (s.logs.get(i).phone.equals(phone)) return s.logs.get(i);
        }
        return null;
    }

    private List<Map<String, Object>> products(Subject s) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Product p : s.products) {
            list.add(product(p));
        }
        return list;
    }

    private static Map<String, Object> product(Product p) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("categoryId", p.categoryId);
        m.put("categoryName", p.categoryName);
        m.put("productId", p.productId);
        m.put("productName", p.productName);
        m.put("productTotal", p.productTotal);
        m.put("unit", p.unit);
        return m;
    }

    // ---------------------------------------------------------------- sign-up

    private Reply signUp(Request r) {
        Subject s = subject(r);
        if (!StubState.PUBLICITY.equals(s.status(now()))) return fail(NOT_ALLOWED, "该标的当前不在报名期");
        String me = r.account.phone;
        if (s.recordOf(me) != null) return fail(NOT_ALLOWED, "您已报名该标的，请勿重复报名");
        Submission submission = submission(r, s, me);
        submission.applyTo(state.newRecord(s, me));
        return ok(null, "报名成功，请等待审核");
    }

    private Reply updateSignUp(Request r) {
        Subject s = subject(r);
        String me = r.account.phone;
        Record rec = s.recordOf(me);
        Long recordId = lng(r, "biderQualificationBondId");
        if (rec == null || (recordId != null && recordId != rec.id)) return fail(NOT_FOUND, "报名记录不存在");
        if (!StubState.PUBLICITY.equals(s.status(now()))) return fail(NOT_ALLOWED, "报名已截止，不能修改");
        if (StubState.SUCCESS.equals(rec.auditStatus)) return fail(NOT_ALLOWED, "审核已通过，不能修改");
        Submission submission = submission(r, s, me);
        submission.applyTo(rec);
        rec.auditStatus = StubState.INAUDIT;
        rec.auditorSuggestion = null;
        return ok(null, "修改成功，请等待审核");
    }

    private Reply querySignUp(Request r) {
        Subject s = subject(r);
        Record rec = s.recordOf(r.account.phone);
        if (rec == null) return fail(NOT_FOUND, "您尚未报名该标的");
        return ok(recordInfo(s, rec));
    }

    private static final class Submission {
        List<String> qualificationFiles;
        String bondType;
        List<String> bondFiles;

        void applyTo(Record rec) {
            rec.qualificationFiles = qualificationFiles;
            rec.bondType = bondType;
            rec.bondFiles = bondFiles;
        }
    }

    /** Reads and checks the files and bond type of a sign-up; the files must be the caller's uploads. */
    private Submission submission(Request r, Subject s, String me) {
        Submission sub = new Submission();
        sub.qualificationFiles = names(str(r, "qualificationFileUrl"));
        sub.bondFiles = names(str(r, "bondFileUrl"));
        String bondType = trimmed(r, "bondType");
        if ("1".equals(s.qualificationStatus) && sub.qualificationFiles.isEmpty()) {
            throw new Refusal(BAD_REQUEST, "请上传资质文件");
        }
        if (s.bondAmount > 0) {
            if (bondType.isEmpty()) throw new Refusal(BAD_REQUEST, "请选择打款方式");
            if (state.bondType(bondType) == null) throw new Refusal(BAD_REQUEST, "打款方式不存在");
            if (sub.bondFiles.isEmpty()) throw new Refusal(BAD_REQUEST, "请上传付款凭证");
            sub.bondType = bondType;
        }
        List<String> all = new ArrayList<>(sub.qualificationFiles);
        all.addAll(sub.bondFiles);
        for (String name : all) {
            StoredFile f = state.files.get(name);
            if (f == null || !f.owner.equals(me)) throw new Refusal(NOT_FOUND, "文件不存在：" + name);
        }
        return sub;
    }

    /** File names from a ";"-joined list, without blanks or repeats. */
    private static List<String> names(String joined) {
        Set<String> names = new LinkedHashSet<>();
        if (joined != null) {
            for (String n : joined.split(";")) {
                if (!n.trim().isEmpty()) names.add(n.trim());
            }
        }
        return new ArrayList<>(names);
    }

    private Map<String, Object> recordInfo(Subject s, Record rec) {
        StubState.BondType bondType = rec.bondType == null ? null : state.bondType(rec.bondType);
        boolean passed = StubState.SUCCESS.equals(rec.auditStatus);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", rec.id);
        m.put("subjectName", s.subjectName);
        m.put("qualificationFileUrl", String.join(";", rec.qualificationFiles));
        m.put("bondTypeShow", bondType == null ? null : bondType.dictName);
        m.put("bondFileUrl", String.join(";", rec.bondFiles));
        m.put("auditStatusShow", passed ? "审核通过" : StubState.FAIL.equals(rec.auditStatus) ? "审核未通过" : "审核中");
        m.put("auditorSuggestion", rec.auditorSuggestion);
        m.put("bondAmount", s.bondAmount);
        m.put("qualificationStatus", s.qualificationStatus);
        return m;
    }

    // ---------------------------------------------------------------- files

    private Reply upload(Request r) {
        String boundary = Multipart.boundary(r.headers.getFirst("Content-Type"));
        if (boundary == null) return fail(BAD_REQUEST, "请以multipart/form-data上传文件");
        List<Multipart.Part> parts;
        try {
            parts = Multipart.parse(r.body, boundary);
        } catch (IllegalArgumentException e) {
            return fail(BAD_REQUEST, "上传内容格式错误");
        }
        // Stored only once every part is good.
        Map<String, StoredFile> stored = new LinkedHashMap<>();
        for (Multipart.Part part : parts) {
            if (!"multipartFiles".equals(part.name) || part.filename == null) continue;
            if (part.bytes.length == 0) return fail(BAD_REQUEST, "文件为空：" + part.filename);
            StoredFile f = new StoredFile();
            byte[] id = new byte[16];
            state.random.nextBytes(id);
            f.owner = r.account.phone;
            f.bytes = part.bytes;
            stored.put(StubState.hex(id) + extension(part.filename), f);
        }
        if (stored.isEmpty()) return fail(BAD_REQUEST, "没有收到文件");
        state.files.putAll(stored);
        return ok(new ArrayList<>(stored.keySet()), "上传成功");
    }

    private static String extension(String filename) {
        int dot = filename.lastIndexOf('.');
        if (dot < 0) return "";
        String ext = filename.substring(dot + 1).toLowerCase(Locale.ROOT);
        return ext.matches("[a-z0-9]{1,8}") ? "." + ext : "";
    }

    /** The address the caller's stored file is served from. */
    private Reply show(Request r) {
        String name = trimmed(r, "fileUnicodeName");
        StoredFile f = state.files.get(name);
        if (f == null || !f.owner.equals(r.account.phone)) return fail(NOT_FOUND, "文件不存在");
        return ok(baseUrl() + FILE_PATH + encode(name) + "?token=" + r.token.value);
    }

    private Reply rawFile(Request r) {
        String name = decode(r.path.substring(FILE_PATH.length()));
        StoredFile f = state.files.get(name);
        if (f == null || !f.owner.equals(r.account.phone)) {
            return envelope(404, false, NOT_FOUND, "文件不存在", null);
        }
        return new Reply(200, StubState.contentTypeOf(name), f.bytes);
    }

    // ---------------------------------------------------------------- display helpers

    private static long secondsLeft(Subject s, long now) {
        return Math.max(0, (s.biddingEndTime - now + 999) / 1000);
    }

    private static String statusShow(String status) {
        switch (status) {
            case StubState.PENDING_PUBLICITY: return "待公示";
            case StubState.PUBLICITY: return "报名中";
            case StubState.ONGOING: return "竞价中";
            case StubState.DEAL: return "已成交";
            default: return "已结束";
        }
    }

    private static String placeShow(Subject s) {
        return StubState.BID_PRICE_PLACE.equals(s.bidMgtSubjectPlace) ? "竞价" : "出价";
    }

    private static String sceneShow(Subject s) {
        return "第" + s.orderNum + "场" + placeShow(s);
    }

    private static String yuan(long fen) {
        String sign = fen < 0 ? "-" : "";
        long abs = Math.abs(fen);
        long cents = abs % 100;
        return sign + (abs / 100) + (cents == 0 ? "" : String.format(".%02d", cents));
    }

    private static String esc(String s) {
        if (s == null) return "";
        StringBuilder sb = new StringBuilder(s.length());
        for (char c : s.toCharArray()) {
            switch (c) {
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '&': sb.append("&amp;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }
}
