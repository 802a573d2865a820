/*
 * Applies the same placement as DiscountLabelConstraint: vertical centring on the parent, with the
 * end linked to the parent's end.
 */
package com.sy277.jp.component

import androidx.constraintlayout.compose.ConstrainScope

object PillConstraint : Function1<ConstrainScope, Unit> {
  override operator fun invoke(constraintScope: ConstrainScope) {
    constraintScope.apply {
      centerVerticallyTo(parent)
      this.end.linkTo(parent.end)
    }
  }
}
