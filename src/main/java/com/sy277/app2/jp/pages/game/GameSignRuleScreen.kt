/*
 * A PlainPage whose rows come from the game_sign_rule api.
 */
package com.sy277.app2.jp.pages.game

import androidx.compose.runtime.Composable
import com.sy277.app2.jp.pages.PlainPage

@Composable
fun GameSignRuleScreen() = PlainPage("签到规则", "game_sign_rule")
