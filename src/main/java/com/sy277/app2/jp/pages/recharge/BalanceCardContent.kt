/*
 * Draws the balance card's three children inside a ConstraintLayout scope: a tab-shaped label at
 * the top start, the coin icon with the user's balance below it, and an info hint beneath that.
 * Each composition resets the scope, recreates the three references in the same order and declares
 * their constraints, each child anchored to the one above it. After the composition is applied, a
 * SideEffect runs BalanceCardConstraintSetAction, which copies the resulting constraints into
 * start and end or sends them through channel. The balance is read from user, so a change in that
 * state recomposes this content.
 */
package com.sy277.app2.jp.pages.recharge

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import com.sy277.app.R
import com.sy277.app.core.data.model.user.UserInfoVo
import java.math.RoundingMode
import kotlinx.coroutines.channels.Channel

/**
 * 余额卡片内容：“我的代币”标签、代币余额和提示行，约束布局排列。
 */
@Composable
internal fun BalanceCardContent(
    contentTracker: MutableState<Unit>,
    compositionSource: Ref<CompositionSource>,
    scope: ConstraintLayoutScope,
    channel: Channel<RawConstraintSet>,
    start: MutableState<RawConstraintSet?>,
    end: MutableState<RawConstraintSet?>,
    user: State<UserInfoVo.DataBean?>
) {
    contentTracker.value = Unit
    // The source moves from Unknown to Content only on the first pass; a value set elsewhere is
    // left as it is.
    if (compositionSource.value == CompositionSource.Unknown) {
        compositionSource.value = CompositionSource.Content
    }
    // Clears the references and constraints from the previous pass, so the createRef calls below
    // start afresh on each recomposition.
    scope.reset()
    with(scope) {

        val labelRef = createRef()
        // Only the top-start and bottom-end corners are rounded, which gives the label its tab
        // shape in the card's top-left corner.
        Box(modifier = Modifier
            .constrainAs(ref = labelRef, constrainBlock = BalanceCardTopStartConstraints)
            .background(
                color = Color(0xFFD0EFFF), shape = RoundedCornerShape(
                    topStart = 12.dp,
                    topEnd = 0.dp,
                    bottomEnd = 12.dp,
                    bottomStart = 0.dp
                )
            )
            .width(73.5.dp)
            .height(25.5.dp),
            contentAlignment = Alignment.Center) {
            Text(
                text = "我的代币",
                color = Color(0xFF16A4EB),
                fontSize = 12.5.sp,
                fontWeight = FontWeight.W500,
                lineHeight = 12.5.sp,
            )
        }

        val coinRef = createRef()
        Row(
            modifier = Modifier
                .constrainAs(ref = coinRef) {
                    // The balance row hangs 11dp below the label and is inset 16dp from the card's
                    // left edge.
                    top.linkTo(anchor = labelRef.bottom, margin = 11.dp)
                    this.start.linkTo(anchor = parent.start, margin = 16.dp)
                },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Image(
                painter = painterResource(id = R.mipmap.cncz_coins),
                contentDescription = null,
                modifier = Modifier
                    .size(28.5.dp)
                    .clip(RoundedCornerShape(14.dp))
                    .background(Color(0xFFFFC107))
            )
            Spacer(modifier = Modifier.width(2.5.dp))
            // With scale 2 and HALF_DOWN, 12.345 shows as 12.34 and 12.346 as 12.35. A missing
            // user or balance shows 0.00.
            Text(
                text = user.value?.pingtaibi?.setScale(2, RoundingMode.HALF_DOWN)?.toPlainString() ?: "0.00",
                color = Color.White,
                fontSize = 30.sp,
                fontWeight = FontWeight.W600,
                lineHeight = 30.sp,
            )
        }

        val hintRef = createRef()
        Row(
            modifier = Modifier
                .constrainAs(ref = hintRef) {
                    top.linkTo(anchor = coinRef.bottom, margin = 5.dp)
                    this.start.linkTo(anchor = parent.start, margin = 16.dp)
                    // The hint row is the only child linked to the parent's bottom, so it sets the
                    // card's lower edge 16dp below the hint.
                    bottom.linkTo(anchor = parent.bottom, margin = 16.dp)
                },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                imageVector = Icons.Filled.Info,
                contentDescription = null,
                modifier = Modifier.size(14.dp),
                tint = Color.White
            )
            Spacer(modifier = Modifier.width(3.dp))

            Text(
                text = "游戏内储值选择代币余额储值即可",
                color = Color.White,
                fontSize = 12.sp,
                lineHeight = 12.sp,
            )
        }
    }
    // Keyed on scope and channel, so the same action object is reused until one of them changes.
    val constraint = remember(scope, channel) {
        BalanceCardConstraintSetAction(scope, start, end, channel)
    }
    // Runs after every successful composition, so each recomposition hands a fresh constraint
    // snapshot to the action.
    SideEffect(constraint)
}
