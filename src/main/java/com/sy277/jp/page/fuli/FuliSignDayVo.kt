package com.sy277.jp.page.fuli

/** One day of the sign-in strip: type 0 shows only whether it is signed; others show the reward. */
data class FuliSignDayVo(
    val isSign: Boolean = false,
    val type: Int = 0,
    val date: String = "",
    val reward: Int = 0,
)
