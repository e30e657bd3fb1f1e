/*
 * Part of the stub bidding backend (see StubServer), which stands in for the real bidding platform's
 * HTTP API in tests and local runs. This file holds its in-memory state: accounts and companies,
 * contacts, the bond type dictionary, subjects with products, sign-up records and price logs,
 * uploaded files, tokens and SMS codes. It is seeded from stub-data.json on the class path.
 */
package com.zalnovan.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class StubState {

    static final String DATA_FILE = "stub-data.json";

    static final String PUBLICITY = "PUBLICITY";
    static final String PENDING_PUBLICITY = "PENDING_PUBLICITY";
    static final String ONGOING = "ONGOING";
    static final String DEAL = "DEAL";
    static final String CLOSED = "CLOSED";

    static final String INAUDIT = "INAUDIT";
    static final String SUCCESS = "SUCCESS";
    static final String FAIL = "FAIL";

    static final String BID_PRICE_PLACE = "BID_PRICE_PLACE";

    private static final long MINUTE = 60_000L;

    static final class Account {
        String phone;
        String password;
        boolean firstLogin;
        String registerName;
    }

    static final class Contact {
        String deptName;
        String deptContactName;
        String deptContact;
    }

    static final class BondType {
        String dictCode;
        String dictName;
    }

    static final class Product {
        long productId;
        String productName;
        long categoryId;
        String categoryName;
        long productPrice;     // reference unit price, fen
        long productTotal;     // quantity
        String unit;
    }

    /** One product line of a per-product offer. */
    static final class Line {
        Product product;
        long price;            // unit price, fen
    }

    static final class PriceLog {
        String phone;
        String biderCode;
        long price;
        long time;
        List<Line> lines;      // null unless the subject is offered per product
    }

    static final class Record {
        long id;
        String phone;
        String biderCode;
        List<String> qualificationFiles = new ArrayList<>();
        String bondType;
        List<String> bondFiles = new ArrayList<>();
        String auditStatus;
        String auditorSuggestion;
    }

    static final class Subject {
        long id;
        String subjectName;
        String subjectType;
        String bidMgtSubjectPlace;
        String bidPriceType;
        long bidSceneId;
        int orderNum;
        String addCutAmountType;
        long addCutAmount;
        long startPrice;
        long bondAmount;
        String qualificationStatus;
        int bidDelayPeriod;
        long publicStartTime;
        long biddingStartTime;
        long biddingEndTime;
        String subjectUnitName;
        long subjectTotal;
        String subjectAddr;
        String biddingRules;
        String content;
        List<Product> products = new ArrayList<>();
        List<Record> records = new ArrayList<>();
        List<PriceLog> logs = new ArrayList<>();   // oldest first; each accepted price beats the one before
        int nextBiderNo = 1;

        boolean isAdd() {
            return "ADD".equals(addCutAmountType);
        }

        boolean perProduct() {
            return "1".equals(bidPriceType);
        }

        /** The phase follows the subject's times; once bidding ends it is DEAL with bids, CLOSED without. */
        String status(long now) {
            if (now < publicStartTime) return PENDING_PUBLICITY;
            if (now < biddingStartTime) return PUBLICITY;
            if (now < biddingEndTime) return ONGOING;
            return logs.isEmpty() ? CLOSED : DEAL;
        }

        PriceLog best() {
            return logs.isEmpty() ? null : logs.get(logs.size() - 1);
        }

        Long currentPrice() {
            PriceLog best = best();
            return best == null ? null : best.price;
        }

        Record recordOf(String phone) {
            for (Record r : records) {
                if (r.phone.equals(phone)) return r;
            }
            return null;
        }

        Product product(long productId) {
            for (Product p : products) {
                if (p.productId == productId) return p;
            }
            return null;
        }

        int approvedCount() {
            int n = 0;
            for (Record r : records) {
                if (SUCCESS.equals(r.auditStatus)) n++;
            }
            return n;
        }
    }

    /** An uploaded file, kept under its name in files. */
    static final class StoredFile {
        String owner;
        byte[] bytes;
    }

    enum TokenKind { SESSION, FIRST_LOGIN, VERIFIED }

    static final class Token {
        String value;
        String phone;
        TokenKind kind;
        long expires;
    }

    static final class SmsCode {
        String code;
        long expires;
    }

    final Map<String, Account> accounts = new LinkedHashMap<>();
    final List<Contact> contacts = new ArrayList<>();
    final List<BondType> bondTypes = new ArrayList<>();
    final Map<Long, Subject> subjects = new LinkedHashMap<>();
    final Map<String, StoredFile> files = new HashMap<>();
    final Map<String, Token> tokens = new HashMap<>();
    /** Key: purpose + ":" + phone. */
    final Map<String, SmsCode> smsCodes = new HashMap<>();
    final Map<String, String> lastSmsCode = new HashMap<>();
    final SecureRandom random = new SecureRandom();
    long nextRecordId = 1;

    /** Reads the seed file; times in it are minutes relative to {@code now}. */
    static StubState load(long now) {
        InputStream in = StubState.class.getClassLoader().getResourceAsStream(DATA_FILE);
        if (in == null) {
            throw new IllegalStateException(DATA_FILE + " is not on the class path");
        }
        JsonObject root;
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            root = JsonParser.parseReader(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + DATA_FILE, e);
        }
        StubState state = new StubState();
        for (JsonElement e : root.getAsJsonArray("accounts")) {
            JsonObject o = e.getAsJsonObject();
            Account a = new Account();
            a.phone = o.get("phone").getAsString();
            a.firstLogin = o.get("firstLogin").getAsBoolean();
            a.registerName = o.getAsJsonObject("company").get("registerName").getAsString();
            a.password = o.get("password").getAsString();
            state.accounts.put(a.phone, a);
        }
        // Contacts and bond types are served with the same fields as in the file.
        Gson gson = new Gson();
        state.contacts.addAll(Arrays.asList(gson.fromJson(root.get("contacts"), Contact[].class)));
        state.bondTypes.addAll(Arrays.asList(gson.fromJson(root.get("bondTypes"), BondType[].class)));
        for (JsonElement e : root.getAsJsonArray("files")) {
            JsonObject o = e.getAsJsonObject();
            StoredFile f = new StoredFile();
            f.owner = o.get("owner").getAsString();
            f.bytes = Base64.getDecoder().decode(o.get("base64").getAsString());
            state.files.put(o.get("name").getAsString(), f);
        }
        for (JsonElement e : root.getAsJsonArray("subjects")) {
            Subject s = state.loadSubject(e.getAsJsonObject(), now);
            state.subjects.put(s.id, s);
        }
        return state;
    }

    private Subject loadSubject(JsonObject o, long now) {
        Subject s = new Subject();
        s.id = o.get("id").getAsLong();
        s.subjectName = o.get("subjectName").getAsString();
        s.subjectType = o.get("subjectType").getAsString();
        s.bidMgtSubjectPlace = o.get("bidMgtSubjectPlace").getAsString();
        s.bidPriceType = o.get("bidPriceType").getAsString();
        s.bidSceneId = o.get("bidSceneId").getAsLong();
        s.orderNum = o.get("orderNum").getAsInt();
        s.addCutAmountType = o.get("addCutAmountType").getAsString();
        s.addCutAmount = o.get("addCutAmount").getAsLong();
        s.startPrice = o.get("startPrice").getAsLong();
        s.bondAmount = o.get("bondAmount").getAsLong();
        s.qualificationStatus = o.get("qualificationStatus").getAsString();
        s.bidDelayPeriod = o.get("bidDelayPeriod").getAsInt();
        s.publicStartTime = now + o.get("publicStartMinutes").getAsLong() * MINUTE;
        s.biddingStartTime = now + o.get("biddingStartMinutes").getAsLong() * MINUTE;
        s.biddingEndTime = now + o.get("biddingEndMinutes").getAsLong() * MINUTE;
        s.subjectUnitName = o.get("subjectUnitName").getAsString();
        s.subjectTotal = o.get("subjectTotal").getAsLong();
        s.subjectAddr = o.get("subjectAddr").getAsString();
        s.biddingRules = o.get("biddingRules").getAsString();
        s.content = o.get("content").getAsString();
        for (JsonElement e : o.getAsJsonArray("products")) {
            JsonObject p = e.getAsJsonObject();
            Product product = new Product();
            product.productId = p.get("productId").getAsLong();
            product.productName = p.get("productName").getAsString();
            product.categoryId = p.get("categoryId").getAsLong();
            product.categoryName = p.get("categoryName").getAsString();
            product.productPrice = p.get("productPrice").getAsLong();
            product.productTotal = p.get("productTotal").getAsLong();
            product.unit = p.get("unit").getAsString();
            s.products.add(product);
        }
        for (JsonElement e : o.getAsJsonArray("records")) {
            JsonObject r = e.getAsJsonObject();
            Record record = newRecord(s, r.get("phone").getAsString());
            record.auditStatus = r.get("auditStatus").getAsString();
            record.bondType = r.get("bondType").getAsString();
            record.qualificationFiles.addAll(strings(r.getAsJsonArray("qualificationFiles")));
            record.bondFiles.addAll(strings(r.getAsJsonArray("bondFiles")));
            if (r.has("auditorSuggestion")) {
                record.auditorSuggestion = r.get("auditorSuggestion").getAsString();
            }
        }
        for (JsonElement e : o.getAsJsonArray("priceLogs")) {
            JsonObject l = e.getAsJsonObject();
            PriceLog log = new PriceLog();
            log.phone = l.get("phone").getAsString();
            log.biderCode = s.recordOf(log.phone).biderCode;
            log.time = now + l.get("atMinutes").getAsLong() * MINUTE;
            if (l.has("products")) {
                log.lines = new ArrayList<>();
                long total = 0;
                for (JsonElement pe : l.getAsJsonArray("products")) {
                    JsonObject po = pe.getAsJsonObject();
                    Line line = new Line();
                    line.product = s.product(po.get("productId").getAsLong());
                    line.price = po.get("productPrice").getAsLong();
                    total += line.price * line.product.productTotal;
                    log.lines.add(line);
                }
                log.price = total;
            } else {
                log.price = l.get("price").getAsLong();
            }
            s.logs.add(log);
        }
        return s;
    }

    private static List<String> strings(JsonArray array) {
        List<String> list = new ArrayList<>();
        for (JsonElement e : array) list.add(e.getAsString());
        return list;
    }

    /** Adds a sign-up record of the caller to the subject and gives it the next bidder code. */
    Record newRecord(Subject s, String phone) {
        Record r = new Record();
        r.id = nextRecordId++;
        r.phone = phone;
        r.biderCode = String.format("No.%03d", s.nextBiderNo++);
        r.auditStatus = INAUDIT;
        s.records.add(r);
        return r;
    }

    BondType bondType(String code) {
        for (BondType b : bondTypes) {
            if (b.dictCode.equals(code)) return b;
        }
        return null;
    }

    // ---- tokens ----

    Token issueToken(String phone, TokenKind kind, long now, long ttlMillis) {
        Token t = new Token();
        byte[] bytes = new byte[24];
        random.nextBytes(bytes);
        t.value = hex(bytes);
        t.phone = phone;
        t.kind = kind;
        t.expires = now + ttlMillis;
        tokens.put(t.value, t);
        return t;
    }

    /** The live token of this kind with this value, or null. Expired tokens are dropped. */
    Token token(String value, TokenKind kind, long now) {
        if (value == null || value.isEmpty()) return null;
        Token t = tokens.get(value);
        if (t == null) return null;
        if (t.expires <= now) {
            tokens.remove(value);
            return null;
        }
        return t.kind == kind ? t : null;
    }

    void revokeTokens(String phone) {
        Iterator<Token> it = tokens.values().iterator();
        while (it.hasNext()) {
            if (it.next().phone.equals(phone)) it.remove();
        }
    }

    // ---- SMS codes ----

    String newSmsCode(String purpose, String phone, long now, long ttlMillis) {
        SmsCode c = new SmsCode();
        c.code = String.format("%04d", random.nextInt(10_000));
        c.expires = now + ttlMillis;
        smsCodes.put(purpose + ":" + phone, c);
        lastSmsCode.put(phone, c.code);
        return c.code;
    }

    /**
     * Checks a code and uses it up when it matches. A code dies when it expires. Returns null when
     * it matched, else the reason.
     */
    String useSmsCode(String purpose, String phone, String code, long now) {
        String key = purpose + ":" + phone;
        SmsCode c = smsCodes.get(key);
        if (c == null || c.expires <= now) {
            smsCodes.remove(key);
            return "验证码已失效，请重新获取";
        }
        if (code == null || !c.code.equals(code.trim())) {
            return "验证码错误";
        }
        smsCodes.remove(key);
        return null;
    }

    // ---- helpers ----

    static String contentTypeOf(String name) {
        String lower = name.toLowerCase();
        if (lower.endsWith(".png")) return "image/png";
        if (lower.endsWith(".jpg") || lower.endsWith(".jpeg")) return "image/jpeg";
        return "application/octet-stream";
    }

    static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) sb.append(String.format("%02x", b & 0xff));
        return sb.toString();
    }
}
