/*
 * Pins a child to its parent's top and start edges with zero margin, as one shared function object
 * that constrainAs can take.
 */
package com.sy277.app2.jp.pages.recharge

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

object BalanceCardTopStartConstraints: (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.top.linkTo(anchor = constrainScope.parent.top, margin = 0.dp)
        constrainScope.start.linkTo(anchor = constrainScope.parent.start, margin = 0.dp)
    }
}
