/*
 * CnczSlide holds one recharge-page slider entry, with numeric fields kept as BigDecimal and the
 * nested param as a CnczParam. fromJson reads snake_case keys from a Gson JsonObject, and any
 * missing or unreadable key falls back to zero, an empty string or a default CnczParam. toJson
 * writes the same keys back, so its output can be read again by fromJson. toRechargeSlide turns
 * the numbers into plain strings and the param into a ParamBean for RechargeSlider.
 */
package com.sy277.app2.jp.pages.recharge.model

import com.google.gson.JsonObject
import com.google.gson.safe
import com.google.gson.safeBigDecimal
import com.google.gson.safeObject
import com.google.gson.safeString
import com.sy277.app.core.data.model.jump.AppBaseJumpInfoBean
import com.sy277.app.core.data.model.pay.RechargeSlider
import java.math.BigDecimal

data class CnczSlide(
    val appid: BigDecimal = BigDecimal.ZERO,
    val goodsId: BigDecimal = BigDecimal.ZERO,
    val endtime: BigDecimal = BigDecimal.ZERO,
    val begintime: BigDecimal = BigDecimal.ZERO,
    val clientType: BigDecimal = BigDecimal.ZERO,
    val lbSort: BigDecimal = BigDecimal.ZERO,
    val sliderId: BigDecimal = BigDecimal.ZERO,
    val idValue: BigDecimal = BigDecimal.ZERO,
    val param: CnczParam = CnczParam(),
    val pageType: String = "",
    val jumpTarget: String = "",
    val pic: String = ""
) {
    companion object {
        /**
         * Each key falls back on its own, so a partial object still builds a slide, with only the
         * missing fields left at their defaults.
         */
        fun fromJson(json: JsonObject): CnczSlide {
            return CnczSlide(
                appid = json.safe("appid")?.safeBigDecimal() ?: BigDecimal.ZERO,
                goodsId = json.safe("goods_id")?.safeBigDecimal() ?: BigDecimal.ZERO,
                endtime = json.safe("endtime")?.safeBigDecimal() ?: BigDecimal.ZERO,
                begintime = json.safe("begintime")?.safeBigDecimal() ?: BigDecimal.ZERO,
                clientType = json.safe("client_type")?.safeBigDecimal() ?: BigDecimal.ZERO,
                lbSort = json.safe("lb_sort")?.safeBigDecimal() ?: BigDecimal.ZERO,
                sliderId = json.safe("slider_id")?.safeBigDecimal() ?: BigDecimal.ZERO,
                idValue = json.safe("id_value")?.safeBigDecimal() ?: BigDecimal.ZERO,
                param = json.safe("param")?.safeObject()?.let { CnczParam.fromJson(it) }
                    ?: CnczParam(),
                pageType = json.safe("page_type")?.safeString() ?: "",
                jumpTarget = json.safe("jump_target")?.safeString() ?: "",
                pic = json.safe("pic")?.safeString() ?: "",

                )
        }
    }

    fun toJson(): JsonObject {
        val json = JsonObject()
        // addProperty with a BigDecimal stores a JSON number, not a string, under the same key
        // name that fromJson reads.
        json.addProperty("appid", appid)
        json.addProperty("goods_id", goodsId)
        json.addProperty("endtime", endtime)
        json.addProperty("begintime", begintime)
        json.addProperty("client_type", clientType)
        json.addProperty("lb_sort", lbSort)
        json.addProperty("slider_id", sliderId)
        json.addProperty("id_value", idValue)
        // The param is nested as a whole object, which keeps the shape fromJson expects.
        json.add("param", param.toJson())
        json.addProperty("page_type", pageType)
        json.addProperty("jump_target", jumpTarget)
        json.addProperty("pic", pic)
        return json
    }

    /**
     * 将 CnczSlide 数据类转为 json 字符串
     */
    fun toJsonString(): String {
        return toJson().toString()
    }

    /**
     * 将 CnczSlide 转为 RechargeSlider 对象。
     */
    fun toRechargeSlide(): RechargeSlider {
        val bean = AppBaseJumpInfoBean.ParamBean().apply {
            // BigDecimal.toInt drops any fractional part, so 12.9 becomes 12.
            this.gameid = param.gameid.toInt()
            this.game_type = param.gameType.toInt()
            this.target_url = param.targetUrl
            this.browser_url = param.browserUrl
        }
        // The arguments are positional, so their order matters, and toPlainString avoids exponent
        // form, so 1E+3 is passed as "1000".
        return RechargeSlider(
            clientType.toPlainString(),
            jumpTarget,
            pic,
            pageType,
            goodsId.toPlainString(),
            sliderId.toPlainString(),
            lbSort.toPlainString(),
            begintime.toPlainString(),
            endtime.toPlainString(),
            bean,
        )
    }
}
