/*
 * Shows a game's gift cards, passed in as a JSON list argument, in a list split into two tabs.
 * Cards whose card_type is 2 go to the purchase tab, and all others go to the normal tab.
 * onLazyInitView parses the argument once, fills both lists and draws the normal tab. A
 * BooleanEvent from the event bus switches tabs by rebuilding the adapter rows. The one-key button
 * claims every card in the visible tab through OneKeyCardVM while a progress dialog follows its
 * counter, then opens a success or failure dialog; single-card claims go through GameViewModel
 * callbacks that open a CardDialogHelper dialog.
 */
package com.sy277.app1.view

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatTextView
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color as ComposeColor
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.platform.ComposeView
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.AdaptScreenUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.sy277.app.R
import com.sy277.app.base.BaseListFragment
import com.sy277.app.base.BaseRecyclerAdapter
import com.sy277.app.core.data.model.game.GameInfoVo
import com.sy277.app.core.data.model.game.GetCardInfoVo
import com.sy277.app.core.data.model.nodata.EmptyDataVo
import com.sy277.app.core.data.model.nodata.NoMoreDataVo
import com.sy277.app.core.inner.OnBaseCallback
import com.sy277.app.core.tool.ToastT
import com.sy277.app.core.view.PayCardInfoFragment
import com.sy277.app.core.view.game.dialog.CardDialogHelper
import com.sy277.app.core.view.main.holder.GameNoMoreItemHolder
import com.sy277.app.core.view.user.welfare.GameWelfareFragment
import com.sy277.app.core.view.user.welfare.holder.EmptyItemHolder
import com.sy277.app.core.vm.game.GameViewModel
import com.sy277.app1.core.view.game.BooleanEvent
import com.sy277.app1.core.view.game.holder.CardListHolder
import com.sy277.app1.core.view.game.holder.CardListTitleHolder
import com.sy277.app1.model.game.GameCardTitleVo
import com.sy277.app2.jp.compounent.Space
import com.sy277.app2.jp.compounent.T
import com.sy277.app2.jp.compounent.TB
import com.sy277.app2.jp.compounent.Tm
import com.sy277.app2.jp.pages.game.ComposeDialog
import com.sy277.app2.utils.I18nHelper
import com.sy277.jp.C1
import com.sy277.jp.C3
import com.sy277.jp.C6
import com.sy277.jp.C9
import com.sy277.jp.CMain
import com.sy277.jp.Cff4f5b
import com.sy277.jp.RCS
import com.sy277.jp.RCS10
import com.sy277.jp.RCS22
import com.sy277.jp.white
import com.sy277.jp.ext.click

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Uses GameViewModel as mViewModel for single-card requests, and a separate OneKeyCardVM for the
 * bulk claim.
 */
class CardListFragment : BaseListFragment<GameViewModel>() {
    /**
     * Created on the first successful single-card reply and reused for every later gift dialog.
     */
    private var cardDialogHelper: CardDialogHelper? = null
    /**
     * Cards with any card_type other than 2, shown on the left tab. In the shown code this list is
     * filled only in onLazyInitView.
     */
    private val nCardList = mutableListOf<GameInfoVo.CardlistBean>()
    /**
     * Cards with card_type 2, shown on the right tab.
     */
    private val pCardList = mutableListOf<GameInfoVo.CardlistBean>()

    /**
     * Maps each row model class to its holder, so one adapter can mix the title row, card rows and
     * placeholder rows. The fragment is stored as a tag so holders can reach it.
     */
    override fun createAdapter(): BaseRecyclerAdapter<*> {
        return BaseRecyclerAdapter.Builder<Any>()
            .bind(GameCardTitleVo::class.java, CardListTitleHolder(_mActivity))
            .bind(GameInfoVo.CardlistBean::class.java, CardListHolder(_mActivity))
            .bind(NoMoreDataVo::class.java, GameNoMoreItemHolder(_mActivity))
            .bind(EmptyDataVo::class.java, EmptyItemHolder(_mActivity))
            .build().setTag(R.id.tag_fragment, this@CardListFragment)
    }

