/*
 * Performs the same jump as jumpAfterGetData, opening SMRZ from the current activity.
 */
package com.sy277.jp.page.vip88

import com.sy277.app2.jp.JPActivity
import com.sy277.app2.jp.PageRoutes
import com.sy277.app2.ws.ActivityLifecycleHelper

fun Vip88VM.jumpAfterGetReward(){
    // Skipped silently when no activity is current.
    ActivityLifecycleHelper.getCurrentActivity()?.apply {
        JPActivity.jump(PageRoutes.SMRZ, this, true)
    }
}
