/*
 * Holds the fixed lazy-list item bodies of the game sign-in page: a top gap, a dashed divider band
 * and a white bottom cap with rounded lower corners. Each lambda is a val of an object, so a list
 * that adds one of them as item content passes the same instance every time. The divider and the
 * cap use the same two 12dp insets, so their white bands have the same width and line up edge to
 * edge.
 */
package com.sy277.app2.jp.pages.game

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.sy277.app2.jp.compounent.Space
import com.sy277.jp.RCS14B
import com.sy277.jp.white
import com.sy277.jp.page.gd.DashedLine

/**
 * Each lambda is created once and reused as the content of a lazy list item.
 */
internal object GameSignScreenItems {
    val topGap: @Composable LazyItemScope.() -> Unit = {
        Space(17)
    }

    /**
     * Modifier order matters. The outer padding insets the white band 12dp on each side, and the
     * inner padding insets the dashed line 12dp more within a 9dp height.
     */
    val dashedDivider: @Composable LazyItemScope.() -> Unit = {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp, vertical = 0.dp)
                .background(color = white)
                .padding(horizontal = 12.dp, vertical = 0.dp)
                .height(9.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // The dashed line fills the inset width and sits at the top of the 9dp band, because
            // the box aligns its content to TopStart.
            DashedLine(
                Modifier.fillMaxWidth(),
                Color(0xFFFEE8DB),
                1.dp,
                11.dp,
                11.dp
            )
        }
    }

    /**
     * The bottom padding comes before background, so the 25dp gap stays outside the white shape.
     */
    val bottomCap: @Composable LazyItemScope.() -> Unit = {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 25.dp)
                .padding(horizontal = 12.dp, vertical = 0.dp)
                .background(color = white, shape = RCS14B)
                .padding(horizontal = 12.dp, vertical = 0.dp)
                .height(18.dp)
        )
    }
}
