/*
 * Fills the whole screen with an empty Box and draws nothing else.
 */
package com.sy277.app2.jp.pages

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * The page for a number JPActivity does not know: empty.
 */
@Composable
fun NoneScreen() {
    Box(Modifier.fillMaxSize())
}
