/*
 * Renders text through one configurable wrapper, TW, which passes size, color, weight, line count,
 * overflow and alignment to Material3 Text. Every other function here fixes a FontWeight and
 * forwards its own parameters to TW. The functions without a suffix default to one line ending in
 * an ellipsis. The "m" variants and T9 instead default to 10000 lines with clipping. T differs
 * from the rest: it defaults to color C2, takes booleans for bold and single-line, and pins the
 * extra line spacing at 1. Only TW and Tm let the caller set alignment; the rest keep TW's Justify
 * default.
 */
package com.sy277.app2.jp.compounent

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import com.sy277.jp.C2
import com.sy277.jp.C3

/**
 * Line height is the font size plus lineSpace, both read as sp. With size 12 and lineSpace 4, each
 * line is 16sp tall; with the default lineSpace of 0, the line height equals the font size.
 */
@Composable
fun TW(
    txt: String,
    size: Float = 12f,
    color: Color = C3,
    modifier: Modifier = Modifier,
    weight: FontWeight = FontWeight.Normal,
    lineSpace: Int = 0,
    lines: Int = 1,
    overflow: TextOverflow = TextOverflow.Ellipsis,
    align: TextAlign = TextAlign.Justify,
) {
    // modifier is passed by position as Text's second parameter, so it must stay the second
    // argument here. The other arguments are named, so their order does not matter.
    Text(
        txt,
        modifier,
        color = color,
        fontSize = size.sp,
        fontWeight = weight,
        textAlign = align,
        lineHeight = (size + lineSpace).sp,
        overflow = overflow,
        maxLines = lines
    )
}

/**
 * Single-line preset with the lightest weight, W100. It does not forward align, so the text is
 * justified.
 */
@Composable
fun T1(
    txt: String,
    size: Float = 12f,
    color: Color = C3,
    modifier: Modifier = Modifier,
    lineSpace: Int = 0,
    lines: Int = 1,
    overflow: TextOverflow = TextOverflow.Ellipsis,
) =
    TW(txt, size, color, modifier, FontWeight.W100, lineSpace, lines, overflow)

/**
 * W200 single-line preset. As in T1, text longer than the given number of lines is cut off with an
 * ellipsis.
 */
@Composable
fun T2(
    txt: String,
    size: Float = 12f,
    color: Color = C3,
    modifier: Modifier = Modifier,
    lineSpace: Int = 0,
    lines: Int = 1,
    overflow: TextOverflow = TextOverflow.Ellipsis,
) =
    TW(txt, size, color, modifier, FontWeight.W200, lineSpace, lines, overflow)

/**
 * W300 single-line preset, forwarding every argument to TW unchanged.
 */
@Composable
fun T3(
    txt: String,
    size: Float = 12f,
    color: Color = C3,
    modifier: Modifier = Modifier,
    lineSpace: Int = 0,
    lines: Int = 1,
    overflow: TextOverflow = TextOverflow.Ellipsis,
) =
    TW(txt, size, color, modifier, FontWeight.W300, lineSpace, lines, overflow)

/**
 * Fixes lineSpace at 1, so size 12 gives a 13sp line height, and omits overflow, so TW's Ellipsis
 * applies. When singleLine is false, maxLines is Int.MAX_VALUE, which sets no practical line cap.
 * isBold selects Bold; otherwise the weight is W400.
 */
@Composable
fun T(
    text: String,
    size: Float = 12f,
    color: Color = C2,
    modifier: Modifier = Modifier,
    isBold: Boolean = false,
    singleLine: Boolean = false
) = TW(
    text,
    size,
    color,
    modifier,
    if (isBold) FontWeight.Bold else FontWeight.W400,
    1,
    if (singleLine) 1 else Int.MAX_VALUE,
)

/**
 * W500 preset, defaulting to one line with an ellipsis.
 */
@Composable
fun T5(
    txt: String,
    size: Float = 12f,
    color: Color = C3,
    modifier: Modifier = Modifier,
    lineSpace: Int = 0,
    lines: Int = 1,
    overflow: TextOverflow = TextOverflow.Ellipsis,
) =
    TW(txt, size, color, modifier, FontWeight.W500, lineSpace, lines, overflow)

/**
 * W600 preset with the same single-line defaults.
 */
@Composable
fun T6(
    txt: String,
    size: Float = 12f,
    color: Color = C3,
    modifier: Modifier = Modifier,
    lineSpace: Int = 0,
    lines: Int = 1,
    overflow: TextOverflow = TextOverflow.Ellipsis,
) =
    TW(txt, size, color, modifier, FontWeight.W600, lineSpace, lines, overflow)

/**
 * W700 preset; FontWeight.Bold in T has the same weight value.
 */
@Composable
fun TB(
    txt: String,
    size: Float = 12f,
    color: Color = C3,
    modifier: Modifier = Modifier,
    lineSpace: Int = 0,
    lines: Int = 1,
    overflow: TextOverflow = TextOverflow.Ellipsis,
) =
    TW(txt, size, color, modifier, FontWeight.W700, lineSpace, lines, overflow)

