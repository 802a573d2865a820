/*
 * Declares the lower-case colour constants. All are opaque except whiteColor0, and several share a
 * value, such as cMain and cff4f5b, or c1 and black1.
 */
package com.sy277.jp

import androidx.compose.ui.graphics.Color

val c1 = Color(0xFF111111)
val c2 = Color(0xFF222222)
val c2bb0f3 = Color(0xFF2BB0F3)
val c3 = Color(0xFF333333)
val c6 = Color(0xFF666666)
val c8 = Color(0xFF888888)
val c9 = Color(0xFF999999)
val cf2 = Color(0xFFF2F2F2)
val cf66a2e = Color(0xFFF66A2E)
val cMain = Color(0xFFFF4F5B)
val ce38214 = Color(0xFFE38214)
val ce9a456 = Color(0xFFE9A456)
val cff4f5b = Color(0xFFFF4F5B)
val white = Color(0xFFFFFFFF)
/**
 * Alpha 00 makes this white with no opacity at all.
 */
val whiteColor0 = Color(0x00FFFFFF)
val black1 = Color(0xFF111111)
val color_1F2124 = Color(0xFF1F2124)
val color_333333 = Color(0xFF333333)
val color_BABABA = Color(0xFFBABABA)
val color_cccccc = Color(0xFFCCCCCC)

// The real-name page: a blue header fading to the page grey, a blue button and blue links.
val csmrzBgStart = Color(0xFF2D8DF8)
val csmrzBgEnd = Color(0xFFF4F6F8)
val csmrzButtonStart = Color(0xFF5AA6FF)
val csmrzButtonEnd = Color(0xFF2D8DF8)
val csmrzLink = Color(0xFF2D8DF8)
