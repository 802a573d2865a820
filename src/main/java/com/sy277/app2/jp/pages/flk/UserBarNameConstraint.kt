package com.sy277.app2.jp.pages.flk

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/** Places the name column vertically centred on the avatar, 10dp after its end. */
internal class UserBarNameConstraint(private val avatar: ConstrainedLayoutReference): Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        scope.centerVerticallyTo(avatar)
        // Only the start edge is linked horizontally. The column therefore begins 10dp past the
        // avatar and extends toward the end as wide as its content.
        scope.start.linkTo(avatar.end, 10.dp)

    }
}
