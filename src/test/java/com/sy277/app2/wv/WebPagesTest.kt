/*
 * Robolectric tests of the in-app browser pages (BrowserActivity and NoTitleBrowserActivity) and
 * of two web fragments (UrlPageFragment and PolicyFragment). The tests check which URL each page
 * loads, how the user's login reaches the page, and how back presses and close actions end the
 * page. setUser logs a fixed user (uid 7, token "t") in or out and drains the looper. browser()
 * builds a page from an intent and records its controller. hosted() starts a fragment inside
 * FragmentHolderActivity through the intent that startFragmentInActivity recorded.
 */
package com.sy277.app2.wv

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.sy277.app.AppBuildConfig
import com.sy277.app.R
import com.sy277.app.core.data.model.user.UserInfoVo
import com.sy277.app.core.view.FragmentHolderActivity
import com.sy277.app.model.UserInfoModel
import com.sy277.app2.wv.tool.WvJSImpl
import com.sy277.app2.wv.ui.BrowserActivity
import com.sy277.app2.wv.ui.NoTitleBrowserActivity
import com.sy277.app2.wv.ui.UrlPageFragment
import com.sy277.gsonextra.GsonFactory
import com.sy277.testsupport.TestSupport
import com.sy277.v25.ui.PolicyFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** A4, C1–C4: the in-app browser pages, the policy pages and the web fragments. */
@RunWith(RobolectricTestRunner::class)
class WebPagesTest {

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun launcher(): Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    /**
     * Pops the next intent this activity asked to start; each call consumes one, so callers read
     * starts in order.
     */
    private fun started(from: Activity): Intent = shadowOf(from).nextStartedActivity

    /**
     * The login and logout calls post their effects, so the looper is drained before any page
     * reads the user.
     */
    private fun setUser(loggedIn: Boolean) {
        if (loggedIn) {
            val user = GsonFactory.getSingletonGson()
                .fromJson("""{"uid":7,"username":"u","token":"t"}""", UserInfoVo.DataBean::class.java)
            UserInfoModel.getInstance().login(user)
        } else {
            UserInfoModel.getInstance().logout()
        }
        idle()
    }

    /**
     * Typed as out Activity because both BrowserActivity and NoTitleBrowserActivity controllers
     * are kept here.
     */
    private val pages = mutableListOf<ActivityController<out Activity>>()

    /** Closes the pages still open, which drops their bus keys. */
    @After
    fun closePages() = pages.filterNot { it.get().isDestroyed }.forEach { it.pause().stop().destroy() }

    private fun browser(intent: Intent) = Robolectric.buildActivity(BrowserActivity::class.java, intent).setup().also { pages += it }

    private fun webViewIn(container: View?) = (container as ViewGroup).getChildAt(0) as WebView

    /**
     * Sends a whole back press, key down then key up, and drains the looper so that a finish or a
     * dialog posted on the press is applied.
     */
    private fun back(activity: Activity) {
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        idle()
    }

    /**
     * The same fragment object passed in is returned, so the test can reach its views once the
     * holder activity has been set up.
     */
    private fun <F : Fragment> hosted(fragment: F): Pair<FragmentHolderActivity, F> {
        val from = launcher()
        FragmentHolderActivity.startFragmentInActivity(from, fragment)
        val activity = Robolectric.buildActivity(FragmentHolderActivity::class.java, started(from)).setup().get()
        idle()
        return activity to fragment
    }

    @Test
    fun policyPagesOpenTheBundledAssetOrTheOnlineAddress() {
        setUser(false)
        val from = launcher()
        // The privacy type loads the bundled policy asset, under exactly the address string
        // checked here.
        BrowserActivity.toService(from, BrowserActivity.SERVICE_PRIVACY)
        val local = browser(started(from)).get()
        val wv = webViewIn(local.findViewById<View>(R.id.container))
        assertEquals("file:////android_asset/policy.html", shadowOf(wv).lastLoadedUrl)

        // Type 4 passes AppBuildConfig.sdkManifest as the "url" extra. TestSupport.ready() runs
        // before that address is fetched over java.net.URL and checked for its contents.
        BrowserActivity.toService(from, 4)
        val online = started(from)
        assertEquals(AppBuildConfig.sdkManifest, online.getStringExtra("url"))
        val page = browser(online).get()
        assertEquals(AppBuildConfig.sdkManifest, shadowOf(webViewIn(page.findViewById<View>(R.id.container))).lastLoadedUrl)
        TestSupport.ready()
        assertTrue(java.net.URL(AppBuildConfig.sdkManifest).readText().contains("第三方SDK清单"))
    }

