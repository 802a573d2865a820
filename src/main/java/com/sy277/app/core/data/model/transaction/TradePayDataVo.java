/*
 * Has no fields or methods of its own, and RateVo is likewise empty.
 */
package com.sy277.app.core.data.model.transaction;

/**
 * The trade pay data. Only its rate table's type is named (FLKData.rate_arr), and nothing reads
 * the table's fields.
 */
public class TradePayDataVo {
    public static class RateVo {
    }
}
