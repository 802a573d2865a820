/*
 * Fetches customer-service contact info and shows it in a dialog over act. toKefu builds a view
 * model and asks it for either the VIP or the normal info, depending on isVip. The callback turns
 * the answer into a text view. A failed state or a missing data object gives an error toast with
 * msg instead of a dialog, and an answer that arrives after act is finishing is dropped.
 */
package com.sy277.app.core.view.kefu

import android.app.Activity
import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import com.blankj.utilcode.util.SizeUtils
import com.google.gson.safe
import com.google.gson.safeObject
import com.google.gson.safeString
import com.sy277.app.R
import com.sy277.app.core.data.model.kefu.NewKeFuViewModel
import com.sy277.app.core.data.model.kefu.NewKefuInfoDataVo
import com.sy277.app.core.inner.OnCallback
import com.sy277.app.core.tool.ToastT
import com.sy277.app.core.ui.dialog.CustomDialog
import com.sy277.app2.utils.I18nHelper

/**
 * Customer service: the customer-service info (for isVip, the VIP service's) in a dialog over act,
 * QQ, WeChat, phone and hours as the answer holds them; a refusal shows its msg.
 */
object KefuUtils {

    fun toKefu(act: Activity, isVip: Boolean) {
        val vm = NewKeFuViewModel(act.application)
        val cb = OnCallback<NewKefuInfoDataVo> { vo ->
            if (act.isFinishing) return@OnCallback
            val info = vo.data?.safeObject()
            if (!vo.isStateOK || info == null) return@OnCallback ToastT.error(vo.msg)
            val padding = SizeUtils.dp2px(20f)
            val tv = TextView(act).apply {
                // Each key that yields a string becomes one line through its string resource, in
                // the order qq, wechat, phone, work_time. Keys that yield nothing are skipped, so
                // data holding only qq and phone gives two lines.
                text = mapOf("qq" to R.string.kefu_qq, "wechat" to R.string.kefu_wechat, "phone" to R.string.kefu_phone, "work_time" to R.string.kefu_time)
                    .mapNotNull { (key, id) -> info.safe(key)?.safeString()?.let { I18nHelper.getStr1(id, it) } }.joinToString("\n")
                setBackgroundColor(Color.WHITE)
                setTextColor(Color.BLACK)
                textSize = 15f
                // The extra line spacing is a third of the 20dp padding.
                setLineSpacing(padding / 3f, 1f)
                setPadding(padding, padding, padding, padding)
            }
            CustomDialog(act, tv, SizeUtils.dp2px(280f), ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER).show()
        }
        if (isVip) vm.getVipKefuInfo(cb) else vm.getKefuInfo(cb)
    }
}
