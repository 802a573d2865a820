/*
 * Draws a small text badge: white 10sp text on a coloured background with 2dp-rounded corners.
 */
package com.sy277.v26.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** A game's discount label, e.g. "3折". */
@Composable
fun DiscountTag(tag: String) {
    // The background comes before the padding, so the colour fills the padded area around the
    // text: 4 on each side and 1 at top and bottom.
    Box(
        Modifier
            .background(Color(0xFFFF4F5B), RoundedCornerShape(2.dp))
            .padding(horizontal = 4.dp, vertical = 1.dp)
    ) {
        Text(tag, color = Color.White, fontSize = 10.sp)
    }
}
