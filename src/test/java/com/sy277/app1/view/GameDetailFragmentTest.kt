/*
 * Opens the game detail page the way the web bridge does and follows its links.
 * WvJSImpl.goGameDetail starts a FragmentHolderActivity whose texts are read from the window's
 * views. The coupon row opens a card dialog, and the gift row starts a second
 * FragmentHolderActivity listing the cards.
 */
package com.sy277.app1.view

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.sy277.app.R
import com.sy277.app.base.BaseRecyclerAdapter
import com.sy277.app.core.data.model.game.GameInfoVo
import com.sy277.app.core.view.FragmentHolderActivity
import com.sy277.app2.wv.tool.WvJSImpl
import com.sy277.dialogs.Ui
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GameDetailFragmentTest {

    @Test
    fun theBridgeOpensTheGamesDetailWhoseRowsOpenTheCouponCardAndTheCards() {
        val web = Robolectric.buildActivity(Activity::class.java).setup().get()
        WvJSImpl(web, null, null).goGameDetail("1", "1")
        val page = Ui.startNext(FragmentHolderActivity::class.java).window.decorView
        // The page fills after its data arrives, so the checks wait for the game name.
        Ui.idleUntil("detail") { Ui.texts(page).contains("星海传说") }
        val texts = Ui.texts(page)
        listOf("福利版", "角色扮演", "3折", "独家活动", "开服冲级赛").forEach { assertTrue(it, texts.any { t -> t.contains(it) }) }

        Ui.click(page, "648元代金券")
        val card = Ui.dialog()!!.window!!.decorView
        Ui.idleUntil("648 card") { Ui.texts(card).contains("共2张") }
        assertTrue(Ui.texts(card).containsAll(listOf("¥", "648", "满648元可用")))
        Ui.click(card, "我知道了")

        Ui.click(page, "游戏礼包")
        val cards = Ui.startNext(FragmentHolderActivity::class.java)
        val list = cards.requireViewById<RecyclerView>(R.id.recyclerView)
        Ui.idleUntil("cards") { (list.adapter as BaseRecyclerAdapter<*>).itemCount == 4 }
        // Four items: the title row, then cards 11, 15 and 16; card 12, a recharge card, is not in
        // the first tab.
        assertEquals(listOf(11, 15, 16), (list.adapter as BaseRecyclerAdapter<*>).data.drop(1).map { (it as GameInfoVo.CardlistBean).cardid })
    }
}
