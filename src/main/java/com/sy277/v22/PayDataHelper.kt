/*
 * Keeps one shared, eagerly created instance that holds the last order amount and the pay-day
 * data. It fills LinearLayouts with one TextView per line of text.
 */
package com.sy277.v22

import android.app.Activity
import android.widget.LinearLayout
import android.widget.TextView
import com.sy277.app.core.data.model.pay.GlodraPayRate
import java.math.BigDecimal

/**
 * The recharge page's data shared with its dialogs: the last order's amount and the pay-day
 * activity (total of the day, rate table).
 */
class PayDataHelper {
    //最近一次下单金额
    var mAmount = 0
    var data: PayData? = null

    class PayData(val payment_days_ptb_mount: Float, val pay_day_rate: List<GlodraPayRate>)

    //推荐内容, one line a row
    fun setRecommendText(c: Activity, txt: String, ll: LinearLayout) {
        ll.removeAllViews()
        /**
         * Old rows are removed first, blank lines are dropped and the rest are trimmed; an empty
         * txt leaves ll empty.
         */
        txt.lines().filter { it.isNotBlank() }.forEach { ll.addView(TextView(c).apply { text = it.trim() }) }
    }

    //充值赠送档位
    fun setPaymentBonusText(c: Activity, ll: LinearLayout) {
        val rows = data?.pay_day_rate ?: emptyList()
        // Example: rate 0.05 shows as 5, and rate 0.1 shows as 10 because toPlainString avoids
        // 1E+1. A null rate shows 0, and null data gives no rows.
        setRecommendText(c, rows.joinToString("\n") {
            "储值${it.min}-${it.max}代币,赠送${(it.rate ?: BigDecimal.ZERO).movePointRight(2).stripTrailingZeros().toPlainString()}%福利币"
        }, ll)
    }

    companion object {
        private val instance = PayDataHelper()

        @JvmStatic
        fun getInstance() = instance
    }
}
