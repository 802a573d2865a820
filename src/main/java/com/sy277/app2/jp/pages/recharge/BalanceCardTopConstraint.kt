package com.sy277.app2.jp.pages.recharge

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

/**
 * Usable directly as a constrainAs block; centers the card horizontally, 16dp below the parent's
 * top.
 */
object BalanceCardTopConstraint: (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.centerHorizontallyTo(constrainAs.parent)
        constrainAs.top.linkTo(anchor = constrainAs.parent.top, margin = 16.dp)
    }

}
