/*
 * Shows an alert whose single button runs cb.
 */
package com.sy277.v28.ui

import android.app.AlertDialog
import android.content.Context

/** Tells a minor's account that cloud games are closed to it; cb runs when it is closed. */
class ChildCertificationDialog {
    fun showDialog(ctx: Context, cb: () -> Unit) {
        // The dialog is not cancelable, so back or a tap outside cannot close it, and cb runs only
        // from the button.
        AlertDialog.Builder(ctx)
            .setTitle("温馨提示")
            .setMessage("根据国家防沉迷规定，未成年人账号暂不能使用云玩，请下载游戏体验。")
            .setCancelable(false)
            .setPositiveButton("我知道了") { _, _ -> cb() }
            .show()
    }
}
