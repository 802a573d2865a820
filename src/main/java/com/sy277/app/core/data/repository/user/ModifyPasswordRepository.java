/*
 * Changes the login password by one of two proofs, a sent code or the old password. Each request
 * carries mobile and the new password and is parsed into the plain BaseVo rather than a typed
 * BaseResponseVo.
 */
package com.sy277.app.core.data.repository.user;

import com.google.gson.reflect.TypeToken;
import com.sy277.app.core.data.BaseRepository;
import com.sy277.app.core.data.model.BaseVo;
import com.sy277.app.core.inner.OnCallback;

import java.util.TreeMap;

public class ModifyPasswordRepository extends BaseRepository {

    //修改密码: by the code last sent to phone (no login needed)
    public void modifyLoginPassword(String phone, String code, String password, OnCallback cb) {
        TreeMap<String, String> map = new TreeMap<>();
        // Only the proof differs between the two methods: code here, old_password in
        // modifyLoginPasswordByPwd, each under its own api name.
        map.put("api", "modify_password_by_code");
        map.put("mobile", phone);
        map.put("code", code);
        map.put("password", password);
        post(map, new TypeToken<BaseVo>() {
        }.getType(), cb);
    }

    //修改密码: by the old password of the logged-in user
    public void modifyLoginPasswordByPwd(String phone, String opwd, String password, OnCallback cb) {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("api", "modify_password");
        map.put("mobile", phone);
        map.put("old_password", opwd);
        map.put("password", password);
        post(map, new TypeToken<BaseVo>() {
        }.getType(), cb);
    }
}
