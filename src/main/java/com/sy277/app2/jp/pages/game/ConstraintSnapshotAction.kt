/*
 * Takes a snapshot of the current constraints after composition and sends it either to the
 * start/end states or to the channel.
 */
package com.sy277.app2.jp.pages.game

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

internal class ConstraintSnapshotAction(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : () -> Unit {
    override fun invoke() {
        // clone copies the container, so later changes to the scope do not alter this snapshot.
        val set = RawConstraintSet(scope.containerObject.clone())
        // The first snapshot seeds both states, later ones go through the channel
        if (start.value == null || end.value == null) {
            start.value = set
            end.value = start.value
        } else {
            // trySend never suspends. If the channel cannot take the set, the failure result is
            // ignored and this snapshot is dropped.
            channel.trySend(set)
        }
    }
}
