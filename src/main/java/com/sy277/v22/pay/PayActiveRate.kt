package com.sy277.v22.pay

import com.sy277.app.core.data.model.pay.GlodraPayRate
import java.math.BigDecimal

/**
 * The pay-day rate table of the payment activity.
 */
class PayActiveRate(private val rates: MutableList<GlodraPayRate>) {

    //最低可赠送福利币的金额
    val condition: Int?
        get() = rates.minOfOrNull { it.min }

    //金额所在档位, min ≤ amount ≤ max
    fun getRate(amount: BigDecimal): GlodraPayRate? =
        rates.find { BigDecimal(it.min) <= amount && amount <= BigDecimal(it.max) }
}
