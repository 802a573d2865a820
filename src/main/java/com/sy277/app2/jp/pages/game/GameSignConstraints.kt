/*
 * Places the parts of the game header. The icon goes at the top start, and the name and subname
 * 10dp past the icon's end. The genre goes under the subname, and the badge is centred vertically
 * at the end.
 */
package com.sy277.app2.jp.pages.game

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

// The constraints of the game header, as GameSignConstraintContent writes them in place.

internal object IconConstraint : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(scope.parent.start)
        scope.top.linkTo(scope.parent.top)
    }
}

internal class NameConstraint(private val icon: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(icon.end, 10.dp)
        // The name shares the icon's top edge, while the subname is centred on the icon.
        scope.top.linkTo(icon.top)
    }
}

internal class SubNameConstraint(private val icon: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(icon.end, 10.dp)
        scope.centerVerticallyTo(icon)
    }
}

internal class GenreConstraint(private val subName: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        // The genre follows the subname's start and bottom, so it moves with the subname.
        scope.start.linkTo(subName.start)
        scope.top.linkTo(subName.bottom)
    }
}

internal object BadgeConstraint : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.end.linkTo(scope.parent.end)
        scope.centerVerticallyTo(scope.parent)
    }
}
