/*
 * Supplies constraint helpers for the right side of a game item. The free and hot tag constraints
 * are both PillConstraint. GameItemRightEffect snapshots the layout's constraint state after
 * composition: the first snapshot fills both start and end, and later ones are sent to the channel
 * for its consumer.
 */
package com.sy277.jp.component

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

// The free and hot tags sit where the pill does: centred vertically at the end.
internal val GameItemRightFreeConstrain = PillConstraint
internal val GameItemRightHotConstrain = PillConstraint

/**
 * After each composition of the item's right side: the first constraint set seeds start and end,
 * each later one goes to the channel.
 */
internal class GameItemRightEffect(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<Any?>,
    private val end: MutableState<Any?>,
    private val channel: Channel<Any>,
) : () -> Unit {
    override fun invoke() {
        // clone copies the container's constraints, so later edits to the scope do not change a
        // set already stored or sent.
        val set = RawConstraintSet(scope.containerObject.clone())
        if (start.value == null || end.value == null) {
            start.value = set
            end.value = set
        } else {
            // trySend never suspends, so a set is dropped when the channel is full or closed.
            channel.trySend(set)
        }
    }
}
