/*
 * Redeems a coupon code and pages through the user's coupons; both answers stay raw JsonElement
 * for the caller to read.
 */
package com.sy277.app.core.data.repository.user.welfare;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.sy277.app.core.data.BaseRepository;
import com.sy277.app.core.data.model.BaseResponseVo;
import com.sy277.app.core.inner.OnCallback;

import java.util.TreeMap;

public class MyCouponsListRepository extends BaseRepository {

    //兑换码: each code once per user; the data is the new coupon
    public void getCouponByCode(String couponCode, OnCallback cb) {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("api", "coupon_exchange");
        // The code is sent as typed, with no trimming or case change.
        map.put("code", couponCode);
        post(map, new TypeToken<BaseResponseVo<JsonElement>>() {
        }.getType(), cb);
    }

    //我的优惠券: one page of the coupons whose status is type ("1" usable, "2" used; "" all)
    public void getMyCouponListData(int page, String type, OnCallback cb) {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("api", "my_coupon_list");
        map.put("page", String.valueOf(page));
        // A null type becomes an empty string, so the filter key is always sent, e.g. null asks
        // for all coupons.
        map.put("type", type == null ? "" : type);
        post(map, new TypeToken<BaseResponseVo<JsonElement>>() {
        }.getType(), cb);
    }
}
