/*
 * Robolectric test for RechargeActiveAdapter in which each of four banner slides is bound into a
 * fresh view holder and clicked. While logged out the vip_day slide must open the login page.
 * After login each slide's pageType picks what is started: a link or a particular fragment.
 */
package com.sy277.v22.adapter

import android.widget.FrameLayout
import android.widget.ImageView
import com.sy277.app.R
import com.sy277.app.core.data.model.jump.AppBaseJumpInfoBean
import com.sy277.app.core.data.model.pay.RechargeSlider
import com.sy277.app.core.view.login.LoginFragment
import com.sy277.app.core.view.pay.RechargeFragment
import com.sy277.app1.core.view.plus.PlusPurchaseFragment
import com.sy277.app1.view.GameDetailFragment
import com.sy277.app2.jp.pages.recharge.RechargeKit
import com.sy277.app2.jp.pages.recharge.RechargeKit.fragmentOf
import com.sy277.app2.jp.pages.recharge.RechargeKit.login
import com.sy277.app2.jp.pages.recharge.RechargeKit.nextStarted
import com.sy277.app2.jp.pages.recharge.RechargeKit.open
import com.sy277.app2.jp.pages.recharge.RechargeKit.urlOf
import com.sy277.v22.ui.BuyCouponFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RechargeActiveAdapterTest {

    @After
    fun close() = RechargeKit.closeAll()

    /**
     * Only pageType, target, gameid and goods vary; the other positional fields are fixed strings,
     * and the jump param always has game_type 1.
     */
    private fun slide(pageType: String, target: String = "", gameid: Int = 0, goods: String = "0") = RechargeSlider(
        "0", target, "", pageType, goods, "1", "0", "0", "0",
        AppBaseJumpInfoBean.ParamBean().apply { this.gameid = gameid; game_type = 1 })

    @Test
    fun bannersRouteByPageType() {
        val fragment = RechargeFragment()
        val a = open(fragment)
        val list = mutableListOf(slide("vip_day", "about:blank#vip_day"), slide("coupon"), slide("gameinfo", gameid = 5), slide("vip_center", "1", goods = "3"))
        val adapter = RechargeActiveAdapter(R.layout.item_recharge_active, list, fragment)
        // Every tap creates and binds a new holder, so no view is reused between taps; the
        // FrameLayout only supplies the context and the layout params for inflation.
        fun tapBanner(i: Int) = adapter.onCreateViewHolder(FrameLayout(a), 0).also { adapter.onBindViewHolder(it, i) }
            .itemView.findViewById<ImageView>(R.id.iv)!!.performClick()

        tapBanner(0)
        // Before login the vip_day slide opens LoginFragment instead of its target.
        assertTrue(fragmentOf(nextStarted()) is LoginFragment)

        login(1002)
        tapBanner(0)
        // After login the same slide opens its target exactly, with nothing appended.
        assertEquals("about:blank#vip_day", urlOf(nextStarted()))
        tapBanner(1)
        assertTrue(fragmentOf(nextStarted()) is BuyCouponFragment)
        tapBanner(2)
        assertTrue(fragmentOf(nextStarted()) is GameDetailFragment)
        tapBanner(3)
        // The vip_center slide carries target "1" and goods "3"; only the fragment it opens is
        // checked.
        assertTrue(fragmentOf(nextStarted()) is PlusPurchaseFragment)
    }
}
