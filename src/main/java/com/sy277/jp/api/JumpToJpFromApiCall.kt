package com.sy277.jp.api

import com.sy277.app2.jp.JPActivity
import com.sy277.app2.jp.PageRoutes
import com.sy277.app2.ws.ActivityLifecycleHelper

// Opens the JP screen from the current activity; null when there is no current activity.
@PublishedApi
internal fun jumpToJpFromApiCall(): Unit? {
    return ActivityLifecycleHelper.getCurrentActivity()?.let {
        JPActivity.jump(PageRoutes.SMRZ, it, true)
        // Explicit Unit makes the result non-null whenever a current activity existed.
        Unit
    }
}
