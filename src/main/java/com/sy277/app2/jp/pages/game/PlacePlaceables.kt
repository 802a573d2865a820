/*
 * The placement block for the layout result runs the measurer's layout step inside the placement
 * scope. It uses the measurables and the placeable map that were filled during the measure pass
 * just before it.
 */
package com.sy277.app2.jp.pages.game

import android.annotation.SuppressLint
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer2

@SuppressLint("RestrictedApi")
internal class PlacePlaceables(
    private val measurer: Measurer2,
    private val measurables: List<Measurable>,
    private val placeableMap: MutableMap<Measurable, Placeable>
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) {
        with(measurer) {
            // with(measurer) is needed because performLayout is a member extension of the measurer
            // on the placement scope.
            scope.performLayout(
                measurables=measurables,
                placeableMap= placeableMap
            )
        }
    }
}
