/*
 * Holds the constraint rules of the 648-coupon card, the lambda the animated card runs after each
 * applied pass, and ShowGetDialogCard, which measures the card with a hand-built ConstraintLayout.
 * ShowGetDialogCard remembers one measurer, scope and constraint set, and ShowGetDialogCardContent
 * refills them on every pass. Its measure policy reads contentTracker and remeasure, so a write to
 * either triggers a new measure. When the content reports changed helpers, onHelpersChanged flips
 * remeasure and marks the constraint set dirty, so the next measure rebuilds it.
 */
package com.sy277.app1.view

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MultiMeasureLayout
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer2
import androidx.constraintlayout.core.widgets.Optimizer
import kotlinx.coroutines.channels.Channel

// The 648-coupon card of the game detail's "get" dialog: "共{coupon}张" right of the 40.2%
// guideline; "¥648" over "满648元可用" as one packed block centred on the left part.

internal fun ConstrainScope.CouponTotalConstraint(guideline: ConstraintLayoutBaseScope.VerticalAnchor) {
    // The 16 dp margin keeps the text apart from the guideline, and linking top and bottom to the
    // parent centres it vertically.
    start.linkTo(guideline, 16.dp)
    top.linkTo(parent.top)
    bottom.linkTo(parent.bottom)
}

internal fun ConstrainScope.YuanConstraint(centre: ConstraintLayoutBaseScope.VerticalAnchor, amount: ConstrainedLayoutReference) {
    end.linkTo(amount.start)
    baseline.linkTo(amount.baseline)
}

internal fun ConstrainScope.AmountConstraint(
    available: ConstrainedLayoutReference,
    yuan: ConstrainedLayoutReference,
    centre: ConstraintLayoutBaseScope.VerticalAnchor,
) {
    start.linkTo(centre)
    end.linkTo(centre)
}

internal fun ConstrainScope.AvailableConstraint(amount: ConstrainedLayoutReference, guideline: ConstraintLayoutBaseScope.VerticalAnchor) {
    // Linked to both, the text is centred between the parent's start and the guideline, e.g.
    // around 201 px on a 1000 px card.
    start.linkTo(parent.start)
    end.linkTo(guideline)
}

/**
 * The side effect of the animated layout path: the first pass seeds start and end, later passes
 * tell the channel that the constraints changed.
 */
internal fun ChannelSideEffect(
    scope: ConstraintLayoutScope,
    start: MutableState<Boolean>,
    end: MutableState<Boolean>,
    channel: Channel<Unit>,
): () -> Unit = {
    if (!start.value || !end.value) {
        start.value = true
        end.value = true
    } else {
        // trySend never suspends, so this plain lambda can call it; when the channel cannot take
        // the value, the send fails without waiting.
        channel.trySend(Unit)
    }
}

/** The card itself: a ConstraintLayout (non-animated path) around the card's content. */
@Suppress("DEPRECATION")
@Composable
fun ShowGetDialogCard(coupon: Int, modifier: Modifier = Modifier) {
    val density = LocalDensity.current
    val measurer = remember { Measurer2(density) }
    val scope = remember { ConstraintLayoutScope() }
    val remeasure = remember { mutableStateOf(false) }
    val constraintSet = remember { ConstraintSetForInlineDsl(scope) }
    // neverEqualPolicy counts every write as a change, so writing Unit again still invalidates the
    // measure that reads it.
    val contentTracker = remember { mutableStateOf(Unit, neverEqualPolicy()) }
    val measurePolicy = MeasurePolicy { measurables, constraints ->
        contentTracker.value
        val placeables = linkedMapOf<Measurable, Placeable>()
        val size = measurer.performMeasure(
            constraints, layoutDirection, constraintSet, measurables, placeables, Optimizer.OPTIMIZATION_STANDARD
        )
        // Reading remeasure here ties the measure to it, so the flip in onHelpersChanged forces a
        // new measure.
        remeasure.value
        layout(size.width, size.height) { with(measurer) { performLayout(measurables, placeables) } }
    }
    val onHelpersChanged = {
        remeasure.value = !remeasure.value
        constraintSet.knownDirty = true
    }
    // On each pass, the content lambda builds a new ShowGetDialogCardContent over the remembered
    // objects and calls it at once.
    MultiMeasureLayout(
        modifier = modifier,
        measurePolicy = measurePolicy,
        content = { ShowGetDialogCardContent(contentTracker, scope, onHelpersChanged, coupon)() },
    )
}
