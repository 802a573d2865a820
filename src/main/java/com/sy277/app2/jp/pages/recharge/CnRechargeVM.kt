/*
 * Drives a recharge screen through Compose state. init posts "pay_gold_page" and fills the amount
 * levels, payment gift flags, banners and tier rates from the response, then picks a default
 * amount and calls handleChange to build the bonus text. The UI changes amount and payment.
 * startPay checks them, and doPay posts "pay_gold" and sends the reply either to the Alipay SDK
 * (type 2) or to a browser page (type 8). The PayDataHelper singleton is shared state: init stores
 * the page rates there, doPay stores the amount, and the Alipay success callback and openZFYLSM
 * read them back.
 */
package com.sy277.app2.jp.pages.recharge

import android.app.Activity
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import com.google.gson.JsonObject
import com.google.gson.safe
import com.google.gson.safeObject
import com.google.gson.safeString
import com.sy277.app.core.data.model.pay.GlodraPayRate
import com.sy277.app.core.inner.AbsAliPayCallback
import com.sy277.app.core.pay.alipay.AliPayInstance
import com.sy277.app.core.tool.ToastT
import com.sy277.app.core.view.FragmentHolderActivity
import com.sy277.app.core.view.login.LoginFragment
import com.sy277.app.model.UserInfoModel
import com.sy277.app2.jp.JPActivity
import com.sy277.app2.jp.pages.recharge.model.CnczPageData
import com.sy277.app2.jp.pages.recharge.model.CnczPayment
import com.sy277.app2.jp.pages.recharge.model.CnczSlide
import com.sy277.app2.wv.ui.BrowserActivity
import com.sy277.jp.api.JPApiHelper
import com.sy277.jp.vm.BaseJPVM
import com.sy277.thirdsdk.AnalyticsHelper
import com.sy277.v22.PayDataHelper
import com.sy277.v22.pay.PayActiveRate
import com.sy277.v22.ui.PurchaseDialog
import com.sy277.v25.data.PayDayLimitHelper
import java.math.BigDecimal
import java.math.RoundingMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CnRechargeVM : BaseJPVM() {
    //代币
    val amount = mutableIntStateOf(0)
    //支付活动福利比例
    private var rate: PayActiveRate? = null
    //福利币
    val flb = mutableStateOf("")

    //自定义充值
    val editAmount = mutableStateOf("")
    //充值金额列表
    val levels = mutableStateListOf(10, 20, 50, 100, 200, 500, 1000, 5000)
    //支付方式
    val payment = mutableIntStateOf(2)
    //是否支持支付活动
    val active = mutableStateOf(false)
    /**
     * 轮播
     */
    val ads = mutableStateListOf<CnczSlide>()
    /**
     * ads is filled from sliderEx2 and slides from sliderEx. openZFYLSM looks only in slides.
     */
    val slides = mutableStateListOf<CnczSlide>()
    //支付日充值总数
    val zfrAmount = mutableStateOf(0f)

    //支付宝
    private var zfb = CnczPayment.CNCZ_ALIPAY
    //微信
    private var wx = CnczPayment.CNCZ_WXPAY
    //充值方式、活动金额
    val paymentPair = mutableStateOf(zfb.copy() to wx.copy())
    //支付活动描述
    private var zfhdText: String = ""

    /**
     * Runs the request inside launch. A failed response only shows a toast and keeps the default
     * levels and payment pair.
     */
    fun init() {
        launch({
            val map = newMap()
            map["api"] = "pay_gold_page"
            val r = JPApiHelper.apiCallWithJson { JPApiHelper.do277Post(map) }
            if (r.isOk()) {
                r.data?.safeObject()?.let { data ->
                    CnczPageData.fromJson(data).apply {
                        //金额范围
                        if (cny.isNotEmpty()) {
                            // The default levels are replaced only when the server sends a
                            // non-empty list, and each value is truncated with toInt.
                            levels.clear()
                            cny.forEach { levels.add(it.toInt()) }
                        }
                        // zfrAmount is stored again in PayDataHelper further down, together with
                        // the tier rows.
                        zfrAmount.value = paymentDaysPtbMount.toFloat()
                        zfhdText = recommendText
                        //只支持支付宝或微信
                        if (payEx.isNotEmpty()) {
                            // Only entries with numId 2 count. Alipay is checked first, and
                            // continue stops at one match, so an entry that lists both 2 and 8
                            // marks only Alipay. A later matching entry replaces the label set by
                            // an earlier one.
                            for (ex in payEx) {
                                val giftLabel = ex.label.ifBlank { "支付有礼" }
                                if (ex.numId.toInt() == 2) {
                                    if (ex.paytype1.toInt() == 2 || ex.paytype2.toInt() == 2) {
                                        zfb = zfb.copy(giftEnable = true, giftLabel = giftLabel)
                                        // A new pair of copies is assigned so the state holder
                                        // gets a new value and recomposes.
                                        paymentPair.value = zfb.copy() to wx.copy()
                                        active.value = true
                                        continue
                                    }
                                    if (ex.paytype1.toInt() == 8 || ex.paytype2.toInt() == 8) {
                                        wx = wx.copy(giftEnable = true, giftLabel = giftLabel)
                                        paymentPair.value = zfb.copy() to wx.copy()
                                        active.value = true
                                        continue
                                    }
                                }
                            }
                        }
                        // Both lists are cleared before filling, so calling init again does not
                        // stack duplicate banners.
                        ads.clear()
                        slides.clear()
                        if (sliderEx2.isNotEmpty())
                            ads.addAll(sliderEx2)
                        //轮播
                        if (sliderEx.isNotEmpty()) {
                            slides.addAll(sliderEx)
                        }
                        //福利比例
                        val rows = payDayRate.map { v -> GlodraPayRate(v.min.toInt(), v.max.toInt(), v.rate) }
                        // Tiers are built as integer min/max bounds plus the rate, for example min
                        // "100", max "499" and rate 0.05.
                        PayDataHelper.getInstance().data = PayDataHelper.PayData(zfrAmount.value, rows)
                        // rate is built only when some payment method has the gift flag. Otherwise
                        // handleChange does nothing and flb keeps its previous text.
                        if (active.value) {
                            rate = PayActiveRate(rows.toMutableList())
                        }
                        //默认代币
                        val index = defaultAmountIndex.toInt()
                        // defaultAmountIndex is 1-based, so 1 picks levels[0]. Zero or an
                        // out-of-range index falls back to 10 tokens.
                        if (index in 1..levels.size) {
                            amount.value = levels[index - 1]
                        } else
                            amount.value = 10
                        // Runs after the default amount is set, so the first bonus text matches
                        // the preselected level.
                        handleChange()
                    }
                }
            } else {
                ToastT.error("支付数据api请求失败.")
            }
        })
    }

    //金额更改
    fun handleChange() {
        // The text changes only when the gift activity is on. Example: amount 200 falls in a tier
        // with rate 0.129, the percent becomes 12.9 floored to 12, and the bonus comes from
        // calcWelfare. With no matching tier, the text shows rate.condition, or 100 if that is
        // null.
        if (active.value && rate != null) {
            val tokens = BigDecimal(amount.value)
            val tier = rate?.getRate(tokens)
            if (null != tier) {
                val welfare = PayDayLimitHelper.calcWelfare(tier.rate ?: BigDecimal.ZERO, tokens)
                val percent = tier.rate?.multiply(BigDecimal(100))?.setScale(0, RoundingMode.FLOOR)?.toInt() ?: 0
                flb.value = "支付有礼活动多赠送${percent}%福利币: ${welfare}福利币"
            } else flb.value = "*储值大于${rate?.condition ?: 100}代币,可赠送福利币"
        }
    }

    //发起支付
    fun startPay(act: Activity) {
        // Only amount is checked here. editAmount is never read in this class, so a custom value
        // must first be copied into amount.
        if (amount.value >= 10) {
            when (payment.value) {
                // Only type 2 and type 8 reach the request. payment starts at 2, so Alipay is the
                // default.
                8, 2 -> {
                    doPay(
                        act, payment.value
                    )
                }

                else -> ToastT.error("请选择支付方式")
            }
        } else {
            ToastT.error("充值代币数量不少于10")
        }
    }

    //发起支付请求
    private fun doPay(act: Activity, payType: Int) {
        launch({
            val map = newMap()
            map["api"] = "pay_gold"
            map["currency_code"] = "CNY"
            map["paytype"] = "$payType"                    //支付方式id, 2:支付宝, 8:微信
            map["paytype_code_id"] = "0"
            map["paytype_child_id"] = "0"
            map["amount"] = amount.value.toString() //选中的金额 --
            map["total"] = amount.value.toString() //选中的金额 --
            map["wx_pay_type"] = "app"
            map["ali_pay_type"] = "app"
            // Stored before the request so the Alipay success callback can report the amount
            // later.
            PayDataHelper.getInstance().mAmount = amount.value
            val r = JPApiHelper.apiCallWithJson { JPApiHelper.do277Post(map) }
            // A non-object data field, or a pay type other than 2 or 8, ends here with no action.
            if (r.isOk()) {
                r.data?.safeObject()?.let {
                    if (payType == 2) {
                        alipay(act, it)
                    } else if (payType == 8) {//微信支付
                        h5pay(act, it)
                    }
                }
            } else {
                // Special states send the user to identity verification or to login. Any other
                // failure shows the server message.
                when (r.state) {
                    "empty_idcard" -> {
                        JPActivity.jumpSmrz(act)
                    }

                    "no_login" -> {//未登录
                        FragmentHolderActivity.startFragmentInActivity(act, LoginFragment.newObj())
                    }

                    else -> {
                        ToastT.error(r.msg)
                    }
                }
            }
        }, { e ->
            ToastT.error("生成订单失败:" + e.localizedMessage)
        })
    }

    //微信h5支付
    private fun h5pay(act: Activity, jo: JsonObject) {
        // A missing pay_url still opens the browser, with an empty string.
        val payUrl = jo.safe("pay_url")?.safeString() ?: ""
        BrowserActivity.newInstance(act, payUrl)
    }

    //支付宝支付
    private suspend fun alipay(act: Activity, jo: JsonObject) {
        val callback = object : AbsAliPayCallback() {
            // Reports the amount saved in doPay, then refreshes the user so the new balance is
            // loaded.
            override fun onAliPaySuccess() {
                AnalyticsHelper.payOrder(PayDataHelper.getInstance().mAmount)
                ToastT.success("支付成功")
                onTopUpSuccess()
            }

            override fun onCancel() {
                ToastT.normal("取消支付")
            }

            override fun onFailure(resultStatus: String) {
                ToastT.warning("支付失败 :$resultStatus")
            }
        }
        // The version string picks the SDK entry: v1 calls pay and v2 calls payV2, matched without
        // regard to case. Any other value makes neither call.
        val apiVer = jo.safe("version")?.safeString() ?: ""
        val payStr = jo.safe("pay_str")?.safeString() ?: ""
        // The SDK call runs on the main thread, whatever dispatcher launch used.
        withContext(Dispatchers.Main) {
            if ("v1".equals(apiVer, ignoreCase = true)) {
                AliPayInstance.getInstance().pay(act, payStr, callback)
            } else if ("v2".equals(apiVer, ignoreCase = true)) {
                AliPayInstance.getInstance().payV2(act, payStr, callback)
            }
        }
    }

    //充值成功
    fun onTopUpSuccess() = UserInfoModel.getInstance().freshUser()

    /**
     * Looks up the slide with sliderId 2 in slides. It may be null, and it is passed to the dialog
     * as is, together with the saved daily amount (0 if init never stored data) and the activity
     * text from init.
     */
    fun openZFYLSM(act: Activity) {
        val ad = slides.find { p -> p.sliderId.toInt() == 2 }
        PurchaseDialog().showWednesdayActiveInfo(act, PayDataHelper.getInstance().data?.payment_days_ptb_mount ?: 0f, ad?.toRechargeSlide(), zfhdText, null)
    }
}
