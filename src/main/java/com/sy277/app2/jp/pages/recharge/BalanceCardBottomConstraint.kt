/*
 * Centers a ConstraintLayout child horizontally in its parent and pins its bottom edge 11.5dp
 * above the parent's bottom.
 */
package com.sy277.app2.jp.pages.recharge

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

object BalanceCardBottomConstraint: (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.centerHorizontallyTo(scope.parent)
        scope.bottom.linkTo(anchor = scope.parent.bottom, margin = 11.5.dp)
    }

}
