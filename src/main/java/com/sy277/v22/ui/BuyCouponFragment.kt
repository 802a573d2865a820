/*
 * Shows a page whose only view is a centred line of text from recharge_page_absent, naming 优惠券购买.
 */
package com.sy277.v22.ui

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.sy277.app.R
import com.sy277.app.core.data.model.pay.RechargeSlider

/**
 * 优惠券购买: its content is not part of this program; the page names itself.
 */
class BuyCouponFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(requireContext()).apply {
            gravity = Gravity.CENTER
            text = getString(R.string.recharge_page_absent, "优惠券购买")
        }

    companion object {
        //购买的优惠券活动
        private var mBean: RechargeSlider? = null

        @JvmStatic
        fun setBean(b: RechargeSlider) {
            // mBean lives in the companion, so every instance shares one bean, kept until the next
            // setBean.
            mBean = b
        }
    }
}
