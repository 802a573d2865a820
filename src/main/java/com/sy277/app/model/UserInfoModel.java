/*
 * Each query reads and parses the stored JSON anew rather than keeping a bean in memory, so every
 * check sees the last saved user. login is the one writer: it saves first and notifies second, and
 * setCertification and logout both go through it. getInstance and Companion.getInstance return the
 * same single instance.
 */
package com.sy277.app.model;

import android.os.Looper;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.sy277.app.config.MmkvKeys;
import com.sy277.app.core.data.model.user.UserInfoVo;
import com.sy277.app2.model.CommonHelper;
import com.sy277.gsonextra.GsonFactory;
import com.tencent.mmkv.MMKV;

import java.util.Calendar;

/**
 * The logged-in user, null when logged out. It is kept in MMKV ("CACHE_USER_INFO"), so a login
 * lasts across starts; every change reaches getUserInfoLiveData().
 */
public class UserInfoModel {
    public static final UserInfoModel instance = new UserInfoModel();
    public static final Companion Companion = new Companion();

    private static final String KEY = MmkvKeys.CACHE_USER_INFO;
    private final MutableLiveData<UserInfoVo.DataBean> userInfoLiveData = new MutableLiveData<>();

    public static UserInfoModel getInstance() {
        return instance;
    }

    public static final class Companion {
        public UserInfoModel getInstance() {
            return instance;
        }
    }

    /**
     * Changing the returned bean changes nothing stored. setCertification shows the way: it passes
     * the edited bean back to login.
     */
    public UserInfoVo.DataBean getUserInfo() {
        String json = MMKV.defaultMMKV().decodeString(KEY, null);
        return json == null ? null : GsonFactory.getSingletonGson().fromJson(json, UserInfoVo.DataBean.class);
    }

    public MutableLiveData<UserInfoVo.DataBean> getUserInfoLiveData() {
        return userInfoLiveData;
    }

    public boolean isLogined() {
        return getUserInfo() != null;
    }

    public boolean hasRealNameCertificate() {
        UserInfoVo.DataBean u = getUserInfo();
        return u != null && !TextUtils.isEmpty(u.getReal_name()) && !TextUtils.isEmpty(u.getIdcard());
    }

    /** A certified user whose ID card (18 digits, birth date at 6..13) gives an age under 18. */
    public boolean isChild() {
        UserInfoVo.DataBean u = getUserInfo();
        String id = u == null ? null : u.getIdcard();
        // Only 18-character numbers whose birth part (characters 6 to 13) is all digits are read;
        // every other value counts as not a child.
        if (id == null || id.length() != 18 || !TextUtils.isDigitsOnly(id.substring(6, 14))) return false;
        Calendar adult = Calendar.getInstance();
        // Builds midnight of the 18th birthday. For birth digits YYYYMMDD the year is YYYY + 18
        // and the month is MM - 1, since Calendar counts months from 0.
        adult.set(Integer.parseInt(id.substring(6, 10)) + 18, Integer.parseInt(id.substring(10, 12)) - 1,
                Integer.parseInt(id.substring(12, 14)), 0, 0, 0);
        return Calendar.getInstance().before(adult);
    }

    public void setCertification(String realName, String idCard) {
        UserInfoVo.DataBean u = getUserInfo();
        if (u == null) return;
        u.setReal_name(realName);
        u.setIdcard(idCard);
        login(u);
    }

    /** Fetches the user afresh from the API when logged in. */
    public void freshUser() {
        UserInfoVo.DataBean u = getUserInfo();
        if (u != null) CommonHelper.INSTANCE.freshUserInfo(0, u.getToken(), String.valueOf(u.getUid()), null);
    }

    public void login(UserInfoVo.DataBean bean) {
        MMKV.defaultMMKV().encode(KEY, bean == null ? null : GsonFactory.getSingletonGson().toJson(bean));
        // LiveData.setValue may only run on the main thread, so other threads use postValue, which
        // delivers the value later on the main thread.
        if (Looper.myLooper() == Looper.getMainLooper()) userInfoLiveData.setValue(bean);
        else userInfoLiveData.postValue(bean);
    }

    public void logout() {
        login(null);
    }
}
