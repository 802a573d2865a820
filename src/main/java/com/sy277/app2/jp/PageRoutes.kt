/*
 * Integer values for the "page" extra that JPActivity switches on: 1 to 9 each open one screen,
 * and 0 closes the activity.
 */
package com.sy277.app2.jp

/**
 * 页面路由常量
 */
object PageRoutes {
    /** 通过 Intent.putExtra("page", X) 指定要打开的页面 */
    const val NONE = 0
    const val VIP_FULICARD = 1
    const val VIP_FULICARD_RECORD = 2
    const val GAME_SIGN = 3
    const val GAME_SIGN_RULE = 4
    const val GAME_SHIWAN = 5
    const val RECHARGE_REWARD = 6
    const val WELFARE = 7
    const val GAME_FANLI = 8
    const val SMRZ = 9   // 实名认证
}
