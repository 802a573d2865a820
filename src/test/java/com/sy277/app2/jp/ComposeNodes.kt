/*
 * Flattens a Compose hierarchy into a pre-order list of semantics nodes, idling the main looper
 * first so pending work is applied. Text lookup, clicking and typing all go through all(). Each
 * action idles again so the tree reflects its effects before the next read.
 */
package com.sy277.app2.jp

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import org.robolectric.Shadows.shadowOf

/** The Compose nodes an activity shows, merged as a user sees them, read and tapped by tests. */
object ComposeNodes {
    /**
     * Depth-first search for the first view that hosts Compose; null when none does.
     */
    private fun View.root(): ViewRootForTest? =
        this as? ViewRootForTest ?: (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).root() } }

    fun all(activity: Activity) = all(activity.window.decorView)

    fun all(view: View): List<SemanticsNode> {
        idle()
        val out = mutableListOf<SemanticsNode>()
        fun walk(n: SemanticsNode) { out += n; n.children.forEach(::walk) }
        view.root()?.let { walk(it.semanticsOwner.rootSemanticsNode) }
        return out
    }

    /**
     * Joins the node's Text parts and appends any editable text, giving an empty string when
     * neither is set.
     */
    fun SemanticsNode.text() = (config.getOrNull(SemanticsProperties.Text)?.joinToString("") ?: "") +
        (config.getOrNull(SemanticsProperties.EditableText)?.text ?: "")

    fun texts(activity: Activity) = texts(activity.window.decorView)

    fun texts(view: View) = all(view).map { it.text() }.filter { it.isNotEmpty() }

    /** Taps the node whose text holds s. */
    fun click(activity: Activity, s: String) {
        // Throws if no clickable node holds s.
        all(activity).first { s in it.text() && SemanticsActions.OnClick in it.config }
            .config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    /** Types into the n-th text field. */
    fun type(activity: Activity, n: Int, s: String) {
        // n is zero-based and counts only nodes that accept SetText, in pre-order.
        all(activity).filter { SemanticsActions.SetText in it.config }[n]
            .config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(s))
        idle()
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()
}
