/*
 * Holds the state for a screen of server-defined tiers shown as tabs, each with a list of priced
 * goods, plus a per-tier expiry line, per-tier flags and a paged record list. getFlkData fills
 * tabs, texts and flags from one response, then re-resolves the selected tab and good from the
 * stored indices. changeTab and changeGood move those indices and refresh the selection. buyFlk
 * passes the selection to the payment screen, and getReward sends the chosen good's id, then
 * reloads everything.
 */
package com.sy277.app2.jp.pages.flk

import android.content.Context
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import com.sy277.app.R
import com.sy277.app.core.tool.ToastT
import com.sy277.app1.core.view.dlg.PlusDialogHelper
import com.sy277.app2.jp.pages.buy.JPBuyActivity
import com.sy277.app2.utils.I18nHelper
import com.sy277.jp.api.JPApiHelper
import com.sy277.jp.ext.toast
import com.sy277.jp.vm.BaseJPVM
import kotlin.math.max

class FlkVM : BaseJPVM() {
    /**
     * Set to true when any card entry has a non-blank endtime, and never set back to false here.
     */
    var isFlk: Boolean = false

    val flk = mutableStateOf(I18nHelper.getStr(R.string.nhwktvipflk))
    /**
     * Texts for tabs 0, 1 and 2; each starts as the default string and becomes the expiry text
     * when card_info has an entry of type 1, 2 or 3.
     */
    private var flks1 = I18nHelper.getStr(R.string.nhwktvipflk)
    private var flks2 = I18nHelper.getStr(R.string.nhwktvipflk)
    private var flks3 = I18nHelper.getStr(R.string.nhwktvipflk)
    val flk1 = mutableStateOf(false)
    val flk2 = mutableStateOf(false)
    val flk3 = mutableStateOf(false)

    val goodIndex = mutableIntStateOf(0)
    val tabIndex = mutableIntStateOf(0)

    val tabs = mutableStateListOf<FlkItem>()

    val selectedTab = mutableStateOf<FlkItem?>(null)
    val selectedGood = mutableStateOf<FlkPrice?>(null)

    val descriptions = mutableStateListOf<String>()

    /**
     * cardTriple marks types 1–3 with an expiry and is only ever set to true, so a mark survives
     * reloads; getTriple copies the first three status flags.
     */
    private var cardTriple = Triple(false, false, false)
    private var getTriple = Triple(false, false, false)

    fun changeGood(index: Int) {
        if (selectedTab.value == null) return
        val size = selectedTab.value?.list?.size ?: 0
        // An index past the selected tab's goods is ignored and leaves the selection unchanged.
        if (size <= index) return
        this.goodIndex.intValue = index
        fresh()
    }

    fun changeTab(index: Int) {
        if (tabs.isEmpty() || tabs.size <= index) return
        this.tabIndex.intValue = index
        selectedTab.value = tabs[index]
        // Switching tabs always resets to the first good of the new tab.
        changeGood(0)
        flk.value = when (index) {
            1 -> flks2
            2 -> flks3
            else -> flks1
        }
    }

    private fun fresh() {
        selectedGood.value = selectedTab.value?.list?.getOrNull(goodIndex.intValue)
    }

