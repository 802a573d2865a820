/*
 * Opens customer service from a plain activity. First it shows the general contact info as text in
 * a dialog, then it tries the VIP variant as a non-VIP account, which only toasts a refusal. Both
 * steps wait with until because the info is fetched before anything appears.
 */
package com.sy277.app.core.view.kefu

import android.app.Activity
import android.view.ViewGroup
import android.widget.TextView
import com.sy277.dialogs.Ui
import com.sy277.testsupport.TestSupport
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class KefuUtilsTest {

    @Test
    fun showsTheInfoAndTheVipRefusal() {
        TestSupport.ready()
        val act = Robolectric.buildActivity(Activity::class.java).setup().get()
        KefuUtils.toKefu(act, false)
        TestSupport.until { Ui.dialog() != null }
        // The dialog's content holds a single TextView, and the four contact lines appear in fixed
        // order, joined by newlines.
        val tv = Ui.dialog()!!.requireViewById<ViewGroup>(android.R.id.content).getChildAt(0) as TextView
        assertEquals("QQ：800277277\n微信：sy277kefu\n电话：400-000-0277\n服务时间：9:00-23:00", tv.text.toString())

        TestSupport.login("13800000001")
        KefuUtils.toKefu(act, true)
        TestSupport.until { ShadowToast.getTextOfLatestToast() == "VIP客服仅对VIP用户开放" }
    }
}
