/*
 * Wraps a platform Dialog around a given view with a fixed size and placement; everything is set
 * in init, so the dialog is ready once built.
 */
package com.sy277.app.core.ui.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.Window

/**
 * A dialog of w by h pixels at gravity, showing view on a clear window, in the given theme if any.
 */
class CustomDialog @JvmOverloads constructor(
    context: Context, view: View, w: Int, h: Int, gravity: Int, style: Int = 0,
) : Dialog(context, style) {

    init {
        // Must precede setContentView, since window features cannot be requested after content is
        // added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(view)
        window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setLayout(w, h)
            setGravity(gravity)
        }
    }
}
