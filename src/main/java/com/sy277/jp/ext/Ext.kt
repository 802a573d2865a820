/*
 * Compose helpers for click handling and avatar images. The click modifiers wrap clickable with no
 * ripple and no interaction source, and drop any tap that arrives within 800 ms of the last
 * handled one. That last time lives in state remembered inside each composed modifier. clickOf
 * forwards to the one-argument click, and NetUserIcon loads a URL through Glide into a circular
 * image.
 */
package com.sy277.jp.ext

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage

/**
 * Shared text style that turns off Android's extra font padding, so the text height follows the
 * glyphs.
 */
val textStyle = TextStyle(
    platformStyle = PlatformTextStyle(
        includeFontPadding = false
    )
)

/**
 * 防止2次(800毫秒)快速点击(回调)
 * @param onClick Function0<Unit>
 * @return Modifier
 */
@Composable
fun Modifier.click(onClick: () -> Unit): Modifier {
    return composed {
        // Each composed use gets its own remembered timer. It starts at 0, so the first tap always
        // passes; e.g. after a tap handled at time t, a tap at t+500 fails because t+500-800 < t,
        // while one at t+800 passes.
        val lastClickTime = remember { mutableLongStateOf(0L) }
        clickable(
            interactionSource = null,
            indication = null,
            enabled = true,
            onClickLabel = null,
            role = null,
            onClick = {
                val current = System.currentTimeMillis()
                if (current - 800 >= lastClickTime.longValue) {
                    onClick.invoke()
                    // The timestamp is stored only after the callback returns.
                    lastClickTime.longValue = current
                }
            }
        )
    }
}

@Composable
fun Modifier.click(enable: Boolean, onClick: () -> Unit): Modifier {
    // Same throttling as the overload above; when enable is false, clickable ignores taps and the
    // timer is left unchanged.
    return composed {
        val lastClickTime = remember { mutableLongStateOf(0L) }
        clickable(
            interactionSource = null,
            indication = null,
            enabled = enable,
            onClickLabel = null,
            role = null,
            onClick = {
                val current = System.currentTimeMillis()
                if (current - 800 >= lastClickTime.longValue) {
                    onClick.invoke()
                    lastClickTime.longValue = current
                }
            }
        )
    }
}

@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun NetUserIcon(modifier: Modifier, url: String, size: Int) {
    // The size is in dp, and clipping to a circle after sizing gives a round image of that
    // diameter.
    GlideImage(
        modifier = modifier.size(size.dp).clip(CircleShape),
        model = url,
        contentDescription = null
    )
}

/**
 * The JvmName is needed because the extension click also compiles to a static method taking a
 * Modifier and a function, which would give both the same JVM signature.
 */
@Composable
@JvmName("clickOf")
fun click(modifier: Modifier, onClickAction: () -> Unit): Modifier = modifier.click(onClickAction)
