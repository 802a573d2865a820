/*
 * Describes one payment method for the recharge page with its icon resource, label, numeric code,
 * gift flag and label, and background and border colours.
 */
package com.sy277.app2.jp.pages.recharge.model

import androidx.compose.ui.graphics.Color
import com.sy277.app.R

data class CnczPayment(
    val icon:Int,
    val name:String,
    val code:Int,
    val giftEnable:Boolean,
    val giftLabel:String,
    val bgColor:Color,
    val strokeColor:Color
) {
    //one button per payment code
    val group: Int get() = code

    /**
     * Both presets use codes 2 and 8 with the gift disabled. giftLabel is passed by position after
     * named arguments, which is valid because it sits in its own parameter slot.
     */
    companion object {
        //支付宝
        val CNCZ_ALIPAY = CnczPayment(icon = R.mipmap.ic_store_dlg_alipay, name = "支付宝支付", code = 2, giftEnable = false, "支付有礼", Color(0xFFF5FCFF), Color(0xFF2EB4F6))
        //微信
        val CNCZ_WXPAY = CnczPayment(icon = R.mipmap.ic_store_dlg_wechat, name = "微信支付", code = 8, giftEnable = false, "支付有礼", Color(0xFFF2FFF0), Color(0xFF36D21E))
    }
}
