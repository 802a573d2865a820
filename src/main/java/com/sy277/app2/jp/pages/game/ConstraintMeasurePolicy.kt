/*
 * Measures and places the constraint layout's children. The policy reads two states so that
 * Compose runs it again when the content writes the tracker or when a remeasure request flips the
 * boolean. The measurer fills a new placeable map and returns the size, and the placement block
 * passes that same map to the layout step.
 */
package com.sy277.app2.jp.pages.game

import android.annotation.SuppressLint
import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer2

internal class ConstraintMeasurePolicy(
    private val contentTracker: MutableState<Unit>,
    private val measurer: Measurer2,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val remeasureRequesterState: MutableState<Boolean>
) : MeasurePolicy {
    @SuppressLint("RestrictedApi")
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // A new map is made each pass: performMeasure fills it and PlacePlaceables reads it, so
        // both must receive this same instance.
        val placeableMap = mutableMapOf<Measurable, Placeable>()
        // Read so that measuring follows content changes
        contentTracker.value
        val resolvedSize = measurer.performMeasure(
            constraints = constraints,
            layoutDirection = layoutDirection,
            constraintSet = constraintSet,
            measurables = measurables,
            placeableMap = placeableMap,
            optimizationLevel = optimizationLevel
        )
        // Read so that a remeasure request triggers this again
        remeasureRequesterState.value
        // The layout's width and height come straight from the size the measurer resolved.
        return layout(
            width = resolvedSize.width,
            height = resolvedSize.height,
            placementBlock = PlacePlaceables(measurer, measurables, placeableMap)
        )
    }
}
