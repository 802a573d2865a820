/*
 * Robolectric tests that bind BtEnterHolder and CloudGameItemHolder by item class into one
 * BaseRecyclerAdapter shown on a plain Activity. The first test taps the entry row's labels: one
 * posts a FindEvent and another opens the free-games page, whose game row then opens that game's
 * detail. The second test checks the action label of games that are not free.
 */
package com.sy277.v25.holder

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sy277.app.R
import com.sy277.app.base.BaseRecyclerAdapter
import com.sy277.app.core.data.model.game.GameInfoVo
import com.sy277.app.core.data.model.nodata.NoMoreDataVo
import com.sy277.app.core.view.FragmentHolderActivity
import com.sy277.app1.model.main.recommend.BtEnterVo
import com.sy277.app1.view.GameDetailFragment
import com.sy277.dialogs.Ui
import com.sy277.v21.event.FindEvent
import com.sy277.v30.cloud.vh.CloudGameItemHolder
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BtEnterHolderTest {

    /**
     * Records the tab of the last FindEvent posted while it is registered.
     */
    class FindCatcher {
        var tab = 0

        @Subscribe
        fun on(e: FindEvent) {
            tab = e.tab
        }
    }

    /**
     * JUnit builds a new test instance for every test, so each test gets a fresh activity.
     */
    private val act = Robolectric.buildActivity(Activity::class.java).setup().get()

    private fun list(vararg items: Any): RecyclerView {
        // Each item's class picks its row: BtEnterVo items go to BtEnterHolder and GameInfoVo
        // items to CloudGameItemHolder.
        val adapter = BaseRecyclerAdapter.Builder<Any>()
            .bind(BtEnterVo::class.java, BtEnterHolder(act))
            .bind(GameInfoVo::class.java, CloudGameItemHolder(act))
            .build()
        adapter.addAllData(items.toList())
        val rv = RecyclerView(act).apply {
            layoutManager = LinearLayoutManager(act)
            this.adapter = adapter
        }
        // Laying out the RecyclerView inside the activity's content view is what creates its child
        // rows.
        act.setContentView(rv)
        // Waits until every item has a laid-out row, so getChildAt(i) is the row of item i.
        Ui.idleUntil("rows") { rv.childCount == items.size }
        return rv
    }

    @Test
    fun theEntriesPostTheServerTabAndOpenTheFreeNewGamesWhoseRowsOpenTheirDetail() {
        val row = list(BtEnterVo()).getChildAt(0)
        val labels = listOf(R.id.tv1, R.id.tv2, R.id.tv3, R.id.tv4, R.id.tv5).map { row.requireViewById<TextView>(it) }
        assertEquals(listOf("新游首发", "每日新服", "新游预约", "超值套餐", "新游免费玩"), labels.map { it.text.toString() })
        val catcher = FindCatcher()
        // Registered only around the click; with the default posting mode the subscriber runs
        // inside the post, so the event is caught before unregister.
        EventBus.getDefault().register(catcher)
        labels[1].performClick()
        EventBus.getDefault().unregister(catcher)
        assertEquals(FindEvent.SERVER, catcher.tab)

        labels[4].performClick()
        // The fifth label opens a new FragmentHolderActivity that holds the free-games list.
        val page = Ui.startNext(FragmentHolderActivity::class.java)
        val games = page.requireViewById<RecyclerView>(R.id.recyclerView)
        // Two rows: the one free game and the NoMoreDataVo footer checked below.
        Ui.idleUntil("free games") { games.childCount == 2 }
        assertEquals(listOf(2), (games.adapter as BaseRecyclerAdapter<*>).data.filterIsInstance<GameInfoVo>().map { it.gameid })
        assertTrue((games.adapter as BaseRecyclerAdapter<*>).data.last() is NoMoreDataVo)
        val game = games.getChildAt(0)
        assertEquals(View.VISIBLE, game.requireViewById<View>(R.id.llFree).visibility)
        // INVISIBLE rather than GONE, so the hidden download label still keeps its space in the
        // row.
        assertEquals(View.INVISIBLE, game.requireViewById<View>(R.id.tvDownload).visibility)
        assertEquals("天天送648元", game.requireViewById<TextView>(R.id.tvFree).text.toString())

        // vAction, not the download label, opens the detail for the row's game id.
        game.requireViewById<View>(R.id.vAction).performClick()
        val detail = Ui.startNext(FragmentHolderActivity::class.java)
        val fragment = detail.supportFragmentManager.fragments.single() as GameDetailFragment
        assertEquals(2, fragment.gameId)
    }

    @Test
    fun aGameThatIsNotFreeOffersCloudPlayOrDownload() {
        // is_cloud 1 makes the label 云玩; a game with no flag set gets 下载.
        val cloud = GameInfoVo().apply { gameid = 1; is_cloud = 1 }
        val plain = GameInfoVo().apply { gameid = 3 }
        val rv = list(cloud, plain)
        val texts = (0 until 2).map { rv.getChildAt(it).requireViewById<TextView>(R.id.tvDownload) }
        assertEquals(listOf("云玩", "下载"), texts.map { it.text.toString() })
        assertTrue(texts.all { it.visibility == View.VISIBLE && it.isEnabled })
        assertEquals(View.GONE, rv.getChildAt(0).requireViewById<View>(R.id.llFree).visibility)
    }
}
