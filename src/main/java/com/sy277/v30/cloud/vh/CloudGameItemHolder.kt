/*
 * Binds a GameInfoVo to the normal game list item, filling the shared game info view and choosing
 * between a free-game panel and a download or cloud-play button. Both the row action and the
 * button open the game detail through the owning fragment.
 */
package com.sy277.v30.cloud.vh

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.View
import com.sy277.app.R
import com.sy277.app.base.holder.AbsHolder
import com.sy277.app.base.holder.AbsItemHolder
import com.sy277.app.core.data.model.game.GameInfoVo
import com.sy277.app.databinding.ItemGameNormalBinding

class CloudGameItemHolder(context: Context) :
    AbsItemHolder<GameInfoVo, CloudGameItemHolder.ViewHolder>(context) {

    @Suppress("unused")
    class ViewHolder(rootView: View) : AbsHolder(rootView) {
        var vb: ItemGameNormalBinding = ItemGameNormalBinding.bind(rootView)
    }

    override fun getLayoutResId(): Int {
        return R.layout.item_game_normal
    }

    override fun createViewHolder(view: View): ViewHolder {
        return ViewHolder(view)
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(viewHolder: ViewHolder, vo: GameInfoVo) {
        viewHolder.vb.apply {
            gil.setData(vo)
            vAction.setOnClickListener {
                // _mFragment is nullable, so the click does nothing when the holder has no
                // fragment attached.
                _mFragment?.goGameDetail(vo.gameid, vo.game_type)
            }
            if (vo.is_free == 1) {
                llFree.visibility = View.VISIBLE
                // INVISIBLE rather than GONE keeps the button's space, so the row layout does not
                // shift. Disabling the button stops it from taking clicks, even if a listener from
                // an earlier binding of this recycled view is still set.
                tvDownload.visibility = View.INVISIBLE
                tvDownload.isEnabled = false

                //免费送游戏
                val freeDesc = vo.free_desc
                // The text shows only when free_desc exists and has a non-empty amount; an amount
                // of "10" is shown as the fixed prefix followed by "10".
                if (freeDesc == null || TextUtils.isEmpty(freeDesc.amount)) {
                    tvFree.visibility = View.GONE
                } else {
                    tvFree.visibility = View.VISIBLE
                    tvFree.text = "天天送" + freeDesc.amount
                }
            } else {
                llFree.visibility = View.GONE
                tvDownload.visibility = View.VISIBLE
                tvDownload.isEnabled = true

                // Only the label differs between cloud games and downloadable games; the click
                // opens the same game detail in both cases.
                if (vo.isCloudGame) {
                    tvDownload.text = getS(R.string.yunwan)
                } else {
                    tvDownload.text = getS(R.string.xiazai)
                }
                tvDownload.setOnClickListener {
                    _mFragment?.goGameDetail(vo.gameid, vo.game_type)
                }
            }
        }
    }
}
