/*
 * Builds a constraint block that places an element 5 dp below the given t1 reference, 11.5 dp from
 * the parent's start edge.
 */
package com.sy277.app2.jp.pages.smrz

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal fun SmrzT1Constraint(t1: ConstrainedLayoutReference): (ConstrainScope.() -> Unit) {
    return {
        top.linkTo(t1.bottom, 5.dp)
        start.linkTo(parent.start, 11.5.dp)
    }
}
