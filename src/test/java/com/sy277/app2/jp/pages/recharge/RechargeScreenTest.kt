/*
 * Tests RechargeFragment's Compose page and its CnRechargeVM through RechargeKit. page() opens the
 * fragment and waits for the amount list. vm() fetches the view model scoped to that fragment,
 * which the page is expected to share. closeAll runs after each test so no queued Compose dispatch
 * reaches the next one.
 */
package com.sy277.app2.jp.pages.recharge

import androidx.lifecycle.ViewModelProvider
import com.sy277.app.core.view.FragmentHolderActivity
import com.sy277.app.core.view.login.LoginFragment
import com.sy277.app.core.view.pay.RechargeFragment
import com.sy277.app2.jp.JPActivity
import com.sy277.app2.jp.pages.recharge.RechargeKit.fragmentOf
import com.sy277.app2.jp.pages.recharge.RechargeKit.login
import com.sy277.app2.jp.pages.recharge.RechargeKit.nextStarted
import com.sy277.app2.jp.pages.recharge.RechargeKit.open
import com.sy277.app2.jp.pages.recharge.RechargeKit.tap
import com.sy277.app2.jp.pages.recharge.RechargeKit.texts
import com.sy277.app2.jp.pages.recharge.RechargeKit.type
import com.sy277.app2.jp.pages.recharge.RechargeKit.urlOf
import com.sy277.app2.wv.ui.BrowserActivity
import com.sy277.testsupport.TestSupport.until
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1200dp")
class RechargeScreenTest {

    @After
    fun close() = RechargeKit.closeAll()

    private fun page(): FragmentHolderActivity = open(RechargeFragment()).also { a -> until { "30元" in texts(a) } }

    private fun vm(a: FragmentHolderActivity) = ViewModelProvider(a.supportFragmentManager.fragments[0])[CnRechargeVM::class.java]

    @Test
    fun amountsBonusAndPayByAlipayAndWeChat() {
        val a = page()
        // Logs in after the page is open; uid 1002 is expected to pay without a real-name prompt.
        login(1002)
        assertTrue(texts(a).containsAll(listOf("10元", "30元", "50元", "100元", "200元", "500元")))
        tap(a, "100元")
        // 5% of 100 gives 5 bonus coins.
        assertTrue("支付有礼活动多赠送5%福利币: 5福利币" in texts(a))

        type(a, "5")
        tap(a, "确认支付")
        // A typed amount of 5 is under the minimum of 10 and is refused.
        assertEquals("充值代币数量不少于10", ShadowToast.getTextOfLatestToast())

        // Tapping 100元 again restores a valid amount; tap waits out the debounce for the repeated
        // label.
        tap(a, "100元")
        tap(a, "确认支付")
        until { ShadowToast.getTextOfLatestToast() == "取消支付" }

        tap(a, "微信支付")
        tap(a, "确认支付")
        var started: android.content.Intent? = null
        until { nextStarted()?.also { started = it } != null }
        assertEquals(BrowserActivity::class.java.name, started!!.component!!.className)
        // WeChat pay opens BrowserActivity on an order URL.
        assertTrue(urlOf(started)!!.contains("pay?order_id="))
    }

    @Test
    fun noLoginOpensLoginAndNoRealNameOpensPage9() {
        val a = page()
        tap(a, "确认支付")
        var started: android.content.Intent? = null
        until { nextStarted()?.also { started = it } != null }
        // With no login the pay button opens the login fragment.
        assertTrue(fragmentOf(started) is LoginFragment)

        login(1001)
        tap(a, "确认支付")
        until { nextStarted()?.also { started = it } != null }
        assertEquals(JPActivity::class.java.name, started!!.component!!.className)
        // User 1001 lacks a real name, so paying opens JPActivity page 9.
        assertEquals(9, started!!.getIntExtra("page", 0))
    }

    @Test
    fun handleChangeRateRules() {
        val idle = CnRechargeVM()
        idle.amount.intValue = 100
        idle.handleChange()
        // handleChange on a view model outside any page leaves flb empty, even for 100.
        assertEquals("", idle.flb.value)

        val vm = vm(page())
        fun flbOf(amount: Int): String {
            vm.amount.intValue = amount
            vm.handleChange()
            return vm.flb.value
        }
        // Under 100 only the hint is shown.
        assertEquals("*储值大于100代币,可赠送福利币", flbOf(99))
        // Below 500 the rate is 5%: 499 × 0.05 = 24.95.
        assertEquals("支付有礼活动多赠送5%福利币: 24.95福利币", flbOf(499))
        // From 500 up the rate is 10%: 500 gives 50 and 50000 gives 5000.
        assertEquals("支付有礼活动多赠送10%福利币: 50福利币", flbOf(500))
        assertEquals("支付有礼活动多赠送10%福利币: 5000福利币", flbOf(50000))
    }

    @Test
    fun defaultAmountIndexIsOneBased() {
        val a = page()
        // The default amount is 30, the second listed, so the hint for amounts under 100 is shown.
        assertEquals(30, vm(a).amount.intValue)
        assertTrue("*储值大于100代币,可赠送福利币" in texts(a))
    }
}
