/*
 * Shows the description in a system AlertDialog with a title and one button; the button's null
 * listener means a tap just closes the dialog.
 */
package com.sy277.app1.view.dialog

import android.app.AlertDialog
import android.content.Context

/** The game's full description, opened from the detail's "详情". */
class DetailGameInfoDialog {
    fun show(ctx: Context, description: String) {
        AlertDialog.Builder(ctx)
            .setTitle("游戏详情")
            .setMessage(description)
            .setPositiveButton("关闭", null)
            .show()
    }
}
