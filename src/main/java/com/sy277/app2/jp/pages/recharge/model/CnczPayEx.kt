/*
 * Converts four values, a numeric id, two paytype numbers and a label, between this data class and
 * a Gson JsonObject. fromJson reads num_id, paytype_1, paytype_2 and label, falling back to zero
 * or an empty string when a lookup or conversion yields null. toJson writes the same four keys
 * back.
 */
package com.sy277.app2.jp.pages.recharge.model

import com.google.gson.JsonObject
import com.google.gson.safe
import com.google.gson.safeBigDecimal
import com.google.gson.safeString
import java.math.BigDecimal

data class CnczPayEx(
    var numId: BigDecimal = BigDecimal.ZERO,
    var paytype1: BigDecimal = BigDecimal.ZERO,
    var paytype2: BigDecimal = BigDecimal.ZERO,
    var label: String = ""
) {
    companion object {
        fun fromJson(json: JsonObject): CnczPayEx {
            return CnczPayEx(
                numId = json.safe("num_id")?.safeBigDecimal() ?: BigDecimal.ZERO,
                paytype1 = json.safe("paytype_1")?.safeBigDecimal() ?: BigDecimal.ZERO,
                paytype2 = json.safe("paytype_2")?.safeBigDecimal() ?: BigDecimal.ZERO,
                label = json.safe("label")?.safeString() ?: "",
            )
        }
    }

    /**
     * Writes all four keys, including defaults, so the output always has the same shape.
     */
    fun toJson(): JsonObject {
        val json = JsonObject()
        json.addProperty("num_id", numId)
        json.addProperty("paytype_1", paytype1)
        json.addProperty("paytype_2", paytype2)
        json.addProperty("label", label)
        return json
    }

    fun toJsonString(): String {
        return this.toJson().toString()
    }
}
