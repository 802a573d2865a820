/*
 * Declares only the nested DataBean, which has no fields, so it serves as a type name.
 */
package com.sy277.app.core.data.model.coupon;

public class CouponListVo {
    public static class DataBean {
    }
}
