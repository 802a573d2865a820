/*
 * Shows a card's name and content from a CardlistBean that newInstance serialises to JSON in the
 * arguments, so it survives there as a string; initView parses it back.
 */
package com.sy277.app.core.view

import android.os.Bundle
import android.widget.TextView
import com.google.gson.Gson
import com.sy277.app.R
import com.sy277.app.core.data.model.game.GameInfoVo
import com.sy277.base.BaseMvvmFragment

/** The page of a recharge card (card_type 2): its name and what it holds. */
class PayCardInfoFragment : BaseMvvmFragment() {

    override fun getLayoutResId(): Int = R.layout.fragment_pay_card_info

    override fun getContentResId(): Int = R.id.tvContent

    override fun initStatusBar() {
    }

    override fun onStateRefresh() {
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Absent arguments give a null string, which Gson turns into a null bean, leaving both
        // texts empty.
        val bean = Gson().fromJson(arguments?.getString("card"), GameInfoVo.CardlistBean::class.java)
        findViewById<TextView>(R.id.tvName).text = bean?.cardname
        findViewById<TextView>(R.id.tvContent).text = bean?.cardcontent
        // The back button pops this fragment off the stack.
        findViewById<TextView>(R.id.tvBack).setOnClickListener { pop() }
    }

    companion object {
        fun newInstance(bean: GameInfoVo.CardlistBean): PayCardInfoFragment {
            val fragment = PayCardInfoFragment()
            fragment.arguments = Bundle().apply { putString("card", Gson().toJson(bean)) }
            return fragment
        }
    }
}
