/*
 * Binds one card of a game's card list and chooses what its button says and does. The card_type
 * test comes before the stock test, so a type-2 card gets 查看 even when its stock is zero. Every
 * tap is handed to the CardListFragment that hosts the list, together with the card or its ids.
 */
package com.sy277.app1.core.view.game.holder

import android.content.Context
import android.view.View
import android.widget.TextView
import com.sy277.app.R
import com.sy277.app.base.holder.AbsHolder
import com.sy277.app.base.holder.AbsItemHolder
import com.sy277.app.core.data.model.game.GameInfoVo
import com.sy277.app1.view.CardListFragment

/**
 * One card of the card list. A recharge card (card_type 2) opens its info page, a card out of
 * stock searches a released code (淘号), any other is claimed.
 */
class CardListHolder(context: Context) :
    AbsItemHolder<GameInfoVo.CardlistBean, CardListHolder.ViewHolder>(context) {

    class ViewHolder(view: View) : AbsHolder(view) {
        val tvName: TextView = view.requireViewById(R.id.tvName)
        val tvContent: TextView = view.requireViewById(R.id.tvContent)
        val tvGet: TextView = view.requireViewById(R.id.tvGet)
    }

    override fun getLayoutResId(): Int = R.layout.item_card_list

    override fun createViewHolder(view: View): ViewHolder = ViewHolder(view)

    override fun onBindViewHolder(holder: ViewHolder, item: GameInfoVo.CardlistBean) {
        // If the host is not a CardListFragment, the cast gives null and every tap below does
        // nothing.
        val fragment = _mFragment as? CardListFragment
        holder.tvName.text = item.cardname
        holder.tvContent.text = item.cardcontent ?: ""
        // Each branch sets both the text and a new listener, so a recycled row never keeps the
        // previous card's action.
        when {
            item.card_type == 2 -> {
                holder.tvGet.text = "查看"
                holder.tvGet.setOnClickListener { fragment?.payCardInfo(item) }
            }
            // Zero or negative stock counts as out of stock, e.g. stock 0 gives 淘号.
            item.stock <= 0 -> {
                holder.tvGet.text = "淘号"
                holder.tvGet.setOnClickListener { fragment?.getTaoCardInfo(item.cardid, item.gameid) }
            }
            else -> {
                holder.tvGet.text = "领取"
                holder.tvGet.setOnClickListener { fragment?.getCardInfo(item.cardid, item.gameid) }
            }
        }
    }
}
