/*
 * Checks the shared plumbing under the requests. It covers how BaseRepository reports page state
 * on EventBus and how AbsLifecycleActivity turns LiveBus codes into loading, error and success
 * calls. It also checks that an unreachable host ends in onFailure then onAfter, and that
 * JPApiHelper turns a non-JSON body into an error result. The FlkVM test drives the coroutine API
 * end to end and waits for every follow-up it starts, so none of that work lands in a later test.
 */
package com.sy277.app.core.data

import com.sy277.app.R
import com.sy277.app.config.URL
import com.sy277.app.core.data.model.user.VerificationCodeVo
import com.sy277.app.core.inner.OnCallback
import com.sy277.app.core.ui.eventbus.EventCenter
import com.sy277.app.core.vm.server.ServerViewModel
import com.sy277.base.AbsLifecycleActivity
import com.sy277.event.LiveBus
import com.sy277.app.model.UserInfoModel
import com.sy277.app2.jp.pages.flk.FlkVM
import com.sy277.jp.api.JPApiHelper
import com.sy277.stateview.BaseStateControl
import com.sy277.testsupport.TestSupport
import kotlinx.coroutines.runBlocking
import okhttp3.ResponseBody.Companion.toResponseBody
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import java.math.BigDecimal

/** B15 page state, B16 the JP api, and the failure paths the requests rest on. */
@RunWith(RobolectricTestRunner::class)
class NetRulesTest {

    @Before
    fun setUp() {
        TestSupport.ready()
    }

    /**
     * Keeps every EventCenter in arrival order so a test can compare the whole sequence.
     */
    class Events {
        val got = mutableListOf<EventCenter<*>>()

        @Subscribe
        fun on(e: EventCenter<*>) {
            got += e
        }
    }

    // B15: page states go out as EventBus 80000, named obj + extKey, or obj alone
    @Test
    fun pageStateEvents() {
        // An anonymous subclass gives one entry point to both showPageState overloads. With an ext
        // the event name is obj joined with it, so "home" and "_1" give "home_1"; without an ext
        // it is obj alone.
        val repo = object : BaseRepository() {
            fun state(obj: Any, ext: String?, state: String) = if (ext == null) showPageState(obj, state) else showPageState(obj, ext, state)
        }
        val events = Events()
        // The events are read only after unregister, so they must have been delivered during the
        // two calls themselves.
        EventBus.getDefault().register(events)
        repo.state("home", "_1", "3")
        repo.state("home", null, "4")
        EventBus.getDefault().unregister(events)
        assertEquals(listOf(80000, 80000), events.got.map { it.eventCode })
        assertEquals(listOf("home_1", "home"), events.got.map { it.event })
        assertEquals(listOf("3", "4"), events.got.map { it.data })
    }

    /**
     * A minimal activity whose state key is "net_state"; each hook only records its name, so the
     * order of calls can be compared.
     */
    class StateActivity : AbsLifecycleActivity<ServerViewModel>() {
        val seen = mutableListOf<String>()
        override fun getLayoutId() = R.layout.item_no_more
        override fun getStateEventKey(): Any = "net_state"
        override fun showError(clazz: Class<out BaseStateControl>?, obj: Any?) {
            seen += "error$obj"
        }

        override fun showLoading() {
            seen += "loading"
        }

        override fun showSuccess() {
            seen += "success"
        }
    }

    // B15: the activity's state channel: "1"/"2" error with that code, "3" loading, "4" success
    @Test
    fun lifecycleStateCodes() {
        val activity = Robolectric.buildActivity(StateActivity::class.java).setup().get()
        // "9" is not a known code and must cause no call, so five posts yield four entries.
        listOf("3", "1", "2", "4", "9").forEach { LiveBus.getDefault().postEvent("net_state", it) }
        assertEquals(listOf("loading", "error1", "error2", "success"), activity.seen)
    }

    // A request that cannot reach the host reports onFailure and onAfter, never onSuccess
    @Test
    fun networkFailureReachesTheListener() {
        val host = URL.REQUEST_URL
        // Port 1 on loopback normally refuses the connection at once; finally restores the shared
        // URL for later tests.
        URL.REQUEST_URL = "http://127.0.0.1:1/"
        try {
            val calls = mutableListOf<String>()
            BaseRepository().getCode("13912345678", 1, object : OnCallback<VerificationCodeVo> {
                override fun onSuccess(data: VerificationCodeVo) {
                    calls += "success"
                }

                override fun onFailure(msg: String) {
                    calls += "failure"
                }

                override fun onAfter() {
                    calls += "after"
                }
            })
            // onAfter comes last, so waiting for it means the list is complete and must hold only
            // failure and after, in that order.
            TestSupport.until { "after" in calls }
            assertEquals(listOf("failure", "after"), calls)
        } finally {
            URL.REQUEST_URL = host
        }
    }

    // B16: FlkVM's JPApiHelper.apiCall reads the card centre as FLKData; today's reward is paid
    // once and reloads the centre; an uncertified user is told to certify
    @Test
    fun jpApiThroughFlkVM() {
        TestSupport.login("13800000002")
        val vm = FlkVM()
        // The card centre loads asynchronously; three tabs and flk1 true together mark it as read.
        vm.getFlkData()
        TestSupport.until { vm.tabs.size == 3 && vm.flk1.value }
        vm.getReward()
        val user = UserInfoModel.getInstance().userInfoLiveData
        // compareTo is used so the scale of the coin amount does not matter, as it would with
        // BigDecimal equals.
        TestSupport.until { !vm.flk1.value && user.value!!.pingtaibi.compareTo(BigDecimal(510)) == 0 }
        assertEquals("领取成功, 获得10平台币", ShadowToast.getTextOfLatestToast())
        // The second account has no real-name certificate, so the same claim is refused with a
        // toast.
        val plain = TestSupport.login("13800000001")
        vm.getReward()
        // the claim's reload and user refresh run too: wait for them, so none lands in a later test
        TestSupport.until { ShadowToast.getTextOfLatestToast() == "领取奖励前请先完成实名认证" && user.value !== plain }
    }

    // An answer that is not JSON becomes a non-ok result, not an exception
    @Test
    fun brokenAnswerIsAnError() = runBlocking {
        // The lambda returns an HTML body directly, so no network is used; parsing fails, and the
        // result's state is the string "error".
        val br = JPApiHelper.apiCallWithJson { "<html>502</html>".toResponseBody() }
        assertFalse(br.isOk())
        assertEquals("error", br.state)
    }
}
