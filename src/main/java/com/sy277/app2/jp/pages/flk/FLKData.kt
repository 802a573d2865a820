/*
 * Bundles the flk page data: FlkState entries, Int status codes, FlkItem groups, descriptions,
 * pay_sort, a RateVo and user_level.
 */
package com.sy277.app2.jp.pages.flk

import com.sy277.app.core.data.model.transaction.TradePayDataVo

/**
 * amount_arr, pay_sort and rate_arr default to null rather than empty, so readers must null-check
 * them.
 */
data class FLKData(
    val card_info: MutableList<FlkState> = mutableListOf(),
    val status_arr: MutableList<Int> = mutableListOf(),
    var amount_arr: MutableList<FlkItem>? = null,
    val desc: MutableList<String>? = mutableListOf(),
    var pay_sort: MutableList<Int>? = null,
    var rate_arr: TradePayDataVo.RateVo? = null,
    var user_level: Int = 0,
)
