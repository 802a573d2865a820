/*
 * Holds the returning-user reward. data, each of its fields and each entry of coupon_names may be
 * null, so every reader has to handle null.
 */
package com.sy277.app1.model.main

/** The returning-user reward: its points, coupons and texts. */
class OldUserBackVo {
    var data: DataBean? = null

    class DataBean {
        var content: String? = null
        var tip_explain: String? = null
        var intergral: String? = null
        var intergral_explain: String? = null
        var coupon_explain: String? = null
        var coupon_names: List<String?>? = null
        var endtime: String? = null
    }
}
