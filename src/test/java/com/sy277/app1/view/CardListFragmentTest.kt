/*
 * Exercises CardListFragment's gift-card list through FragmentHolderActivity, reading rows from
 * the adapter's data and from the laid-out RecyclerView. Taps go to the title row's tab labels, to
 * a row's claim button or to the one-key button. The first row is always expected to be a
 * GameCardTitleVo, followed by the selected tab's cards or an EmptyDataVo. After a one-key run the
 * tests read the fragment's view model: current counts the cards handled before the run ended, and
 * error holds the message that stopped it.
 */
package com.sy277.app1.view

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sy277.app.R
import com.sy277.app.base.BaseRecyclerAdapter
import com.sy277.app.core.data.model.game.GameInfoVo
import com.sy277.app.core.data.model.nodata.EmptyDataVo
import com.sy277.app.core.view.FragmentHolderActivity
import com.sy277.app.core.view.PayCardInfoFragment
import com.sy277.app1.model.game.GameCardTitleVo
import com.sy277.dialogs.Ui
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CardListFragmentTest {

    /**
     * Card type defaults to 1; tests pass 2 for recharge cards, and other types are expected in
     * the normal tab.
     */
    private fun card(id: Int, type: Int = 1) = GameInfoVo.CardlistBean().apply {
        cardid = id
        card_type = type
        cardname = "card $id"
        gameid = 1
        stock = 100
    }

    private lateinit var act: FragmentHolderActivity
    private lateinit var fragment: CardListFragment

    private fun open(vararg cards: GameInfoVo.CardlistBean) {
        fragment = CardListFragment.newInstance(cards.toList())
        FragmentHolderActivity.startFragmentInActivity(RuntimeEnvironment.getApplication(), fragment)
        act = Ui.startNext(FragmentHolderActivity::class.java)
        // The adapter fills after the fragment starts, so opening waits for its first rows.
        Ui.idleUntil("rows") { rows().isNotEmpty() }
    }

    private fun list() = act.requireViewById<RecyclerView>(R.id.recyclerView)

    private fun rows(): List<Any> = (list().adapter as BaseRecyclerAdapter<*>).data

    private fun oneKey(what: String) {
        act.requireViewById<TextView>(R.id.btnOneKeyGet).performClick()
        // Waits until a dialog shows text containing the outcome, such as the success or the
        // interrupted message.
        Ui.idleUntil(what) { Ui.dialog()?.let { Ui.texts(it.window!!.decorView).any { t -> t.contains(what) } } == true }
    }

    @Test
    fun cardsOfType2GoToTheRechargeTabAndTheTabsSwitch() {
        open(card(11), card(12, type = 2), card(15), card(16, type = 3))
        assertTrue(rows()[0] is GameCardTitleVo)
        // Types 1 and 3 (cards 11, 15, 16) stay in the normal tab in their given order; card 12 of
        // type 2 leaves it.
        assertEquals(listOf(11, 15, 16), rows().drop(1).map { (it as GameInfoVo.CardlistBean).cardid })
        val title = list().getChildAt(0)
        assertEquals("普通礼包(3)", title.requireViewById<TextView>(R.id.tvNormal).text.toString())
        assertEquals("充值礼包(1)", title.requireViewById<TextView>(R.id.tvPurchase).text.toString())

        title.requireViewById<TextView>(R.id.tvPurchase).performClick()
        // Two rows: the title and card 12, the only recharge card.
        Ui.idleUntil("recharge tab") { rows().size == 2 }
        assertEquals(12, (rows()[1] as GameInfoVo.CardlistBean).cardid)
        Ui.idleUntil("recharge card row") { list().childCount == 2 }
        list().getChildAt(1).requireViewById<TextView>(R.id.tvGet).performClick()
        Ui.idleUntil("recharge card page") { act.supportFragmentManager.fragments.last() is PayCardInfoFragment }
        val page = act.supportFragmentManager.fragments.last().requireView()
        assertEquals("card 12", page.requireViewById<TextView>(R.id.tvName).text.toString())
    }

    @Test
    fun anEmptyTabShowsThePlaceholder() {
        open(card(11))
        list().getChildAt(0).requireViewById<TextView>(R.id.tvPurchase).performClick()
        Ui.idleUntil("placeholder") { rows().getOrNull(1) is EmptyDataVo }
        assertEquals(2, rows().size)
    }

    @Test
    fun oneKeyClaimsEveryCardOfTheTab() {
        Ui.login(1001, "tok1001")
        open(card(11), card(15), card(16), card(12, type = 2))
        oneKey("领取成功")
        // All three normal cards are claimed; card 12 belongs to the other tab and is not counted.
        assertEquals(3, fragment.vm.current.intValue)
    }

    @Test
    fun aPlayTheGameFirstFailureStopsTheNormalTab() {
        Ui.login(1001, "tok1001")
        open(card(13), card(11), card(15))
        oneKey("领取中断")
        // Card 13 fails first with the play-the-game message, so the run stops after one card and
        // never reaches 11 and 15.
        assertEquals(1, fragment.vm.current.intValue)
        assertTrue(fragment.vm.error.contains("登陆游戏体验"))
    }

    @Test
    fun otherFailuresGoOnInTheNormalTabButStopTheRechargeTab() {
        Ui.login(1002, "tok1002")
        open(card(11), card(15), card(99, type = 2), card(12, type = 2))
        oneKey("领取成功")
        assertEquals(2, fragment.vm.current.intValue)

        list().getChildAt(0).requireViewById<TextView>(R.id.tvPurchase).performClick()
        Ui.idleUntil("recharge tab") { rows().size == 3 }
        // Dismisses the earlier success dialog so the next wait only matches the new outcome.
        Ui.dialog()?.dismiss()
        oneKey("领取中断")
        assertEquals(1, fragment.vm.current.intValue)
        // Card 99 fails first in the recharge tab; unlike the normal tab, that one failure ends
        // the run with its message.
        assertEquals("礼包不存在", fragment.vm.error)
    }

    @Test
    fun aCardRowClaimsItsCodeIntoTheGiftDialog() {
        Ui.login(1001, "tok1001")
        open(card(15))
        list().getChildAt(1).requireViewById<TextView>(R.id.tvGet).performClick()
        Ui.idleUntil("gift dialog") { Ui.dialog()?.requireViewById<TextView>(R.id.tvCode) != null }
        assertEquals(12, Ui.dialog()!!.requireViewById<TextView>(R.id.tvCode).text.length)
    }
}
