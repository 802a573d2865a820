/*
 * Builds and shows the recharge page's pop-up dialogs, each by inflating a view binding into a
 * CustomDialog with a set size and gravity. Every dialog disables back-press and outside-tap
 * cancelling, so only its close button dismisses it. In the Wednesday dialog a banner tap can also
 * dismiss it. PayDataHelper fills the text of the Wednesday and bonus dialogs. The Wednesday
 * banner repeats the adapter's page_type routing, but it checks login through UserInfoModel,
 * starts screens from the Activity, and sends logged-out users to LoginActivity.
 */
package com.sy277.v22.ui

import android.app.Activity
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.blankj.utilcode.util.AdaptScreenUtils
import com.sy277.app.R
import com.sy277.app.core.data.model.BaseVo
import com.sy277.app.core.data.model.pay.RechargeSlider
import com.sy277.app.core.inner.OnBaseCallback
import com.sy277.app.core.ui.dialog.CustomDialog
import com.sy277.app.core.view.FragmentHolderActivity
import com.sy277.app.core.view.login.LoginActivity
import com.sy277.app.core.view.pay.RechargeFragment
import com.sy277.app.databinding.DialogRechargeBonusPaytypeBinding
import com.sy277.app.databinding.DialogRechargeRecommendPaytypeBinding
import com.sy277.app.databinding.DialogRechargeRewardBinding
import com.sy277.app.databinding.DialogRechargeWednesdayInfoBinding
import com.sy277.app.glide.GlideLoadHelper
import com.sy277.app.model.UserInfoModel
import com.sy277.app1.core.view.dlg.PlusDialogHelper
import com.sy277.app1.core.view.plus.PlusPurchaseFragment
import com.sy277.app2.utils.I18nHelper
import com.sy277.app2.wv.ui.BrowserActivity
import com.sy277.jp.page.plus.JPPlusActivity
import com.sy277.v22.PayDataHelper

/**
 * 购买Dialog
 */
class PurchaseDialog {

    /**
     * 推荐支付方式 提示弹窗
     */
    fun showRecommendPayTypeTips(c: Activity) {
        val binding = DialogRechargeRecommendPaytypeBinding.inflate(LayoutInflater.from(c))
        // 270pt wide (pt2Px converts to pixels for the adapted screen), height wraps the content,
        // centred.
        val dialogDesRecommend = CustomDialog(
            c,
            binding.root,
            AdaptScreenUtils.pt2Px(270f),
            ViewGroup.LayoutParams.WRAP_CONTENT,
            Gravity.CENTER
        )
        binding.btnClose.setOnClickListener { dialogDesRecommend.dismiss() }
        dialogDesRecommend.setCancelable(false)
        dialogDesRecommend.setCanceledOnTouchOutside(false)
        dialogDesRecommend.show()
    }

    /**
     * 推荐奖励 内容
     */
    fun showRecommendReward(c: Activity, isCoin: Boolean) {
        val binding = DialogRechargeRewardBinding.inflate(LayoutInflater.from(c))
        // Unlike the tips dialog, both sides are fixed here: 260pt by 230pt.
        val dialog = CustomDialog(
            c,
            binding.root,
            AdaptScreenUtils.pt2Px(260f),
            AdaptScreenUtils.pt2Px(230f),
            Gravity.CENTER
        )
        binding.iBtnClose.setOnClickListener { dialog.dismiss() }

        // isCoin picks the path and reward strings. The extra line t3 is shown only for the
        // non-coin variant.
        if (isCoin) {
            binding.tvPath.text = I18nHelper.getStr(R.string.dlg_recharge_reward_path1)
            binding.t2.text = I18nHelper.getStr(R.string.dlg_recharge_reward1)
            binding.t3.visibility = View.GONE
        } else {
            binding.tvPath.text = I18nHelper.getStr(R.string.dlg_recharge_reward_path2)
            binding.t2.text = I18nHelper.getStr(R.string.dlg_recharge_reward2)
            binding.t3.visibility = View.VISIBLE
        }

        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
    }

