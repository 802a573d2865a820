/*
 * Converts a set of page and game parameters between this data class and a Gson JsonObject, using
 * a fixed key per property. fromJson reads each key, and toJson writes every property back under
 * the same key, so parsing and then serializing keeps the key names. toJsonString only renders
 * that JsonObject as text.
 */
package com.sy277.app2.jp.pages.recharge.model

import com.google.gson.JsonObject
import com.google.gson.safe
import com.google.gson.safeBigDecimal
import com.google.gson.safeBoolean
import com.google.gson.safeString
import java.math.BigDecimal

data class CnczParam(
    val targetUrl: String = "",
    var genreId: BigDecimal = BigDecimal.ZERO,
    var discountEid: BigDecimal = BigDecimal.ZERO,
    var isLDPage: Boolean = false,
    var gameid: BigDecimal = BigDecimal.ZERO,
    var gameType: BigDecimal = BigDecimal.ZERO,
    var newsid: String = "",
    var browserUrl: String = "",
    var gameListId: BigDecimal = BigDecimal.ZERO
) {
    companion object {
        /**
         * Every key is optional. When safe or the conversion returns null, the property's default
         * is used instead. For example, an object without genre_id yields genreId equal to
         * BigDecimal.ZERO.
         */
        fun fromJson(json: JsonObject): CnczParam {
            return CnczParam(
                targetUrl = json.safe("target_url")?.safeString() ?: "",
                genreId = json.safe("genre_id")?.safeBigDecimal() ?: BigDecimal.ZERO,
                discountEid = json.safe("discount_eid")?.safeBigDecimal() ?: BigDecimal.ZERO,
                isLDPage = json.safe("isLDPage")?.safeBoolean() ?: false,
                gameid = json.safe("gameid")?.safeBigDecimal() ?: BigDecimal.ZERO,
                gameType = json.safe("game_type")?.safeBigDecimal() ?: BigDecimal.ZERO,
                newsid = json.safe("newsid")?.safeString() ?: "",
                browserUrl = json.safe("browser_url")?.safeString() ?: "",
                gameListId = json.safe("game_list_id")?.safeBigDecimal() ?: BigDecimal.ZERO,
            )
        }
    }

    /**
     * Key names here must match those in fromJson for a round trip. Numeric properties are written
     * as JSON numbers and isLDPage as a JSON boolean, and each key is written even when it still
     * holds its default.
     */
    fun toJson(): JsonObject {
        val json = JsonObject()
        json.addProperty("target_url", targetUrl)
        json.addProperty("genre_id", genreId)
        json.addProperty("discount_eid", discountEid)
        json.addProperty("isLDPage", isLDPage)
        json.addProperty("gameid", gameid)
        json.addProperty("game_type", gameType)
        json.addProperty("newsid", newsid)
        json.addProperty("browser_url", browserUrl)
        json.addProperty("game_list_id", gameListId)
        return json
    }

    fun toJsonString(): String {
        return this.toJson().toString()
    }
}
