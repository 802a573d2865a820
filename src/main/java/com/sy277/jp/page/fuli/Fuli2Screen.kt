/*
 * Loads the welfare sign-in data through FuliVM and shows it in a lazy column: a white card with
 * the day strip and the sign button, then one row per activity. load posts fuli_sign_list and
 * replaces both state lists, so the screen recomposes with the new days and rows. sign and
 * requestHuodong check the real-name certificate before posting. sign reloads afterwards so the
 * strip shows the new state, while joining an activity only shows the answer's message.
 */
package com.sy277.jp.page.fuli

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.lifecycle.viewmodel.compose.viewModel
import com.sy277.app.core.tool.ToastT
import com.sy277.app.model.UserInfoModel
import com.sy277.app2.jp.compounent.T6
import com.sy277.app2.jp.pages.PageBar
import com.sy277.app2.jp.pages.PlainRow
import com.sy277.app2.jp.pages.PlainRowItem
import com.sy277.jp.C3
import com.sy277.jp.CMain
import com.sy277.jp.RCS22
import com.sy277.jp.api.JPApiHelper
import com.sy277.jp.cf2
import com.sy277.jp.ext.click
import com.sy277.jp.vm.BaseJPVM
import com.sy277.jp.white

/**
 * Either list may be missing from the answer, in which case load leaves that list empty.
 */
data class FuliSignData(
    val days: MutableList<FuliSignDayVo>? = null,
    val huodong: MutableList<PlainRow>? = null,
)

class FuliVM : BaseJPVM() {
    val days = mutableStateListOf<FuliSignDayVo>()
    val huodong = mutableStateListOf<PlainRow>()

    fun load() {
        launch({
            val map = newMap().apply { this["api"] = "fuli_sign_list" }
            // A null answer or null data keeps the old lists unchanged.
            val data = JPApiHelper.apiCall<FuliSignData>(map)?.data ?: return@launch
            // Clearing first makes a reload replace the days instead of appending to them.
            days.clear()
            data.days?.let { days.addAll(it) }
            huodong.clear()
            data.huodong?.let { huodong.addAll(it) }
        })
    }

    /** Signing in and joining an activity need a real name: without one, page 9 opens instead. */
    fun sign() {
        // Without a real-name certificate, actionSignJump runs in place of the request, and no
        // sign-in is posted.
        if (!UserInfoModel.getInstance().hasRealNameCertificate()) return actionSignJump()
        launch({
            // The data is never read, so Any is enough; only the message matters.
            val result = JPApiHelper.apiCall<Any>(newMap().apply { this["api"] = "fuli_sign" })
            // An answer without a message shows an empty toast.
            ToastT.show(result.msg ?: "")
            // The reload runs in the same coroutine after the toast, so it starts only once the
            // sign answer has arrived.
            load()
        })
    }

    fun requestHuodong(row: PlainRow) {
        // Without a real-name certificate, requestHuodongJump runs and no request is posted.
        if (!UserInfoModel.getInstance().hasRealNameCertificate()) return requestHuodongJump()
        launch({
            val map = newMap().apply {
                this["api"] = "fuli_huodong"
                this["id"] = row.id.toString()
            }
            val result = JPApiHelper.apiCall<Any>(map)
            ToastT.show(result.msg ?: "")
        })
    }
}

/** The welfare sign-in: the strip of day cells with the sign button, then the activities. */
@Composable
fun Fuli2Screen() {
    val vm: FuliVM = viewModel()
    // Runs once each time the screen enters composition.
    LaunchedEffect(Unit) { vm.load() }
    Column(Modifier.fillMaxSize().background(cf2)) {
        PageBar("福利签到")
        LazyColumn {
            item {
                Column(Modifier.fillMaxWidth().background(white).padding(vertical = 12.dp)) {
                    T6("每日签到", 16f, C3, Modifier.padding(horizontal = 16.dp))
                    LazyRow(
                        Modifier.padding(vertical = 12.dp), horizontalArrangement = Arrangement.spacedBy(6.dp),
                        contentPadding = PaddingValues(horizontal = 16.dp)
                    ) {
                        // Each day cell gets its own ConstraintLayout, filled by
                        // FuliSignedConstraintContent.
                        items(vm.days) { day -> ConstraintLayout { FuliSignedConstraintContent(day) } }
                    }
                    // click comes after the background, so the whole 40dp pill takes taps.
                    Box(
                        Modifier.padding(horizontal = 16.dp).fillMaxWidth().height(40.dp).background(CMain, RCS22)
                            .click { vm.sign() }, Alignment.Center
                    ) { T6("签到", 15f, white) }
                }
            }
            // Tapping a row asks to join that activity, with the same real-name check as signing
            // in.
            items(vm.huodong) { PlainRowItem(it, Modifier.click { vm.requestHuodong(it) }) }
        }
    }
}
