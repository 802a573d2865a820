/*
 * Builds the code dialog for a card over the fragment's activity. Both public entry points choose
 * a title and a fallback tip, then call show, which inflates dialog_card_code, fills it and wires
 * the close and copy buttons. An empty tip is replaced by the default text, and a null card is
 * shown and copied as an empty string. A new dialog is made on each call and nothing is kept
 * between calls.
 */
package com.sy277.app.core.view.game.dialog

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.SizeUtils
import com.sy277.app.R
import com.sy277.app.core.tool.ToastT
import com.sy277.app.core.ui.dialog.CustomDialog

/**
 * The dialogs of a card's code: the claimed code (showGiftDialog) and a released code found by
 * 淘号 (showSearchCardDialog). Copy puts the code on the clipboard.
 */
class CardDialogHelper(private val fragment: Fragment) {

    fun showGiftDialog(card: String?, needRealAuth: Boolean, tip: String) {
        show("领取成功", card, tip.ifEmpty { "复制礼包码后，前往游戏内兑换使用。" })
    }

    fun showSearchCardDialog(card: String?, needRealAuth: Boolean, tip: String) {
        show("淘号成功", card, tip.ifEmpty { "淘到的礼包码可能已被他人使用，请尽快兑换。" })
    }

    /**
     * requireActivity throws when the fragment is not attached, so this must only run while it is
     * attached.
     */
    private fun show(title: String, card: String?, tip: String) {
        val ctx = fragment.requireActivity()
        val view = LayoutInflater.from(ctx).inflate(R.layout.dialog_card_code, null)
        // The dialog is 300dp wide, its height wraps the content, and it is centred on screen.
        val dialog = CustomDialog(ctx, view, SizeUtils.dp2px(300f), ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER)
        view.requireViewById<TextView>(R.id.tvTitle).text = title
        view.requireViewById<TextView>(R.id.tvCode).text = card ?: ""
        view.requireViewById<TextView>(R.id.tvTip).text = tip
        view.requireViewById<TextView>(R.id.btnClose).setOnClickListener { dialog.dismiss() }
        // Copying also dismisses the dialog, so one tap both copies the code and closes the
        // dialog.
        view.requireViewById<TextView>(R.id.btnCopy).setOnClickListener {
            val cm = ctx.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            cm.setPrimaryClip(ClipData.newPlainText("card", card ?: ""))
            ToastT.success("复制成功")
            dialog.dismiss()
        }
        dialog.show()
    }
}