    override fun createLayoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(_mActivity)
    }

    override fun getStateEventKey(): Any? {
        return null
    }

    override fun isAddStatusBarLayout(): Boolean {
        return true
    }

    override fun onLazyInitView(savedInstanceState: Bundle?) {
        super.onLazyInitView(savedInstanceState)
        // The list arrives as the JSON written by newInstance. With a missing or empty argument
        // the method returns before any title, background, tab or button is set up.
        val json = arguments?.getString("list")
        if (json.isNullOrEmpty()) return
        flb.llRootview.setBackgroundColor(Color.WHITE)
        initActionBackBarAndTitle(I18nHelper.getStr(R.string.code_68a82203))
        setListViewBackgroundColor(Color.parseColor("#f2f3f5"))
        // Every card comes in the argument at once, so paging is turned off.
        setLoadingMoreEnabled(false)
        val list = Gson().fromJson<List<GameInfoVo.CardlistBean>>(
            json,
            object : TypeToken<List<GameInfoVo.CardlistBean>>() {}.type
        )
        // Splits by card_type. For example, types [1, 2, 0] give nCardList two cards and pCardList
        // one.
        for (bean in list) {
            if (bean.card_type == 2) {
                pCardList.add(bean)
            } else {
                nCardList.add(bean)
            }
        }
        // Both counts are pushed into CardListTitleHolder before the first rebuild, so the title
        // row can show both tab sizes.
        CardListTitleHolder.setNormal(nCardList.size)
        CardListTitleHolder.setPurchase(pCardList.size)
        // Starts on the normal tab, which also sets isLeft to true.
        notifyTabChanged(true)
        showSuccess()
        flb.btnOneKeyGet.visibility = View.VISIBLE

        // isLeft is read at click time, so the button claims whichever tab is showing. Nothing
        // happens unless checkLogin returns true.
        flb.btnOneKeyGet.setOnClickListener {
            val list = if (isLeft) nCardList else pCardList
            if (checkLogin()) {
                showOneKeyGetCouponDialog(list)
            }
        }
    }

    /**
     * Not cancelable by back or outside touch, so both clickable items hide it themselves. The
     * bottom link also opens GameWelfareFragment with argument 1 when logged in.
     */
    fun showOneKeySuccessDialog() {
        val width = AdaptScreenUtils.pt2Px(286F)
        val height = AdaptScreenUtils.pt2Px(160F)
        // The window is sized in pixels through pt2Px so it fits the 286 by 160 dp Compose column
        // drawn inside it.
        val dialog = ComposeDialog(_mActivity, width, height, Gravity.CENTER)
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        val view = ComposeView(_mActivity)
        view.setContent {
            Column(
                modifier = Modifier
                    .width(286.dp)
                    .height(160.dp)
                    .background(white, RCS10),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Space(16)
                "领取成功".TB(16f, C1)
                Space(6)
                "领取的礼包可在[我的礼包]复制礼包码后，前往游戏内兑换使用。".Tm(
                    color = C6,
                    fz = 12f,
                    modifier = Modifier.padding(horizontal = 20.dp),
                )
                Space(16)
                Box(
                    Modifier
                        .fillMaxWidth(0.8f)
                        .height(38.dp)
                        .background(CMain, RCS22)
                        .click {
                            dialog.hide()
                        },
                    contentAlignment = Alignment.Center
                ) {
                    I18nHelper.getStr(R.string.wozhidaole).T(12f, white)
                }
                Space(16)
                "查看 我的礼包 >".T(
                    12f,
                    C9,
                    modifier = Modifier
                        .click {
                            dialog.hide()
                            if (checkLogin()) {
                                start(GameWelfareFragment.newInstance(1))
                            }
                        }
                )
                Space(16)
            }
        }
        dialog.show(view)
    }

    /**
     * One instance is shared by every progress dialog this fragment opens, so its counter is reset
     * at the start of each run.
     */
    val vm by viewModels<OneKeyCardVM>()
    /**
     * true means the normal tab and false the purchase tab. It is set only by notifyTabChanged and
     * passed to vm.start.
     */
    var isLeft = true

    fun showOneKeyGetCouponDialog(cards: List<GameInfoVo.CardlistBean>) {
        // Resetting before composing makes the text and bar start at zero instead of showing the
        // previous run's count.
        vm.current.intValue = 0
        val width = AdaptScreenUtils.pt2Px(286F)
        val height = AdaptScreenUtils.pt2Px(180F)
        val dialog = ComposeDialog(_mActivity, width, height, Gravity.CENTER)
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        val view = ComposeView(_mActivity)
        view.setContent {
            // Reads the view model's state object, so each change to vm.current recomposes the
            // count text and the bar.
            val progress by remember { vm.current }
            Column(
                modifier = Modifier
                    .width(286.dp)
                    .height(180.dp)
                    .background(white, RCS10),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Space(16)
                "礼包正在领取中，请勿退出".T(13f, C1)
                Space(6)
                Image(
                    painter = painterResource(id = R.mipmap.gd_coupon1),
                    contentDescription = null,
                    modifier = Modifier.size(70.dp)
                )
                Space(6)
                Text(
                    buildAnnotatedString {
                        withStyle(SpanStyle(color = C3, fontSize = 12.sp)) {
                            append("已领取 ")
                        }
                        withStyle(SpanStyle(color = CMain, fontSize = 12.sp)) {
                            append(progress.toString())
                            append("/")
                            // Total is the size of the list captured at click time. For example,
                            // with 3 of 8 claimed the line reads "已领取 3/8 个".
                            append(cards.size.toString())
                        }
                        withStyle(SpanStyle(color = C3, fontSize = 12.sp)) {
                            append(" 个")
                        }
                    }
                )
                Space(6)
                val trackSize = Modifier
                    .fillMaxWidth(0.8f)
                    .height(5.dp)
                Box(
                    modifier = trackSize.background(ComposeColor(0xFF9BB9E0), RCS10).clip(RCS),
                    contentAlignment = Alignment.TopStart
                ) {
                    // Fill width is progress divided by the card count. coerceAtLeast(1) keeps an
                    // empty list from dividing by zero, so 0 of 0 draws an empty bar; 3 of 8 fills
                    // 37.5% of the track.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth(progress.toFloat() / cards.size.coerceAtLeast(1))
                            .height(5.dp)
                            .background(CMain, RCS10)
                    )
                }
            }
            // Hides the dialog when this content leaves composition.
            DisposableEffect(key1 = Unit) {
                onDispose {
                    dialog.hide()
                }
            }
            // Keying on Unit starts the claim once per composition of this content, not again on
            // each recomposition caused by progress. The callback hides the progress dialog before
            // opening the result dialog, and passes vm.error on failure.
            LaunchedEffect(key1 = Unit) {
                vm.start(isLeft, cards) {
                    dialog.hide()
                    if (it) {
                        showOneKeySuccessDialog()
                    } else {
                        showOneKeyFailureDialog(vm.error)
                    }
                }
            }
        }
        dialog.show(view)
    }

    /**
     * Unlike the other two dialogs, this one can be dismissed by back or an outside touch. It
     * shows up to six lines of the error text.
     */
    private fun showOneKeyFailureDialog(error: String) {
        val width = AdaptScreenUtils.pt2Px(286F)
        val height = AdaptScreenUtils.pt2Px(160F)
        val dialog = ComposeDialog(_mActivity, width, height, Gravity.CENTER)
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)
        val view = ComposeView(_mActivity)
        view.setContent {
            Column(
                modifier = Modifier
                    .width(286.dp)
                    .height(160.dp)
                    .background(white, RCS10),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Space(16)
                "领取中断".TB(16f, Cff4f5b)
                Space(6)
                // weight(1f) lets this box take whatever height the fixed 160 dp column leaves
                // between the title and the close button.
                Box(
                    modifier = Modifier.fillMaxWidth().weight(1f).padding(12.dp),
                    contentAlignment = Alignment.CenterStart
                ) {
                    error.Tm(fz = 13f, color = C6, maxLines = 6)
                }
                val buttonSize = Modifier
                    .fillMaxWidth(0.8f)
                    .height(38.dp)
                Box(
                    modifier = buttonSize.background(Cff4f5b, RCS22).click { dialog.hide() },
                    contentAlignment = Alignment.Center
                ) {
                    I18nHelper.getStr(R.string.guanbi).T(12f, white)
                }
                Space(16)
            }
        }
        dialog.show(view)
    }

    /**
     * Builds the title bar's right-hand button in code: a white pill with a main-color outline and
     * text that opens GameWelfareFragment with argument 1 after a login check. At density 3 it is
     * 72 px tall, with an 11*3 = 33 px corner radius, a 1 px stroke (0.5*3 = 1.5 truncated) and a
     * 48 px right margin.
     */
    override fun getTitleRightView(): View? {
        return AppCompatTextView(_mActivity).apply {
            text = getS(R.string.wodelibao)
            setPadding((8 * density).toInt(), 1, (8 * density).toInt(), 1)
            textSize = 13f
            setTextColor(ContextCompat.getColor(_mActivity, R.color.main))
            val gd = GradientDrawable().apply {
                setColor(Color.WHITE)
                setStroke((density * 0.5).toInt(), ContextCompat.getColor(_mActivity, R.color.main))
                cornerRadius = 11 * density
            }
            gravity = Gravity.CENTER
            background = gd
            layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, (24 * density).toInt())
                .apply {
                    gravity = Gravity.CENTER_VERTICAL
                    setMargins(0, 0, (16 * density).toInt(), 0)
                }
            setOnClickListener {
                if (checkLogin())
                    start(GameWelfareFragment.newInstance(1))
            }
        }
    }

    /**
     * Runs on the main thread because it rebuilds adapter rows. event.toLeft picks the tab.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBooleanEvent(event: BooleanEvent) {
        notifyTabChanged(event.toLeft)
    }

    /**
     * Rebuilds the whole list: it clears the rows, adds the title row first, then adds the chosen
     * tab's cards or a single empty placeholder, and notifies the adapter. The two card lists
     * themselves are left unchanged, so switching back restores the same rows.
     */
    private fun notifyTabChanged(toLeft: Boolean) {
        isLeft = toLeft
        clearData()
        addData(GameCardTitleVo())
        if (toLeft) {
            if (nCardList.isNotEmpty()) {
                addAllData(nCardList)
            } else {
                addData(
                    EmptyDataVo(R.mipmap.img_empty_data_2)
                        .setLayout(2)
                        .setPaddingTop((24 * density).toInt())
                )
            }
        } else {
            if (pCardList.isNotEmpty()) {
                addAllData(pCardList)
            } else {
                addData(
                    EmptyDataVo(R.mipmap.img_empty_data_2)
                        .setLayout(2)
                        .setPaddingTop((24 * density).toInt())
                )
            }
        }
        notifyData()
    }

    companion object {
        /**
         * The list is stored as Gson JSON under "list" because onLazyInitView reads that key back
         * with the same element type.
         */
        fun newInstance(list: List<GameInfoVo.CardlistBean>): CardListFragment {
            val fragment = CardListFragment()
            val bundle = Bundle()
            bundle.putString("list", Gson().toJson(list))
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Requests one normal card through GameViewModel. It sends no request when checkLogin fails or
     * mViewModel is null. A state-OK reply with data opens the gift dialog, a non-OK reply toasts
     * msg as an error, and a null reply or null data does nothing.
     */
    fun getCardInfo(cardid: Int, gameid: Int, needRealAuth: Boolean = false) {
        if (!checkLogin()) return
        //领卡
        if (mViewModel != null) {
            mViewModel!!.getCardInfo(
                gameid, cardid,
                object : OnBaseCallback<GetCardInfoVo>() {
                    override fun onSuccess(data: GetCardInfoVo?) {
                        if (data == null)
                            return
                        if (data.isStateOK) {
                            if (data.data != null) {
                                if (cardDialogHelper == null)
                                    cardDialogHelper = CardDialogHelper(this@CardListFragment)
                                cardDialogHelper?.showGiftDialog(data.data.card, false, "")
                            }
                        } else
                            ToastT.error(data.msg)
                    }
                }
            )
        }
    }

    /**
     * Follows the same flow as getCardInfo, but goes through getTaoCardInfo and shows the card
     * with showSearchCardDialog.
     */
    fun getTaoCardInfo(cardid: Int, gameid: Int, needRealAuth: Boolean = false) {
        if (!checkLogin()) return
        if (mViewModel != null) {
            mViewModel!!.getTaoCardInfo(gameid, cardid, object : OnBaseCallback<GetCardInfoVo>() {
                override fun onSuccess(data: GetCardInfoVo?) {
                    if (data == null)
                        return
                    if (data.isStateOK) {
                        if (data.data != null) {
                            if (cardDialogHelper == null) cardDialogHelper = CardDialogHelper(this@CardListFragment)
                            cardDialogHelper?.showSearchCardDialog(data.data.card, false, "")
                        }
                    } else {
                        ToastT.error(data.msg)
                    }
                }
            })
        }
    }

    /**
     * Opens the card's purchase page directly, with no login check in this method.
     */
    fun payCardInfo(cardlistBean: GameInfoVo.CardlistBean) {
        start(PayCardInfoFragment.newInstance(cardlistBean))
    }
}
