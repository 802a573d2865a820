/*
 * Holds process-wide app state in one object: cached lists and init data, bar heights, UI flags,
 * timestamps, and exchange rates looked up by integer key in a JSON object. The two snapshot lists
 * are Compose state, so Compose readers recompose when they change. The other fields are plain
 * properties with no change notification or locking.
 */
package com.sy277.app1

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList

import com.blankj.utilcode.util.AdaptScreenUtils
import com.google.gson.JsonObject
import com.sy277.app.core.data.model.InitDataVo
import com.sy277.app.core.data.model.coupon.CouponListVo
import com.sy277.app.core.data.model.game.GameInfoVo
import com.sy277.app1.model.main.recommend.RecommendIndexVo
import com.sy277.app1.model.main.recommend.ReserveData
import com.sy277.app1.model.main.recommend.XYGameVo
import com.sy277.v21.data.VideoItemBean

import java.math.BigDecimal

object AppModel {

    val YZRMXY: SnapshotStateList<GameInfoVo> = mutableStateListOf()
    var videoCache:List<VideoItemBean>? = null

    var lastEvent:Long = 0
    /**
     * Fixed to true.
     */
    val isCN: Boolean
        get() = true
    var couponCache: List<CouponListVo.DataBean>? = null
    var isHomeGrayMode: Boolean = false
    var statusBarHeight: Int = 0
    var navBarHeight: Int = 0
    var GMControl = false
    var fubiao: InitDataVo.FubiaoVo? = null
    var searchText: String = ""
    var newGamePageIndex = 0

    val extendMenu: SnapshotStateList<InitDataVo.MenuItem> = mutableStateListOf()
    var homeDataSet = false

    var recommendDataVo: RecommendIndexVo? = null
    var newDataVo: XYGameVo? = null
    /**
     * Fixed to 1.
     */
    val firstGameType: Int
        get() = 1

    var welfareType: JsonObject? = null
    var initRate : JsonObject? =null
    var lastSendSMS: Long = 0
    var cloudGameControl: Boolean = false

    var reserveData: List<ReserveData> = ArrayList()

    // 未配置汇率时默认为 1
    fun getRate(key: Int): Double =
        initRate?.get(key.toString())?.asBigDecimal?.toDouble() ?: 1.0

    /**
     * Does the same lookup as getRate but keeps the exact decimal. A rate stored under "3" is read
     * by getRateBigDecimal(3), and a missing entry or unset initRate gives ONE. A non-numeric
     * value makes Gson throw instead of falling back.
     */
    fun getRateBigDecimal(key: Int): BigDecimal =
        initRate?.get(key.toString())?.asBigDecimal ?: BigDecimal.ONE

    /**
     * Converts the status bar height from pixels to points and adds one, so it reads 1 until
     * statusBarHeight is set.
     */
    val dp: Int
        get() = AdaptScreenUtils.px2Pt(statusBarHeight.toFloat()) + 1

}
