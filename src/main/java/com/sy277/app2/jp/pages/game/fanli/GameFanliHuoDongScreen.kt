/*
 * Shows the rebate-activity page as a PlainPage built from its title and the key game_fanli_list.
 */
package com.sy277.app2.jp.pages.game.fanli

import androidx.compose.runtime.Composable
import com.sy277.app2.jp.pages.PlainPage

@Composable
fun GameFanliHuoDongScreen() = PlainPage("返利活动", "game_fanli_list")
