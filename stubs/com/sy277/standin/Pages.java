/*
 * Part of the stand-in for the app's backend (see ApiServer): the JP pages' game sign-in, its
 * rules, the trial game, the recharge rewards, the rebate activities and the welfare sign-in.
 * Rows are {id, title, content}; a game is the data file's game with its download address.
 */
package com.sy277.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sy277.standin.ApiServer.Fail;
import com.sy277.standin.ApiServer.Req;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import static com.sy277.standin.ApiServer.d;
import static com.sy277.standin.ApiServer.find;
import static com.sy277.standin.ApiServer.s;
import static com.sy277.standin.ApiServer.today;
import static com.sy277.standin.ApiServer.where;

final class Pages {

    private static JsonObject row(int id, String title, String content) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("title", title);
        o.addProperty("content", content);
        return o;
    }

    /** The game of an activity, with the names the header shows and its apk on this server. */
    private static JsonObject game(Req r, JsonObject activity) {
        JsonObject g = find(r.s.list("games"), "gameid", s(activity, "gameid")).deepCopy();
        for (String k : activity.keySet()) if (!g.has(k)) g.add(k, activity.get(k));
        g.addProperty("gamename_a", s(g, "gamename"));
        g.addProperty("apk_url", r.s.baseUrl() + "dl/" + s(g, "gameid") + ".apk");
        return g;
    }

    private static JsonObject gameRows(Req r, JsonObject activity, List<JsonObject> rows) {
        JsonObject data = new JsonObject();
        data.add("game", game(r, activity));
        data.add("list", ApiServer.toTree(rows));
        return data;
    }

    /** The sign-in game and its days, each marked signed when the user's records hold it. */
    static Object gameSign(Req r) {
        JsonObject sign = r.s.db.getAsJsonObject("game_sign");
        String uid = r.loggedIn() ? s(r.user(), "uid") : "";
        List<JsonObject> rows = new ArrayList<>();
        int day = 0;
        for (JsonElement e : sign.getAsJsonArray("days")) {
            int n = ++day;
            boolean signed = !where(r.s.list("game_sign_records"), o -> s(o, "uid").equals(uid) && (int) d(o, "day") == n).isEmpty();
            rows.add(row(n, "第" + n + "天", "奖励" + s(e.getAsJsonObject(), "reward") + "积分" + (signed ? " · 已签到" : "")));
        }
        return gameRows(r, sign, rows);
    }

    /** The trial game and its tasks with their rewards. */
    static Object gameTrial(Req r) {
        JsonObject trial = r.s.db.getAsJsonObject("game_shiwan");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : trial.getAsJsonArray("tasks")) {
            JsonObject t = e.getAsJsonObject();
            rows.add(row(rows.size() + 1, s(t, "title"), "奖励" + s(t, "reward") + "积分"));
        }
        return gameRows(r, trial, rows);
    }

    static Object signRules(Req r) {
        return r.s.list("game_sign_rule");
    }

    /** The recharge rewards, each reached or not by what the user has paid. */
    static Object rechargeRewards(Req r) {
        double paid = 0;
        if (r.loggedIn()) {
            String uid = s(r.user(), "uid");
            for (JsonObject o : where(r.s.list("orders"), o -> s(o, "uid").equals(uid) && "paid".equals(s(o, "status"))))
                paid += d(o, "amount");
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : where(r.s.list("recharge_rewards"), o -> true)) {
            rows.add(row(rows.size() + 1, "累计充值满" + s(o, "amount") + "元", "奖励" + s(o, "reward") + "积分 · "
                    + (paid >= d(o, "amount") ? "已达成" : "还差" + (long) (d(o, "amount") - paid) + "元")));
        }
        return rows;
    }

    /** The rebate activities, each under its game's name. */
    static Object rebates(Req r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : where(r.s.list("game_fanli"), o -> true)) {
            JsonObject g = find(r.s.list("games"), "gameid", s(o, "gameid"));
            rows.add(row(rows.size() + 1, s(g, "gamename") + " · " + s(o, "title"), s(o, "content")));
        }
        return rows;
    }

    private static boolean signed(Req r, String uid, String date) {
        return !where(r.s.list("fuli_sign_records"), o -> s(o, "uid").equals(uid) && s(o, "date").equals(date)).isEmpty();
    }

    /** The strip of 7 days, today in the middle, with the user's sign-ins, and the activities. */
    static Object welfare(Req r) {
        String uid = r.loggedIn() ? s(r.user(), "uid") : "";
        JsonArray rewards = r.s.db.getAsJsonObject("fuli_sign").getAsJsonArray("rewards");
        LocalDate first = LocalDate.parse(today()).minusDays(3);
        JsonArray days = new JsonArray();
        for (int i = 0; i < 7; i++) {
            LocalDate date = first.plusDays(i);
            int reward = rewards.get(i).getAsInt();
            JsonObject day = new JsonObject();
            day.addProperty("isSign", signed(r, uid, date.toString()));
            day.addProperty("type", reward > 0 ? 1 : 0);
            day.addProperty("date", String.format("%02d.%02d", date.getMonthValue(), date.getDayOfMonth()));
            day.addProperty("reward", reward);
            days.add(day);
        }
        JsonObject data = new JsonObject();
        data.add("days", days);
        data.add("huodong", r.s.list("fuli_huodong"));
        return data;
    }

    private static JsonObject certified(Req r) {
        JsonObject u = r.user();
        if (s(u, "idcard").isEmpty()) throw new Fail("need_real_name", "请先完成实名认证");
        return u;
    }

    /** Today's sign-in, once a day, adding the day's reward to the user's points. */
    static Object welfareSign(Req r) {
        JsonObject u = certified(r);
        if (signed(r, s(u, "uid"), today())) throw new Fail("error", "今日已签到");
        int reward = r.s.db.getAsJsonObject("fuli_sign").getAsJsonArray("rewards").get(3).getAsInt();
        JsonObject rec = new JsonObject();
        rec.add("uid", u.get("uid"));
        rec.addProperty("date", today());
        r.s.list("fuli_sign_records").add(rec);
        u.addProperty("integral", d(u, "integral") + reward);
        r.msg = reward > 0 ? "签到成功, 获得" + reward + "积分" : "签到成功";
        return rec;
    }

    /** Joins the welfare activity "id", once. */
    static Object joinActivity(Req r) {
        JsonObject u = certified(r), h = find(r.s.list("fuli_huodong"), "id", r.need("id"));
        if (h == null) throw new Fail("error", "活动不存在");
        if (!where(r.s.list("fuli_huodong_records"), o -> s(o, "uid").equals(s(u, "uid")) && s(o, "id").equals(s(h, "id"))).isEmpty())
            throw new Fail("error", "您已参加" + s(h, "title"));
        JsonObject rec = new JsonObject();
        rec.add("uid", u.get("uid"));
        rec.add("id", h.get("id"));
        r.s.list("fuli_huodong_records").add(rec);
        r.msg = "已参加" + s(h, "title");
        return rec;
    }

    /** The bytes of a game's apk: apk_size bytes (64 KiB if the data names none). */
    static byte[] apk(ApiServer s, String gameid) {
        JsonObject g = find(s.list("games"), "gameid", gameid);
        if (g == null) return null;
        byte[] b = new byte[g.has("apk_size") ? (int) d(g, "apk_size") : 65536];
        for (int i = 0; i < b.length; i++) b[i] = (byte) (i * 31 + gameid.hashCode());
        return b;
    }
}
