package com.sy277.app2.jp.pages.recharge

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel

@Composable
fun RechargeScreen() {
    val vm: CnRechargeVM = viewModel()
    // With no keys, remember reads vm.ads once and keeps that reference across recompositions;
    // replacing vm.ads later is not picked up here.
    val ads = remember { vm.ads }

    Column(
        modifier = Modifier
            .background(
                brush = Brush.verticalGradient(
                    listOf(
                        Color(0xFFE4F6FF),
                        Color(0xFFF8F8FA)
                    )
                )
            )
            .systemBarsPadding()
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        TopBar()

        // weight(1f) gives the list only the leftover height, keeping BottomPaymentBar pinned
        // below it.
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .padding(horizontal = 11.5.dp)
        ) {
            item {
                Box(Modifier.padding(horizontal = 22.5.dp)) {
                    Bonus(vm)
                }
            }

            vm.items.forEachIndexed { index, list ->
                item {
                    Resources(list, index, vm)
                }
            }

            item {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(14.5.dp)
                ) {
                    Servers2(ads, vm)

                    PaymentMethods(vm)
                }
            }
        }

        BottomPaymentBar(vm)
    }

    // Unit key runs init once per entry into composition, not on recomposition; the first frame
    // draws the pre-init state. After a configuration change the ViewModel is kept but init runs
    // again.
    LaunchedEffect(Unit) {
        vm.init()
    }
}
