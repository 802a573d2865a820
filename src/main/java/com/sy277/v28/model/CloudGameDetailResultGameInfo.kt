package com.sy277.v28.model

/** The cloud-game info of a game: "portrait" or "landscape". */
data class CloudGameDetailResultGameInfo(val game_rotation: String? = null)
