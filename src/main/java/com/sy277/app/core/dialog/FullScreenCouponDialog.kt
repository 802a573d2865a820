/*
 * Shows a full-screen Compose pop-up announcing the voucher won by real-name certification. show
 * builds a ComposeDialog and sets its content to a dimmed backdrop with a centred card. The card's
 * button dismisses the dialog, which in turn fires the listener given to the constructor.
 */
package com.sy277.app.core.dialog

import android.app.Activity
import android.content.DialogInterface
import android.view.Gravity
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import com.sy277.app2.jp.compounent.Space
import com.sy277.app2.jp.compounent.T
import com.sy277.app2.jp.compounent.TB
import com.sy277.app2.jp.pages.game.ComposeDialog
import com.sy277.jp.C3
import com.sy277.jp.Cff4f5b
import com.sy277.jp.RCS
import com.sy277.jp.RCS10
import com.sy277.jp.ext.click
import com.sy277.jp.white

/**
 * The full-screen pop-up of the coupons a user gets for the real-name certification: the amount
 * and a button that closes it; closing calls listener.
 */
class FullScreenCouponDialog(
    private val act: Activity,
    private val amount: Int,
    private val listener: DialogInterface.OnDismissListener,
) {
    fun show() {
        val dialog = ComposeDialog(act, MATCH_PARENT, MATCH_PARENT, Gravity.CENTER)
        // Cancel is turned off, leaving the button as the way out and so the path to listener.
        dialog.setCancelable(false)
        // Set before show so the listener is in place for the dismiss the button triggers.
        dialog.setOnDismissListener(listener)
        dialog.show(ComposeView(act).apply {
            setContent {
                // 0x99000000 is ARGB: black at partial alpha, dimming the page behind the card.
                Box(Modifier.fillMaxSize().background(Color(0x99000000)), contentAlignment = Alignment.Center) {
                    Column(
                        Modifier.background(white, RCS10).padding(24.dp),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        TB("实名认证奖励", 16f, C3)
                        Space(12)
                        // amount is shown as is, e.g. 10 reads 10元代金券.
                        TB("${amount}元代金券", 24f, Cff4f5b)
                        Space(20)
                        Box(
                            Modifier.size(160.dp, 40.dp).background(Cff4f5b, RCS).click { dialog.dismiss() },
                            contentAlignment = Alignment.Center
                        ) {
                            T("开心收下", 14f, white)
                        }
                    }
                }
            }
        })
    }
}
