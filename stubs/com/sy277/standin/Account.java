/*
 * Part of the stand-in for the app's backend (see ApiServer): accounts, codes, login, password,
 * phone, real-name certification, points and invitations.
 */
package com.sy277.standin;

import com.google.gson.JsonObject;
import com.sy277.standin.ApiServer.Fail;
import com.sy277.standin.ApiServer.Req;

import java.util.UUID;

import static com.sy277.standin.ApiServer.find;
import static com.sy277.standin.ApiServer.s;
import static com.sy277.standin.ApiServer.where;

final class Account {

    /** Issues a code to the mobile (mainland: 11 digits from 1; region 2: 8 to 16 digits). */
    static Object getCode(Req r) {
        String mobile = r.need("mobile");
        if (!mobile.matches("2".equals(r.str("region_id")) ? "\\d{8,16}" : "1\\d{10}"))
            throw new Fail("error", "手机号码格式不正确");
        r.s.codes.put(mobile, String.valueOf(100000 + r.s.random.nextInt(900000)));
        // The code is only printed to this process's standard output, not sent to the phone by SMS
        // as the app's real backend does, so read it from the console to log in.
        System.out.println("stand-in SMS to " + mobile + ": " + r.s.codes.get(mobile));
        return "验证码已发送至" + mobile;
    }

    /** The request's code must be the one last issued to the mobile; it is used up. */
    static void checkCode(Req r, String mobile) {
        if (r.str("code").isEmpty() || !r.str("code").equals(r.s.codes.get(mobile)))
            throw new Fail("error", "验证码错误");
        r.s.codes.remove(mobile);
    }

    /** Logs the mobile's user in with a code, registering a new user for a new mobile. */
    static Object login(Req r) {
        String mobile = r.need("mobile");
        checkCode(r, mobile);
        JsonObject u = find(r.s.list("users"), "mobile", mobile);
        if (u == null) {
            u = new JsonObject();
            int uid = ApiServer.nextId(r.s.list("users"), "uid");
            u.addProperty("uid", uid);
            u.addProperty("username", "sy" + uid);
            u.addProperty("user_nickname", "玩家" + mobile.substring(mobile.length() - 4));
            u.addProperty("mobile", mobile);
            u.addProperty("pingtaibi", 0);
            u.addProperty("integral", 0);
            r.s.list("users").add(u);
        }
        u.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
        return profile(u);
    }

    static JsonObject profile(JsonObject u) {
        JsonObject p = u.deepCopy();
        p.remove("password");
        p.remove("played");
        return p;
    }

    /** Deletes the user; with a pwd field the password must match. */
    static Object destroy(Req r) {
        JsonObject u = r.user();
        if (r.p.has("pwd") && !r.str("pwd").equals(s(u, "password"))) throw new Fail("error", "密码错误");
        r.s.list("users").remove(u);
        return null;
    }

    static Object bindPhone(Req r) {
        JsonObject u = r.user();
        String mobile = r.need("mobile");
        checkCode(r, mobile);
        JsonObject other = find(r.s.list("users"), "mobile", mobile);
        if (other != null && other != u) throw new Fail("error", "该手机号已绑定其他账号");
        u.addProperty("mobile", mobile);
        return profile(u);
    }

    static Object unbindPhone(Req r) {
        JsonObject u = r.user();
        String mobile = r.need("mobile");
        if (!mobile.equals(s(u, "mobile"))) throw new Fail("error", "手机号与绑定的不一致");
        checkCode(r, mobile);
        u.remove("mobile");
        return profile(u);
    }

    /** Sets the password of the mobile's user, proven by a code (no login needed). */
    static Object passwordByCode(Req r) {
        JsonObject u = find(r.s.list("users"), "mobile", r.need("mobile"));
        if (u == null) throw new Fail("error", "该手机号未注册");
        checkCode(r, r.str("mobile"));
        return setPassword(r, u);
    }

    static Object passwordByPwd(Req r) {
        JsonObject u = r.user();
        if (!r.str("old_password").equals(s(u, "password"))) throw new Fail("error", "原密码错误");
        return setPassword(r, u);
    }

    private static Object setPassword(Req r, JsonObject u) {
        if (r.str("password").length() < 6) throw new Fail("error", "密码至少6位");
        u.addProperty("password", r.str("password"));
        return null;
    }

    /** Real-name certification; international needs the mobile's code. */
    static Object certify(Req r) {
        JsonObject u = r.user();
        if (!s(u, "idcard").isEmpty()) throw new Fail("error", "您已实名认证");
        String name = r.need("real_name"), idcard = r.need("idcard").toUpperCase();
        if (r.str("api").endsWith("international")) {
            // The code went to the area code and number; the certification sends the number alone.
            String mobile = r.need("mobile");
            checkCode(r, r.s.codes.keySet().stream().filter(m -> m.endsWith(mobile)
                    && r.str("code").equals(r.s.codes.get(m))).findFirst().orElse(mobile));
        } else if (!idcard.matches("\\d{17}[\\dX]")) {
            throw new Fail("error", "身份证号码格式不正确");
        }
        u.addProperty("real_name", name);
        u.addProperty("idcard", idcard);
        JsonObject reward = r.s.db.getAsJsonObject("cert_reward"), data = new JsonObject();
        data.addProperty("open_pop", reward == null ? 0 : 1);
        data.addProperty("amount", reward == null ? 0 : (int) ApiServer.d(reward, "amount"));
        if (reward != null) Welfare.giveCoupon(r, u, reward);
        return data;
    }

    static Object integral(Req r) {
        JsonObject data = new JsonObject();
        data.addProperty("integral", (long) ApiServer.d(r.user(), "integral"));
        return data;
    }

    static Object invite(Req r) {
        JsonObject u = r.user(), data = r.s.db.getAsJsonObject("invite").deepCopy();
        data.addProperty("invite_type", r.str("invite_type"));
        data.addProperty("invite_url", r.s.baseUrl() + "invite?uid=" + s(u, "uid"));
        data.addProperty("invite_count", where(r.s.list("users"), o -> s(u, "uid").equals(s(o, "inviter"))).size());
        return data;
    }
}
