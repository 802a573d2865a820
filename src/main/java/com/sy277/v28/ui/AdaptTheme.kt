/*
 * Wraps content in MaterialTheme with its default colours, typography and shapes.
 */
package com.sy277.v28.ui

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

@Composable
fun AdaptTheme(content: @Composable () -> Unit) {
    MaterialTheme(content = content)
}
