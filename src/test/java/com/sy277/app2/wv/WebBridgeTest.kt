/*
 * Robolectric tests that drive a BrowserActivity's WebView through its "sdkcall" JavaScript
 * interface, and also exercise the link handling of WebViewHelper's client, the WebViewPoolManager
 * and two title-bar views. The bridge answers the page by loading "javascript:" URLs, so each test
 * checks the shadow WebView's last loaded URL. Before checking, the test runs the main looper so
 * that posted work has reached the page. page() builds the browser from the intent that
 * BrowserActivity.newInstance asked to start. It records the controller so that closePages
 * destroys it after each test.
 */
package com.sy277.app2.wv

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.sy277.app.R
import com.sy277.app.core.data.model.user.UserInfoVo
import com.sy277.app.core.view.FragmentHolderActivity
import com.sy277.app.model.UserInfoModel
import com.sy277.app.wxapi.WXPayEntryActivity
import com.sy277.app2.wv.tool.WebViewHelper
import com.sy277.app2.wv.tool.WebViewPoolManager
import com.sy277.app2.wv.tool.WvJSImpl
import com.sy277.app2.wv.ui.BrowserActivity
import com.sy277.gsonextra.GsonFactory
import com.sy277.title.EditTitleBar
import com.sy277.title.SimpleTitleBar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** C5–C7: the JS bridge, the link policy and WebView pool, the title bars. */
@RunWith(RobolectricTestRunner::class)
class WebBridgeTest {

    /**
     * Runs every task already queued on the main looper; login changes and bridge answers posted
     * there become visible only after this.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * A plain, fully set-up activity used as the starting context, so its shadow records the next
     * intent it is asked to start.
     */
    private fun launcher(): Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    private val pages = mutableListOf<ActivityController<BrowserActivity>>()

    /** Closes the pages, which drops their bus keys. */
    @After
    fun closePages() = pages.forEach { it.pause().stop().destroy() }

    /** A BrowserActivity page and its WebView. */
    private fun page(): Pair<BrowserActivity, WebView> {
        // newInstance only records an intent on the launcher's shadow; the page is then built from
        // that very intent, so it receives whatever extras newInstance put in.
        val from = launcher()
        BrowserActivity.newInstance(from, "https://page.test/pay")
        val controller = Robolectric.buildActivity(BrowserActivity::class.java, shadowOf(from).nextStartedActivity).setup()
        pages += controller
        val activity = controller.get()
        // The page's WebView is expected as the first child of R.id.container; the cast fails if
        // the layout puts anything else there.
        val container = activity.findViewById<View>(R.id.container) as ViewGroup
        return activity to container.getChildAt(0) as WebView
    }

    /**
     * The shadow keeps the latest loadUrl argument, and that includes "javascript:" strings, so
     * this reads the last call the bridge made into the page.
     */
    private fun lastJs(wv: WebView) = shadowOf(wv).lastLoadedUrl

