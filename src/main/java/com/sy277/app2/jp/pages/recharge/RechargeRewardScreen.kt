/*
 * Shows the recharge-reward page as a PlainPage titled 充值奖励 with the key recharge_reward_list.
 */
package com.sy277.app2.jp.pages.recharge

import androidx.compose.runtime.Composable
import com.sy277.app2.jp.pages.PlainPage

@Composable
fun RechargeRewardScreen() = PlainPage("充值奖励", "recharge_reward_list")