    @Test
    fun browserAddsTheUserFollowsTheTitleAndWalksBackThenCloses() {
        // When logged in, the user is appended to the query: "?a=1" becomes
        // "?a=1&uid=7&username=u&token=t&end=end".
        setUser(true)
        val from = launcher()
        BrowserActivity.newInstance(from, "https://page.test/p?a=1")
        val activity = browser(started(from)).get()
        val wv = webViewIn(activity.findViewById<View>(R.id.container))
        assertEquals("https://page.test/p?a=1&uid=7&username=u&token=t&end=end", shadowOf(wv).lastLoadedUrl)

        // A title from the chrome client reaches tv_title only after the looper runs.
        shadowOf(wv).webChromeClient.onReceivedTitle(wv, "Page title")
        idle()
        assertEquals("Page title", activity.findViewById<TextView>(R.id.tv_title)!!.text.toString())

        // With two history entries, the first back press calls goBack once and keeps the page
        // open; the second finds no history left and finishes the activity.
        shadowOf(wv).pushEntryToHistory("https://page.test/1")
        shadowOf(wv).pushEntryToHistory("https://page.test/2")
        back(activity)
        assertEquals(1, shadowOf(wv).goBackInvocations)
        assertFalse(activity.isFinishing)
        back(activity)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aSecondPageClosedLeavesTheFirstItsTitlesAndShareResults() {
        // A second page is opened and destroyed. The first page must still receive its title and
        // its share result, because closing one page must not cut off another's.
        setUser(false)
        val from = launcher()
        BrowserActivity.newInstance(from, "https://page.test/1")
        val first = browser(started(from)).get()
        BrowserActivity.newInstance(first, "https://page.test/2")
        browser(started(first)).pause().stop().destroy()
        val wv = webViewIn(first.findViewById<View>(R.id.container))
        shadowOf(wv).webChromeClient.onReceivedTitle(wv, "First")
        idle()
        assertEquals("First", first.findViewById<TextView>(R.id.tv_title)!!.text.toString())
        (shadowOf(wv).getJavascriptInterface("sdkcall") as WvJSImpl).systemShare("Title", "text")
        idle()
        assertEquals("javascript:onShareResult('{\"status\":1}')", shadowOf(wv).lastLoadedUrl)
    }

    @Test
    fun closeButtonClosesThePage() {
        setUser(false)
        val from = launcher()
        BrowserActivity.newInstance(from, "https://page.test/p")
        val activity = browser(started(from)).get()
        activity.findViewById<View>(R.id.tv_close_page)!!.performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun anH5GameUrlRunsFullScreenAndAsksBeforeLeaving() {
        setUser(false)
        val from = launcher()
        // A URL whose path contains h5sdk hides the title bar. Back then shows an AlertDialog
        // instead of finishing, and the positive button finishes the page.
        BrowserActivity.newInstance(from, "https://game.test/h5sdk/play", false, "Dragon", "5")
        val activity = browser(started(from)).get()
        assertEquals(View.GONE, activity.findViewById<View>(R.id.rl_title_bar)!!.visibility)

        back(activity)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        assertFalse(activity.isFinishing)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun browserWithAnEmptyUrlJustCloses() {
        // An empty "url" extra makes the page finish during setup; it is then torn down here, and
        // closePages skips it as already destroyed.
        val controller = browser(Intent().putExtra("url", ""))
        assertTrue(controller.get().isFinishing)
        controller.pause().stop().destroy()
    }

    @Test
    fun noTitleBrowserLoadsTheUrlAndClosesOnAnEmptyOne() {
        setUser(false)
        val from = launcher()
        NoTitleBrowserActivity.newInstance(from, "https://page.test/n")
        // NoTitleBrowserActivity loads the given URL exactly as passed, with no user appended (the
        // user is logged out here).
        val activity = Robolectric.buildActivity(NoTitleBrowserActivity::class.java, started(from)).setup().also { pages += it }.get()
        assertEquals("https://page.test/n", shadowOf(webViewIn(activity.findViewById<View>(R.id.container))).lastLoadedUrl)

        NoTitleBrowserActivity.newInstance(from, "")
        val empty = Robolectric.buildActivity(NoTitleBrowserActivity::class.java, started(from)).setup()
        assertTrue(empty.get().isFinishing)
        empty.pause().stop().destroy()
    }

    @Test
    fun urlPageFragmentPushesTheUserAndTakesBackFirst() {
        setUser(false)
        // The fragment is created logged out; a later login pushes the user into the page as
        // freshUser("7#t").
        val (activity, fragment) = hosted(UrlPageFragment.newInstance("https://page.test/u"))
        val wv = webViewIn(fragment.vb.container)
        setUser(true)
        assertEquals("javascript:freshUser(\"7#t\")", shadowOf(wv).lastLoadedUrl)

        shadowOf(wv).pushEntryToHistory("https://page.test/1")
        shadowOf(wv).pushEntryToHistory("https://page.test/2")
        // onBackPressed steps back through the WebView history first, and only finishes the holder
        // once the history is used up.
        activity.onBackPressed()
        assertEquals(1, shadowOf(wv).goBackInvocations)
        assertFalse(activity.isFinishing)
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun policyFragmentShowsTheTitleLoadsThePlainUrlAndGoesBack() {
        setUser(true)
        // Even with a user logged in, PolicyFragment loads the URL unchanged, and its back view
        // finishes the holder activity.
        val (activity, fragment) = hosted(PolicyFragment.newObj("Privacy", "file:///android_asset/policy.html"))
        assertEquals("Privacy", fragment.vb.tvTitle.text.toString())
        assertEquals("file:///android_asset/policy.html", shadowOf(webViewIn(fragment.vb.webView)).lastLoadedUrl)
        fragment.vb.ivBack.performClick()
        idle()
        assertTrue(activity.isFinishing)
    }
}
