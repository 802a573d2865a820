/*
 * Builds a constraint block that places an element 12 dp below c1 and stretches it across the
 * parent with 11.5 dp side insets through fillToConstraints, with its height taken from its
 * content.
 */
package com.sy277.app2.jp.pages.smrz

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal fun SmrzC1Constraint(c1: ConstrainedLayoutReference): (ConstrainScope.() -> Unit) {
    return {
        top.linkTo(c1.bottom, 12.dp)
        start.linkTo(parent.start, 11.5.dp)
        end.linkTo(parent.end, 11.5.dp)
        width = Dimension.fillToConstraints
        height = Dimension.wrapContent
    }
}
