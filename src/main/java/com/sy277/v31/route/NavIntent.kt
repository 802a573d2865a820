/*
 * Represents each INav call as a value, with one data class per method carrying the same
 * parameters and defaults, so requests compare by content.
 */
package com.sy277.v31.route

sealed class NavIntent {
    data class Back(val route: String? = null, val inclusive: Boolean = false) : NavIntent()
    data class To(
        val route: String,
        val popUpToRoute: String? = null,
        val inclusive: Boolean = false,
        val isSingleTop: Boolean = false,
    ) : NavIntent()
    data class Replace(val route: String, val isSingleTop: Boolean = false) : NavIntent()
    data class OffAllTo(val route: String) : NavIntent()
}
