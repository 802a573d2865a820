/*
 * Shows a game entry laid out with constraints: an icon, two name lines, a genre line and a
 * tappable badge, each bound to its own constraint ref. Each time it composes, it writes a tracker
 * state that the measure policy reads, so content changes lead to a new measure. After each
 * successful composition, a side effect copies the scope's constraints. That copy either seeds the
 * start and end states or is sent through the channel.
 */
package com.sy277.app2.jp.pages.game

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.Ref
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import com.sy277.app.core.data.model.game.GameInfoVo
import com.sy277.app2.jp.compounent.NetImage
import com.sy277.app2.jp.compounent.T5
import com.sy277.app2.jp.compounent.T6
import com.sy277.app2.jp.compounent.T
import com.sy277.jp.c1
import com.sy277.jp.c9
import com.sy277.jp.rCS16
import com.sy277.jp.white
import com.sy277.jp.ext.click
import kotlinx.coroutines.channels.Channel

/**
 * The content lambda gets its tracker, scope, channel and start/end states from outside. The
 * measure policy and the snapshot action must get these same instances, or measuring and snapshots
 * will not follow the content.
 */
internal class ConstraintLayoutContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val game: GameInfoVo,
    private val vm: GameQDVM,
    private val dlTxtDelegate: MutableState<String>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Writing the tracker lets the measure policy run again
        contentTracker.value = Unit
        // The source is set to Content only while it is still Unknown, so any value set earlier is
        // kept.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // The scope is cleared before createRefs, so each recomposition builds its refs from a
        // fresh state instead of adding to the last pass.
        scope.reset()
        // Destructuring gives five refs in order: icon, name, sub-name, genre and badge.
        val (iconRef, nameRef, subNameRef, genreRef, badgeRef) = scope.createRefs()
        // A null icon value falls back to an empty string, and each text below uses the same
        // fallback.
        NetImage(
            game.gameicon ?: "",
            modifier = with(scope) {
                Modifier.constrainAs(
                    ref = iconRef,
                    constrainBlock = IconConstraint
                )
            }.size(50.dp),
            r = 10
        )
        T6(
            txt = game.gamename_a ?: "",
            size = 17f,
            color = c1,
            modifier = with(scope) {
                // The name block depends on iconRef, so remember reuses one block object and
                // builds a new one only when that ref changes.
                Modifier.constrainAs(
                    ref = nameRef,
                    constrainBlock = remember(iconRef) { NameConstraint(iconRef) }
                )
            }
        )
        T5(
            txt = game.gamename_b ?: "",
            size = 12f,
            color = c9,
            modifier = with(scope) {
                // The sub-name block is keyed on iconRef in the same way as the name block.
                Modifier.constrainAs(
                    ref = subNameRef,
                    constrainBlock = remember(iconRef) { SubNameConstraint(iconRef) }
                )
            }
        )
        T5(
            txt = game.genre_str ?: "",
            size = 12f,
            color = c9,
            modifier = with(scope) {
                // The genre line is constrained against the sub-name ref, not the icon, and is
                // rebuilt only when subNameRef changes.
                Modifier.constrainAs(
                    ref = genreRef,
                    constrainBlock = remember(subNameRef) { GenreConstraint(subNameRef) }
                )
            }
        )
        // The whole badge calls vm.download on tap, and its label reads dlTxtDelegate, so changing
        // that state updates the text.
        Box(
            modifier = with(scope) {
                // The fixed 67 by 28 dp size and the background come before constrainAs on the
                // same chain, and the tap handler is added after it.
                Modifier.width(67.dp)
                    .height(28.dp)
                    .background(
                        color = Color(0xffff4f5b),
                        shape = rCS16
                    )
                    .constrainAs(
                        ref = badgeRef,
                        constrainBlock = BadgeConstraint
                    )
            }.click(vm::download),
            contentAlignment = Alignment.Center,
            content = {
                T(
                    text = dlTxtDelegate.value,
                    size = 13.5f,
                    color = white
                )
            },
            propagateMinConstraints = false
        )
        // SideEffect runs after every successful composition. The action is remembered per scope
        // and channel, so a new one is made only if either changes.
        SideEffect(
            remember(scope, channel) {
                ConstraintSnapshotAction(
                    scope = scope,
                    start = start,
                    end = end,
                    channel = channel
                )
            }
        )
    }
}
