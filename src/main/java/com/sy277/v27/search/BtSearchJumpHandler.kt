/*
 * Opens the PageRoutes.SMRZ page through JPActivity from the current activity, and does nothing
 * when there is none.
 */
package com.sy277.v27.search

import com.sy277.app2.jp.JPActivity
import com.sy277.app2.jp.PageRoutes
import com.sy277.app2.ws.ActivityLifecycleHelper

object BtSearchJumpHandler {
    @JvmStatic
    suspend fun run() {
        val activity = ActivityLifecycleHelper.getCurrentActivity() ?: return
        JPActivity.jump(PageRoutes.SMRZ, activity, true)
    }
}
