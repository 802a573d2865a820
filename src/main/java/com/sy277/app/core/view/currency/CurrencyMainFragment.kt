/*
 * Shows a centred placeholder in place of the 代币明细 page: a single TextView built in code, whose
 * text is recharge_page_absent formatted with the page's name.
 */
package com.sy277.app.core.view.currency

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.sy277.app.R

/**
 * 代币明细: its content is not part of this program; the page names itself.
 */
class CurrencyMainFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(requireContext()).apply {
            gravity = Gravity.CENTER
            text = getString(R.string.recharge_page_absent, "代币明细")
        }
}
