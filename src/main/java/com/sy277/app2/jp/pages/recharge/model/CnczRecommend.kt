/*
 * Models a recommended payment entry read from snake_case JSON keys. Three untyped fields keep
 * whatever fromJson finds, and the two BigDecimal fields default to zero. toJson writes all five
 * keys, but the untyped ones are always written as null.
 */
package com.sy277.app2.jp.pages.recharge.model

import com.google.gson.JsonObject
import com.google.gson.safe
import com.google.gson.safeBigDecimal
import java.math.BigDecimal

/**
 * The Any() defaults are fresh objects compared by identity, so two instances built from the
 * defaults are not equal under the data class equals.
 */
data class CnczRecommend(
    val paytypeChildStr: Any = Any(),
    val paytype: Any = Any(),
    val currencyCode: Any = Any(),
    val isSuccessPay: BigDecimal = BigDecimal.ZERO,
    val paytypeChildId: BigDecimal = BigDecimal.ZERO
) {
    fun toJson(): JsonObject {
        val jsonObject = JsonObject()

        // The untyped fields are always written as JSON null
        jsonObject.add("paytype_child_str", null)
        jsonObject.add("paytype", null)
        jsonObject.add("currency_code", null)

        jsonObject.addProperty("is_success_pay", isSuccessPay)
        jsonObject.addProperty("paytype_child_id", paytypeChildId)

        return jsonObject
    }

    fun toJsonString(): String = toJson().toString()

    companion object {
        // If a key yields null, the untyped field gets a fresh Any() and the numeric field gets
        // zero.
        fun fromJson(json: JsonObject): CnczRecommend {
            return CnczRecommend(
                paytypeChildStr = json.safe("paytype_child_str") ?: Any(),
                paytype = json.safe("paytype") ?: Any(),
                currencyCode = json.safe("currency_code") ?: Any(),
                isSuccessPay = json.safe("is_success_pay")?.safeBigDecimal() ?: BigDecimal.ZERO,
                paytypeChildId = json.safe("paytype_child_id")?.safeBigDecimal() ?: BigDecimal.ZERO
            )
        }
    }
}
