/*
 * Opens the PageRoutes.SMRZ page through JPActivity from the current activity; with no current
 * activity, run returns without jumping.
 */
package com.sy277.v27.search

import com.sy277.app2.jp.JPActivity
import com.sy277.app2.jp.PageRoutes
import com.sy277.app2.ws.ActivityLifecycleHelper

object ZkSearchJumpHandler {
    @JvmStatic
    suspend fun run() {
        val activity = ActivityLifecycleHelper.getCurrentActivity() ?: return
        JPActivity.jump(PageRoutes.SMRZ, activity, true)
    }
}
