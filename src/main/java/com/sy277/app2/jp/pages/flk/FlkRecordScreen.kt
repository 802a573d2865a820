/*
 * Shows the card record as a list that loads more rows as the user scrolls. The first page is
 * requested once on entry. vm.more holds the row index that triggers the next page, and the effect
 * keyed on it restarts each time it changes.
 */
package com.sy277.app2.jp.pages.flk

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.sy277.app2.jp.compounent.T
import com.sy277.app2.jp.compounent.T6
import com.sy277.app2.jp.pages.PageBar
import com.sy277.jp.C3
import com.sy277.jp.C9
import com.sy277.jp.CE
import com.sy277.jp.CMain
import com.sy277.jp.cf2
import com.sy277.jp.ext.EmptyItem
import com.sy277.jp.white
import kotlinx.coroutines.flow.first

/** The card record, a page at a time: the next page loads once the list shows the row at `more`. */
@Composable
fun FlkRecordScreen() {
    val vm: FlkVM = viewModel()
    LaunchedEffect(Unit) { vm.getFlkRecord() }
    val state = rememberLazyListState()
    val more = vm.more.intValue
    LaunchedEffect(more) {
        // A negative more means there is no further page, so nothing waits.
        if (more < 0) return@LaunchedEffect
        // lastOrNull gives -1 when no row is visible. With more = 18, this suspends until row 18
        // or a later one is on screen, then requests the next page once.
        snapshotFlow { state.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: -1 }.first { it >= more }
        vm.getFlkRecordMore()
    }
    Column(Modifier.fillMaxSize().background(cf2)) {
        PageBar("购买记录")
        // EmptyItem is shown until records has a row, which includes the time before the first
        // page arrives.
        if (vm.records.isEmpty()) {
            EmptyItem()
        } else {
            LazyColumn(state = state) {
                items(vm.records) { record ->
                    Row(Modifier.fillMaxWidth().background(white).padding(16.dp, 12.dp)) {
                        Column(Modifier.weight(1f)) {
                            T6(record.title ?: "", 15f, C3)
                            T(record.date ?: "", 12f, C9, Modifier.padding(top = 4.dp))
                        }
                        /**
                         * A null amount shows just the plus sign.
                         */
                        T6("+${record.amount ?: ""}", 15f, CMain)
                    }
                    // The divider belongs to the same lazy item as its row.
                    Box(Modifier.fillMaxWidth().height(1.dp).background(CE))
                }
            }
        }
    }
}
