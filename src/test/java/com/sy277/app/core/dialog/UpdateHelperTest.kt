/*
 * Tests the update dialog against a local HTTP server that serves a fixed 50,000-byte body at
 * /app.apk and a 404 elsewhere, counting every request. Each test builds UpdateHelper from a
 * version, a forced flag, a URL and notes, calls startUpdate, and then drives the dialog.
 * idleUntil alternates main-looper idling with short sleeps because the download completes on
 * another thread and posts back. The cases are a forced download ending in an install intent, the
 * skip-for-today choice stored in MMKV, and an HTTP error that closes the dialog and offers a
 * retry.
 */
package com.sy277.app.core.dialog

import android.app.Activity
import android.content.Intent
import android.os.Environment
import android.os.Looper
import android.widget.TextView
import com.sun.net.httpserver.HttpServer
import com.sy277.app.R
import com.tencent.mmkv.MMKV
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.time.ZoneId
import java.time.ZonedDateTime
import java.util.concurrent.atomic.AtomicInteger
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class UpdateHelperTest {
    /**
     * The bytes cycle through 0 to 250, so a shifted or truncated copy fails assertArrayEquals.
     */
    private val apk = ByteArray(50_000) { (it % 251).toByte() }
    private val requests = AtomicInteger()
    private lateinit var server: HttpServer
    private lateinit var act: Activity

    @Before
    fun setUp() {
        // Port 0 lets the system pick a free port, which url reads back from server.address.
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/") { ex ->
            requests.incrementAndGet()
            val ok = ex.requestURI.path == "/app.apk"
            // A length of -1 tells HttpServer there is no body, so 404 responses are empty.
            ex.sendResponseHeaders(if (ok) 200 else 404, if (ok) apk.size.toLong() else -1)
            ex.responseBody.use { if (ok) it.write(apk) }
        }
        server.start()
        act = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    @After
    fun tearDown() = server.stop(0)

    private fun url(path: String) = "http://127.0.0.1:${server.address.port}/$path"

    /**
     * Polls up to 1000 times with 10 ms sleeps, about ten seconds, then returns without failing;
     * the assertions that follow report a timeout.
     */
    private fun idleUntil(done: () -> Boolean) {
        repeat(1000) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
    }

    @Test
    fun forcedUpdateDownloadsTheApkAndInstallsItThroughTheFileProvider() {
        // A forced update shows the dialog at once without downloading; the download starts on the
        // tvDownload click.
        UpdateHelper(act, "v2.0", true, url("app.apk"), "新版本说明").startUpdate()
        val dialog = ShadowDialog.getLatestDialog()
        val download = dialog.requireViewById<TextView>(R.id.tvDownload)
        assertEquals("新版本说明", dialog.requireViewById<TextView>(R.id.tvContent).text.toString())
        download.performClick()
        idleUntil { shadowOf(act).peekNextStartedActivity() != null }

        // The install must use a content URI from the file provider with read permission granted,
        // and the file in external Downloads must equal the served bytes.
        val install = shadowOf(act).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals("application/vnd.android.package-archive", install.type)
        assertEquals("content", install.data!!.scheme)
        assertEquals("com.sy277.app.fileprovider", install.data!!.authority)
        assertTrue(install.data!!.path!!.endsWith("/app_update.apk"))
        assertTrue(install.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        val file = File(act.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "app_update.apk")
        assertArrayEquals(apk, file.readBytes())
        // After the download the button switches to the install label, and the forced dialog stays
        // open.
        assertEquals("立即安装", download.text.toString())
        assertTrue(dialog.isShowing)
    }

    @Test
    fun skipTodayStoresTheDateAndTheNextCheckDownloadsNothing() {
        // A non-forced check downloads first and shows the dialog when done, hence one request
        // before any click.
        UpdateHelper(act, "v2.0", false, url("app.apk"), "说明").startUpdate()
        idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertEquals(1, requests.get())
        ShadowDialog.getLatestDialog().requireViewById<TextView>(R.id.tvNext).performClick()

        // The stored value is the year and the day of the year in Asia/Shanghai, so the 33rd day
        // stores year-33 rather than a month and day.
        val shanghai = ZonedDateTime.now(ZoneId.of("Asia/Shanghai"))
        assertEquals("${shanghai.year}-${shanghai.dayOfYear}", MMKV.defaultMMKV().getString(UpdateHelper.DATE_VERSION, ""))
        UpdateHelper(act, "v2.0", false, url("app.apk"), "说明").startUpdate()
        // The second check must send no request; the sleep gives any download time to start before
        // the count is read.
        Thread.sleep(200)
        assertEquals(1, requests.get())
        assertNull(shadowOf(act).nextStartedActivity)
    }

    @Test
    fun anHttpErrorOffersNoInstallAndTheForcedUpdateCanBeTriedAgain() {
        UpdateHelper(act, "v2.0", true, url("missing.apk"), "说明").startUpdate()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.requireViewById<TextView>(R.id.tvDownload).performClick()
        // The 404 closes the dialog without an install; the forced update then shows a new dialog,
        // whose click makes the second request.
        idleUntil { !dialog.isShowing }
        assertFalse(dialog.isShowing)
        assertNull(shadowOf(act).nextStartedActivity)

        val again = ShadowDialog.getLatestDialog()
        assertTrue(again.isShowing)
        again.requireViewById<TextView>(R.id.tvDownload).performClick()
        idleUntil { requests.get() == 2 && !again.isShowing }
        assertEquals(2, requests.get())
    }
}
