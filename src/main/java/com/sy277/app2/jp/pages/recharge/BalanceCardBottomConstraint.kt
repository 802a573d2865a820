package com.sy277.app2.jp.pages.recharge

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

/**
 * Bottom-anchored counterpart: centers horizontally and sits 11.5dp above the parent's bottom
 * edge.
 */
object BalanceCardBottomConstraint: (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.centerHorizontallyTo(constrainAs.parent)
        constrainAs.bottom.linkTo(anchor = constrainAs.parent.bottom, margin = 11.5.dp)
    }

}
