/*
 * Opens the system chooser for a plain-text send intent, then posts the status on LiveBus under
 * EVENT_KEY_BROWSER_SHARE_CALLBACK.
 */
package com.sy277.app1.utils

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import com.sy277.app.config.Constants
import com.sy277.event.LiveBus

/**
 * Shares a text through the system share sheet. The result, {"status":1} when the sheet opened
 * and {"status":0} when nothing can share, goes out on LiveBus for the web page.
 */
class ShareUtils {

    fun share(act: Activity, text: String) {
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
        // Only ActivityNotFoundException turns into status 0. Any other exception leaves the
        // method before the post, so no event goes out.
        val status = try {
            act.startActivity(Intent.createChooser(send, null))
            1
        } catch (e: ActivityNotFoundException) {
            0
        }
        LiveBus.getDefault().postEvent(Constants.EVENT_KEY_BROWSER_SHARE_CALLBACK, "{\"status\":$status}")
    }
}
