package com.sy277.app1.model.main

/** One reward row of the returning-user dialog: points (isIntegral) or a coupon. */
data class RewardVo(val name: String, val explain: String, val isIntegral: Boolean)
