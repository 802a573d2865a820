/*
 * Robolectric tests for CloudGameHelper's gates. The login and real-name checks either run the
 * callback or start or show another screen. The per-game orientation comes from the server and is
 * then cached in MMKV. The cloud-play check answers true only for a certified adult user.
 */
package com.sy277.v30.cloud.model

import android.app.Activity
import com.sy277.app.core.view.login.LoginActivity
import com.sy277.app.model.UserInfoModel
import com.sy277.app2.jp.JPActivity
import com.sy277.dialogs.Ui
import com.sy277.testsupport.TestSupport
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CloudGameHelperTest {
    /**
     * TestSupport.ready runs first, so the app's start work is done and no user is logged in when
     * the activity is built.
     */
    private val act = TestSupport.ready().let { Robolectric.buildActivity(Activity::class.java).setup().get() }
    private val helper = CloudGameHelper()

    /**
     * The two numbers used below differ only in digits 7 to 10, 2015 against 1990; the first shows
     * a dialog and the second lets the callback run.
     */
    private fun certify(idcard: String) = UserInfoModel.getInstance().setCertification("张三", idcard)

    @Test
    fun loginAndRealNameGateTheCallback() {
        var calls = 0
        helper.checkLogin(act) { calls++ }
        // While logged out, checkLogin starts LoginActivity and does not call back.
        assertEquals(LoginActivity::class.java.name, shadowOf(act).nextStartedActivity.component!!.className)

        Ui.login(1001, "tok1001")
        helper.checkLogin(act) { calls++ }
        helper.checkRealCertification(act) { calls++ }
        val smrz = shadowOf(act).nextStartedActivity
        assertEquals(JPActivity::class.java.name, smrz.component!!.className)
        assertEquals(9, smrz.getIntExtra("page", 0))

        certify("110101201501011234")
        helper.checkRealCertification(act) { calls++ }
        assertTrue(Ui.dialog()!!.isShowing)

        certify("110101199001011234")
        helper.checkRealCertification(act) { calls++ }
        // Two calls: checkLogin once logged in, and the check after the 1990 number; the
        // uncertified case and the 2015 case add none.
        assertEquals(2, calls)
    }

    @Test
    fun theOrientationComesFromTheServerOnceAndThenFromTheCache() {
        val seen = mutableListOf<Boolean>()
        // Three lookups are queued before any answer arrives; 2 and 1 give the two orientations,
        // and 99 answers too but leaves no cache key.
        helper.checkOrientation("2") { seen += it }
        helper.checkOrientation("1") { seen += it }
        helper.checkOrientation("99") { seen += it }
        Ui.idleUntil("answers") { seen.size == 3 }
        assertEquals(setOf(false, true), seen.toSet())
        assertFalse(MMKV.defaultMMKV().decodeBool("CG_GAMEDETAIL_2", true))
        assertFalse(MMKV.defaultMMKV().containsKey("CG_GAMEDETAIL_99"))

        // Writing the cache by hand shows the next lookup reads MMKV: it answers true at once,
        // with no idling, although the server said false.
        MMKV.defaultMMKV().encode("CG_GAMEDETAIL_2", true)
        var cached: Boolean? = null
        helper.checkOrientation("2") { cached = it }
        assertEquals(true, cached)
    }

    @Test
    fun onlyACertifiedAdultMayPlayInTheCloud() {
        var answer: Boolean? = null
        helper.checkCloudCanPlay { answer = it }
        Ui.idleUntil("logged out") { answer != null }
        assertEquals(false, answer)

        // Reset before each case so idleUntil waits for that case's own answer.
        answer = null
        Ui.login(1003, "tok1003")
        helper.checkCloudCanPlay { answer = it }
        Ui.idleUntil("child") { answer != null }
        assertEquals(false, answer)

        answer = null
        Ui.login(1002, "tok1002")
        helper.checkCloudCanPlay { answer = it }
        Ui.idleUntil("adult") { answer != null }
        assertEquals(true, answer)
        // Passing the gate starts no activity.
        assertNull(shadowOf(act).nextStartedActivity)
    }
}
