/*
 * Gives a reusable constrain block, as a function object, that aligns a view with a label's start,
 * end and top.
 */
package com.sy277.jp.component

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 * Pins the target to the label's start, end and top, leaving its bottom free.
 */
internal class GameItemRightLabelConstrain(private val labelId: ConstrainedLayoutReference) :
    (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(labelId.start)
        scope.end.linkTo(labelId.end)
        scope.top.linkTo(labelId.top)
    }

}
