/*
 * Loads an image url into an ImageView through Glide, with the request bound to the lifecycle of
 * the given context.
 */
package com.sy277.app.glide

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide

object GlideLoadHelper {

    //type: the caller's image kind; every kind loads the url as it is
    @JvmStatic
    fun load(context: Context, url: String, iv: ImageView, type: Int) {
        Glide.with(context).load(url).into(iv)
    }
}
