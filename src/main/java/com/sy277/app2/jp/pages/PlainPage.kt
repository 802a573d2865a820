/*
 * Shows a PageBar over a list of PlainRow fetched from one api. PlainPage starts PlainListVM.load
 * whenever api changes. The LazyColumn reads rows as snapshot state, so it recomposes when load
 * fills them.
 */
package com.sy277.app2.jp.pages

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewmodel.compose.viewModel
import com.sy277.jp.api.JPApiHelper
import com.sy277.jp.cf2
import com.sy277.jp.vm.BaseJPVM

class PlainListVM : BaseJPVM() {
    val rows = mutableStateListOf<PlainRow>()

    fun load(api: String) {
        launch({
            val map = newMap().apply { this["api"] = api }
            // A null response or null data returns early and leaves the rows of any earlier load
            // in place.
            val list = JPApiHelper.apiCall<List<PlainRow>>(map)?.data ?: return@launch
            // Clearing first means a reload replaces the list instead of appending to it.
            rows.clear()
            rows.addAll(list)
        })
    }
}

/** A page with a top bar and the rows that one api answers. */
@Composable
fun PlainPage(title: String, api: String) {
    val vm: PlainListVM = viewModel()
    LaunchedEffect(api) { vm.load(api) }
    Column(Modifier.fillMaxSize().background(cf2)) {
        PageBar(title)
        LazyColumn { items(vm.rows) { PlainRowItem(it) } }
    }
}
