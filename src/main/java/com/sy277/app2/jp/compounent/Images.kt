/*
 * Offers spacing and image composables, plus plain-function forms of them that take a Composer and
 * a bit mask of defaulted arguments. Each such form resolves its arguments through pick and hands
 * a composable lambda to compose. compose casts that lambda to a function of Composer and Int and
 * calls it in the given composer.
 */
package com.sy277.app2.jp.compounent

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage

/**
 * A gap of height by width dp; in a Row a height alone gives no gap.
 */
@Composable
fun Space(height: Int = 0, width: Int = 0) {
    // Both sizes default to 0, so Space() takes no room, and Space(8) gives a gap 8 dp high with
    // no width.
    Spacer(Modifier.height(height.dp).width(width.dp))
}

/**
 * A drawable or mipmap, stretched over the modifier's bounds.
 */
@Composable
fun ResImage(id: Int, modifier: Modifier = Modifier) {
    Image(painterResource(id), null, modifier, contentScale = ContentScale.FillBounds)
}

/**
 * An image loaded by Glide from url, clipped to corners of r dp.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun NetImage(url: String, modifier: Modifier = Modifier, r: Int = 0) {
    // Crop scales the image to cover the bounds and cuts off the rest; an r of 0 leaves square
    // corners.
    GlideImage(
        model = url,
        contentDescription = null,
        modifier = modifier.clip(RoundedCornerShape(r.dp)),
        contentScale = ContentScale.Crop
    )
}

// The forms that the compiled pieces call with their own Composer; bit i of default set means
// that parameter i takes its default.
fun Space(height: Int, composer: Composer, changed: Int, default: Int) =
    compose(composer) { Space(default.pick(0, height, 0)) }

/**
 * A set bit 1 and a null modifier both end in Modifier.
 */
fun ResImage(id: Int, modifier: Modifier?, x: Any?, composer: Composer, changed: Int, default: Int) =
    compose(composer) { ResImage(id, default.pick(1, modifier, null) ?: Modifier) }

fun NetImage(url: String, modifier: Modifier?, r: Int, x: Any?, composer: Composer, changed: Int, default: Int) =
    compose(composer) { NetImage(url, default.pick(1, modifier, null) ?: Modifier, default.pick(2, r, 0)) }

/**
 * A set bit picks def. With default 6 (bits 1 and 2), pick(1, m, null) gives null and pick(2, r,
 * 0) gives 0, while pick(0, h, 0) keeps h.
 */
internal fun <T> Int.pick(bit: Int, given: T, def: T) = if (this and (1 shl bit) != 0) def else given

/**
 * Runs content in the caller's composition, as the Compose compiler's own calls do.
 */
@Suppress("UNCHECKED_CAST")
internal fun compose(composer: Composer, content: @Composable () -> Unit) =
    (content as (Composer, Int) -> Unit)(composer, 1)
