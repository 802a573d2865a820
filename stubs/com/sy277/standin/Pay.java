/*
 * Part of the stand-in for the app's backend (see ApiServer): the pay page, orders (never paid
 * here: the payment services are stand-ins that answer unpaid) and the VIP welfare cards.
 */
package com.sy277.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sy277.standin.ApiServer.Fail;
import com.sy277.standin.ApiServer.Req;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static com.sy277.standin.ApiServer.d;
import static com.sy277.standin.ApiServer.s;
import static com.sy277.standin.ApiServer.today;
import static com.sy277.standin.ApiServer.where;

final class Pay {

    /** The pay page; payment_days_ptb_mount is what the user has paid so far. */
    static Object page(Req r) {
        JsonObject data = r.s.db.getAsJsonObject("pay_page").deepCopy();
        double paid = 0;
        if (r.loggedIn()) {
            String uid = s(r.user(), "uid");
            for (JsonObject o : where(r.s.list("orders"), o -> s(o, "uid").equals(uid) && "paid".equals(s(o, "status"))))
                paid += d(o, "amount");
        }
        data.addProperty("payment_days_ptb_mount", paid);
        return data;
    }

    /** An order for "amount" (10 at least) by paytype 2 (Alipay) or 8 (WeChat H5). */
    static Object order(Req r) {
        JsonObject u = r.user();
        if (s(u, "idcard").isEmpty()) throw new Fail("empty_idcard", "请先完成实名认证");
        int amount = r.num("amount", 0), type = r.num("paytype", 0);
        if (amount < 10) throw new Fail("error", "充值金额不少于10");
        if (type != 2 && type != 8) throw new Fail("error", "不支持的支付方式");
        JsonObject order = new JsonObject(), data = new JsonObject();
        String no = "SY" + today().replace("-", "") + (r.s.list("orders").size() + 1);
        order.addProperty("out_trade_no", no);
        order.add("uid", u.get("uid"));
        order.addProperty("amount", amount);
        order.addProperty("paytype", type);
        order.addProperty("status", "unpaid");
        r.s.list("orders").add(order);
        data.addProperty("out_trade_no", no);
        if (type == 2) {
            data.addProperty("version", "v2");
            data.addProperty("pay_str", "out_trade_no=" + no + "&total_amount=" + amount + "&subject=" + amount + "代币");
        } else {
            data.addProperty("pay_url", r.s.baseUrl() + "pay?order_id=" + no);
        }
        return data;
    }

    /** The user's VIP cards whose end date is not past. */
    static List<JsonObject> activeCards(Req r, JsonObject u) {
        return where(r.s.list("vip_cards"), c -> s(c, "uid").equals(s(u, "uid")) && s(c, "endtime").compareTo(today()) >= 0);
    }

    private static boolean claimedToday(Req r, JsonObject u, String type) {
        return !where(r.s.list("vip_records"), o -> s(o, "uid").equals(s(u, "uid")) && s(o, "type").equals(type)
                && s(o, "date").equals(today())).isEmpty();
    }

    static Object vipState(Req r) {
        List<JsonObject> cards = activeCards(r, r.user());
        JsonObject data = new JsonObject();
        data.add("card_info", ApiServer.toTree(cards));
        data.addProperty("is_vip", cards.isEmpty() ? 0 : 1);
        return data;
    }

    /** The daily platform coins of an active card of type "typeid", once a day. */
    static Object vipPtb(Req r) {
        JsonObject u = r.user();
        JsonObject tab = tab(r, "type", r.need("typeid"));
        if (tab == null || where(activeCards(r, u), c -> s(c, "type").equals(r.str("typeid"))).isEmpty())
            throw new Fail("error", "您还未开通该会员");
        return reward(r, u, tab, "ptb" + r.str("typeid"));
    }

    private static JsonObject tab(Req r, String k, String v) {
        for (JsonElement e : r.s.db.getAsJsonObject("vip_goods").getAsJsonArray("tabs")) {
            JsonObject tab = e.getAsJsonObject();
            if (s(tab, k).equals(v)) return tab;
            for (JsonElement g : tab.getAsJsonArray("list")) if (s(g.getAsJsonObject(), k).equals(v)) return tab;
        }
        return null;
    }

    private static Object reward(Req r, JsonObject u, JsonObject tab, String kind) {
        if (claimedToday(r, u, kind)) throw new Fail("error", "今日已领取");
        double amount = d(tab, "daily_reward");
        u.addProperty("pingtaibi", d(u, "pingtaibi") + amount);
        JsonObject rec = new JsonObject();
        rec.add("uid", u.get("uid"));
        rec.addProperty("type", kind);
        rec.addProperty("title", s(tab, "title"));
        rec.addProperty("amount", amount);
        rec.addProperty("date", today());
        rec.addProperty("time", System.currentTimeMillis() / 1000);
        r.s.list("vip_records").add(rec);
        r.msg = "领取成功, 获得" + (long) amount + "平台币";
        return rec;
    }

    /** The card centre: the user's cards, per card type whether today's reward waits, the goods. */
    static Object cardCenter(Req r) {
        JsonObject u = r.user(), goods = r.s.db.getAsJsonObject("vip_goods"), data = new JsonObject();
        List<JsonObject> cards = activeCards(r, u);
        JsonArray status = new JsonArray();
        for (JsonElement e : goods.getAsJsonArray("tabs")) {
            String type = s(e.getAsJsonObject(), "type");
            status.add(!where(cards, c -> s(c, "type").equals(type)).isEmpty() && !claimedToday(r, u, "card" + type) ? 1 : 0);
        }
        data.add("card_info", ApiServer.toTree(cards));
        data.add("status_arr", status);
        data.add("amount_arr", goods.get("tabs"));
        data.add("desc", goods.get("desc"));
        data.addProperty("user_level", (int) d(u, "vip_level"));
        return data;
    }

    /** The user's card rewards, newest first, a page. */
    static Object cardRecords(Req r) {
        JsonObject u = r.user();
        List<JsonObject> list = new ArrayList<>(where(r.s.list("vip_records"), o -> s(o, "uid").equals(s(u, "uid"))));
        Collections.reverse(list);
        return r.page(list);
    }

    /** Today's reward of the card whose goods "goods_id" names: a certified user, an active card. */
    static Object dailyReward(Req r) {
        JsonObject u = r.user(), tab = tab(r, "id", r.need("goods_id"));
        if (s(u, "idcard").isEmpty()) throw new Fail("need_real_name", "领取奖励前请先完成实名认证");
        if (tab == null) throw new Fail("error", "商品不存在");
        if (where(activeCards(r, u), c -> s(c, "type").equals(s(tab, "type"))).isEmpty())
            throw new Fail("error", "您还未开通" + s(tab, "title"));
        return reward(r, u, tab, "card" + s(tab, "type"));
    }
}
