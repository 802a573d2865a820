/*
 * An order-confirmation Activity that takes what it shows from companion state, not from its
 * Intent. startPay fills product and rmb (for type 1, from PlusDialogHelper's card) and then
 * starts the Activity. onCreate composes a PageBar and GoodHeader inside a padded white card.
 */
package com.sy277.app2.jp.pages.buy

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.sy277.app1.core.view.dlg.PlusDialogHelper
import com.sy277.app2.jp.pages.PageBar
import com.sy277.app2.utils.I18nHelper
import com.sy277.jp.RCS10
import com.sy277.jp.cf2
import com.sy277.jp.white
import com.sy277.v28.ui.AdaptTheme

/** The purchase page of a good: its header shows what is bought and its price. */
class JPBuyActivity : ComponentActivity() {
    /**
     * The Activity runs on the context that I18nHelper.onAttach returns, not on newBase itself.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(I18nHelper.onAttach(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            AdaptTheme {
                Column(Modifier.fillMaxSize().background(cf2)) {
                    PageBar("确认订单")
                    // propagateMinConstraints passes the Box's minimum size on to GoodHeader, so
                    // with fillMaxWidth it gets the full inner width. The 12dp padding lies
                    // outside the white card and the 16dp padding inside it.
                    Box(Modifier.fillMaxWidth().padding(12.dp).background(white, RCS10).padding(16.dp), propagateMinConstraints = true) {
                        GoodHeader()
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Companion fields outlive any one Activity and keep their last values until startPay sets
         * them again. For types other than 1, they are left as they were.
         */
        var product: String = ""
        var rmb: Any = ""

        /** type 1: the welfare card that PlusDialogHelper holds. */
        fun startPay(context: Context, type: Int) {
            if (type == 1) {
                // With no card held, this returns before the Activity is started.
                val flk = PlusDialogHelper.flk ?: return
                // For a 30-day card this gives the card name, a space, then 30天.
                product = "${PlusDialogHelper.flkName} ${flk.days}天"
                rmb = flk.price
            }
            val intent = Intent(context, JPBuyActivity::class.java)
            // Starting an Activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
