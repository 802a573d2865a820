/*
 * Opens the same SMRZ route as actionSignJump from the current activity, and does nothing when no
 * current activity is known.
 */
package com.sy277.jp.page.fuli

import com.sy277.app2.jp.JPActivity
import com.sy277.app2.jp.PageRoutes
import com.sy277.app2.ws.ActivityLifecycleHelper

internal fun requestHuodongJump() {
    ActivityLifecycleHelper.getCurrentActivity()?.let { activity ->
        JPActivity.jump(PageRoutes.SMRZ, activity, true)
    }
}
