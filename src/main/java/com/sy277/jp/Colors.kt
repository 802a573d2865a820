/*
 * Declares the upper-case colour constants of the JP pages as opaque ARGB values; CMain and
 * Cff4f5b hold the same colour.
 */
package com.sy277.jp

import androidx.compose.ui.graphics.Color

// The colours of the JP pages, each the value its name gives. Names that differ from a twin in
// LowerColors.kt only by case live here, apart, since both compile to the same getter name.
val C1 = Color(0xFF111111)
val C2 = Color(0xFF222222)
val C2bb0f3 = Color(0xFF2BB0F3)
val C3 = Color(0xFF333333)
val C6 = Color(0xFF666666)
val C8 = Color(0xFF888888)
val C9 = Color(0xFF999999)
val CE = Color(0xFFEEEEEE)
val CFF5342 = Color(0xFFFF5342)
val CMain = Color(0xFFFF4F5B)
val Ce38214 = Color(0xFFE38214)
val Ce9a456 = Color(0xFFE9A456)
val Cff4f5b = Color(0xFFFF4F5B)
val White = Color(0xFFFFFFFF)
