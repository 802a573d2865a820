/*
 * Submits real-name certification in one request whose api name is chosen by isGlobal; the same
 * fields go in either way.
 */
package com.sy277.app.core.data.repository.user;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.sy277.app.core.data.BaseRepository;
import com.sy277.app.core.data.model.BaseResponseVo;
import com.sy277.app.core.inner.OnCallback;

import java.util.TreeMap;

public class CertificationRepository extends BaseRepository {

    /**
     * 实名认证, the form of the real-name page: username is the phone that verifyCode sends the
     * code to, code that code and idCard the ID-card number. Global certification
     * (cert_add_international) needs the code; the answer's data holds open_pop and amount.
     * loginType and userMethod change nothing in the request.
     */
    public void userCertification(int loginType, String username, String code, String idCard, String realName, boolean userMethod, boolean isGlobal, OnCallback cb) {
        TreeMap<String, String> map = new TreeMap<>();
        // e.g. isGlobal true sends cert_add_international, false sends cert_add; no other field
        // depends on it.
        map.put("api", isGlobal ? "cert_add_international" : "cert_add");
        map.put("real_name", realName);
        map.put("idcard", idCard);
        // username is sent under the key mobile, and the JsonElement data is left for the caller
        // to read.
        map.put("mobile", username);
        map.put("code", code);
        post(map, new TypeToken<BaseResponseVo<JsonElement>>() {
        }.getType(), cb);
    }
}
