/*
 * Gives the text composables extra call shapes and draws nothing of its own. The first group
 * reorders or renames parameters and forwards to another overload. The String receiver forms pass
 * the receiver as the text, with 12f and C2 or C3 as defaults. The last two take a Composer plus
 * changed and default masks, resolve each defaulted argument through pick, and forward inside a
 * compose(composer) block.
 */
package com.sy277.app2.jp.compounent

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import com.sy277.jp.C2
import com.sy277.jp.C3

// Text.kt's functions under the other parameter names their callers use. Each puts a parameter
// of another type second, so that a call by position still finds Text.kt's own form.

@Composable
fun T(txt: String, modifier: Modifier = Modifier, tsp: Float, color: Color = C2, bold: Boolean = false) =
    T(txt, tsp, color, modifier, bold)

/**
 * T centred when align is set.
 */
@Composable
fun T(text: String, size: Float, color: Color, align: Boolean, modifier: Modifier = Modifier) =
    TW(text, size, color, modifier, FontWeight.W400, 1, Int.MAX_VALUE, align = if (align) TextAlign.Center else TextAlign.Justify)

@Composable
fun T5(text: String, color: Color = C3, size: Float, modifier: Modifier = Modifier) =
    T5(text, size, color, modifier)

@Composable
fun TB(txt: String, txtColor: Color, txtSize: Float, modifier: Modifier = Modifier) =
    TB(txt, txtSize, txtColor, modifier)

@Composable
fun Tm(txt: String, modifier: Modifier = Modifier, tsp: Float, color: Color = C3) =
    Tm(txt, tsp, color, modifier)

/**
 * So "Hi".T() forwards as T("Hi", 12f, C2, Modifier).
 */
@Composable
fun String.T(size: Float = 12f, color: Color = C2, modifier: Modifier = Modifier) = T(this, size, color, modifier)

@Composable
fun String.TB(size: Float = 12f, color: Color = C3, modifier: Modifier = Modifier) = TB(this, size, color, modifier)

/**
 * maxLines defaults to 10000 and is passed on by name as lines.
 */
@Composable
fun String.Tm(fz: Float = 12f, color: Color = C3, modifier: Modifier = Modifier, maxLines: Int = 10000) =
    Tm(this, fz, color, modifier, lines = maxLines)

// The forms that the compiled pieces call with their own Composer; bit i of default set means
// that parameter i takes its default.

fun T(
    text: String, size: Float, color: Color, modifier: Modifier?, isBold: Boolean, singleLine: Boolean,
    composer: Composer, changed: Int, default: Int,
) {
    // A block body: as an expression body this compiled to a call of a missing
    // $$$$$NON_LOCAL_RETURN$$$$$ class (NoClassDefFoundError at run time).
    compose(composer) {
        // Under the default-mask rule, default = 6 sets bits 1 and 2, so size becomes 12f and
        // color becomes C2, while the caller's other values pass through. A null or defaulted
        // modifier falls back to Modifier.
        T(
            text, default.pick(1, size, 12f), default.pick(2, color, C2), default.pick(3, modifier, null) ?: Modifier,
            default.pick(4, isBold, false), default.pick(5, singleLine, false)
        )
    }
}

fun T5(
    txt: String, size: Float, color: Color, modifier: Modifier?, lineSpace: Int, lines: Int, overflow: Int,
    composer: Composer, changed: Int, default: Int,
) = compose(composer) {
    // The int overflow maps 1 to Clip, 3 to Visible and any other value to Ellipsis. With bit 6
    // set, the result is Ellipsis whatever was passed. lines defaults to 1 and lineSpace to 0.
    T5(
        txt, default.pick(1, size, 12f), default.pick(2, color, C3), default.pick(3, modifier, null) ?: Modifier,
        default.pick(4, lineSpace, 0), default.pick(5, lines, 1),
        default.pick(6, when (overflow) { 1 -> TextOverflow.Clip; 3 -> TextOverflow.Visible; else -> TextOverflow.Ellipsis }, TextOverflow.Ellipsis)
    )
}
