/*
 * Holds the card data classes and the pieces the welfare-card constraint layouts are built from.
 * The ConstrainScope classes place the title, subtitle and avatars by fixed dp offsets from the
 * parent. Both side-effect classes run snapshot, which wraps the layout scope's constraint object
 * in a RawConstraintSet. It then either seeds the start and end states or posts the set to the
 * channel that LateMotionLayout follows. The remaining functions are explicit-Composer forms of
 * stringResource, SideEffect and columnMeasurePolicy, plus small node helpers.
 */
package com.sy277.app2.jp.pages.flk

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.materialize
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

/** One price of a card tab: the good that is bought or whose daily reward is claimed. */
data class FlkPrice(
    val id: Int = 0,
    val price: String = "",
    val days: Int = 0,
)

/** One card the user holds: its type (1..3, the tab order) and its end time. */
data class FlkState(
    val endtime: String? = null,
    val type: Int = 0,
)

/** One line of the card record: a daily reward of a card. */
data class FlkRecord(
    val title: String? = null,
    val amount: String? = null,
    val date: String? = null,
)

/** The card label of the user bar: the end time, or the not-yet-opened text. */
internal fun userBarLabel(flk: MutableState<Any?>): String = flk.value?.toString() ?: ""

/** The body title, at the top start of the card image. */
internal class TitleConstraint : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(scope.parent.start, 16.dp)
        scope.top.linkTo(scope.parent.top, 14.dp)
    }
}

/** The body subtitle, below the title. */
internal class SubtitleConstraint : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(scope.parent.start, 16.dp)
        // Placed from the parent top rather than from the title: 40dp puts it 26dp below the
        // title's 14dp top edge, whatever the title's height.
        scope.top.linkTo(scope.parent.top, 40.dp)
    }
}

/** The avatar, 16dp from the start and centred vertically in the bar. */
internal class AvatarResConstraint : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(scope.parent.start, 16.dp)
        scope.centerVerticallyTo(scope.parent)
    }
}

/**
 * Same placement as AvatarResConstraint: 16dp from the start and centred vertically.
 */
internal class AvatarNetConstraint : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(scope.parent.start, 16.dp)
        scope.centerVerticallyTo(scope.parent)
    }
}

/** The first snapshot of the constraints seeds start and end; later ones go through the channel. */
private fun snapshot(scope: ConstraintLayoutScope, start: MutableState<Any?>, end: MutableState<Any?>, channel: Channel<Any?>) {
    // Built from a clone of the scope's container object, taken at the moment the side effect
    // runs.
    val set = RawConstraintSet(scope.containerObject.clone())
    // The first call, while either state is null, seeds both with the same set, so there is
    // nothing to animate yet. Every later call posts to the channel instead.
    if (start.value == null || end.value == null) {
        start.value = set
        end.value = start.value
    } else {
        // trySend does not suspend. On the CONFLATED channel that FlkConstraintLayout makes, a
        // newer set replaces one that has not been read yet.
        channel.trySend(set)
    }
}

/**
 * Holds the layout's states so that snapshot can run as a no-argument side effect.
 * UserBarSideEffect does the same for the user bar.
 */
internal class FlkBodySideEffect(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<Any?>,
    private val end: MutableState<Any?>,
    private val channel: Channel<Any?>,
) : () -> Unit {
    override fun invoke() = snapshot(scope, start, end, channel)
}

internal class UserBarSideEffect(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<Any?>,
    private val end: MutableState<Any?>,
    private val channel: Channel<Any?>,
) : () -> Unit {
    override fun invoke() = snapshot(scope, start, end, channel)
}

// The explicit-composer forms of the library calls that the decompiled contents make.

@OptIn(InternalComposeApi::class)
internal fun stringResource(id: Int, composer: Composer, changed: Int): String =
    composer.consume(LocalContext).resources.getString(id)

/**
 * recordSideEffect runs effect after the current composition's changes are applied, which is the
 * timing of the SideEffect composable.
 */
@OptIn(InternalComposeApi::class)
internal fun SideEffect(effect: () -> Unit, composer: Composer, changed: Int) =
    composer.recordSideEffect(effect)

/**
 * Kept as a composable function value so that columnMeasurePolicy below can call it with an
 * explicit composer and changed.
 */
private val columnPolicy: @Composable (Arrangement.Vertical, Alignment.Horizontal) -> MeasurePolicy =
    { v, h -> androidx.compose.foundation.layout.columnMeasurePolicy(v, h) }

/**
 * The cast treats the composable value as a function of the two layout arguments plus composer and
 * changed. The types on both sides must stay matched for the call to succeed.
 */
@Suppress("UNCHECKED_CAST")
internal fun columnMeasurePolicy(v: Arrangement.Vertical, h: Alignment.Horizontal, composer: Composer, changed: Int) =
    (columnPolicy as (Arrangement.Vertical, Alignment.Horizontal, Composer, Int) -> MeasurePolicy)(v, h, composer, changed)

internal val Composer.compositeKeyHashCode: Int
    /**
     * compoundKeyHash identifies the composer's current position in the composition.
     */
    @OptIn(InternalComposeApi::class) get() = compoundKeyHash

/**
 * materialize resolves composed modifier elements against this composer.
 */
internal fun Composer.materializeModifier(modifier: Modifier) = materialize(modifier)

/** Sets the value when the node is new or the value changed. */
internal fun <T, V> Updater<T>.init(value: V, block: T.(V) -> Unit) = set(value, block)

/** Nothing to assert when a deactivated node is reused. */
internal val ComposeUiNode.Companion.ApplyOnDeactivatedNodeAssertion: ComposeUiNode.() -> Unit
    get() = {}
