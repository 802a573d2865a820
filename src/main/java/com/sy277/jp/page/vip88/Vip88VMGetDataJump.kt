/*
 * Adds a Vip88VM extension that opens the SMRZ page from the current activity.
 */
package com.sy277.jp.page.vip88

import com.sy277.app2.jp.JPActivity
import com.sy277.app2.jp.PageRoutes
import com.sy277.app2.ws.ActivityLifecycleHelper

fun Vip88VM.jumpAfterGetData(){
    // If no activity is current, nothing happens.
    ActivityLifecycleHelper.getCurrentActivity()?.apply {
        JPActivity.jump(PageRoutes.SMRZ, this, true)
    }
}
