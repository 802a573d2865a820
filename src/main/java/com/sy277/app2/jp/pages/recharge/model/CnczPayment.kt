package com.sy277.app2.jp.pages.recharge.model

import androidx.compose.ui.graphics.Color

/**
 * Display data only, with no JSON conversion, unlike the other recharge models.
 */
data class CnczPayment(
    val icon:Int,
    val name:String,
    val code:Int,
    val giftEnable:Boolean,
    val giftLable:String,
    val bgColor:Color,
    val strokeColor:Color
)
