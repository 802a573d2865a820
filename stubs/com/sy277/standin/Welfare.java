/*
 * Part of the stand-in for the app's backend (see ApiServer): coupons, favourites, gift cards,
 * customer service, server lists and ranks, splash and start data, markets, cloud-game access.
 */
package com.sy277.standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sy277.standin.ApiServer.Fail;
import com.sy277.standin.ApiServer.Req;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

import static com.sy277.standin.ApiServer.d;
import static com.sy277.standin.ApiServer.find;
import static com.sy277.standin.ApiServer.s;
import static com.sy277.standin.ApiServer.where;

final class Welfare {

    static JsonObject giveCoupon(Req r, JsonObject u, JsonObject from) {
        JsonObject c = from.deepCopy();
        c.add("uid", u.get("uid"));
        c.addProperty("coupon_id", ApiServer.nextId(r.s.list("user_coupons"), "coupon_id"));
        c.addProperty("status", "1");
        r.s.list("user_coupons").add(c);
        return c;
    }

    /** Redeems a coupon code once per user. */
    static Object exchangeCoupon(Req r) {
        JsonObject u = r.user(), code = find(r.s.list("coupon_codes"), "code", r.need("code"));
        if (code == null) throw new Fail("error", "兑换码无效");
        if (!where(r.s.list("user_coupons"), c -> s(c, "uid").equals(s(u, "uid")) && s(c, "code").equals(s(code, "code"))).isEmpty())
            throw new Fail("error", "您已兑换过该兑换码");
        r.msg = "兑换成功";
        return giveCoupon(r, u, code);
    }

    /** The user's coupons of status "type" (all when empty), a page. */
    static Object myCoupons(Req r) {
        JsonObject u = r.user();
        return r.page(where(r.s.list("user_coupons"), c -> s(c, "uid").equals(s(u, "uid"))
                && (r.str("type").isEmpty() || r.str("type").equals(s(c, "status")))));
    }

    /** The user's favourite games of game_type "type" (all when 0), a page. */
    static Object myFavourites(Req r) {
        JsonObject u = r.user();
        List<JsonObject> games = new ArrayList<>();
        for (JsonObject f : where(r.s.list("favourites"), f -> s(f, "uid").equals(s(u, "uid")))) {
            JsonObject g = find(r.s.list("games"), "gameid", s(f, "gameid"));
            if (g != null && (r.num("type", 0) == 0 || r.str("type").equals(s(g, "game_type")))) games.add(g);
        }
        return r.page(games);
    }

    static Object unfavourite(Req r) {
        JsonObject u = r.user();
        List<JsonObject> f = where(r.s.list("favourites"), o -> s(o, "uid").equals(s(u, "uid")) && s(o, "gameid").equals(r.str("gameid")));
        if (f.isEmpty()) throw new Fail("error", "您未收藏该游戏");
        r.s.list("favourites").remove(f.get(0));
        return null;
    }

    /** The user's gift cards of card_type "type" (all when 0), a page. */
    static Object myCards(Req r) {
        JsonObject u = r.user();
        return r.page(where(r.s.list("user_cards"), c -> s(c, "uid").equals(s(u, "uid"))
                && (r.num("type", 0) == 0 || r.str("type").equals(s(c, "card_type")))));
    }

    /** Claims a gift card: one each, while stock lasts; some need the game played first. */
    static Object getCard(Req r) {
        JsonObject u = r.user(), card = find(r.s.list("cards"), "cardid", r.need("cardid"));
        if (card == null) throw new Fail("error", "礼包不存在");
        if (!where(r.s.list("user_cards"), c -> s(c, "uid").equals(s(u, "uid")) && s(c, "cardid").equals(s(card, "cardid"))).isEmpty())
            throw new Fail("error", "您已领取过该礼包");
        if (d(card, "stock") <= 0) throw new Fail("error", "礼包已领完");
        boolean played = false;
        if (u.has("played")) for (JsonElement g : u.getAsJsonArray("played")) played |= g.getAsString().equals(s(card, "gameid"));
        if (card.has("need_play") && card.get("need_play").getAsBoolean() && !played)
            throw new Fail("error", "请先登陆游戏体验后再领取");
        card.addProperty("stock", (int) d(card, "stock") - 1);
        JsonObject mine = card.deepCopy();
        mine.remove("stock");
        mine.remove("need_play");
        mine.add("uid", u.get("uid"));
        mine.addProperty("card", UUID.randomUUID().toString().replace("-", "").substring(0, 12).toUpperCase());
        r.s.list("user_cards").add(mine);
        r.msg = "领取成功";
        return mine;
    }

    static Object vipKefu(Req r) {
        if (Pay.activeCards(r, r.user()).isEmpty()) throw new Fail("error", "VIP客服仅对VIP用户开放");
        return r.s.db.get("vip_kefu");
    }

    /** Servers of games of game_type "edition" (all when 0) whose name has "kw", by start time. */
    static Object servers(Req r) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : r.s.list("servers")) {
            JsonObject g = find(r.s.list("games"), "gameid", s(e.getAsJsonObject(), "gameid"));
            if (g == null || (r.num("edition", 0) != 0 && !r.str("edition").equals(s(g, "game_type")))
                    || !s(g, "gamename").contains(r.str("kw"))) continue;
            JsonObject o = g.deepCopy();
            o.addProperty("servername", s(e.getAsJsonObject(), "servername"));
            o.addProperty("begintime", (long) d(e.getAsJsonObject(), "begintime"));
            list.add(o);
        }
        list.sort(Comparator.comparingDouble(o -> d(o, "begintime")));
        return r.page(list);
    }

    /** Games of game_type "edition" (all when 0), most played first. */
    static Object rank(Req r) {
        List<JsonObject> list = where(r.s.list("games"), g -> r.num("edition", 0) == 0 || r.str("edition").equals(s(g, "game_type")));
        list.sort(Comparator.comparingDouble(g -> -d(g, "play_count")));
        return r.page(list);
    }

    /** The ads of a position ("path"), those whose end date is not past. */
    static Object ads(Req r) {
        JsonObject all = r.s.db.getAsJsonObject("ads");
        if (!all.has(r.need("path"))) return new ArrayList<>();
        return where(all.getAsJsonArray(r.str("path")), a -> s(a, "endtime").compareTo(LocalDate.now().toString()) >= 0);
    }

    static Object init(Req r) {
        JsonObject data = r.s.db.getAsJsonObject("init").deepCopy();
        data.addProperty("server_time", System.currentTimeMillis() / 1000);
        return data;
    }

    /** Records a device's activation; "first" tells whether it was new. */
    static Object activate(Req r) {
        String device = r.need("device_id");
        boolean first = find(r.s.list("devices"), "device_id", device) == null;
        if (first) r.s.list("devices").add(r.p.deepCopy());
        JsonObject data = new JsonObject();
        data.addProperty("first", first ? 1 : 0);
        return data;
    }

    static Object market(Req r, String channel) {
        JsonObject markets = r.s.db.getAsJsonObject("markets");
        if (!markets.has(channel)) throw new Fail("error", "未知渠道: " + channel);
        return markets.get(channel);
    }

    /** Cloud games: open to a certified adult. */
    static Object cloudAble(Req r) {
        String id = s(r.user(), "idcard");
        JsonObject data = new JsonObject();
        data.addProperty("status", id.length() == 18
                && !LocalDate.parse(id.substring(6, 10) + "-" + id.substring(10, 12) + "-" + id.substring(12, 14)).plusYears(18).isAfter(LocalDate.now()) ? 1 : 0);
        return data;
    }
}
