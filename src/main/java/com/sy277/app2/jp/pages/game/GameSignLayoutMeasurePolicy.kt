/*
 * Measures the constrained children through a shared Measurer2, which fills a map from each
 * measurable to its placeable and returns the layout size. The same measurer and map then go to
 * GameSignLayoutPlacer, so placement uses what this pass produced.
 */
package com.sy277.app2.jp.pages.game

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer2

internal class GameSignLayoutMeasurePolicy(
    private val contentTracker: MutableState<Unit>,
    private val measurer: Measurer2,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val remeasureRequesterState: MutableState<Boolean>
) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        val map = mutableMapOf<Measurable, Placeable>()
        // State reads so that content changes and remeasure requests trigger a new measure pass
        contentTracker.value
        // performMeasure solves the constraint set within the incoming constraints and stores each
        // child's placeable into map.
        val size = with(measurer) {
            performMeasure(
                constraints,
                layoutDirection,
                constraintSet,
                measurables,
                map,
                optimizationLevel
            )
        }
        // The value is read only to register the dependency, so that flipping it in
        // GameSignRemeasureAction forces another measure.
        remeasureRequesterState.value
        return layout(size.width, size.height, placementBlock = GameSignLayoutPlacer(measurer, measurables, map))
    }

}
