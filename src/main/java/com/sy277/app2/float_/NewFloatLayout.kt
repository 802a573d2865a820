/*
 * Shows a toast row at the top of a page while the shared newFloat state is not 0. Setting it to 1
 * or 2 recomposes every NewFloatLayout that reads it. Each one draws the matching
 * NewFloatToastContents entry and starts a three-second timer that sets the state back to 0, which
 * hides the row.
 */
package com.sy277.app2.float_

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.unit.dp
import com.sy277.jp.RCS10
import com.sy277.jp.white
import kotlinx.coroutines.delay

/**
 * The float toast to show over the pages: 0 none, 1 a system message, 2 a top-up that succeeded.
 */
val newFloat = mutableIntStateOf(0)

/**
 * Draws the posted float toast at the top of the activity's page for three seconds.
 */
@Composable
fun NewFloatLayout(activity: Activity) {
    val type = newFloat.intValue
    // A finishing activity draws nothing here and starts no timer.
    if (type == 0 || activity.isFinishing) return
    // Keyed by type, so posting a different value restarts the three seconds, while setting the
    // same value again while it shows changes nothing.
    LaunchedEffect(type) {
        delay(3000)
        newFloat.intValue = 0
    }
    Box(Modifier.fillMaxWidth().statusBarsPadding().padding(12.dp)) {
        // Every non-zero value other than 1 shows the top-up text.
        NewFloatToast(if (type == 1) NewFloatToastContents.systemMessage else NewFloatToastContents.topUpSuccess)
    }
}

@Composable
fun NewFloatToast(content: @Composable RowScope.() -> Unit) {
    Row(
        Modifier.fillMaxWidth().shadow(4.dp, RCS10).background(white, RCS10).padding(16.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Bottom,
        content = content
    )
}
