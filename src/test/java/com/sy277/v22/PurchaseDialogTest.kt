/*
 * Robolectric test that opens RechargeFragment, logs in user 1002 and checks four PurchaseDialog
 * dialogs through whichever dialog was shown last. The first dialog comes from tapping the page's
 * entry. The others are built directly on the activity, and the test checks their texts, the
 * visibility of their views and the banner's browser link.
 */
package com.sy277.v22

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.sy277.app.R
import com.sy277.app.core.view.pay.RechargeFragment
import com.sy277.app2.jp.pages.recharge.RechargeKit
import com.sy277.app2.jp.pages.recharge.RechargeKit.login
import com.sy277.app2.jp.pages.recharge.RechargeKit.nextStarted
import com.sy277.app2.jp.pages.recharge.RechargeKit.open
import com.sy277.app2.jp.pages.recharge.RechargeKit.tap
import com.sy277.app2.jp.pages.recharge.RechargeKit.texts
import com.sy277.app2.jp.pages.recharge.RechargeKit.urlOf
import com.sy277.testsupport.TestSupport.until
import com.sy277.v22.ui.PurchaseDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1200dp")
class PurchaseDialogTest {

    @After
    fun close() = RechargeKit.closeAll()

    /**
     * Always the dialog shown most recently, so each helper below reads whatever dialog the last
     * step opened.
     */
    private fun dialog() = ShadowDialog.getLatestDialog()

    /**
     * Searches only that dialog's views; a missing id fails here rather than at the assertion.
     */
    private fun <V : View> v(id: Int): V = dialog().findViewById<V>(id)!!

    /**
     * Reads every child of the LinearLayout as a TextView; any other kind of child throws a
     * ClassCastException.
     */
    private fun lines(id: Int) = v<LinearLayout>(id).let { ll -> (0 until ll.childCount).map { (ll.getChildAt(it) as TextView).text.toString() } }

    @Test
    fun fourDialogsShowTheirTextsAndTheVipDayBannerOpensTheBrowser() {
        val a = open(RechargeFragment())
        login(1002)
        // Polls with the main looper running, so the page's network answers after login can arrive
        // before the entry is tapped.
        until { "支付有礼" in texts(a) }

        tap(a, "支付有礼")
        assertEquals(listOf("每周三充值加赠福利币"), lines(R.id.llText))
        v<View>(R.id.iv).performClick()
        // The banner both closes the dialog and starts the link's activity.
        assertFalse(dialog().isShowing)
        val url = urlOf(nextStarted())!!
        // The token and uid of the logged-in user 1002 are appended to the page link.
        assertEquals("https://mobapp.portal.example/#/member_day_active?&token=tok1002&uid=1002", url)

        PurchaseDialog().showRecommendPayTypeTips(a)
        val close = v<TextView>(R.id.btnClose)
        assertEquals("知道了", close.text.toString())
        close.performClick()
        assertFalse(dialog().isShowing)

        PurchaseDialog().showRecommendReward(a, true)
        // With true the path text shows and t3 is gone; with false t2 gets the other reward text
        // and t3 is visible.
        assertEquals(a.getString(R.string.dlg_recharge_reward_path1), v<TextView>(R.id.tvPath).text.toString())
        assertEquals(View.GONE, v<View>(R.id.t3).visibility)
        PurchaseDialog().showRecommendReward(a, false)
        assertEquals(a.getString(R.string.dlg_recharge_reward2), v<TextView>(R.id.t2).text.toString())
        assertEquals(View.VISIBLE, v<View>(R.id.t3).visibility)

        // With null as its first argument the dialog still lists these two tiers.
        PurchaseDialog().showBonusActiveInfo(null, a)
        assertEquals(listOf("储值100-499代币,赠送5%福利币", "储值500-50000代币,赠送10%福利币"), lines(R.id.llText))
    }
}
