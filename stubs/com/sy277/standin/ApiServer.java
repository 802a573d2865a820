/*
 * Stand-in for the app's backend, a game's server that cannot be had here. A small HTTP server on
 * loopback: it reads the app's requests (form fields data + aeskey_token: the AES key wrapped with
 * RSA, the JSON request AES-encrypted with it), dispatches on "api", keeps users, codes, cards,
 * orders and the rest in memory, seeded from a JSON data file (stubs/api-data.json), and answers
 * {"state", "msg", "data"} computed from the request and that state. It also answers GET on the
 * base url (the host probe), GET cloudgame/info?gameid=, GET pay?order_id= (the H5 pay page,
 * which never takes money), GET dl/<gameid>.apk (a game's apk: placeholder bytes) and GET
 * fastmob/version, fastmob/download, fastmob/full.zip (the offline web package), and the online
 * policy pages agreement.html, policy.html, server.html and sdk.html from stubs/pages. Start:
 * ApiServer.start(dataFile, port) (port 0 = a free one), or
 * java com.sy277.standin.ApiServer stubs/api-data.json 8277.
 */
package com.sy277.standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.spec.PKCS8EncodedKeySpec;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Predicate;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class ApiServer {

    /** One api: reads the request and the state, returns the answer's data or throws Fail. */
    public interface Api {
        Object answer(Req r);
    }

    /** A non-ok answer: its state ("error", "no_login", "empty_idcard", ...) and message. */
    public static class Fail extends RuntimeException {
        final String state;

        public Fail(String state, String msg) {
            super(msg);
            this.state = state;
        }
    }

    /**
     * The dispatch table, api name to handler. A part that adds pages adds its apis here, one
     * line each, pointing at a small static method (here or in a class of its own in this
     * package) that takes a Req and returns the data: r.user() for the logged-in user,
     * r.s.list("name") for a collection of the data file (add the seed there), r.page(list) for
     * a page of it, throw new Fail(state, msg) for a refusal.
     */
    public static final Map<String, Api> APIS = new TreeMap<>();

    static {
        // account (BaseRepository, CommonHelper, DestroyRepository, the user repositories, SmrzVM)
        APIS.put("get_code", Account::getCode);
        APIS.put("mobile_code_auto_login", Account::login);
        APIS.put("get_user_info", r -> Account.profile(r.user()));
        APIS.put("user_shield", Account::destroy);
        APIS.put("bind_phone", Account::bindPhone);
        APIS.put("unbind_phone", Account::unbindPhone);
        APIS.put("modify_password_by_code", Account::passwordByCode);
        APIS.put("modify_password", Account::passwordByPwd);
        APIS.put("cert_add", Account::certify);
        APIS.put("cert_add_international", Account::certify);
        APIS.put("get_user_integral", Account::integral);
        APIS.put("invite_data", Account::invite);
        APIS.put("user_invite_page", Account::invite);
        // welfare (coupons, favourites, gift cards, kefu, servers, splash)
        APIS.put("coupon_exchange", Welfare::exchangeCoupon);
        APIS.put("my_coupon_list", Welfare::myCoupons);
        APIS.put("my_favourite_games", Welfare::myFavourites);
        APIS.put("game_unfavorite", Welfare::unfavourite);
        APIS.put("my_gift_cards", Welfare::myCards);
        APIS.put("getcard", Welfare::getCard);
        APIS.put("kefu_info", r -> r.s.db.get("kefu"));
        APIS.put("vip_kefu_info", Welfare::vipKefu);
        APIS.put("server_list", Welfare::servers);
        APIS.put("game_rank", Welfare::rank);
        APIS.put("splash_ad", Welfare::ads);
        APIS.put("app_init", Welfare::init);
        APIS.put("app_active", Welfare::activate);
        APIS.put("market_init", r -> Welfare.market(r, "277"));
        APIS.put("custom_market_init", r -> Welfare.market(r, r.need("channel")));
        APIS.put("check_able_enter_vegame", Welfare::cloudAble);
        // game detail, card codes, new games (GameDetailFragment, GameRepository, NewGameListFragment)
        APIS.put("gameinfo", Games::info);
        APIS.put("taocard", Games::taoCard);
        APIS.put("new_game_list", Games::newGames);
        // pay and VIP cards (CnRechargeVM, TopUpRepository, FlkVM, BaseRepository)
        APIS.put("pay_gold_page", Pay::page);
        APIS.put("pay_gold", Pay::order);
        APIS.put("vip_card_center", Pay::vipState);
        APIS.put("get_vip_ptb", Pay::vipPtb);
        APIS.put("starcoin_vip_card_center", Pay::cardCenter);
        APIS.put("starcoin_vip_card_record", Pay::cardRecords);
        APIS.put("starcoin_get_vip_card_daily_reward", Pay::dailyReward);
        // JP pages 3-8 (GameQDVM, GameSWVM, PlainListVM, FuliVM)
        APIS.put("game_sign_info", Pages::gameSign);
        APIS.put("game_sign_rule", Pages::signRules);
        APIS.put("game_shiwan_info", Pages::gameTrial);
        APIS.put("recharge_reward_list", Pages::rechargeRewards);
        APIS.put("game_fanli_list", Pages::rebates);
        APIS.put("fuli_sign_list", Pages::welfare);
        APIS.put("fuli_sign", Pages::welfareSign);
        APIS.put("fuli_huodong", Pages::joinActivity);
    }

    public JsonObject db;
    /** The SMS gateway's outbox: the last code issued per mobile. */
    public final Map<String, String> codes = new HashMap<>();
    final SecureRandom random = new SecureRandom();
    private final String dataFile;
    private PrivateKey key;
    private final HttpServer http;

    private ApiServer(String dataFile, int port) throws Exception {
        this.dataFile = dataFile;
        reset();
        // Bound to the loopback address, so only programs on the same machine can reach it, unlike
        // the app's real backend, which is a remote server.
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public static ApiServer start(String dataFile, int port) throws Exception {
        return new ApiServer(dataFile, port);
    }

    public static void main(String[] args) throws Exception {
        System.out.println(start(args[0], Integer.parseInt(args[1])).baseUrl());
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** Back to the data file's state, with no codes issued. */
    public synchronized void reset() {
        try {
            db = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8)).getAsJsonObject();
            key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(
                    Base64.getDecoder().decode(db.remove("private_key").getAsString())));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        codes.clear();
    }

    public void stop() {
        http.stop(0);
    }

    public synchronized JsonArray list(String name) {
        if (!db.has(name)) db.add(name, new JsonArray());
        return db.getAsJsonArray(name);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] apk = path.startsWith("/dl/") ? Pages.apk(this, path.substring(4).replace(".apk", "")) : null;
        if (apk != null) {
            ex.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
            ex.sendResponseHeaders(200, apk.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(apk);
            }
            return;
        }
        Map<String, String> query = form(ex.getRequestURI().getRawQuery());
        String type = "application/json; charset=utf-8", body = null;
        byte[] bytes = null;
        int code = 200;
        if ("POST".equals(ex.getRequestMethod())) {
            body = answer(query.get("api"), form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        } else if (path.endsWith("/cloudgame/info")) {
            JsonObject game = find(list("games"), "gameid", query.getOrDefault("gameid", ""));
            JsonObject info = new JsonObject();
            if (game != null) info.add("game_rotation", game.get("game_rotation"));
            body = info.toString();
            code = game == null ? 404 : 200;
        } else if (path.endsWith("/pay")) {
            JsonObject order = find(list("orders"), "out_trade_no", query.getOrDefault("order_id", ""));
            type = "text/html; charset=utf-8";
            body = order == null ? "<html><body>订单不存在</body></html>"
                    : "<html><body>订单 " + s(order, "out_trade_no") + ": ¥" + s(order, "amount") + ", " + s(order, "status") + "</body></html>";
        } else if (path.contains("/fastmob/")) {
            // the offline web package: its version, where to fetch it, and the zip of its files
            JsonObject fm = db.getAsJsonObject("fastmob"), out = new JsonObject(), data = new JsonObject();
            int version = (int) d(fm, "version");
            if (path.endsWith("/full.zip")) {
                type = "application/zip";
                bytes = zip(fm.getAsJsonObject("files"));
            } else {
                data.addProperty(path.endsWith("/version") ? "version" : "current", version);
                if (path.endsWith("/download") && Long.parseLong(query.getOrDefault("version", "-1")) < version)
                    data.addProperty("full", baseUrl() + "fastmob/full.zip");
                out.addProperty("status", "ok");
                out.addProperty("message", "ok");
                out.add("data", data);
                body = out.toString();
            }
        } else if (path.endsWith(".html") && Files.isRegularFile(page(path))) {
            type = "text/html; charset=utf-8";
            bytes = Files.readAllBytes(page(path));
        } else {
            type = "text/plain; charset=utf-8";
            body = "/".equals(path) ? "ok" : "not found";
            code = "/".equals(path) ? 200 : 404;
        }
        if (bytes == null) bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** An online page: the file of that name in pages/ beside the data file. */
    private Path page(String path) {
        return Paths.get(dataFile).resolveSibling("pages").resolve(Paths.get(path).getFileName());
    }

    private static byte[] zip(JsonObject files) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (Map.Entry<String, JsonElement> f : files.entrySet()) {
                zip.putNextEntry(new ZipEntry(f.getKey()));
                zip.write(f.getValue().getAsString().getBytes(StandardCharsets.UTF_8));
            }
        }
        return bytes.toByteArray();
    }

    /** Decrypts the two form fields and runs the api named in the data (or, else, in the url). */
    String answer(String queryApi, Map<String, String> fields) {
        JsonObject out = new JsonObject();
        try {
            Req r = new Req(this, decrypt(fields.get("data"), fields.get("aeskey_token")));
            String api = r.str("api").isEmpty() ? String.valueOf(queryApi) : r.str("api");
            Api handler = APIS.get(api);
            if (handler == null) throw new Fail("error", "unknown api: " + api);
            Object data;
            synchronized (this) {
                data = handler.answer(r);
            }
            out.addProperty("state", "ok");
            out.addProperty("msg", r.msg);
            out.add("data", new Gson().toJsonTree(data));
        } catch (Fail f) {
            out.addProperty("state", f.state);
            out.addProperty("msg", f.getMessage());
        } catch (Exception e) {
            out.addProperty("state", "error");
            out.addProperty("msg", "bad request: " + e);
        }
        return out.toString();
    }

    private JsonObject decrypt(String data, String token) throws Exception {
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.DECRYPT_MODE, key);
        String inner = new String(Base64.getDecoder().decode(token.replace(' ', '+')), StandardCharsets.US_ASCII);
        byte[] aesKey = rsa.doFinal(Base64.getDecoder().decode(inner));
        Cipher aes = Cipher.getInstance("AES/ECB/PKCS5Padding");
        aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(aesKey, "AES"));
        byte[] json = aes.doFinal(Base64.getDecoder().decode(data.replace(' ', '+')));
        return JsonParser.parseString(new String(json, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static Map<String, String> form(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null || raw.isEmpty()) return map;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) map.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
        return map;
    }

    // ---- helpers for the handlers ----

    /** One request: its decrypted fields and the server's state. */
    public static class Req {
        public final ApiServer s;
        public final JsonObject p;
        /** The answer's message; a handler may set it. */
        public String msg = "ok";

        Req(ApiServer s, JsonObject p) {
            this.s = s;
            this.p = p;
        }

        public String str(String k) {
            return s(p, k);
        }

        public String need(String k) {
            if (str(k).isEmpty()) throw new Fail("error", "缺少参数 " + k);
            return str(k);
        }

        public int num(String k, int def) {
            try {
                return Integer.parseInt(str(k));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        /** The user whom uid and token name; a token must belong to that user. */
        public JsonObject user() {
            JsonObject u = find(s.list("users"), "uid", str("uid"));
            if (u == null || str("token").isEmpty() || !str("token").equals(s(u, "token")))
                throw new Fail("no_login", "请先登录");
            return u;
        }

        public boolean loggedIn() {
            try {
                user();
                return true;
            } catch (Fail f) {
                return false;
            }
        }

        /** Page "page" (from 1) of the list, "pagecount" items a page (10 if not sent). */
        public List<JsonObject> page(List<JsonObject> all) {
            int size = Math.max(1, num("pagecount", 10));
            int from = (Math.max(1, num("page", 1)) - 1) * size;
            return from >= all.size() ? new ArrayList<>() : all.subList(from, Math.min(all.size(), from + size));
        }
    }

    public static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    public static double d(JsonObject o, String k) {
        return s(o, k).isEmpty() ? 0 : Double.parseDouble(s(o, k));
    }

    public static JsonObject find(JsonArray a, String k, String v) {
        List<JsonObject> l = where(a, o -> v.equals(s(o, k)));
        return l.isEmpty() ? null : l.get(0);
    }

    public static List<JsonObject> where(Iterable<? extends JsonElement> a, Predicate<JsonObject> test) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : a) if (test.test(e.getAsJsonObject())) l.add(e.getAsJsonObject());
        return l;
    }

    public static JsonArray toTree(List<JsonObject> l) {
        JsonArray a = new JsonArray();
        l.forEach(a::add);
        return a;
    }

    /** The next free integer id of a collection. */
    public static int nextId(JsonArray a, String k) {
        int max = 0;
        for (JsonElement e : a) max = Math.max(max, (int) d(e.getAsJsonObject(), k));
        return max + 1;
    }

    public static String today() {
        return LocalDate.now().toString();
    }
}
