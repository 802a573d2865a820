/*
 * Loads the free new games into a list one page at a time: the first page on lazy init, later
 * pages on each load-more. Each call sends new_game_list with the current page. page moves on only
 * when addPage accepts the result.
 */
package com.sy277.v21.ui

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.sy277.app.R
import com.sy277.app.base.BaseListFragment
import com.sy277.app.base.BaseRecyclerAdapter
import com.sy277.app.core.data.model.game.GameInfoVo
import com.sy277.app.core.data.model.nodata.EmptyDataVo
import com.sy277.app.core.data.model.nodata.NoMoreDataVo
import com.sy277.app.core.view.main.holder.GameNoMoreItemHolder
import com.sy277.app.core.view.user.welfare.holder.EmptyItemHolder
import com.sy277.app.core.vm.game.GameViewModel
import com.sy277.jp.api.JPApiHelper
import com.sy277.v30.cloud.vh.CloudGameItemHolder
import kotlinx.coroutines.launch
import java.util.TreeMap

/** 新游免费玩: the free new games, page by page; a row opens the game's detail. */
class NewGameListFragment : BaseListFragment<GameViewModel>() {
    private var page = 1

    /**
     * Rows are matched to holders by item class, so games, the no-more footer and the empty-data
     * row each get their own holder.
     */
    override fun createAdapter(): BaseRecyclerAdapter<*> = BaseRecyclerAdapter.Builder<Any>()
        .bind(GameInfoVo::class.java, CloudGameItemHolder(_mActivity))
        .bind(NoMoreDataVo::class.java, GameNoMoreItemHolder(_mActivity))
        .bind(EmptyDataVo::class.java, EmptyItemHolder(_mActivity))
        .build().setTag(R.id.tag_fragment, this)

    override fun onLazyInitView(savedInstanceState: Bundle?) {
        super.onLazyInitView(savedInstanceState)
        initActionBackBarAndTitle(getS(R.string.xinyoumianfeiwan))
        onLoadMore()
    }

    override fun onLoadMore() {
        setLoadingMoreEnabled(false)
        val map = TreeMap<String, String>().apply {
            put("api", "new_game_list")
            put("page", page.toString())
        }
        lifecycleScope.launch {
            // A null data field becomes an empty list, so addPage always receives a list.
            val list = JPApiHelper.apiCall<List<GameInfoVo>>(map).data ?: emptyList()
            // If addPage returns false, page stays the same and the next load-more asks for that
            // page again.
            if (addPage(page, list)) page++
        }
    }
}
