/*
 * Drives the two welcome-back dialogs of OldUserBackDlgHelper in a Robolectric activity and checks
 * what they render and do. The first test fills a reward bean and reads the title and reward rows
 * from the dialog that Ui.dialog() returns. It then shows the dialog a second time to prove that
 * only the button runs the callback. The second test checks the new-user dialog's end date, its
 * stored flag and the page it starts.
 */
package com.sy277.app1.core.view.dlg

import android.app.Activity
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sy277.app.R
import com.sy277.app1.model.main.OldUserBackVo
import com.sy277.dialogs.Ui
import com.tencent.mmkv.MMKV
import java.text.SimpleDateFormat
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class OldUserBackDlgHelperTest {
    private val act = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Test
    fun theRewardDialogListsThePointsAndEachNamedCouponAndTheButtonCallsBack() {
        val bean = OldUserBackVo.DataBean().apply {
            tip_explain = "欢迎回来"
            intergral = "100"
            intergral_explain = "可在积分商城使用"
            // The empty and null names are expected to be dropped, so with the points row first
            // the list holds three rows.
            coupon_names = listOf("满100减10", "", null, "满50减5")
            coupon_explain = "七天内有效"
        }
        var taken = false
        OldUserBackDlgHelper().showDlg(act, bean) { taken = true }
        val dialog = Ui.dialog()!!
        assertEquals("欢迎回来", dialog.requireViewById<TextView>(R.id.tvTitle).text.toString())
        val rlv = dialog.requireViewById<RecyclerView>(R.id.rlv)
        // Rows exist only after the RecyclerView lays out, so the test waits for exactly three
        // children before reading them.
        Ui.idleUntil("rows") { rlv.childCount == 3 }
        val names = (0 until 3).map { rlv.getChildAt(it).requireViewById<TextView>(R.id.tvName).text.toString() }
        assertEquals(listOf("100积分", "满100减10", "满50减5"), names)

        dialog.requireViewById<TextView>(R.id.ivClose).performClick()
        // Closing dismisses without calling back, so the dialog is shown again to test the button.
        assertFalse(taken)
        OldUserBackDlgHelper().showDlg(act, bean) { taken = true }
        Ui.dialog()!!.requireViewById<android.view.View>(R.id.llButton).performClick()
        assertTrue(taken)
        assertEquals(null, Ui.dialog())
    }

    @Test
    fun theNewUserDialogShowsTheEndDateAndOpensTheActivityPage() {
        val bean = OldUserBackVo.DataBean().apply {
            content = "https://mobile.example/back"
            endtime = "1767225600"
        }
        OldUserBackDlgHelper().showNewDlg(act, bean)
        val dialog = Ui.dialog()!!
        // endtime is read as seconds; the expected text scales it to milliseconds and formats it
        // in the default time zone.
        assertEquals(SimpleDateFormat("yyyy-MM-dd").format(Date(1767225600_000L)), dialog.requireViewById<TextView>(R.id.t2).text.toString())
        dialog.requireViewById<TextView>(R.id.iv).performClick()
        assertTrue(MMKV.defaultMMKV().decodeBool("NEW_USER_COME_BACK", false))
        assertEquals("https://mobile.example/back", shadowOf(act).nextStartedActivity.getStringExtra("url"))
        assertFalse(dialog.isShowing)
    }
}
