/*
 * Centers a ConstraintLayout child horizontally in its parent and places its top edge 16dp below
 * the parent's top.
 */
package com.sy277.app2.jp.pages.recharge

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

object BalanceCardTopConstraint: (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.centerHorizontallyTo(scope.parent)
        scope.top.linkTo(anchor = scope.parent.top, margin = 16.dp)
    }

}
