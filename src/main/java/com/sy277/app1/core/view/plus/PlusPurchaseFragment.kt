/*
 * Shows a placeholder page: one centred TextView whose text is the recharge_page_absent string,
 * with 会员购买 filled in as its format argument.
 */
package com.sy277.app1.core.view.plus

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.sy277.app.R

/**
 * 会员购买: its content is not part of this program; the page names itself.
 */
class PlusPurchaseFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(requireContext()).apply {
            gravity = Gravity.CENTER
            text = getString(R.string.recharge_page_absent, "会员购买")
        }
}
