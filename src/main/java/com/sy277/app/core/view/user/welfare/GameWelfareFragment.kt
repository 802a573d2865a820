/*
 * Lists the gift cards the user has claimed, page by page. onLazyInitView sets up the bar and the
 * background and loads page 1. Each onLoadMore asks the view model for the current page, parses
 * the answer into CardVo items and hands them to addPage. The page counter is the only state, and
 * it grows only when addPage accepts a page. Card rows use CardHolder, the no-more and empty rows
 * have their own holders, and each card row copies its code.
 */
package com.sy277.app.core.view.user.welfare

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import com.sy277.app.R
import com.sy277.app.base.BaseListFragment
import com.sy277.app.base.BaseRecyclerAdapter
import com.sy277.app.base.holder.AbsHolder
import com.sy277.app.base.holder.AbsItemHolder
import com.sy277.app.core.data.model.BaseResponseVo
import com.sy277.app.core.data.model.nodata.EmptyDataVo
import com.sy277.app.core.data.model.nodata.NoMoreDataVo
import com.sy277.app.core.inner.OnCallback
import com.sy277.app.core.tool.ToastT
import com.sy277.app.core.view.main.holder.GameNoMoreItemHolder
import com.sy277.app.core.view.user.welfare.holder.EmptyItemHolder
import com.sy277.app.core.vm.user.welfare.MyGiftCardViewModel

/** 我的礼包: the cards the user has claimed, page by page, each code ready to copy. */
class GameWelfareFragment : BaseListFragment<MyGiftCardViewModel>() {

    /**
     * Gson fills these fields by name from the answer's array, so cardname and card must match the
     * JSON keys; a missing key leaves its field null.
     */
    class CardVo {
        var cardname: String? = null
        var card: String? = null
    }

    /**
     * The next page to request, starting at 1.
     */
    private var page = 1

    override fun createAdapter(): BaseRecyclerAdapter<*> = BaseRecyclerAdapter.Builder<Any>()
        .bind(CardVo::class.java, CardHolder(_mActivity))
        .bind(NoMoreDataVo::class.java, GameNoMoreItemHolder(_mActivity))
        .bind(EmptyDataVo::class.java, EmptyItemHolder(_mActivity))
        .build()

    override fun onLazyInitView(savedInstanceState: Bundle?) {
        super.onLazyInitView(savedInstanceState)
        initActionBackBarAndTitle(getS(R.string.wodelibao))
        setListViewBackgroundColor(Color.parseColor("#f2f3f5"))
        onLoadMore()
    }

    override fun onLoadMore() {
        setLoadingMoreEnabled(false)
        mViewModel?.getMyGiftCardData(page, 0, object : OnCallback<BaseResponseVo<JsonElement>> {
            override fun onSuccess(data: BaseResponseVo<JsonElement>?) {
                // A failed state only shows its msg and parsing still goes on. Data that is
                // missing or is not an array gives an empty list.
                if (data?.isStateOK != true) ToastT.error(data?.msg)
                val json = data?.data?.takeIf { it.isJsonArray }
                val list: List<CardVo> = if (json == null) emptyList()
                else Gson().fromJson(json, object : TypeToken<List<CardVo>>() {}.type)
                // page moves on only when addPage returns true. Otherwise the next onLoadMore asks
                // for the same page again, so page 2 stays 2.
                if (addPage(page, list)) page++
            }
        })
    }

    /**
     * Binds one CardVo: the name, the code, and a copy button that puts the code on the clipboard.
     */
    class CardHolder(context: Context) : AbsItemHolder<CardVo, CardHolder.ViewHolder>(context) {
        class ViewHolder(view: View) : AbsHolder(view) {
            val tvName: TextView = view.requireViewById(R.id.tvName)
            val tvContent: TextView = view.requireViewById(R.id.tvContent)
            val tvGet: TextView = view.requireViewById(R.id.tvGet)
        }

        override fun getLayoutResId(): Int = R.layout.item_card_list

        override fun createViewHolder(view: View): ViewHolder = ViewHolder(view)

        override fun onBindViewHolder(holder: ViewHolder, item: CardVo) {
            holder.tvName.text = item.cardname
            holder.tvContent.text = item.card
            holder.tvGet.text = "复制"
            // A null code is copied as an empty string, and the row stays as it is after copying.
            holder.tvGet.setOnClickListener {
                val cm = mContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                cm.setPrimaryClip(ClipData.newPlainText("card", item.card ?: ""))
                ToastT.success("复制成功")
            }
        }
    }

    companion object {
        /** tab 1 is the gift cards. */
        fun newInstance(tab: Int): GameWelfareFragment {
            val fragment = GameWelfareFragment()
            // Arguments survive re-creation of the fragment, so tab is kept there under the key
            // "tab" rather than in a field.
            fragment.arguments = Bundle().apply { putInt("tab", tab) }
            return fragment
        }
    }
}
