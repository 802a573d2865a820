/*
 * Binds the empty-list placeholder row from an EmptyDataVo. The image, the top padding and the row
 * height all come from the item, so one holder serves lists that want either a full-height or a
 * compact placeholder.
 */
package com.sy277.app.core.view.user.welfare.holder

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.sy277.app.R
import com.sy277.app.base.holder.AbsHolder
import com.sy277.app.base.holder.AbsItemHolder
import com.sy277.app.core.data.model.nodata.EmptyDataVo

/** The placeholder of an empty list: layout 1 fills the list's height, 2 wraps the image. */
class EmptyItemHolder(context: Context) : AbsItemHolder<EmptyDataVo, EmptyItemHolder.ViewHolder>(context) {

    class ViewHolder(view: View) : AbsHolder(view) {
        val iv: ImageView = view.requireViewById(R.id.iv)
    }

    override fun getLayoutResId(): Int = R.layout.item_empty_data

    override fun createViewHolder(view: View): ViewHolder = ViewHolder(view)

    override fun onBindViewHolder(holder: ViewHolder, item: EmptyDataVo) {
        holder.iv.setImageResource(item.resId)
        // Only the top padding comes from the item; the other sides are reset to 0 on every bind.
        holder.itemView.setPadding(0, item.paddingTop, 0, 0)
        // Any layout value other than 2 fills the parent, so 0 or 1 gives MATCH_PARENT.
        holder.itemView.layoutParams.height =
            if (item.layout == 2) ViewGroup.LayoutParams.WRAP_CONTENT else ViewGroup.LayoutParams.MATCH_PARENT
    }
}
