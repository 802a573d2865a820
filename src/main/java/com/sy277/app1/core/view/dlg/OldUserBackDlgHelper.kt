/*
 * Builds two modal dialogs from the same returning-user data, and a null data bean shows nothing.
 * showDlg lists a points row followed by one row per non-empty coupon name, and its button runs
 * the caller's claim callback before closing. showNewDlg shows an end date. When tapped, it
 * records a flag in MMKV, closes, and opens the bean's content in BrowserActivity if the context
 * is an Activity. Neither dialog can be cancelled by back press or outside touch.
 */
package com.sy277.app1.core.view.dlg

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import com.sy277.app.R
import com.sy277.app.base.BaseRecyclerAdapter
import com.sy277.app.core.ui.dialog.CustomDialog
import com.sy277.app.databinding.DlgNewUserBackBinding
import com.sy277.app.databinding.LayoutDialogOldUserBackBinding
import com.sy277.app1.model.main.OldUserBackVo
import com.sy277.app1.model.main.RewardVo
import com.sy277.app1.parseTime
import com.sy277.app2.utils.I18nHelper
import com.sy277.app2.wv.ui.BrowserActivity
import com.tencent.mmkv.MMKV

class OldUserBackDlgHelper {
    fun showDlg(c: Context, b: OldUserBackVo.DataBean?, onClaim: (() -> Unit)) {
        if (b == null) return
        val bindingItem = LayoutDialogOldUserBackBinding.inflate(LayoutInflater.from(c))
        val dialog = CustomDialog(c, bindingItem.root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER)
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
        bindingItem.rlv.layoutManager = LinearLayoutManager(c)
        // Rows are RewardVo items rendered by OldUserBackItemHolder, with the points row flagged
        // true and coupon rows flagged false.
        val adapter: BaseRecyclerAdapter<*> = BaseRecyclerAdapter.Builder<Any>()
            .bind(RewardVo::class.java, OldUserBackItemHolder(c))
            .build()
        bindingItem.rlv.adapter = adapter
        // The title prefers content, then tip_explain, then empty text.
        bindingItem.tvTitle.text = b.content ?: b.tip_explain ?: ""
        val list= mutableListOf<RewardVo>()
        // The points row always appears, even when intergral is null, in which case it shows only
        // the localized points label.
        val points = RewardVo(
            (b.intergral ?: "") + I18nHelper.getStr(R.string.jifen),
            b.intergral_explain ?: "",
            true
        )
        list.add(points)
        val couponNames = b.coupon_names ?: ArrayList<String?>()
        if (couponNames.isNotEmpty()) {
            for (s in couponNames) {
                // Null or empty names are skipped, so ["A", null, ""] yields one coupon row.
                if (s.isNullOrEmpty())
                    continue
                val item = RewardVo(s, b.coupon_explain ?: "", false)
                list.add(item)
            }
        }
        adapter.addAllData(list)

        // Close dismisses without claiming, while the button claims first and then dismisses.
        bindingItem.ivClose.setOnClickListener { dialog.dismiss() }
        bindingItem.llButton.setOnClickListener {
            onClaim.invoke()
            dialog.dismiss()
        }

    }

    fun showNewDlg(c: Context, b: OldUserBackVo.DataBean?) {
        if (b == null) return
        val bindingItem = DlgNewUserBackBinding.inflate(LayoutInflater.from(c))
        val dialog = CustomDialog(c, bindingItem.root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER)
        // endtime is in seconds, so "1700000000" becomes 1700000000000 ms before formatting, and a
        // missing or non-numeric value becomes 0.
        bindingItem.t2.text = (b.endtime?.toLongOrNull() ?: 0L).times(1000).parseTime("yyyy-MM-dd")
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
        bindingItem.iv.setOnClickListener {
            // The flag is stored whether or not the browser is opened.
            MMKV.defaultMMKV().encode("NEW_USER_COME_BACK", true)
            dialog.dismiss()
            if (c is Activity) {
                BrowserActivity.newInstance(c, b.content)
            }
        }
    }

}
