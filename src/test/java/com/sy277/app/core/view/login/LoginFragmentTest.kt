/*
 * Walks the login page from launch to close. Empty fields are refused by toast before any request,
 * a wrong code gets the error toast, and the sent code logs the user in and finishes the activity.
 */
package com.sy277.app.core.view.login

import android.view.View
import android.widget.EditText
import com.sy277.app.R
import com.sy277.app.model.UserInfoModel
import com.sy277.dialogs.Ui
import com.sy277.testsupport.TestSupport
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LoginFragmentTest {

    @Test
    fun emptyFieldsAreRefusedThenTheCodeLogsInAndThePageCloses() {
        TestSupport.ready()
        LoginActivity.jump(RuntimeEnvironment.getApplication())
        // Ui.startNext returns the LoginActivity that jump started from the application context.
        val act = Ui.startNext(LoginActivity::class.java)
        val click = { id: Int -> act.requireViewById<View>(id).performClick() }
        // The checks follow the field order: the code button needs a mobile, and login with a
        // mobile but no code asks for the code.
        click(R.id.btnCode)
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast())
        act.requireViewById<EditText>(R.id.etMobile).setText("13800000001")
        click(R.id.btnLogin)
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast())

        click(R.id.btnCode)
        TestSupport.until { TestSupport.sentCode("13800000001") != null }
        act.requireViewById<EditText>(R.id.etCode).setText("000000")
        click(R.id.btnLogin)
        TestSupport.until { ShadowToast.getTextOfLatestToast() == "验证码错误" }
        act.requireViewById<EditText>(R.id.etCode).setText(TestSupport.sentCode("13800000001"))
        // The user is still logged out after the wrong attempt, so the next click must both log in
        // and close the page.
        assertFalse(UserInfoModel.getInstance().isLogined)
        click(R.id.btnLogin)
        TestSupport.until { act.isFinishing }
        assertEquals("13800000001", UserInfoModel.getInstance().userInfo.mobile)
    }
}
