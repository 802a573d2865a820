/*
 * Builds a navigation route pattern: "game" with id (no default) plus tab and page (defaults)
 * gives "game/{id}?tab={tab}&page={page}".
 */
package com.sy277.v31.route

import androidx.navigation.NamedNavArgument

/**
 * The route pattern of a path with arguments: those without a default as path segments
 * ("/{id}"), the others as a query ("?tab={tab}").
 */
fun String.appendArguments(arguments: List<NamedNavArgument>): String {
    val (optional, required) = arguments.partition { it.argument.isDefaultValuePresent }
    // With no optional arguments the prefix is empty, so no stray ? is added.
    return this + required.joinToString("") { "/{${it.name}}" } +
        optional.joinToString("&", if (optional.isEmpty()) "" else "?") { "${it.name}={${it.name}}" }
}
