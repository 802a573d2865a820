/*
 * Draws the two tab titles of the card list with their counts, and colours the chosen tab with the
 * main colour. The counts and the chosen side are companion fields, so every instance shares them
 * and they last between binds. A bind shows whatever setNormal and setPurchase last stored. A tap
 * stores the side and posts a BooleanEvent on the default EventBus. The holder does not rebind
 * itself, so the new colours appear only on the next bind.
 */
package com.sy277.app1.core.view.game.holder

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.sy277.app.R
import com.sy277.app.base.holder.AbsHolder
import com.sy277.app.base.holder.AbsItemHolder
import com.sy277.app1.core.view.game.BooleanEvent
import com.sy277.app1.model.game.GameCardTitleVo
import org.greenrobot.eventbus.EventBus

/** The two tabs of the card list, with their counts; a tap posts a BooleanEvent. */
class CardListTitleHolder(context: Context) :
    AbsItemHolder<GameCardTitleVo, CardListTitleHolder.ViewHolder>(context) {

    companion object {
        private var normal = 0
        private var purchase = 0
        private var left = true

        @JvmStatic
        fun setNormal(n: Int) {
            normal = n
            // setNormal also moves the selection back to the left tab, while setPurchase leaves
            // the selection as it is.
            left = true
        }

        @JvmStatic
        fun setPurchase(n: Int) {
            purchase = n
        }
    }

    class ViewHolder(view: View) : AbsHolder(view) {
        val tvNormal: TextView = view.requireViewById(R.id.tvNormal)
        val tvPurchase: TextView = view.requireViewById(R.id.tvPurchase)
    }

    override fun getLayoutResId(): Int = R.layout.item_card_list_title

    override fun createViewHolder(view: View): ViewHolder = ViewHolder(view)

    override fun onBindViewHolder(holder: ViewHolder, item: GameCardTitleVo) {
        val main = ContextCompat.getColor(mContext, R.color.main)
        holder.tvNormal.text = "普通礼包($normal)"
        holder.tvPurchase.text = "充值礼包($purchase)"
        holder.tvNormal.setTextColor(if (left) main else Color.parseColor("#FF333333"))
        holder.tvPurchase.setTextColor(if (left) Color.parseColor("#FF333333") else main)
        holder.tvNormal.setOnClickListener { select(true) }
        holder.tvPurchase.setOnClickListener { select(false) }
    }

    private fun select(toLeft: Boolean) {
        left = toLeft
        EventBus.getDefault().post(BooleanEvent(toLeft))
    }
}
