package com.sy277.run

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.sy277.app2.jp.JPActivity
import com.sy277.app2.wv.ui.BrowserActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * The README's runner: starts the app under Robolectric on the screen named by -Dscreen (default
 * "launcher"), lets its main looper run, and writes what the screen shows under target/screen/:
 * <screen>.txt (the visible text of its Views and Compose nodes) and <screen>.png. The API
 * stand-in runs: the test support's StandInPlugin starts it before the app and points the
 * setting sy277.api.hosts at it.
 *   mvn -B test -Dtest=ShowScreen -Dscreen=launcher
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ShowScreen {

    @Test
    fun show() {
        val screen = System.getProperty("screen")?.ifBlank { null } ?: "launcher"
        val activity = Robolectric.buildActivity(activityFor(screen), intentFor(screen)).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val root = activity.window.decorView
        val out = File("target/screen").apply { mkdirs() }
        val lines = mutableListOf<String>()
        collectText(root, lines)
        File(out, "$screen.txt").writeText(lines.joinToString("\n", postfix = "\n"))
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File(out, "$screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screen $screen: ${activity.javaClass.name}\n" + lines.joinToString("\n"))
    }

    /** The activity that shows the screen. Each part adds its screens here. */
    private fun activityFor(screen: String): Class<out Activity> = when (screen) {
        "launcher" -> launcher()
        "browser", in policyPages -> BrowserActivity::class.java
        "jp" -> JPActivity::class.java
        else -> throw IllegalArgumentException("unknown screen: $screen")
    }

    /** The policy pages of BrowserActivity.toService, types 1 to 4. */
    private val policyPages = listOf("policy", "agreement", "server", "sdklist")

    private fun intentFor(screen: String): Intent = when (screen) {
        // -Durl: the page to open, a local asset or a page served on loopback.
        "browser" -> Intent(RuntimeEnvironment.getApplication(), BrowserActivity::class.java)
            .putExtra("url", System.getProperty("url")?.ifBlank { null } ?: "file:///android_asset/policy.html")
        in policyPages -> {
            val from = Robolectric.buildActivity(Activity::class.java).setup().get()
            BrowserActivity.toService(from, policyPages.indexOf(screen) + 1)
            shadowOf(from).nextStartedActivity
        }
        // -Dpage: the JPActivity page to open (9, real-name authentication, when not given).
        "jp" -> Intent(RuntimeEnvironment.getApplication(), JPActivity::class.java).putExtra("page", Integer.getInteger("page", 9))
        else -> Intent(RuntimeEnvironment.getApplication(), activityFor(screen))
    }

    @Suppress("UNCHECKED_CAST")
    private fun launcher(): Class<out Activity> {
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val info = app.packageManager.queryIntentActivities(intent, 0).first().activityInfo
        return Class.forName(info.name) as Class<out Activity>
    }

    private fun collectText(view: View, lines: MutableList<String>) {
        if (!view.isShown) return
        if (view is TextView && view.text.isNotBlank()) lines += view.text.toString()
        // Robolectric's WebView renders no page: name the address it loaded.
        if (view is WebView) lines += "[web page] " + shadowOf(view).lastLoadedUrl
        if (view is ViewRootForTest) collectSemantics(view.semanticsOwner.rootSemanticsNode, lines)
        if (view is ViewGroup) for (i in 0 until view.childCount) collectText(view.getChildAt(i), lines)
    }

    private fun collectSemantics(node: SemanticsNode, lines: MutableList<String>) {
        node.config.getOrNull(SemanticsProperties.Text)?.forEach { if (it.isNotBlank()) lines += it.text }
        node.config.getOrNull(SemanticsProperties.EditableText)?.let { if (it.isNotBlank()) lines += it.text }
        node.children.forEach { collectSemantics(it, lines) }
    }
}
