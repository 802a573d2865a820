/*
 * Declares the navigation operations that pages call: going back to a route or by one page,
 * opening a route with optional popping and single-top, replacing the current page, and clearing
 * the stack down to one route.
 */
package com.sy277.v31.route

interface INav {
    /**
     * Pops route (inclusive or not); with no route, pops the top page, or closes the activity
     * when it was the last.
     */
    fun back(route: String? = null, inclusive: Boolean = false)

    /**
     * Opens route, first popping up to popUpToRoute when one is given.
     */
    fun to(route: String, popUpToRoute: String? = null, inclusive: Boolean = false, isSingleTop: Boolean = false)

    /**
     * Opens route in place of the current page.
     */
    fun replace(route: String, isSingleTop: Boolean = false)

    /**
     * Opens route as the only page.
     */
    fun offAllTo(route: String)
}
