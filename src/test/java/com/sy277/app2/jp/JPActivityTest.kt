/*
 * Drives JPActivity, which picks its page from the "page" extra, under Robolectric.
 * TestSupport.ready() prepares the app before each test, and TestSupport.login signs in a user by
 * phone number. The real-name test works page 9 through ComposeNodes. There the view model's
 * toggle switches between the international and mainland forms, and their fields are addressed by
 * index among the text inputs. The last test checks which activity the jump helpers start with and
 * without a login.
 */
package com.sy277.app2.jp

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.text.InputType
import android.view.inputmethod.EditorInfo
import androidx.compose.ui.semantics.SemanticsActions
import androidx.lifecycle.ViewModelProvider
import com.sy277.app.core.view.FragmentHolderActivity
import com.sy277.app.model.UserInfoModel
import com.sy277.app2.jp.ComposeNodes.click
import com.sy277.app2.jp.ComposeNodes.texts
import com.sy277.app2.jp.ComposeNodes.type
import com.sy277.app2.jp.pages.smrz.SmrzVM
import com.sy277.testsupport.TestSupport
import com.sy277.v28.ui.HSCloudGameActivity
import com.sy277.v31.vip.jumpToCurrentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class JPActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun ready() {
        TestSupport.ready()
    }

    private fun open(page: Int) =
        Robolectric.buildActivity(JPActivity::class.java, Intent(app, JPActivity::class.java).putExtra("page", page)).setup()

    private fun toast() = ShadowToast.getTextOfLatestToast()

    @Test
    fun pageZeroClosesAndUnknownPageIsEmpty() {
        // Page 0 finishes at once; an unknown page stays open but shows no text.
        assertTrue(open(0).get().isFinishing)
        val none = open(42).get()
        assertFalse(none.isFinishing)
        assertEquals(emptyList<String>(), texts(none))
    }

    @Test
    fun realNamePageCertifiesTheUser() {
        TestSupport.login("13800000001")
        val page = open(9)
        val act = page.get()
        click(act, "立即认证")
        // Certifying with an empty form is refused with the name prompt.
        assertEquals("请输入姓名.", toast())

        // International: no area code picked, then a number too short, then a code is sent.
        val vm = ViewModelProvider(act)[SmrzVM::class.java]
        vm.onToggle()
        type(act, 2, "9123456")
        click(act, "获取验证码")
        assertEquals("请选择区号", toast())
        click(act, "请选择区号")
        // Picks the first area code offered.
        shadowOf(ShadowAlertDialog.getLatestDialog() as AlertDialog).clickOnItem(0)
        Thread.sleep(800) // the button takes one tap in 800 ms
        click(act, "获取验证码")
        // Seven digits are refused; the eight typed next are accepted.
        assertEquals("请输入正确的手机号码", toast())
        type(act, 2, "91234567")
        Thread.sleep(800)
        click(act, "获取验证码")
        // The code is expected to go to the chosen area code followed by the typed digits.
        TestSupport.until { TestSupport.sentCode("85291234567") != null && toast().startsWith("验证码已发送") }
        // The button then counts down.
        assertTrue(texts(act).contains("60秒"))

        // Mainland: name and ID number certify the user; the reward pop-up closes the page.
        vm.onToggle()
        type(act, 0, "王五")
        // The ID field's keyboard has letters: a number may end in the check letter X.
        ComposeNodes.all(act).filter { SemanticsActions.SetText in it.config }[1].config[SemanticsActions.RequestFocus].action!!.invoke()
        ComposeNodes.idle()
        val keyboard = EditorInfo().also { act.window.decorView.findFocus().onCreateInputConnection(it) }
        // Filling an EditorInfo from the focused field's input connection reveals the keyboard
        // class that field asks for.
        assertEquals(InputType.TYPE_CLASS_TEXT, keyboard.inputType and InputType.TYPE_MASK_CLASS)
        type(act, 1, "11010119920304123X")
        click(act, "立即认证")
        // Waits until the latest dialog is no longer the area-code AlertDialog, meaning the reward
        // dialog has replaced it.
        TestSupport.until { ShadowDialog.getLatestDialog() !is AlertDialog }
        assertTrue(UserInfoModel.getInstance().hasRealNameCertificate())
        assertTrue(HSCloudGameActivity.certified && !HSCloudGameActivity.isMinor)
        val coupon = ShadowDialog.getLatestDialog()
        assertTrue("10元代金券" in texts(coupon.window!!.decorView))
        coupon.dismiss()
        ComposeNodes.idle()
        assertTrue(act.isFinishing)
        // Dismissing the reward dialog finishes the page with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(act).resultCode)
        page.destroy()
        ShadowLooper.runUiThreadTasksIncludingDelayedTasks() // no Compose dispatch left pending for the next test
    }

    @Test
    fun jumpsAskForLoginFirst() {
        val from = open(42).get()
        // Consumes any earlier started intent so the next read sees only the jump's.
        shadowOf(app).nextStartedActivity
        jumpToCurrentActivity()
        // Without a login the jump opens FragmentHolderActivity instead of the target.
        assertEquals(FragmentHolderActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)

        TestSupport.login("13800000002") // certified already
        JPActivity.jumpSmrz(from)
        // For a certified user jumpSmrz starts nothing, yet the following jumpToCurrentActivity is
        // expected to start page 9.
        assertNull(shadowOf(app).nextStartedActivity)
        jumpToCurrentActivity()
        assertEquals(9, shadowOf(app).nextStartedActivity.getIntExtra("page", 0))
    }
}
