/*
 * Computes welfare as amount × rate: 100 × 0.05 gives 5.00, printed as 5.
 */
package com.sy277.v25.data

import java.math.BigDecimal

object PayDayLimitHelper {

    //赠送福利币 = 金额 × 比例
    @JvmStatic
    fun calcWelfare(rate: BigDecimal, amount: BigDecimal): String =
        amount.multiply(rate).stripTrailingZeros().toPlainString()
}
