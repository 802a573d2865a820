/*
 * Builds the encrypted payload from a copy of the caller's parameters, so the caller's map stays
 * unchanged.
 */
package com.sy277.app.network;

import com.sy277.app.core.data.model.user.UserInfoVo;
import com.sy277.app.model.UserInfoModel;
import com.sy277.app.network.encrypt.AESEncrypt;
import com.sy277.gsonextra.GsonFactory;

import java.util.Map;
import java.util.TreeMap;

/**
 * Builds a request's "data" field: the parameters as a JSON object, AES-encrypted with the
 * session key and Base64-encoded. The logged-in user's uid and token go with every request unless
 * the caller gives its own.
 */
public class OkGoApiBuilder {
    public String createPostData(Map<String, String> params) {
        // A TreeMap sorts its keys, so Gson writes them in ascending order: {page=1} for uid 7 and
        // token t gives {"page":"1","token":"t","uid":"7"}. putIfAbsent lets a uid or token from
        // the caller win.
        TreeMap<String, String> map = new TreeMap<>(params);
        UserInfoVo.DataBean user = UserInfoModel.getInstance().getUserInfo();
        if (user != null) {
            map.putIfAbsent("uid", String.valueOf(user.getUid()));
            if (user.getToken() != null) map.putIfAbsent("token", user.getToken());
        }
        return AESEncrypt.getInstance().encrypt(GsonFactory.getSingletonGson().toJson(map));
    }
}
