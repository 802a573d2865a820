package com.sy277.app.core.view.kefu

import android.app.Activity
import com.sy277.app.R
import com.sy277.app.core.tool.ToastT
import com.sy277.app2.utils.I18nHelper

/**
 * Customer service. Its pages are not part of this program, so the call says so.
 */
object KefuUtils {

    fun toKefu(act: Activity, isVip: Boolean) {
        ToastT.normal(I18nHelper.getStr(R.string.web_kefu_absent))
    }
}
