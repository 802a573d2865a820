/*
 * One test, show(), maps a screen name to an activity class and a start intent, builds and sets up
 * that activity, and lets the looper and real time run together. It then draws every visible
 * window root into one bitmap and gathers its text. activityFor and intentFor must be changed
 * together when a screen is added. intentFor's fallback builds a plain intent for whatever
 * activityFor returns, which is how the launcher, consent, update and login screens start.
 */
package com.sy277.run

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.WebView
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.sy277.app2.jp.JPActivity
import com.sy277.app.config.URL
import com.sy277.app.core.data.model.game.GameInfoVo
import com.sy277.app.core.dialog.UpdateHelper
import com.sy277.app.core.view.FragmentHolderActivity
import com.sy277.app.core.view.login.LoginActivity
import com.sy277.app1.view.CardListFragment
import com.sy277.app1.view.GameDetailFragment
import com.sy277.app.core.view.pay.RechargeFragment
import com.sy277.app2.wv.ui.BrowserActivity
import com.sy277.testsupport.TestSupport
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.util.ReflectionHelpers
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
        // An empty or blank -Dscreen also falls back to "launcher".
        val screen = System.getProperty("screen")?.ifBlank { null } ?: "launcher"
        val activity = Robolectric.buildActivity(activityFor(screen), intentFor(screen)).setup().get()
        // For the update screen, UpdateHelper is started on a plain activity after setup, so its
        // dialog appears on top of it.
        if (screen == "update") UpdateHelper(activity, "v4.5.0", true, URL.REQUEST_URL + "app.apk", "1. 新增云玩\n2. 修复已知问题").startUpdate()
        // Two seconds of the main looper, in real time too, so that answers from the stand-in arrive.
        repeat(100) {
            // Each round advances looper time by 20 ms and also sleeps 20 ms of real time, so
            // answers arriving on other threads are queued before the next round.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
        val screenView = activity.window.decorView
        val out = File("target/screen").apply { mkdirs() }
        val lines = mutableListOf<String>()
        // The bitmap takes the activity decor view's size (720 by 1280 pixels for 360 by 640 dp at
        // xhdpi), so any window that extends past it is clipped.
        val bitmap = Bitmap.createBitmap(screenView.width, screenView.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // Every window of the app in turn (the activity, then its dialogs), where the window
        // manager's parameters put it, dimming what lies behind when the window asks for it.
        for (root in windowRoots()) {
            // Hidden roots are skipped for both text and drawing.
            if (!root.isShown) continue
            collectText(root, lines)
            val params = root.layoutParams as? WindowManager.LayoutParams
            val at = Rect()
            // Gravity.apply places the root inside the bitmap from its gravity and x and y
            // offsets. For example, a centred 600 by 400 dialog lands at (60, 440) in a 720 by
            // 1280 bitmap.
            Gravity.apply(params?.gravity ?: Gravity.TOP, root.width, root.height,
                Rect(0, 0, bitmap.width, bitmap.height), params?.x ?: 0, params?.y ?: 0, at)
            // Only windows other than the activity's that set FLAG_DIM_BEHIND darken what is
            // already drawn; a dimAmount of 0.6 gives a black overlay with alpha 153.
            if (root !== screenView && params != null && params.flags and WindowManager.LayoutParams.FLAG_DIM_BEHIND != 0)
                canvas.drawColor(Color.argb((params.dimAmount * 255).toInt(), 0, 0, 0))
            // Save and restore keep one root's translation from shifting the next root.
            canvas.save()
            canvas.translate(at.left.toFloat(), at.top.toFloat())
            root.draw(canvas)
            canvas.restore()
        }
        // The postfix ends the file with a newline, and a screen with no text gives a file holding
        // just that newline.
        File(out, "$screen.txt").writeText(lines.joinToString("\n", postfix = "\n"))
        File(out, "$screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screen $screen: ${activity.javaClass.name}\n" + lines.joinToString("\n"))
    }

    /** The root views of the app's windows, bottom first: by window type, then as they were added. */
    @Suppress("UNCHECKED_CAST")
    private fun windowRoots(): List<View> {
        // The roots come from the private mViews list of WindowManagerGlobal. Roots without window
        // layout parameters sort as type 0, and the stable sort keeps roots of equal type in the
        // order they were added.
        val global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
        return ReflectionHelpers.getField<List<View>>(global, "mViews")
            .sortedBy { (it.layoutParams as? WindowManager.LayoutParams)?.type ?: 0 }
    }

    /** The activity that shows the screen. Each part adds its screens here. */
    private fun activityFor(screen: String): Class<out Activity> = when (screen) {
        "launcher" -> launcher()
        "browser", in policyPages -> BrowserActivity::class.java
        "jp" -> JPActivity::class.java
        // the consent shows on the launcher's first run; the update dialog on any page
        "consent" -> launcher()
        "update" -> Activity::class.java
        // -Dgameid (default 1): the game detail; the cards list of the stand-in's game 1
        "gamedetail", "cards" -> FragmentHolderActivity::class.java
        // the recharge page (RechargeScreen in RechargeFragment)
        "recharge" -> FragmentHolderActivity::class.java
        // the login page by SMS code
        "login" -> LoginActivity::class.java
        else -> throw IllegalArgumentException("unknown screen: $screen")
    }

    /** The policy pages of BrowserActivity.toService, types 1 to 4. */
    private val policyPages = listOf("policy", "agreement", "server", "sdklist")

    /**
     * Each branch returns the intent the app itself would send; the screens that open through
     * helpers pop that helper's recorded start.
     */
    private fun intentFor(screen: String): Intent = when (screen) {
        // -Durl: the page to open, a local asset or a page served on loopback.
        "browser" -> Intent(RuntimeEnvironment.getApplication(), BrowserActivity::class.java)
            .putExtra("url", System.getProperty("url")?.ifBlank { null } ?: "file:///android_asset/policy.html")
        in policyPages -> {
            val from = Robolectric.buildActivity(Activity::class.java).setup().get()
            // A screen's position in policyPages plus one gives its type, so "policy" is 1 and
            // "sdklist" is 4.
            BrowserActivity.toService(from, policyPages.indexOf(screen) + 1)
            shadowOf(from).nextStartedActivity
        }
        // -Dpage: the JPActivity page to open (9, real-name authentication, when not given).
        "jp" -> Intent(RuntimeEnvironment.getApplication(), JPActivity::class.java).putExtra("page", Integer.getInteger("page", 9))
        "gamedetail", "cards" -> {
            val from = Robolectric.buildActivity(Activity::class.java).setup().get()
            // A missing or non-numeric -Dgameid falls back to game 1.
            val gameid = System.getProperty("gameid")?.toIntOrNull() ?: 1
            FragmentHolderActivity.startFragmentInActivity(from,
                if (screen == "cards") CardListFragment.newInstance(cards()) else GameDetailFragment.newInstance(gameid, 1, false))
            shadowOf(from).nextStartedActivity
        }
        "recharge" -> {
            // TestSupport.ready() runs before the fragment is started, and the start is recorded
            // on the application's shadow because the application is the context used.
            TestSupport.ready()
            FragmentHolderActivity.startFragmentInActivity(RuntimeEnvironment.getApplication(), RechargeFragment())
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        }
        else -> Intent(RuntimeEnvironment.getApplication(), activityFor(screen))
    }

    /** Game 1's cards as the stand-in's data holds them. */
    private fun cards() = listOf(
        Triple(11, "新手礼包", "金币×1000，体力×50"), Triple(15, "进阶礼包", "强化石×20"),
        Triple(16, "周末礼包", "钻石×100"), Triple(12, "VIP礼包", "单日充值满100元可领：坐骑×1"),
    ).map { (id, name, content) ->
        GameInfoVo.CardlistBean().apply {
            // Each card gets stock 100, and card 12 alone gets card_type 2 while the others get 1.
            cardid = id; gameid = 1; cardname = name; cardcontent = content; stock = 100; card_type = if (id == 12) 2 else 1
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun launcher(): Class<out Activity> {
        val app = RuntimeEnvironment.getApplication()
        // Looks for the MAIN/LAUNCHER activity of this package only; first() throws if the
        // manifest declares none.
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val info = app.packageManager.queryIntentActivities(intent, 0).first().activityInfo
        return Class.forName(info.name) as Class<out Activity>
    }

    private fun collectText(view: View, lines: MutableList<String>) {
        // A hidden view ends the walk for its whole subtree.
        if (!view.isShown) return
        // A TextView contributes its text, or its hint only when the text is blank.
        if (view is TextView && view.text.isNotBlank()) lines += view.text.toString()
        else if (view is TextView && !view.hint.isNullOrBlank()) lines += view.hint.toString()
        // Robolectric's WebView renders no page: name the address it loaded.
        if (view is WebView) lines += "[web page] " + shadowOf(view).lastLoadedUrl
        // A Compose root adds its semantics text and then the walk still descends into its child
        // Views.
        if (view is ViewRootForTest) collectSemantics(view.semanticsOwner.rootSemanticsNode, lines)
        if (view is ViewGroup) for (i in 0 until view.childCount) collectText(view.getChildAt(i), lines)
    }

    private fun collectSemantics(node: SemanticsNode, lines: MutableList<String>) {
        // Both shown text and editable field text are collected, each skipping blank entries, in
        // depth-first order.
        node.config.getOrNull(SemanticsProperties.Text)?.forEach { if (it.isNotBlank()) lines += it.text }
        node.config.getOrNull(SemanticsProperties.EditableText)?.let { if (it.isNotBlank()) lines += it.text }
        node.children.forEach { collectSemantics(it, lines) }
    }
}
