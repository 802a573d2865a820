/*
 * Pins an element 185 dp below the parent's top, stretched across the parent with 11.5 dp side
 * insets and content height.
 */
package com.sy277.app2.jp.pages.smrz

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

internal fun SmrzParentConstraint(): (ConstrainScope.() -> Unit) {
    return {
        top.linkTo(parent.top, 185.dp)
        start.linkTo(parent.start, 11.5.dp)
        end.linkTo(parent.end, 11.5.dp)
        width = Dimension.fillToConstraints
        height = Dimension.wrapContent
    }
}
