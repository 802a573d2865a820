/*
 * Logs a phone number in through TestSupport, then runs the reward API call on an IO coroutine and
 * waits for its state. It checks that the answer is the real-name state, and that the current
 * activity started JPActivity with page 9 exactly once.
 */
package com.sy277.jp.api

import android.app.Activity
import com.sy277.app2.jp.JPActivity
import com.sy277.testsupport.TestSupport
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.TreeMap

/** B16: an answer that asks for the real name opens page 9, once, from the current activity. */
@RunWith(RobolectricTestRunner::class)
class RealNameJumpTest {

    @Test
    fun realNameAnswerOpensPage9() {
        TestSupport.ready()
        TestSupport.login("13800000001")
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // A TreeMap keeps the parameters in sorted key order.
        val reward = TreeMap(mapOf("api" to "starcoin_get_vip_card_daily_reward", "goods_id" to "101"))
        var state: String? = null
        // The call runs off the main thread, and TestSupport.until waits for the state to be set.
        CoroutineScope(Dispatchers.IO).launch { state = JPApiHelper.apiCall<Any>(reward).state }
        TestSupport.until { state != null }

        assertEquals(STATE_NEED_REAL_NAME, state)
        val page = shadowOf(activity).nextStartedActivity
        assertEquals(JPActivity::class.java.name, page.component?.className)
        assertEquals(9, page.getIntExtra("page", 0))
        // A second pop returns null, which proves only one page was started.
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
