/*
 * A plain value row. BigDecimal keeps the rate exact. Because both bounds are inclusive, min 100
 * and max 499 cover the amounts 100 and 499 themselves.
 */
package com.sy277.app.core.data.model.pay;

import java.math.BigDecimal;

/**
 * One row of the pay-day rate table: amounts from min to max (both inclusive) get rate as extra
 * welfare coins.
 */
public class GlodraPayRate {
    public int min;
    public int max;
    public BigDecimal rate;

    public GlodraPayRate(int min, int max, BigDecimal rate) {
        this.min = min;
        this.max = max;
        this.rate = rate;
    }
}
