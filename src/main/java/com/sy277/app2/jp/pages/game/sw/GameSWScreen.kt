/*
 * Loads the trial-play game and its task rows through GameSWVM and shows them in a lazy column
 * under the page bar. load posts the api game_shiwan_info, stores the game both as the base
 * class's currentGame and as Compose state, replaces the task list, and then calls resumeDownload.
 * The screen reads game and tasks as state, so it recomposes when load fills them. The game header
 * appears only once a game has arrived, and its button runs the base class's download action with
 * dlTxt1 as its label.
 */
package com.sy277.app2.jp.pages.game.sw

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.sy277.app.core.data.model.game.GameInfoVo
import com.sy277.app2.jp.compounent.NetImage
import com.sy277.app2.jp.compounent.T
import com.sy277.app2.jp.compounent.T6
import com.sy277.app2.jp.pages.PageBar
import com.sy277.app2.jp.pages.PlainRow
import com.sy277.app2.jp.pages.PlainRowItem
import com.sy277.app2.jp.pages.game.BaseJPGameVM
import com.sy277.app2.jp.pages.game.GameRowsVo
import com.sy277.jp.C3
import com.sy277.jp.C9
import com.sy277.jp.RCS16
import com.sy277.jp.cf2
import com.sy277.jp.cff4f5b
import com.sy277.jp.ext.click
import com.sy277.jp.white
import com.sy277.jp.api.JPApiHelper

/** The trial game (试玩) and its tasks. */
class GameSWVM : BaseJPGameVM() {
    val game = mutableStateOf<GameInfoVo?>(null)
    val tasks = mutableStateListOf<PlainRow>()

    fun load() {
        launch({
            val map = newMap().apply { this["api"] = "game_shiwan_info" }
            // When the answer or its data is null, the load stops here and the previous game and
            // tasks stay as they were.
            val data = JPApiHelper.apiCall<GameRowsVo>(map)?.data ?: return@launch
            // resumeDownload runs last, so it runs only after currentGame and the state already
            // hold the new game.
            currentGame = data.game
            game.value = data.game
            // The list is cleared before anything is added, so a reload replaces the tasks instead
            // of appending to them; a null list leaves it empty.
            tasks.clear()
            data.list?.let { tasks.addAll(it) }
            resumeDownload()
        })
    }
}

@Composable
fun GameSWScreen() {
    val vm: GameSWVM = viewModel()
    // Keyed on Unit, the load runs once each time the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) { vm.load() }
    Column(Modifier.fillMaxSize().background(cf2)) {
        PageBar("游戏试玩")
        LazyColumn {
            vm.game.value?.let { game ->
                item {
                    Row(Modifier.fillMaxWidth().background(white).padding(16.dp, 12.dp), verticalAlignment = Alignment.CenterVertically) {
                        NetImage(game.gameicon ?: "", Modifier.size(50.dp), 10)
                        Column(Modifier.weight(1f).padding(horizontal = 10.dp)) {
                            T6(game.gamename_a ?: "", 16f, C3)
                            T(game.genre_str ?: "", 12f, C9)
                        }
                        // click sits after the background and before the padding, so the whole
                        // pill, padding included, takes taps, and the label is inset 14 by 5 dp.
                        Box(Modifier.background(cff4f5b, RCS16).click { vm.handleDownloadAction() }.padding(14.dp, 5.dp)) {
                            T(vm.dlTxt1.value, 13f, white)
                        }
                    }
                }
            }
            // One row per task follows the header; tasks still show when the answer had a list but
            // no game.
            items(vm.tasks) { PlainRowItem(it) }
        }
    }
}