/**
 * W800 preset with the single-line defaults.
 */
@Composable
fun T8(
    txt: String,
    size: Float = 12f,
    color: Color = C3,
    modifier: Modifier = Modifier,
    lineSpace: Int = 0,
    lines: Int = 1,
    overflow: TextOverflow = TextOverflow.Ellipsis,
) =
    TW(txt, size, color, modifier, FontWeight.W800, lineSpace, lines, overflow)

/**
 * Although it sits among the single-line presets, this W900 version defaults to 10000 lines with
 * Clip, so it behaves like the m variants.
 */
@Composable
fun T9(
    txt: String,
    size: Float = 12f,
    color: Color = C3,
    modifier: Modifier = Modifier,
    lineSpace: Int = 0,
    lines: Int = 10000,
    overflow: TextOverflow = TextOverflow.Clip,
) =
    TW(txt, size, color, modifier, FontWeight.W900, lineSpace, lines, overflow)






/**
 * Multi-line W100 preset. lines defaults to 10000 and overflow to Clip, so text past the limit is
 * cut off without an ellipsis.
 */
@Composable
fun T1m(
    txt: String,
    size: Float = 12f,
    color: Color = C3,
    modifier: Modifier = Modifier,
    lineSpace: Int = 0,
    lines: Int = 10000,
    overflow: TextOverflow = TextOverflow.Clip,
) =
    TW(txt, size, color, modifier, FontWeight.W100, lineSpace, lines, overflow)

/**
 * Multi-line W200 preset with the same 10000-line, Clip defaults.
 */
@Composable
fun T2m(
    txt: String,
    size: Float = 12f,
    color: Color = C3,
    modifier: Modifier = Modifier,
    lineSpace: Int = 0,
    lines: Int = 10000,
    overflow: TextOverflow = TextOverflow.Clip,
) =
    TW(txt, size, color, modifier, FontWeight.W200, lineSpace, lines, overflow)


/**
 * Multi-line W300 preset.
 */
@Composable
fun T3m(
    txt: String,
    size: Float = 12f,
    color: Color = C3,
    modifier: Modifier = Modifier,
    lineSpace: Int = 0,
    lines: Int = 10000,
    overflow: TextOverflow = TextOverflow.Clip,

    ) =
    TW(txt, size, color, modifier, FontWeight.W300, lineSpace, lines, overflow)
/**
 * Multi-line W400 preset and the only preset that forwards align, so callers can replace the
 * justification, for example with TextAlign.Start.
 */
@Composable
fun Tm(
    txt: String,
    size: Float = 12f,
    color: Color = C3,
    modifier: Modifier = Modifier,
    lineSpace: Int = 0,
    lines: Int = 10000,
    overflow: TextOverflow = TextOverflow.Clip,
    align : TextAlign = TextAlign.Justify
) =
    TW(txt, size, color, modifier, FontWeight.W400, lineSpace, lines, overflow, align)

/**
 * Multi-line W500 preset.
 */
@Composable
fun T5m(
    txt: String,
    size: Float = 12f,
    color: Color = C3,
    modifier: Modifier = Modifier,
    lineSpace: Int = 0,
    lines: Int = 10000,
    overflow: TextOverflow = TextOverflow.Clip,
    ) =
    TW(txt, size, color, modifier, FontWeight.W500, lineSpace, lines, overflow)


/**
 * Multi-line W600 preset.
 */
@Composable
fun T6m(
    txt: String,
    size: Float = 12f,
    color: Color = C3,
    modifier: Modifier = Modifier,
    lineSpace: Int = 0,
    lines: Int = 10000,
    overflow: TextOverflow = TextOverflow.Clip,
    ) =
    TW(txt, size, color, modifier, FontWeight.W600, lineSpace, lines, overflow)


/**
 * Multi-line W700 preset.
 */
@Composable
fun TBm(
    txt: String,
    size: Float = 12f,
    color: Color = C3,
    modifier: Modifier = Modifier,
    lineSpace: Int = 0,
    lines: Int = 10000,
    overflow: TextOverflow = TextOverflow.Clip,
    )=
    TW(txt, size, color, modifier, FontWeight.W700, lineSpace, lines, overflow)


/**
 * Multi-line W800 preset.
 */
@Composable
fun T8m(
    txt: String,
    size: Float = 12f,
    color: Color = C3,
    modifier: Modifier = Modifier,
    lineSpace: Int = 0,
    lines: Int = 10000,
    overflow: TextOverflow = TextOverflow.Clip,
    ) =
    TW(txt, size, color, modifier, FontWeight.W800, lineSpace, lines, overflow)


/**
 * Multi-line W900 preset, with the same defaults as T9.
 */
@Composable
fun T9m(
    txt: String,
    size: Float = 12f,
    color: Color = C3,
    modifier: Modifier = Modifier,
    lineSpace: Int = 0,
    lines: Int = 10000,
    overflow: TextOverflow = TextOverflow.Clip,
    ) =
    TW(txt, size, color, modifier, FontWeight.W900, lineSpace, lines, overflow)
