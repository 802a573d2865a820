package com.sy277.app2.jp.pages

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.ViewGroup
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.node.RootForTest
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.sy277.app.BaseApp
import com.sy277.app2.jp.ComposeNodes.click
import com.sy277.app2.jp.ComposeNodes.texts
import com.sy277.app2.jp.JPActivity
import com.sy277.app2.jp.pages.buy.JPBuyActivity
import com.sy277.app2.jp.pages.flk.FlkItem
import com.sy277.app2.jp.pages.flk.FlkPrice
import com.sy277.app2.jp.pages.flk.FlkVM
import com.sy277.jp.page.fuli.FuliVM
import com.sy277.testsupport.TestSupport
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** Pages 1-8 of JPActivity against the API stand-in, and the card view model's rules. */
@OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
@RunWith(RobolectricTestRunner::class)
class PagesTest {
    @Before
    fun setUp() {
        TestSupport.ready()
    }

    private var last: Activity? = null

    private fun open(page: Int): Activity =
        Robolectric.buildActivity(JPActivity::class.java, Intent(BaseApp.instance(), JPActivity::class.java).putExtra("page", page))
            .setup().get().also { last = it }

    /** Runs the app (main looper, Compose's frames and layout) until done holds; fails after 15 s. */
    private fun until(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "not met in 15 s: " + last?.let { texts(it) } }
            Snapshot.sendApplyNotifications()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            (last?.window?.decorView?.findViewById<ViewGroup>(android.R.id.content)?.getChildAt(0) as? ViewGroup)
                ?.let { (it.getChildAt(0) as? RootForTest)?.measureAndLayoutForTest() }
            Thread.sleep(5)
        }
    }

    private fun shows(activity: Activity, text: String) = texts(activity).any { it == text }

    /** Taps the text a second after the last tap: the pages drop quicker taps. */
    private fun tap(activity: Activity, text: String) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        click(activity, text)
    }

    private fun <T : ViewModel> vm(activity: Activity, c: Class<T>) = ViewModelProvider(activity as JPActivity)[c]

    // D1: the card centre shows the user's card; a tab switch changes the goods and the end time;
    // the daily reward is claimed; buy opens the purchase page with the chosen good
    @Test
    fun cardCentre() {
        TestSupport.login("13800000002")
        val a = open(1)
        until { shows(a, "到期时间：2099-12-31") && shows(a, "30天¥30") }
        tap(a, "领取每日奖励")
        until { ShadowToast.getTextOfLatestToast() == "领取成功, 获得10平台币" }
        tap(a, "季卡")
        until { shows(a, "30天¥68") && shows(a, "您还未开通VIP福利卡") }
        tap(a, "立即购买")
        assertEquals(JPBuyActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
        assertEquals("季卡 30天", JPBuyActivity.product)
        assertEquals("68", JPBuyActivity.rmb)
    }

    // D2: the record list loads its first page, and reaching its end appends the second
    @Test
    fun cardRecords() {
        TestSupport.login("13800000002")
        val a = open(2)
        val vm = vm(a, FlkVM::class.java)
        until { vm.records.size == 12 }
        assertTrue(shows(a, "2026-01-12"))
    }

    // D3: the sign-in game and its days; a tap on download moves the button text to the end
    @Test
    fun gameSign() {
        val a = open(3)
        until { shows(a, "星海传说") && shows(a, "第1天") && shows(a, "下载游戏") }
        tap(a, "下载游戏")
        until { shows(a, "已完成") }
    }

    // D4, D5, D6, D8: each page shows the rows of its api
    @Test
    fun signRules() {
        val a = open(4)
        until { shows(a, "签到规则") && shows(a, "连续签到") }
    }

    @Test
    fun trialGame() {
        val a = open(5)
        until { shows(a, "剑影江湖") && shows(a, "角色达到10级") && shows(a, "下载") }
    }

    // D6: each reward is reached or not by what the user has paid (100)
    @Test
    fun rechargeRewards() {
        TestSupport.login("13800000002")
        val a = open(6)
        until { shows(a, "奖励12积分 · 已达成") && shows(a, "奖励70积分 · 还差400元") }
    }

    // D7: signing in turns today's cell from unsigned to signed
    @Test
    fun welfareSign() {
        TestSupport.login("13800000002")
        val a = open(7)
        until { shows(a, "5") && texts(a).count { it == "未签" } == 4 }
        tap(a, "签到")
        until { ShadowToast.getTextOfLatestToast() == "签到成功" && shows(a, "已签") }
        assertEquals(3, texts(a).count { it == "未签" })
    }

    // D7: without a real name the sign-in opens page 9
    @Test
    fun welfareSignNeedsRealName() {
        TestSupport.login("13800000001")
        val a = open(7)
        val vm = vm(a, FuliVM::class.java)
        until { vm.days.size == 7 }
        tap(a, "签到")
        until { shadowOf(a).peekNextStartedActivity() != null }
        assertEquals(9, shadowOf(a).nextStartedActivity.getIntExtra("page", 0))
    }

    @Test
    fun rebates() {
        val a = open(8)
        until { shows(a, "星海传说 · 单日充值返利") }
    }

    // FlkVM: a tab switch selects its first good; out-of-range tabs and goods are ignored
    @Test
    fun cardIndexRules() {
        val vm = FlkVM()
        val prices = { base: Int -> MutableList(3) { FlkPrice(base + it, "${base + it}", 30) } }
        vm.tabs.addAll(listOf(FlkItem(prices(100), "月卡"), FlkItem(prices(200), "季卡")))
        vm.changeGood(1)
        assertEquals(null, vm.selectedGood.value)
        vm.changeTab(1)
        vm.changeGood(2)
        assertEquals(202, vm.selectedGood.value!!.id)
        vm.changeGood(3)
        vm.changeTab(2)
        assertEquals(1, vm.tabIndex.intValue)
        assertEquals(202, vm.selectedGood.value!!.id)
        vm.changeTab(0)
        assertEquals(100, vm.selectedGood.value!!.id)
    }

    // FlkVM: a full page (8 or more) leaves "more" 6 rows before the end; a short one ends paging
    @Test
    fun recordPaging() {
        TestSupport.login("13800000002")
        val vm = FlkVM()
        vm.getFlkRecord()
        until { vm.records.size == 10 }
        assertEquals(4, vm.more.intValue)
        vm.getFlkRecordMore()
        until { vm.records.size == 12 }
        assertEquals(-1, vm.more.intValue)
        assertEquals("2026-01-01", vm.records.last().date)
    }
}