    /**
     * 周三活动弹窗
     */
    fun showWednesdayActiveInfo(c: Activity, amount: Float, slider: RechargeSlider?, txt: String, cb: PDCallback? = null) {
        val binding = DialogRechargeWednesdayInfoBinding.inflate(LayoutInflater.from(c))
        // Full width and anchored to the bottom, like a sheet.
        val dialog = CustomDialog(
            c,
            binding.root,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            Gravity.BOTTOM
        )
        binding.iBtnClose.setOnClickListener { dialog.dismiss() }


        // txt is rendered into llText by PayDataHelper whether or not a slider is given.
        PayDataHelper.getInstance().setRecommendText(c, txt, binding.llText)//推荐内容
        // Without a slider the banner image is hidden and the dialog shows text only.
        if (slider != null) {
            binding.iv.visibility = View.VISIBLE

            val url = slider.pic ?: ""
            GlideLoadHelper.load(c, url, binding.iv, 2)

            binding.iv.setOnClickListener {
                // Same digit-only parsing as the adapter: non-numeric or out-of-range ids become
                // 0.
                val goodId = if (slider.goods_id.isNullOrEmpty() || TextUtils.isDigitsOnly(slider.goods_id))
                    slider.goods_id?.toIntOrNull() ?: 0
                else 0

                val coinId = if (slider.jump_target.isNullOrEmpty() || TextUtils.isDigitsOnly(slider.jump_target))
                    slider.jump_target?.toIntOrNull() ?: 0
                else 0

                // Only vip_center, coupon and vip_day react. There is no url case and no appJump
                // fallback, so any other type leaves the dialog open.
                when (slider.page_type) {
                    "vip_center" -> {
                        //需要登录
                        if (UserInfoModel.getInstance().isLogined) {
                            // Login is read from UserInfoModel because no fragment is at hand. On
                            // success the purchase screen is hosted by FragmentHolderActivity.
                            if (PlusDialogHelper.setGoodsId(coinId, goodId)) {
                                FragmentHolderActivity.startFragmentInActivity(c, PlusPurchaseFragment())
                            } else {
                                JPPlusActivity.jump(c)
                            }
                            dialog.dismiss()
                        } else {
                            // The dialog is closed before login opens, so it is gone when the user
                            // comes back.
                            dialog.dismiss()
                            LoginActivity.jump(c)
                        }
                    }

                    "coupon" -> {
                        //优惠券
                        if (UserInfoModel.getInstance().isLogined) {
                            // The slider is handed to setBean before the fragment instance is
                            // created; keep this order.
                            BuyCouponFragment.setBean(slider)
                            FragmentHolderActivity.startFragmentInActivity(c, BuyCouponFragment())
                            dialog.dismiss()
                        } else {
                            dialog.dismiss()
                            LoginActivity.jump(c)
                        }
                    }

                    "vip_day" -> {
                        //需要登录
                        if (UserInfoModel.getInstance().isLogined) {
                            val userBean = UserInfoModel.getInstance().userInfo
                            // A null or empty jump_target falls back to the fixed page. The
                            // current user's token and uid are then appended. For example, a user
                            // with uid 7 and no token gives "&token=&uid=7", and no user at all
                            // gives "&token=&uid=0".
                            BrowserActivity.newInstance(
                                c, (slider.jump_target?.ifEmpty { null } ?: "https://mobapp.portal.example/#/member_day_active?") +
                                        "&token=${userBean?.token ?: ""}" +
                                        "&uid=" + "${userBean?.uid ?: 0}"
                            )
                            dialog.dismiss()
                        } else {
                            dialog.dismiss()
                            LoginActivity.jump(c)
                        }
                    }
                    else -> {

                    }
                }
            }
        } else {
            binding.iv.visibility = View.GONE
        }

        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()

    }

    /**
     * 充值赠送弹窗
     */
    fun showBonusActiveInfo(fragment: RechargeFragment?, c: Activity) {
        val binding = DialogRechargeBonusPaytypeBinding.inflate(LayoutInflater.from(c))
        // A bottom-anchored, full-width sheet whose only content is the bonus text that
        // PayDataHelper writes into llText.
        val dialog = CustomDialog(
            c,
            binding.root,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            Gravity.BOTTOM
        )
        binding.iBtnClose.setOnClickListener { dialog.dismiss() }

        PayDataHelper.getInstance().setPaymentBonusText(c, binding.llText)

        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
    }

    /**
     * Declares click, recharge and init hooks, where onInit receives an OnBaseCallback<BaseVo>.
     */
    interface PDCallback {
        fun onClick()
        fun onRecharge()
        fun onInit(vo: OnBaseCallback<BaseVo>)
    }
}
