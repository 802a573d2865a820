/*
 * Covers privacy consent on first start. SplashActivity shows the dialog while MMKV holds no
 * agreement, and agreeing needs the tick first. The policy phrases open their pages with a
 * once-a-second guard, and a Compose form of the dialog stores the same flag and runs its
 * callback. agreed reads the flag straight from MMKV under DIALOG_USER_PRIVACY_POLICY, defaulting
 * to false. The analytics start is detected through its log line.
 */
package com.sy277.app1

import android.app.Activity
import android.text.Spanned
import android.widget.ImageView
import android.widget.TextView
import com.qmui.span.QMUITouchableSpan
import com.sy277.apk.master.SplashActivity
import com.sy277.app.R
import com.sy277.app.config.MmkvKeys
import com.sy277.app2.wv.ui.BrowserActivity
import com.sy277.dialogs.Ui
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class PrivacyDialogHelperTest {

    private fun agreed() = MMKV.defaultMMKV().decodeBool(MmkvKeys.DIALOG_USER_PRIVACY_POLICY, false)

    private fun splash() = Robolectric.buildActivity(SplashActivity::class.java).setup().get()

    @Test
    fun theFirstStartAsksAndAgreeStartsTheSdksWhileALaterStartDoesNotAsk() {
        splash()
        val dialog = Ui.dialog()!!
        assertEquals("277游戏个人信息保护指引", dialog.requireViewById<TextView>(R.id.tv1).text.toString())
        // Ticking comes before yes. Agreeing closes the dialog, stores true, and later logs an
        // init line from AnalyticsHelper, which is polled.
        dialog.requireViewById<ImageView>(R.id.cb).performClick()
        dialog.requireViewById<TextView>(R.id.btnYes).performClick()
        assertFalse(dialog.isShowing)
        assertTrue(agreed())
        Ui.idleUntil("analytics init") { ShadowLog.getLogsForTag("AnalyticsHelper").any { it.msg.startsWith("init") } }

        // A second splash in the same test sees the stored consent and shows no dialog.
        splash()
        assertNull(Ui.dialog())
    }

    @Test
    fun agreeWithoutTheTickOnlyToasts() {
        splash()
        // Without the tick the dialog stays up and nothing is stored.
        Ui.dialog()!!.requireViewById<TextView>(R.id.btnYes).performClick()
        assertEquals("请先阅读并勾选同意用户协议与隐私政策", ShadowToast.getTextOfLatestToast())
        assertTrue(Ui.dialog()!!.isShowing)
        assertFalse(agreed())
    }

    @Test
    fun thePolicyPhrasesOpenTheirPagesAtMostOnceASecond() {
        val act = splash()
        val text = Ui.dialog()!!.requireViewById<TextView>(R.id.tv)
        val spanned = text.text as Spanned
        // Finds the touchable span whose covered text equals the phrase; first throws if none
        // matches.
        fun span(phrase: String) = spanned.getSpans(0, spanned.length, QMUITouchableSpan::class.java)
            .first { spanned.subSequence(spanned.getSpanStart(it), spanned.getSpanEnd(it)).toString() == phrase }

        span("《隐私政策》").onClick(text)
        assertEquals("policy.html", shadowOf(act).nextStartedActivity.getStringExtra("assetsFile"))
        span("《用户协议》").onClick(text)
        // A second phrase clicked within the same second is refused with a toast and starts
        // nothing; after 1.1 s the same phrase opens BrowserActivity with its asset file.
        assertNull(shadowOf(act).nextStartedActivity)
        assertEquals("请勿重复点击", ShadowToast.getTextOfLatestToast())
        Thread.sleep(1100)
        span("《用户协议》").onClick(text)
        val next = shadowOf(act).nextStartedActivity
        assertEquals(BrowserActivity::class.java.name, next.component!!.className)
        assertEquals("agreement.html", next.getStringExtra("assetsFile"))
    }

    @Test
    fun theComposeFormStoresTheConsentAndCallsBack() {
        val act = Robolectric.buildActivity(Activity::class.java).setup().get()
        var called = false
        // The callback runs on agreement. The consent text is waited for because the Compose
        // content is drawn after the dialog appears.
        PrivacyDialogHelper().showPrivacyDialog1(act) { called = true }
        val dialog = Ui.dialog()!!
        Ui.idleUntil("consent text") { Ui.texts(dialog.window!!.decorView).contains("个人信息保护指引") }
        Ui.click(dialog.window!!.decorView, "同意")
        assertTrue(called)
        assertTrue(agreed())
        assertFalse(dialog.isShowing)
    }
}