    fun getFlkData() {
        launch({
            val map = this@FlkVM.newMap().apply {
                this["api"] = "starcoin_vip_card_center"
            }
            val result = JPApiHelper.apiCall<FLKData>(map) ?: return@launch
            val resultData = result.data ?: return@launch
            resultData.card_info.forEach { info ->
                if (info != null && !info.endtime.isNullOrBlank()) {
                    isFlk = true
                    val s = I18nHelper.getStr(R.string.daoqishijian) + info.endtime
                    val type = info.type
                    when (type) {
                        1 -> {
                            cardTriple = cardTriple.copy(first = true)
                            flks1 = s
                        }

                        2 -> {
                            cardTriple = cardTriple.copy(second = true)
                            flks2 = s
                        }

                        3 -> {
                            cardTriple = cardTriple.copy(third = true)
                            flks3 = s
                        }
                    }
                }
            }
            // Re-applies the current tab's text, since the loop above may have replaced it.
            when (tabIndex.intValue) {
                1 -> {
                    flk.value = flks2
                }

                2 -> {
                    flk.value = flks3
                }

                else -> {
                    flk.value = flks1
                }
            }
            // With fewer than three status entries, the flags from the previous load stay.
            if (resultData.status_arr.size >= 3) {
                flk1.value = resultData.status_arr[0] == 1
                flk2.value = resultData.status_arr[1] == 1
                flk3.value = resultData.status_arr[2] == 1
                getTriple = getTriple.copy(flk1.value, flk2.value, flk3.value)
            }

            tabs.clear()
            // Only tiers with at least three goods become tabs, yet the dot uses the position in
            // amount_arr, so if item 0 is skipped, tab 0 takes the second flags.
            resultData.amount_arr?.let { data ->
                data.forEachIndexed { index, item ->
                    if (item.list.size >= 3) {
                        item.dot = when (index) {
                            1 -> getTriple.second && cardTriple.second
                            2 -> getTriple.third && cardTriple.third
                            else -> getTriple.first && cardTriple.first
                        }
                        tabs.add(item)
                    }
                }
            }
            // Reuses the stored indices, so if fewer tabs arrive, the selection becomes null.
            selectedTab.value = tabs.getOrNull(tabIndex.intValue)
            selectedGood.value = selectedTab.value?.list?.getOrNull(goodIndex.intValue)

            // Descriptions are taken from the first load only and not replaced later.
            if (descriptions.isEmpty()) {
                resultData.desc?.let { descriptions.addAll(it) }
            }
        })
    }

    fun canBuyHigh() = false

    fun buyFlk(context: Context) {
        if (selectedGood.value != null) {
            // The tab title and good are stored on PlusDialogHelper before the payment screen
            // starts.
            PlusDialogHelper.flkName = selectedTab.value?.title ?: ""
            PlusDialogHelper.flk = selectedGood.value
            JPBuyActivity.startPay(context, 1)
            return
        }
        I18nHelper.getStr(R.string.code_68a82225).toast()
    }

    fun getReward() {
        launch({
            // Reads the good through the stored indices rather than selectedGood.
            val goodsId = tabs[tabIndex.intValue].list[goodIndex.intValue].id

            val map = this@FlkVM.newMap().apply {
                this["api"] = "starcoin_get_vip_card_daily_reward"
                this["goods_id"] = goodsId.toString()
            }
            val result = JPApiHelper.apiCall<Any>(map) ?: return@launch
            ToastT.show(result.msg ?: "")
            // Reloads so the flags and dots reflect the claim.
            getFlkData()
            freshUser()
        })
    }

    var page = 1
    val records = mutableStateListOf<FlkRecord>()
    val more = mutableIntStateOf(-1)
    fun getFlkRecord() {
        launch({
            val map = this@FlkVM.newMap().apply {
                this["api"] = "starcoin_vip_card_record"
                this["page"] = page.toString()
            }
            // A failed page is asked for again by the next load-more.
            val result = JPApiHelper.apiCall<List<FlkRecord>>(map) ?: return@launch run { page = max(1, page - 1) }
            val list = result.data ?: return@launch run { page = max(1, page - 1) }
            // A page of 8 or more records is taken to mean another page may exist.
            val hasMore = list.size >= 8
            if (page == 1) {
                records.clear()
            }
            records.addAll(list)
            // For example, after two full pages of 8, records.size 16 gives 10; -1 marks that no
            // more pages are expected.
            more.intValue = if (hasMore) max(0, records.size - 6) else -1
        })
    }

    fun getFlkRecordMore() {
        // The page is advanced before the request, and a failed request moves it back.
        page++
        getFlkRecord()

    }
}
