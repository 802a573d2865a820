/*
 * Builds a constraint block that places an element 2 dp below the given back reference, 11.5 dp
 * from the parent's start edge.
 */
package com.sy277.app2.jp.pages.smrz

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal fun SmrzBackConstraint(back: ConstrainedLayoutReference): (ConstrainScope.() -> Unit) {
    return {
        top.linkTo(back.bottom, 2.dp)
        start.linkTo(parent.start, 11.5.dp)
    }
}
