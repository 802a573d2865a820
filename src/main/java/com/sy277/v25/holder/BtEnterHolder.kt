/*
 * Builds a fixed row of five entry buttons for the home recommend list, so every row gets the same
 * labels, icons and click actions whatever BtEnterVo holds. onBindViewHolder hands each of the
 * five text views to setTv with its own index from 1 to 5. setTv picks that entry's string, top
 * icon and click action. VHolder wraps the row view in a view binding of the layout named by
 * getLayoutResId.
 */
package com.sy277.v25.holder

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View

import androidx.appcompat.widget.AppCompatTextView

import com.sy277.app.R
import com.sy277.app.base.holder.AbsHolder
import com.sy277.app.base.holder.AbsItemHolder
import com.sy277.app.core.view.FragmentHolderActivity
import com.sy277.app.databinding.BtItemEnterBinding
import com.sy277.app1.model.main.recommend.BtEnterVo
import com.sy277.app2.wv.ui.BrowserActivity
import com.sy277.v21.event.FindEvent
import com.sy277.v21.ui.NewGameListFragment

import org.greenrobot.eventbus.EventBus

/**
 * 首页推荐模块-入口适配器
 */
class BtEnterHolder(context: Context?) :
    AbsItemHolder<BtEnterVo, BtEnterHolder.VHolder>(context) {

    override fun onBindViewHolder(itemHolder: VHolder, item: BtEnterVo) {
        // binding is null when VHolder was built from a null view, and then the row is left
        // unbound.
        itemHolder.binding?.apply {
            setTv(tv1, 1)
            setTv(tv2, 2)
            setTv(tv3, 3)
            setTv(tv4, 4)
            setTv(tv5, 5)
        }
    }

    /**
     * index chooses one of five hard-coded entries. Any other index sets empty text, adds no icon
     * and leaves the old click listener in place.
     */
    private fun setTv(tv: AppCompatTextView, index: Int) {
        var drawable: Drawable? = null
        var str = ""
        when (index) {
            1 -> {
                str = getS(R.string.xinyoushoufa)
                drawable = mContext.getDrawable(R.mipmap.enter_icon11)
                tv.setOnClickListener {
                }
            }
            2 -> {
                str = getS(R.string.meirixinfu)
                drawable = mContext.getDrawable(R.mipmap.enter_icon12)
                tv.setOnClickListener {
                    // This entry does not navigate by itself. It posts FindEvent.server() on the
                    // default EventBus, so whichever subscriber is registered decides what
                    // happens.
                    EventBus.getDefault().post(FindEvent.server())
                }
            }
            3 -> {
                str = getS(R.string.xinyouyuyue)
                drawable = mContext.getDrawable(R.mipmap.enter_icon13)
                tv.setOnClickListener {
                }
            }
            4 -> {
                str = getS(R.string.chaozhitaocan)
                drawable = mContext.getDrawable(R.mipmap.enter_icon14)
                tv.setOnClickListener {
                    // Opens BrowserActivity with the hosting fragment's activity as its starting
                    // point.
                    BrowserActivity.newInstance(_mFragment.activity, "https://mobile.example/#/save_coupon")
                }
            }
            5 -> {
                str = getS(R.string.xinyoumianfeiwan)
                drawable = mContext.getDrawable(R.mipmap.enter_icon15)
                tv.setOnClickListener {
                    // Opens NewGameListFragment inside FragmentHolderActivity rather than pushing
                    // it onto the current fragment stack.
                    FragmentHolderActivity.startFragmentInActivity(mContext, NewGameListFragment())
                }
            }
        }
        tv.text = str
        // getDrawable can return null. In that case the view keeps whatever compound drawables it
        // already had.
        if (drawable != null) {
            // Puts the icon above the label at its intrinsic size, which makes each entry an
            // icon-over-text button.
            tv.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null)
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.bt_item_enter
    }

    override fun createViewHolder(view: View?): VHolder {
        return VHolder(view)
    }

    class VHolder(itemView: View?) : AbsHolder(itemView) {
        /**
         * Binding happens once per view holder, and it is skipped when itemView is null.
         */
        val binding: BtItemEnterBinding? = itemView?.let { BtItemEnterBinding.bind(it) };
    }
}
