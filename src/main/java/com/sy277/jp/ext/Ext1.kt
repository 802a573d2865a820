/*
 * View and Compose helpers: a view click throttle that keeps the last handled time in the view's
 * tag, a square empty-data placeholder, and formatters that turn nullable Unix-second timestamps
 * into date, time or date-time strings through parseTime.
 */
package com.sy277.jp.ext

import android.view.View
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.sy277.app.R
import com.sy277.app1.parseTime
import com.sy277.app2.utils.I18nHelper

/**
 * Ignores clicks that come within 1 second of the last handled one
 */
fun View.singleClick(action: () -> Unit) {
    setOnClickListener {
        val now = System.currentTimeMillis()
        // The tag under R.id.tag_second holds the last handled time. When it is absent, the first
        // tap runs and sets it.
        val lastTime = it.getTag(R.id.tag_second)
        if (lastTime == null) {
            action()
            it.setTag(R.id.tag_second, now)
        } else if (lastTime is Long) {
            // The gap must be strictly more than 1000 ms: after a tap handled at 1000, a tap at
            // 2000 is ignored, and one at 2001 runs and becomes the new reference.
            if (now - lastTime > 1000) {
                action()
                it.setTag(R.id.tag_second, now)
            }
        }
    }
}

@Composable
fun EmptyItem(ph: Int = R.mipmap.img_empty_data_1) {
    // Full width with aspect ratio 1 makes a square whose side equals the available width, with
    // the 160 dp image centred in it.
    Box(
        modifier = Modifier.fillMaxWidth().aspectRatio(1f),
        contentAlignment = Alignment.Center,
    ) {
        Image(
            painter = painterResource(id = ph),
            contentDescription = null,
            modifier = Modifier.width(160.dp),
            contentScale = ContentScale.Crop
        )
    }
}

fun Long?.toDate(): String {
    return if (this != null) {
        // The input is in seconds, and multiplying by 1000 gives parseTime milliseconds; e.g.
        // 86400 becomes 86400000. Null yields an empty string.
        parseTime(this * 1000, "yyyy-MM-dd")
    } else ""
}

fun Long?.toTime(): String {
    return if (this != null) {
        parseTime(this * 1000, "HH:mm:ss")
    } else ""
}

fun Long?.toAnnouncementStr(): String {
    // Zero or negative values count as unset, like null, and show the localized fallback string
    // instead of a formatted time.
    return if (this == null || this <= 0L) {
        I18nHelper.getStr(R.string.code_68a82451)
    } else {
        parseTime(this * 1000, "yyyy-MM-dd HH:mm:ss")
    }
}
