/*
 * Opens the PageRoutes.SMRZ page through JPActivity from the current activity. Does nothing when
 * there is none.
 */
package com.sy277.v31.vip

import com.sy277.app2.jp.JPActivity
import com.sy277.app2.jp.PageRoutes
import com.sy277.app2.ws.ActivityLifecycleHelper

fun jumpToCurrentActivity() {
    ActivityLifecycleHelper.getCurrentActivity()?.let {
        JPActivity.jump(PageRoutes.SMRZ, it, true)
    }
}
