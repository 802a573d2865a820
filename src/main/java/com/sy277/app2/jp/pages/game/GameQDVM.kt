/*
 * Keeps the game sign-in data as Compose state. loadQD asks the game_sign_info api for a
 * GameRowsVo and stores its game in both currentGame and game. It then replaces days with the list
 * and calls resumeDownload. download hands off to handleDownloadAction.
 */
package com.sy277.app2.jp.pages.game

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import com.sy277.app.core.data.model.game.GameInfoVo
import com.sy277.app2.jp.pages.PlainRow
import com.sy277.jp.api.JPApiHelper

/** A game and the rows that go with it: the sign-in days, or the trial tasks. */
data class GameRowsVo(
    val game: GameInfoVo? = null,
    val list: MutableList<PlainRow>? = null,
)

/** The game sign-in (签到, QD): the game of the activity with its download, and its days. */
class GameQDVM : BaseJPGameVM() {
    val game = mutableStateOf<GameInfoVo?>(null)
    val days = mutableStateListOf<PlainRow>()

    fun loadQD() {
        launch({
            val map = newMap().apply { this["api"] = "game_sign_info" }
            // A null response or null data returns early and leaves the earlier game and days in
            // place.
            val data = JPApiHelper.apiCall<GameRowsVo>(map)?.data ?: return@launch
            currentGame = data.game
            game.value = data.game
            days.clear()
            // A null list leaves days empty after the clear.
            data.list?.let { days.addAll(it) }
            resumeDownload()
        })
    }

    fun download() = handleDownloadAction()
}
