/*
 * Holds min, rate and max amounts as BigDecimal and maps them to and from a Gson JsonObject under
 * those same three keys; fromJson sets to zero any field for which safe or safeBigDecimal yields
 * null.
 */
package com.sy277.app2.jp.pages.recharge.model

import com.google.gson.JsonObject
import com.google.gson.safe
import com.google.gson.safeBigDecimal
import java.math.BigDecimal

data class CnczPayday(
    val min: BigDecimal = BigDecimal.ZERO,
    val rate: BigDecimal = BigDecimal.ZERO,
    val max: BigDecimal = BigDecimal.ZERO
) {
    fun toJson(): JsonObject {
        val jsonObject = JsonObject()

        // BigDecimal is a Number, so each value is stored as a JSON number primitive.
        jsonObject.addProperty("min", min)
        jsonObject.addProperty("rate", rate)
        jsonObject.addProperty("max", max)

        return jsonObject
    }

    fun toJsonString(): String = toJson().toString()

    companion object {
        fun fromJson(json: JsonObject): CnczPayday {
            return CnczPayday(
                min = json.safe("min")?.safeBigDecimal() ?: BigDecimal.ZERO,
                rate = json.safe("rate")?.safeBigDecimal() ?: BigDecimal.ZERO,
                max = json.safe("max")?.safeBigDecimal() ?: BigDecimal.ZERO
            )
        }
    }
}
