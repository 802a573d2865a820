/*
 * A ComponentDialog whose show(view) sets the view as content, clears the window background, sizes
 * the window to w by h pixels and applies gravity before showing.
 */
package com.sy277.app2.jp.pages.game

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.Window
import androidx.activity.ComponentDialog

/**
 * A dialog of w by h pixels at gravity, showing the view (a ComposeView) given to show. Being a
 * ComponentDialog, it gives that view the lifecycle Compose needs.
 */
class ComposeDialog(context: Context, private val w: Int, private val h: Int, private val gravity: Int) :
    ComponentDialog(context) {

    init {
        // The title feature must be requested before content is set, so this runs in init, ahead
        // of show.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
    }

    fun show(view: View) {
        setContentView(view)
        window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setLayout(w, h)
            setGravity(gravity)
        }
        show()
    }
}
