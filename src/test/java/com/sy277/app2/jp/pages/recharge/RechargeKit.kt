/*
 * Opens fragments inside FragmentHolderActivity the way the app starts them, then reads and taps
 * the Compose content through its unmerged semantics tree. open() starts the fragment, consumes
 * the resulting intent and builds the activity from it. It records the controller in opened so
 * closeAll() can tear it down after each test. Texts come one per Text entry rather than joined
 * per node. tap() keeps a timestamp per text so repeated taps of one label wait out the click
 * debounce.
 */
package com.sy277.app2.jp.pages.recharge

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.fragment.app.Fragment
import com.sy277.app.core.data.model.user.UserInfoVo
import com.sy277.app.core.view.FragmentHolderActivity
import com.sy277.app.model.UserInfoModel
import com.sy277.testsupport.TestSupport
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** Test helpers: open a page as the app does, read and tap its Compose nodes. */
object RechargeKit {

    /**
     * The token and username are derived from uid; e.g. 1002 gives tok1002 and sy1002.
     */
    fun login(uid: Int) = UserInfoModel.getInstance().login(UserInfoVo.DataBean().apply { this.uid = uid; token = "tok$uid"; username = "sy$uid" })

    /** Waits for the app's start (and logs out), then starts fragment in FragmentHolderActivity and creates that activity. */
    fun open(fragment: Fragment): FragmentHolderActivity {
        TestSupport.ready()
        FragmentHolderActivity.startFragmentInActivity(RuntimeEnvironment.getApplication(), fragment)
        return Robolectric.buildActivity(FragmentHolderActivity::class.java, nextStarted()).setup().also { opened += it }.get()
    }

    private val opened = ArrayList<ActivityController<*>>()

    /**
     * Closes the pages a test opened and runs what their closing posts: Compose's main-thread
     * dispatcher is kept per thread across tests, and a dispatch left queued would stall the next.
     */
    fun closeAll() {
        opened.forEach { it.pause().stop().destroy() }
        opened.clear()
        // Idles several times because work run by one idle may post more.
        repeat(3) { ShadowLooper.idleMainLooper() }
    }

    /**
     * Removes the intent from the shadow's queue, so each started activity is read once.
     */
    fun nextStarted(): Intent? = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    /** The fragment that a started FragmentHolderActivity shows. */
    fun fragmentOf(intent: Intent?): Fragment? =
        Robolectric.buildActivity(FragmentHolderActivity::class.java, intent).setup().get().supportFragmentManager.fragments.firstOrNull()

    fun urlOf(intent: Intent?): String? = intent?.getStringExtra("url")

    private fun root(v: View): ViewRootForTest? = v as? ViewRootForTest
        ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { root(g.getChildAt(it)) } }

    fun nodes(act: Activity): List<SemanticsNode> {
        val out = ArrayList<SemanticsNode>()
        fun walk(n: SemanticsNode) { out.add(n); n.children.forEach(::walk) }
        // Uses the unmerged tree, so a button and the text inside it stay separate nodes.
        root(act.window.decorView)?.semanticsOwner?.unmergedRootSemanticsNode?.let(::walk)
        return out
    }

    fun texts(act: Activity): List<String> = nodes(act).flatMap { n ->
        (n.config.getOrNull(SemanticsProperties.Text) ?: emptyList()).map { it.text } +
                listOfNotNull(n.config.getOrNull(SemanticsProperties.EditableText)?.text)
    }

    private val tapped = HashMap<String, Long>()

    /** Taps the nearest clickable node around the text; the app's click ignores a repeat within 800 ms. */
    fun tap(act: Activity, text: String) {
        // Waits until 850 ms after the last tap of the same text, 50 ms beyond the debounce. E.g.
        // a tap at 1000 ms followed by a call at 1300 ms sleeps 550 ms. Taps of other texts are
        // not delayed.
        tapped[text]?.let { Thread.sleep(maxOf(0, it + 850 - System.currentTimeMillis())) }
        var n: SemanticsNode? = nodes(act).first { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == text } == true }
        // Climbs from the text node to the nearest ancestor with OnClick; if there is none, n!!
        // below throws.
        while (n != null && n.config.getOrNull(SemanticsActions.OnClick) == null) n = n.parent
        n!!.config[SemanticsActions.OnClick].action!!.invoke()
        tapped[text] = System.currentTimeMillis()
        ShadowLooper.idleMainLooper()
    }

    fun type(act: Activity, value: String) {
        // Types into the first field that accepts text.
        nodes(act).first { it.config.getOrNull(SemanticsActions.SetText) != null }
            .config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(value))
        ShadowLooper.idleMainLooper()
    }
}
