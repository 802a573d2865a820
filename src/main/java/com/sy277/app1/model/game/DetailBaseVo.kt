package com.sy277.app1.model.game

/** What the top card of the game detail (GDBase) shows. */
data class DetailBaseVo(
    val icon: Any?,
    val name1: String,
    val name2: String,
    val genre: String,
    val description: String,
    val discount: String,
    val intro: String,
    val jiasu: Boolean,
    val free: Boolean,
)
