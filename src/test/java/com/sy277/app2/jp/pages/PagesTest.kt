package com.sy277.app2.jp.pages

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.ViewModelProvider
import com.sy277.app.BaseApp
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
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.EmptyCoroutineContext

/** Pages 1-8 of JPActivity against the API stand-in, and the card view model's rules. */
@OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
@RunWith(RobolectricTestRunner::class)
class PagesTest {
    @Before
    fun setUp() {
        TestSupport.ready()
        // Compose's main-thread dispatcher lives as long as the sandbox. When a test ends with a
        // dispatch posted, Robolectric drops the post while the dispatcher stays marked as
        // scheduled, so nothing would run again: clear the marks and post once more.
        val main = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
        for (mark in listOf("scheduledTrampolineDispatch", "scheduledFrameDispatch")) {
            AndroidUiDispatcher::class.java.getDeclaredField(mark).apply { isAccessible = true }.setBoolean(main, false)
        }
        main.dispatch(EmptyCoroutineContext, Runnable {})
    }

    private var last: Activity? = null
    private fun open(page: Int): Activity =
        Robolectric.buildActivity(JPActivity::class.java, Intent(BaseApp.instance(), JPActivity::class.java).putExtra("page", page))
            .setup().get().also { last = it }

    private fun until(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "condition not met in 15 s: " + last?.let { texts(it) } + " toast " + ShadowToast.getTextOfLatestToast() }
            Snapshot.sendApplyNotifications()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            last?.let { root(it.window.decorView) }?.measureAndLayoutForTest()
            Thread.sleep(5)
        }
    }

    private fun root(v: View): RootForTest? = v as? RootForTest
        ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { root(g.getChildAt(it)) } }

    private fun nodes(activity: Activity): List<SemanticsNode> {
        val all = mutableListOf<SemanticsNode>()
        fun walk(n: SemanticsNode) { all += n; n.children.forEach(::walk) }
        root(activity.window.decorView)?.let { walk(it.semanticsOwner.unmergedRootSemanticsNode) }
        return all
    }

    private fun texts(activity: Activity) =
        nodes(activity).flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    private fun shows(activity: Activity, text: String) = texts(activity).any { it == text }

    /** Taps the clickable holding the text, a second after the last (the pages drop quicker taps). */
    private fun click(activity: Activity, text: String) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        var n: SemanticsNode? = nodes(activity).first { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == text } == true }
        while (n != null && n.config.getOrNull(SemanticsActions.OnClick) == null) n = n.parent
        n!!.config[SemanticsActions.OnClick].action!!.invoke()
    }

    private fun <T : androidx.lifecycle.ViewModel> vm(activity: Activity, c: Class<T>) =
        ViewModelProvider(activity as JPActivity)[c]

    // D1: the card centre shows the user's card; a tab switch changes the goods and the end time;
    // the daily reward is claimed; buy opens the purchase page with the chosen good
    @Test
    fun cardCentre() {
        TestSupport.login("13800000002")
        val a = open(1)
        until { shows(a, "到期时间：2099-12-31") && shows(a, "¥30") }
        click(a, "领取每日奖励")
        until { ShadowToast.getTextOfLatestToast() == "领取成功, 获得10平台币" }
        click(a, "季卡")
        until { shows(a, "¥68") && shows(a, "您还未开通VIP福利卡") }
        click(a, "立即购买")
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
        click(a, "下载游戏")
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
        click(a, "签到")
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
        click(a, "签到")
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
