/*
 * Places a token recharge order and reroutes the inherited user lookup through an override.
 * doRecharge's answer is left as JsonElement so the caller picks out pay_str or pay_url.
 */
package com.sy277.app.core.data.repository.user;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.sy277.app.core.data.BaseRepository;
import com.sy277.app.core.data.model.BaseResponseVo;
import com.sy277.app.core.inner.OnCallback;

import java.util.TreeMap;

public class TopUpRepository extends BaseRepository {

    /**
     * 充值: an order of price tokens paid by channel (the paytype: 2 Alipay, 8 WeChat), as the
     * recharge page's pay_gold. The data holds out_trade_no and version + pay_str or pay_url;
     * no_login and empty_idcard refuse it.
     */
    public void doRecharge(String price, String channel, OnCallback cb) {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("api", "pay_gold");
        // The currency is fixed to CNY, and price fills both amount and total, e.g. "30" sends
        // amount 30 and total 30.
        map.put("currency_code", "CNY");
        // channel is passed through unchecked as paytype.
        map.put("paytype", channel);
        map.put("amount", price);
        map.put("total", price);
        post(map, new TypeToken<BaseResponseVo<JsonElement>>() {
        }.getType(), cb);
    }

    /**
     * TopUpViewModel passes (uid, token, username) here: the user is fetched again and becomes
     * the logged-in one.
     */
    @Override
    public void getUserInfo(int uid, String token, String username) {
        super.getUserInfo(0, String.valueOf(uid), token);
    }
}
