/*
 * Supplies the shared top bar and the title-and-text row of the list pages. PageBar places a back
 * icon, a centred title and an optional action in a white 48dp Box below the status bar.
 * PlainRowItem draws one PlainRow followed by a 1dp divider.
 */
package com.sy277.app2.jp.pages

import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.sy277.app2.jp.compounent.T
import com.sy277.app2.jp.compounent.T6
import com.sy277.jp.C3
import com.sy277.jp.C6
import com.sy277.jp.CE
import com.sy277.jp.ext.click
import com.sy277.jp.white

/** The top bar of the JP pages: back, the title, and an optional action at the end. */
@Composable
fun PageBar(title: String, action: String? = null, onAction: () -> Unit = {}) {
    // This is null when the bar is not hosted in an Activity, and back then does nothing.
    val activity = LocalActivity.current
    Box(Modifier.fillMaxWidth().background(white).statusBarsPadding().height(48.dp)) {
        // click comes before padding, so the padding is part of the tap area: a 24dp icon plus 2 ×
        // 12dp gives a 48dp target.
        Icon(
            Icons.AutoMirrored.Filled.ArrowBack, "back", Modifier.align(Alignment.CenterStart)
                .click { activity?.finish() }.padding(12.dp).size(24.dp), tint = C3
        )
        T6(title, 17f, C3, Modifier.align(Alignment.Center))
        if (action != null) {
            // Shown whenever action is non-null, even when it is empty.
            T(action, 14f, C6, Modifier.align(Alignment.CenterEnd).click(onAction).padding(12.dp))
        }
    }
}

/** A row of a plain page: a title and, below it, its text. */
data class PlainRow(val id: Int = 0, val title: String? = null, val content: String? = null)

@Composable
fun PlainRowItem(row: PlainRow, modifier: Modifier = Modifier) {
    /**
     * The caller's modifier sits after the white background and before the inner padding. With
     * padding(horizontal = 12.dp), the white still spans the full width and the text starts 12 +
     * 16 = 28dp in.
     */
    Column(Modifier.fillMaxWidth().background(white).then(modifier).padding(16.dp, 12.dp)) {
        T6(row.title ?: "", 15f, C3)
        if (!row.content.isNullOrEmpty()) T(row.content, 13f, C6, Modifier.padding(top = 4.dp))
    }
    /**
     * The divider is a sibling of the Column, so it lands in the caller's layout, for example in
     * the same lazy item.
     */
    Box(Modifier.fillMaxWidth().height(1.dp).background(CE))
}
