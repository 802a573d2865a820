/*
 * Robolectric tests of start-up and shared state: the host probe, the local web package,
 * TimeManager's server offset, the rate table and the FastMob model parsers. Several tests change
 * process-wide values, either directly or by reflection.
 */
package com.sy277.app

import android.os.Looper
import com.fast.mob.FastMobManager
import com.fast.mob.model.DataDownload
import com.fast.mob.model.DataVersion
import com.fast.mob.model.Resp
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sy277.app.config.URL
import com.sy277.app.network.domain.HostHelper
import com.sy277.app.utils.TimeManager
import com.sy277.testsupport.TestSupport
import com.sy277.app1.AppModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import java.io.File
import java.math.BigDecimal
import java.net.URI
import java.time.Duration

/** The start's host and web package (A1), and A6: time calibration, rates, the FastMob parsers. */
@RunWith(RobolectricTestRunner::class)
class AppStateTest {

    @Test
    fun hostProbeSkipsAHostThatDoesNotAnswer() {
        val live = System.getProperty("sy277.api.hosts")
        // Puts a host that does not answer ahead of the live list from the sy277.api.hosts
        // property, so the probe has to skip it.
        System.setProperty("sy277.api.hosts", "http://127.0.0.1:9/,$live")
        try {
            URL.REQUEST_URL = "http://127.0.0.1:9/"
            HostHelper().startFindValidHost()
            assertEquals(live, URL.REQUEST_URL)
        } finally {
            // The property is restored in finally, so a failed assertion does not leave the dead
            // host in the list.
            System.setProperty("sy277.api.hosts", live)
        }
    }

    @Test
    fun startPreparesTheWebPackageAndPagesOpenFromIt() {
        TestSupport.ready()
        val page = URL.REQUEST_URL + "index.html"
        // Waits until handleUrl maps the page to a file: URL, which means the web package has been
        // prepared locally.
        TestSupport.until { FastMobManager.getInstance().handleUrl(page).startsWith("file:") }
        val local = File(URI(FastMobManager.getInstance().handleUrl(page)))
        assertTrue(local.readText().contains("277 离线页面"))
        val other = URL.REQUEST_URL + "other.html"
        // A page that is not in the package comes back unchanged.
        assertEquals(other, FastMobManager.getInstance().handleUrl(other))
    }

    @Test
    fun timeManagerKeepsTheFirstServerOffset() {
        // Reset by reflection so that the next sync counts as the first.
        ReflectionHelpers.setField(TimeManager, "isSynced", false)
        TimeManager.syncWithServer(1_000_000_000_000)
        // This sync is ignored, because only the first one sets the offset.
        TimeManager.syncWithServer(5)
        assertEquals(1_000_000_000_000, TimeManager.currentTime)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        // Idling the main looper for 3 s moves the clock on by 3000 ms: 1_000_000_000_000 + 3000.
        assertEquals(1_000_000_003_000, TimeManager.currentTime)
    }

    @Test
    fun ratesFallBackToOne() {
        AppModel.initRate = null
        assertEquals(1.0, AppModel.getRate(2), 0.0)
        AppModel.initRate = JsonParser.parseString("""{"2": 0.5}""").asJsonObject
        assertEquals(0.5, AppModel.getRate(2), 0.0)
        // Key 3 is absent, so its rate falls back to 1.
        assertEquals(1.0, AppModel.getRate(3), 0.0)
        assertEquals(BigDecimal.ONE, AppModel.getRateBigDecimal(3))
        AppModel.initRate = null
    }

    @Test
    fun fastMobParsersKeepTheirDefaults() {
        Resp.parse("not json").run {
            assertEquals("err", status)
            assertEquals("err", message)
            assertNull(data)
        }
        Resp.parse("""{"status": "ok", "message": "", "data": [1]}""").run {
            assertEquals("ok", status)
            // An empty message keeps the default err, and an array in data parses to null.
            assertEquals("err", message)
            assertNull(data)
        }
        assertEquals(0L, DataVersion.parse(JsonObject()).version)
        DataDownload.parse(JsonParser.parseString("""{"current": "x", "full": "f"}""").asJsonObject).run {
            assertEquals(0L, current)
            // Once current is not a number, full stays null as well, even though it was given.
            assertNull(full)
            assertNull(patch)
        }
        DataDownload.parse(JsonParser.parseString("""{"current": 3, "full": "f", "patch": ""}""").asJsonObject).run {
            assertEquals(3L, current)
            assertEquals("f", full)
            // An empty patch string also reads as null.
            assertNull(patch)
        }
    }
}
