/*
 * Groups FlkPrice entries under a title, with a mutable dot flag and a user_level list.
 */
package com.sy277.app2.jp.pages.flk

data class FlkItem(
    val list: MutableList<FlkPrice> = mutableListOf(),
    val title: String = "",
    var dot: Boolean = false,
    val user_level: MutableList<Int> = mutableListOf(),
)
