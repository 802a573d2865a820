/*
 * Converts a recharge page's settings between a Gson JsonObject and an immutable Kotlin value.
 * fromJson reads each snake_case key into a field, and toJson writes the same keys back. The
 * nested lists are handled by the fromJson and toJson of CnczPayday, CnczRecommend, CnczSlide and
 * CnczPayEx. When a value is absent or reads as null, fromJson falls back to zero, an empty list
 * or an empty string, the same as the constructor defaults.
 */
package com.sy277.app2.jp.pages.recharge.model

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.safe
import com.google.gson.safeArray
import com.google.gson.safeBigDecimal
import com.google.gson.safeObject
import com.google.gson.safeString
import java.math.BigDecimal

/**
 * Every field has a default, so CnczPageData() gives an empty page with zero amounts, empty lists
 * and empty strings.
 */
data class CnczPageData(

    val paymentDaysPtbMount: BigDecimal = BigDecimal.ZERO,

    val defaultAmountIndex: BigDecimal = BigDecimal.ZERO,

    val cny: List<BigDecimal> = emptyList(),

    val payDayRate: List<CnczPayday> = emptyList(),

    val payRecommendArr: List<CnczRecommend> = emptyList(),

    val sliderEx2: List<CnczSlide> = emptyList(),

    val sliderEx: List<CnczSlide> = emptyList(),

    val payEx: List<CnczPayEx> = emptyList(),

    val wxPayType: String = "",

    val recommendText: String = "",

    val aliPayType: String = ""
) {
    fun toJson(): JsonObject = JsonObject().apply {
        addProperty("payment_days_ptb_mount", paymentDaysPtbMount)
        addProperty("default_amount_index", defaultAmountIndex)
        // cny is written as a flat JSON array of numbers in list order, with no per-element object
        // wrapper.
        add("cny", JsonArray().apply { cny.forEach { add(it) } })

        add("pay_day_rate", JsonArray().apply { payDayRate.forEach { add(it.toJson()) } })
        add("pay_recommend_arr", JsonArray().apply { payRecommendArr.forEach { add(it.toJson()) } })
        add("slider_ex2", JsonArray().apply { sliderEx2.forEach { add(it.toJson()) } })
        add("slider_ex", JsonArray().apply { sliderEx.forEach { add(it.toJson()) } })
        // payEx is stored under the key "recommend_ex". fromJson reads that same key, so a toJson
        // then fromJson round trip keeps the list.
        add("recommend_ex", JsonArray().apply { payEx.forEach { add(it.toJson()) } })

        addProperty("wx_pay_type", wxPayType)
        addProperty("recommend_text", recommendText)
        addProperty("ali_pay_type", aliPayType)
    }

    /**
     * Gson's JsonObject keeps insertion order, so the compact string lists keys in the order
     * toJson adds them.
     */
    fun toJsonString(): String = toJson().toString()

    companion object {
        // Each array is mapped index by index, so every parsed list has the JSON array's length.
        // An element that reads as null becomes BigDecimal.ZERO in cny, or is parsed from an empty
        // JsonObject for nested types. For example, if the second of two cny elements reads as
        // null, the list is [first, 0].
        fun fromJson(json: JsonObject): CnczPageData = CnczPageData(
            paymentDaysPtbMount = json.safe("payment_days_ptb_mount")?.safeBigDecimal() ?: BigDecimal.ZERO,
            defaultAmountIndex = json.safe("default_amount_index")?.safeBigDecimal() ?: BigDecimal.ZERO,
            cny = json.safe("cny")?.safeArray()?.let { arr ->
                (0 until arr.size()).map { i -> arr[i]?.safeBigDecimal() ?: BigDecimal.ZERO }
            } ?: emptyList(),

            payDayRate = json.safe("pay_day_rate")?.safeArray()?.let { arr ->
                (0 until arr.size()).map { i ->
                    CnczPayday.fromJson(arr[i]?.safeObject() ?: JsonObject())
                }
            } ?: emptyList(),
            payRecommendArr = json.safe("pay_recommend_arr")?.safeArray()?.let { arr ->
                (0 until arr.size()).map { i ->
                    CnczRecommend.fromJson(arr[i]?.safeObject() ?: JsonObject())
                }
            } ?: emptyList(),
            sliderEx2 = json.safe("slider_ex2")?.safeArray()?.let { arr ->
                (0 until arr.size()).map { i ->
                    CnczSlide.fromJson(arr[i]?.safeObject() ?: JsonObject())
                }
            } ?: emptyList(),
            sliderEx = json.safe("slider_ex")?.safeArray()?.let { arr ->
                (0 until arr.size()).map { i ->
                    CnczSlide.fromJson(arr[i]?.safeObject() ?: JsonObject())
                }
            } ?: emptyList(),
            payEx = json.safe("recommend_ex")?.safeArray()?.let { arr ->
                (0 until arr.size()).map { i ->
                    CnczPayEx.fromJson(arr[i]?.safeObject() ?: JsonObject())
                }
            } ?: emptyList(),

            wxPayType = json.safe("wx_pay_type")?.safeString() ?: "",
            recommendText = json.safe("recommend_text")?.safeString() ?: "",
            aliPayType = json.safe("ali_pay_type")?.safeString() ?: ""
        )

    }
}
