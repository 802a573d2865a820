/*
 * Binds one RewardVo into a row of the returning-user dialog. ViewHolder looks up the three text
 * views once per inflated row. Each bind then sets the tag's text and colour from isIntegral,
 * followed by the name and the explanation.
 */
package com.sy277.app1.core.view.dlg

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.sy277.app.R
import com.sy277.app.base.holder.AbsHolder
import com.sy277.app.base.holder.AbsItemHolder
import com.sy277.app1.model.main.RewardVo

/** One reward row of the returning-user dialog. */
class OldUserBackItemHolder(context: Context) :
    AbsItemHolder<RewardVo, OldUserBackItemHolder.ViewHolder>(context) {

    class ViewHolder(view: View) : AbsHolder(view) {
        /**
         * requireViewById throws when the layout has no view with this id, so the layout and these
         * ids must stay in step.
         */
        val tvTag: TextView = view.requireViewById(R.id.tvTag)
        val tvName: TextView = view.requireViewById(R.id.tvName)
        val tvExplain: TextView = view.requireViewById(R.id.tvExplain)
    }

    override fun getLayoutResId(): Int = R.layout.item_old_user_back

    override fun createViewHolder(view: View): ViewHolder = ViewHolder(view)

    override fun onBindViewHolder(holder: ViewHolder, item: RewardVo) {
        holder.tvTag.text = if (item.isIntegral) getS(R.string.jifen) else "券"
        holder.tvTag.setBackgroundColor(if (item.isIntegral) Color.parseColor("#FFFF8A3D") else Color.parseColor("#FFFF4F5B"))
        holder.tvName.text = item.name
        holder.tvExplain.text = item.explain
    }
}
