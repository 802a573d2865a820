/*
 * Supplies the list adapter with the end-of-list row. It inflates item_no_more into a plain
 * AbsHolder and binds nothing, since the row carries no data to show.
 */
package com.sy277.app.core.view.main.holder

import android.content.Context
import android.view.View
import com.sy277.app.R
import com.sy277.app.base.holder.AbsHolder
import com.sy277.app.base.holder.AbsItemHolder
import com.sy277.app.core.data.model.nodata.NoMoreDataVo

/** The "no more" row at the end of a list. */
class GameNoMoreItemHolder(context: Context) : AbsItemHolder<NoMoreDataVo, AbsHolder>(context) {

    override fun getLayoutResId(): Int = R.layout.item_no_more

    override fun createViewHolder(view: View): AbsHolder = AbsHolder(view)

    override fun onBindViewHolder(holder: AbsHolder, item: NoMoreDataVo) {
    }
}
