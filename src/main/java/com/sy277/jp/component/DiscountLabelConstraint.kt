/*
 * Places a composable vertically centred in its ConstraintLayout parent, with its end edge linked
 * to the parent's end.
 */
package com.sy277.jp.component

import androidx.constraintlayout.compose.ConstrainScope

object DiscountLabelConstraint : Function1<ConstrainScope, Unit> {
  override operator fun invoke(constraintScope: ConstrainScope) {
    constraintScope.apply {
      centerVerticallyTo(parent)
      end.linkTo(parent.end)
    }
  }
}
