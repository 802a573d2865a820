/*
 * Draws a dashed horizontal line across the modifier's width, exactly as tall as its stroke.
 */
package com.sy277.jp.page.gd

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.unit.Dp

/** A horizontal dashed line, stroke thick, of dash-long dashes with gap-long gaps. */
@Composable
fun DashedLine(modifier: Modifier, color: Color, stroke: Dp, dash: Dp, gap: Dp) {
    Canvas(modifier.height(stroke)) {
        // The Canvas is stroke tall, so a stroke-wide line drawn on its middle fills it from top
        // to bottom.
        val y = size.height / 2
        // The interval array repeats on, then off: a dash of 4dp with a gap of 2dp starts one dash
        // every 6dp.
        drawLine(
            color, Offset(0f, y), Offset(size.width, y), stroke.toPx(),
            pathEffect = PathEffect.dashPathEffect(floatArrayOf(dash.toPx(), gap.toPx()))
        )
    }
}
