/*
 * Binds recharge-page banner items, each a RechargeSlider, to an image and routes a tap on it by
 * page_type. The vip_center, coupon and vip_day/url types first need mFragment.checkLogin() to
 * return true. Any other page_type goes to mFragment.appJump with the slider's param. All
 * navigation runs through mFragment, so with a null fragment a tap on a login-gated type does
 * nothing.
 */
package com.sy277.v22.adapter

import android.text.TextUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.sy277.app.core.data.model.jump.AppJumpInfoBean
import com.sy277.app.core.data.model.pay.RechargeSlider
import com.sy277.app.core.view.pay.RechargeFragment
import com.sy277.app.databinding.ItemRechargeActiveBinding
import com.sy277.app.glide.GlideLoadHelper
import com.sy277.app1.core.view.dlg.PlusDialogHelper
import com.sy277.app1.core.view.plus.PlusPurchaseFragment
import com.sy277.app2.wv.ui.BrowserActivity
import com.sy277.jp.page.plus.JPPlusActivity
import com.sy277.v22.ui.BuyCouponFragment

class RechargeActiveAdapter(layout: Int, data: MutableList<RechargeSlider>, var mFragment: RechargeFragment?) : BaseQuickAdapter<RechargeSlider, BaseViewHolder>(layout, data) {

    override fun convert(helper: BaseViewHolder, bean: RechargeSlider?) {
        if (bean == null) {
            return
        }

        // Binds the already inflated row view, so the layout passed to the constructor must be the
        // one ItemRechargeActiveBinding was generated from.
        val binding = ItemRechargeActiveBinding.bind(helper.itemView)

        val url = bean.pic ?: ""
        GlideLoadHelper.load(mContext, url, binding.iv, 2)

        binding.iv.setOnClickListener {
            // Only an all-digit goods_id is parsed: "15" gives 15, while "-3", "a1", null or a
            // value beyond Int range gives 0.
            val goodId = if (bean.goods_id.isNullOrEmpty() || TextUtils.isDigitsOnly(bean.goods_id))
                bean.goods_id?.toIntOrNull() ?: 0
            else 0

            // jump_target is also read as the coin id by the same rule, so any non-numeric target
            // gives 0.
            val coinId = if (bean.jump_target.isNullOrEmpty() || TextUtils.isDigitsOnly(bean.jump_target))
                bean.jump_target?.toIntOrNull() ?: 0
            else 0

            when (bean.page_type) {
                "vip_center" -> {
                    if (mFragment?.checkLogin() == true) {
                        // The Boolean from setGoodsId picks the screen: true opens
                        // PlusPurchaseFragment inside the fragment, false opens JPPlusActivity.
                        if (PlusDialogHelper.setGoodsId(coinId, goodId)) {
                            mFragment?.startFragment(PlusPurchaseFragment())
                        } else {
                            JPPlusActivity.jump(mContext)
                        }
                    }
                }

                "coupon" -> {
                    if (mFragment?.checkLogin() == true) {
                        //优惠券
                        BuyCouponFragment.setBean(bean)
                        mFragment?.startFragment(BuyCouponFragment())
                    }
                }

                "vip_day", "url" -> {
                    if (mFragment?.checkLogin() == true) {
                        // jump_target is opened as given, and the fixed fallback page is used only
                        // when it is null, not when it is empty.
                        BrowserActivity.newInstance(mFragment?.activity, bean.jump_target ?: "https://mobapp.portal.example/#/member_day_active")
                    }
                }

                else -> {
                    // No login check on this path; page_type and param are left for appJump to
                    // route.
                    mFragment?.appJump(AppJumpInfoBean(bean.page_type, bean.param))
                }
            }

        }

    }
}
