/*
 * Shared Robolectric helpers. idleUntil advances the main looper in small slices until a condition
 * holds, or fails the test. The node walkers gather the semantics of every Compose root found in a
 * View tree, and each root is flattened depth-first. texts and click read from those nodes; the
 * click helper runs a node's OnClick action directly rather than sending touch events.
 */
package com.sy277.dialogs

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.sy277.app.core.data.model.user.UserInfoVo
import com.sy277.app.model.UserInfoModel
import java.time.Duration
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Test helpers: run the main looper (and its frames) until a condition holds; read and tap Compose text. */
object Ui {
    fun idleUntil(what: String = "condition", done: () -> Boolean) {
        // Up to 600 rounds of 20 ms looper time plus a 5 ms real sleep, about 12 seconds of looper
        // time in all; the real sleep lets other threads deliver their work between rounds.
        repeat(600) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (done()) return
            Thread.sleep(5)
        }
        fail("timed out waiting for $what")
    }

    fun login(uid: Int, token: String) = UserInfoModel.getInstance().login(UserInfoVo.DataBean().apply {
        this.uid = uid
        this.token = token
    })

    /** Builds the activity that the app last asked to start. */
    fun <T : Activity> startNext(cls: Class<T>): T {
        // Pops the application's latest recorded start, so it must follow the call that started
        // the activity, and it is consumed once.
        val intent: Intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    fun dialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    private fun nodes(view: View, out: MutableList<SemanticsNode>) {
        // Compose roots and ViewGroups are both checked, so Compose content nested inside ordinary
        // Views is still reached.
        if (view is ViewRootForTest) out += view.semanticsOwner.let { o -> all(o.rootSemanticsNode) }
        if (view is ViewGroup) for (i in 0 until view.childCount) nodes(view.getChildAt(i), out)
    }

    private fun all(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { all(it) }

    private fun nodes(view: View) = mutableListOf<SemanticsNode>().also { nodes(view, it) }

    /** The Compose text shown in view's tree, node by node. */
    fun texts(view: View): List<String> =
        nodes(view).mapNotNull { n -> n.config.getOrNull(SemanticsProperties.Text)?.joinToString("") { it.text } }

    /** Runs the click action of the node that shows text. */
    fun click(view: View, text: String) {
        // Takes the first node, in depth-first order, that has a text part equal to text and an
        // OnClick action; if none matches, the test fails and the message lists what was shown.
        val node = nodes(view).firstOrNull { n ->
            n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true &&
                n.config.getOrNull(SemanticsActions.OnClick) != null
        } ?: return fail("no clickable \"$text\" in ${texts(view)}")
        node.config[SemanticsActions.OnClick].action!!.invoke()
    }
}
