/*
 * Binds or unbinds the user's phone. Both calls differ only in the api name and share one builder
 * that sends mobile and code and parses the answer as UserInfoVo.
 */
package com.sy277.app.core.data.repository.user;

import com.google.gson.reflect.TypeToken;
import com.sy277.app.core.data.BaseRepository;
import com.sy277.app.core.data.model.user.UserInfoVo;
import com.sy277.app.core.inner.OnCallback;

import java.util.TreeMap;

public class BindPhoneRepository extends BaseRepository {

    /**
     * 绑定手机: the code is the one last sent to phone; the answer holds the user.
     */
    public void bindPhone(String phone, String code, OnCallback cb) {
        phone("bind_phone", phone, code, cb);
    }

    //解绑手机: phone must be the bound one
    public void unBindPhone(String phone, String code, OnCallback cb) {
        phone("unbind_phone", phone, code, cb);
    }

    /**
     * Neither phone nor code is checked here; null values go into the map as given.
     */
    private void phone(String api, String phone, String code, OnCallback cb) {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("api", api);
        map.put("mobile", phone);
        map.put("code", code);
        post(map, new TypeToken<UserInfoVo>() {
        }.getType(), cb);
    }
}
