/*
 * Loads one game's detail through the gameinfo api and draws the detail page from it.
 * loadGameDetail posts the request, parses the returned object into GameInfoVo, and reads a few
 * more fields straight from the JSON into a GameDetailData. GameDetailContent runs that load in a
 * LaunchedEffect for each gameid and shows a message until data arrives. It then shows the top
 * card, the coupon and cards rows only when they have entries, and the activities. The coupon row
 * opens showGetDialog, and the cards row opens CardListFragment in FragmentHolderActivity.
 */
package com.sy277.app1.view

import android.app.Activity
import android.view.Gravity
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.google.gson.Gson
import com.google.gson.safe
import com.google.gson.safeInt
import com.google.gson.safeObject
import com.google.gson.safeString
import com.sy277.app.core.data.model.game.GameInfoVo
import com.sy277.app.core.view.FragmentHolderActivity
import com.sy277.app1.model.game.DetailBaseVo
import com.sy277.app2.jp.pages.game.ComposeDialog
import com.sy277.jp.api.JPApiHelper
import com.sy277.jp.ext.click
import com.sy277.jp.page.gd.DetailActivities
import com.sy277.jp.page.gd.GDBase
import java.util.TreeMap

/** What the game-detail api ("gameinfo") gives for one game. */
internal class GameDetailData(val game: GameInfoVo, val base: DetailBaseVo, val free: Pair<String, String>?, val coupon648: Int)

/**
 * Returns the data together with the api message. When the call is not ok or no object comes back,
 * the data is null and the caller shows the message instead.
 */
internal suspend fun loadGameDetail(gameid: Int): Pair<GameDetailData?, String> {
    /**
     * A TreeMap keeps the params sorted by key, so api comes before gameid.
     */
    val map = TreeMap<String, String>().apply {
        put("api", "gameinfo")
        put("gameid", gameid.toString())
    }
    val br = JPApiHelper.apiCallWithJson { JPApiHelper.do277Post(map) }
    val obj = br.data?.safeObject()
    if (!br.isOk() || obj == null) return null to br.msg
    val game = Gson().fromJson(obj, GameInfoVo::class.java)
    /**
     * Low-discount games get no discount text; other games get the figure and the unit joined with
     * nothing between them.
     */
    val discount = if (game.isLowDiscount) "" else game.discountFigure() + game.discountUnit()
    /**
     * The name falls back from gamename_a to gamename to empty, and every text falls back to
     * empty. is_speed and is_free count only when they equal 1, so absent or other values give
     * false.
     */
    val base = DetailBaseVo(
        game.gameicon, game.gamename_a ?: game.gamename ?: "", game.gamename_b ?: "", game.genre_str ?: "",
        obj.safe("gamedes")?.safeString() ?: "", discount, obj.safe("intro")?.safeString() ?: "",
        obj.safe("is_speed")?.safeInt() == 1, game.is_free == 1,
    )
    /**
     * This is null for a game that is not free. A free game always gets a pair, with each part
     * falling back to empty: the amount comes from GameInfoVo and the desc from the raw JSON.
     */
    val free = if (game.is_free == 1) (game.free_desc?.amount ?: "") to
            (obj.safe("free_desc")?.safeObject()?.safe("desc")?.safeString() ?: "") else null
    /**
     * An absent coupon_648 counts as 0, which later hides the coupon row.
     */
    return GameDetailData(game, base, free, obj.safe("coupon_648")?.safeInt() ?: 0) to br.msg
}

/** The game-detail page: top card, the 648-coupon row, the cards row and the activities. */
@Composable
internal fun GameDetailContent(act: Activity, gameid: Int) {
    val data = remember { mutableStateOf<GameDetailData?>(null) }
    val msg = remember { mutableStateOf("加载中…") }
    val news = remember { mutableStateListOf<GameInfoVo.NewslistBean>() }
    // Keyed by gameid, so a new id cancels the running load and starts another.
    LaunchedEffect(gameid) {
        val (d, m) = loadGameDetail(gameid)
        data.value = d
        msg.value = m
        news.addAll(d?.game?.newslist ?: emptyList())
    }
    val d = data.value
    // While loading, and after a failed load, only the message shows: first 加载中…, then the api's
    // msg.
    if (d == null) {
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { Text(msg.value, color = Color(0xFF999999)) }
        return
    }
    Column(
        Modifier
            .fillMaxSize()
            .background(Color(0xFFF2F3F5))
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        GDBase(d.base, d.free)
        // Only a positive count shows the row, e.g. a coupon_648 of 2 gives 共2张 ›.
        if (d.coupon648 > 0) {
            EntryRow("648元代金券", "共${d.coupon648}张 ›") { showGetDialog(act, d.coupon648) }
        }
        // A null cardlist counts as empty, which leaves the cards row out.
        val cards = d.game.cardlist ?: emptyList()
        if (cards.isNotEmpty()) {
            EntryRow("游戏礼包", "${cards.size}个 ›") {
                FragmentHolderActivity.startFragmentInActivity(act, CardListFragment.newInstance(cards))
            }
        }
        if (news.isNotEmpty()) DetailActivities(act, news)
    }
}

/**
 * A white, full-width row of fixed height. The title takes the spare width, which pushes the end
 * text to the right edge, and the whole row carries onClick.
 */
@Composable
private fun EntryRow(title: String, end: String, onClick: () -> Unit) {
    Row(
        Modifier
            .fillMaxWidth()
            .height(48.dp)
            .background(Color.White)
            .click(onClick)
            .padding(horizontal = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(title, Modifier.weight(1f), color = Color(0xFF1F2124), fontSize = 15.sp)
        Text(end, color = Color(0xFFF95830), fontSize = 13.sp)
    }
}

/** The 648-coupon card in a dialog, closed by its button. */
internal fun showGetDialog(act: Activity, coupon: Int) {
    // The dialog gets 85% of the screen width in pixels, truncated (e.g. 918 on a 1080 px screen),
    // with WRAP_CONTENT and Gravity.CENTER.
    val dialog = ComposeDialog(act, (act.resources.displayMetrics.widthPixels * 0.85f).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER)
    val view = ComposeView(act)
    view.setContent {
        Column(Modifier.background(Color.White).padding(16.dp), horizontalAlignment = Alignment.CenterHorizontally) {
            ShowGetDialogCard(coupon, Modifier.fillMaxWidth())
            Box(
                Modifier
                    .padding(top = 14.dp)
                    .fillMaxWidth()
                    .height(38.dp)
                    .background(Color(0xFFFF4F5B))
                    .click { dialog.dismiss() },
                contentAlignment = Alignment.Center
            ) { Text("我知道了", color = Color.White, fontSize = 13.sp) }
        }
    }
    dialog.show(view)
}