    /**
     * Lays the view out at exactly 1080 by 150 pixels; without a layout pass every child keeps
     * zero width and zero position.
     */
    private fun layOut(bar: View) {
        bar.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(150, View.MeasureSpec.EXACTLY))
        bar.layout(0, 0, 1080, 150)
    }

    @Test
    fun bridgeAnswersTheUserThePayResultAndThePayment() {
        // Logs out and drains the looper first, so the page starts with no user however an earlier
        // test left the shared model.
        UserInfoModel.getInstance().logout()
        idle()
        val (activity, wv) = page()
        val js = shadowOf(wv).getJavascriptInterface("sdkcall") as WvJSImpl
        // With no user, getUserIdToken answers "no_login"; once logged in, it answers uid and
        // token joined by '#', so uid 7 and token "t" give "7#t".
        js.getUserIdToken()
        assertEquals("javascript:getUser(\"no_login\")", lastJs(wv))
        UserInfoModel.getInstance().login(GsonFactory.getSingletonGson()
            .fromJson("""{"uid":7,"username":"u","token":"t"}""", UserInfoVo.DataBean::class.java))
        idle()
        js.getUserIdToken()
        assertEquals("javascript:getUser(\"7#t\")", lastJs(wv))

        // A state of "1" and a state of "2" each pick their own toast, and the test checks the
        // latest toast after each call.
        js.payCallBack("""{"state":"1","msg":""}""")
        assertEquals("储值成功", ShadowToast.getTextOfLatestToast())
        js.payCallBack("""{"state":"2","msg":""}""")
        assertEquals("储值失败", ShadowToast.getTextOfLatestToast())

        // Alipay stand-in: unpaid, cancelled by the user.
        js.aliPay("""{"state":"ok","data":{"out_trade_no":"o1","version":"v2","pay_str":"x"}}""")
        val deadline = System.currentTimeMillis() + 5000
        while (!lastJs(wv).startsWith("javascript:backtogame") && System.currentTimeMillis() < deadline) {
            Thread.sleep(10)
            idle()
        }
        assertTrue(lastJs(wv).contains("\"status\":3"))
        assertTrue(lastJs(wv).contains("支付宝支付取消"))
        assertEquals("支付取消", ShadowToast.getTextOfLatestToast())

        // WeChat stand-in: its answer comes back through the app's pay entry to the page.
        js.wxPay("""{"state":"ok","data":{"out_trade_no":"o2","appid":"wx1","prepayid":"p1"}}""")
        // wxPay starts an activity from the application, and building WXPayEntryActivity from that
        // intent delivers the answer, which reaches the page with status 3 and type 3.
        val answer = shadowOf(activity.application).nextStartedActivity
        Robolectric.buildActivity(WXPayEntryActivity::class.java, answer).create()
        idle()
        assertTrue(lastJs(wv).contains("\"status\":3"))
        assertTrue(lastJs(wv).contains("\"type\":3"))
    }

    @Test
    fun bridgeOpensAppPagesAndSharesThroughTheSystemSheet() {
        val (activity, wv) = page()
        val js = shadowOf(wv).getJavascriptInterface("sdkcall") as WvJSImpl
        // Each call pops the next intent the activity started, so the calls below must follow the
        // order of the bridge calls.
        val started = { shadowOf(activity).nextStartedActivity }
        js.goGameDetail("12", "2")
        assertEquals(FragmentHolderActivity::class.java.name, started().component!!.className)
        // For page_type "url", JumpAppAction opens a page whose "url" extra is the jump_target;
        // the looper is drained before the intent is popped.
        js.JumpAppAction("""{"page_type":"url","jump_target":"https://page.test/j"}""")
        idle()
        assertEquals("https://page.test/j", started().getStringExtra("url"))

        // systemShare wraps a send intent in a system chooser, with a text that joins title and
        // text by '。' ("Title" and "text" give "Title。text"), and then reports status 1 to the
        // page's onShareResult.
        js.systemShare("Title", "text")
        val chooser = started()
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("Title。text", send.getStringExtra(Intent.EXTRA_TEXT))
        idle()
        assertEquals("javascript:onShareResult('{\"status\":1}')", lastJs(wv))
    }

    @Test
    fun otherSchemesLeaveTheAppAndWebLinksStay() {
        val act = launcher()
        var jumped: Boolean? = null
        // The callback stores the flag the client reports when a link leaves the app; it stays
        // null while nothing leaves.
        val client = WebViewHelper.createWebViewClient(act) { jumped = it }
        val wv = WebView(act)
        // A https link returns false, so the WebView loads it itself, and no activity is started.
        assertFalse(client.shouldOverrideUrlLoading(wv, "https://page.test/next"))
        assertNull(shadowOf(act).nextStartedActivity)

        // An intent: URL is parsed into an intent that keeps its package and gains
        // CATEGORY_BROWSABLE, and the callback receives true.
        assertTrue(client.shouldOverrideUrlLoading(wv, "intent://open#Intent;scheme=demo;package=com.demo.app;end"))
        val intent = shadowOf(act).nextStartedActivity
        assertEquals("com.demo.app", intent.`package`)
        assertTrue(intent.hasCategory(Intent.CATEGORY_BROWSABLE))
        assertEquals(true, jumped)

        // A market: link is handed on unchanged as an ACTION_VIEW intent with the same data
        // string.
        assertTrue(client.shouldOverrideUrlLoading(wv, "market://details?id=com.demo.app"))
        val market = shadowOf(act).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, market.action)
        assertEquals("market://details?id=com.demo.app", market.dataString)
    }

    @Test
    fun poolHandsOutVisibleWebViewsAndDestroysReleasedOnes() {
        // The pool is a process-wide instance, so its state carries across tests in the same JVM.
        val pool = WebViewPoolManager.getInstance()
        // Acquiring gives a visible WebView; releasing detaches it from its parent and destroys
        // it; the next acquire hands out a different instance.
        val wv = pool.acquire()
        assertEquals(View.VISIBLE, wv.visibility)
        val parent = FrameLayout(launcher())
        parent.addView(wv)
        pool.release(wv)
        assertNull(wv.parent)
        assertTrue(shadowOf(wv).wasDestroyCalled())
        assertTrue(pool.acquire() !== wv)
    }

    @Test
    fun titleBarsShowTheirTextsAndTakeClicks() {
        val act = launcher()
        // The bar is found to hold exactly one TextView (the title) and one ImageView (the back
        // button); single() fails if either count differs.
        val bar = SimpleTitleBar(act)
        var backs = 0
        bar.setTitleBar(R.string.tishi) { backs++ }
        val title = (0 until bar.childCount).map { bar.getChildAt(it) }.filterIsInstance<TextView>().single()
        assertEquals("提示", title.text.toString())
        val back = (0 until bar.childCount).map { bar.getChildAt(it) }.filterIsInstance<ImageView>().single()
        // The layout pass is what gives the back button a non-zero width before it is clicked.
        layOut(bar)
        assertTrue(back.width > 0)
        back.performClick()
        assertEquals(1, backs)
        // Setting a colour makes the title white and paints the bar with a ColorDrawable of the
        // given colour.
        bar.setTitleBarWithColor(R.string.tishi, Color.RED) {}
        assertEquals(Color.WHITE, title.currentTextColor)
        assertEquals(Color.RED, (bar.background as ColorDrawable).color)

        val edit = EditTitleBar(act)
        var typed = ""
        var rights = 0
        // The arguments go, in order: text colour, size, hint, hint colour and background of the
        // field; then the back and right click handlers and the watcher; then the right button's
        // text, colour, size and background.
        edit.setEditTitleBar(Color.BLACK, 14f, R.string.shi, Color.GRAY, ColorDrawable(Color.WHITE), {}, { rights++ },
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) { typed = s.toString() }
            }, R.string.fou, Color.BLUE, 14f, ColorDrawable(Color.TRANSPARENT))
        val views = (0 until edit.childCount).map { edit.getChildAt(it) }
        val field = views.filterIsInstance<EditText>().single()
        assertEquals("是", field.hint.toString())
        field.setText("abc")
        assertEquals("abc", typed)
        // EditText extends TextView, so it has to be excluded to find the single right-hand
        // button.
        val right = views.filterIsInstance<TextView>().single { it !is EditText }
        assertEquals("否", right.text.toString())
        layOut(edit)
        // After layout, the right button must start at or after the right edge of the bar's first
        // child.
        assertTrue(right.left >= views.first().right)
        right.performClick()
        assertEquals(1, rights)
    }
}
