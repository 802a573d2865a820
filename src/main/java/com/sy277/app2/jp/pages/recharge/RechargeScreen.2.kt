package com.sy277.app2.jp.pages.recharge

import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sy277.app.core.view.FragmentHolderActivity
import com.sy277.app.core.view.currency.CurrencyMainFragment
import com.sy277.jp.c3
import com.sy277.jp.ext.click

private fun LazyListScope.RechargeScreenContent(
    list: SnapshotStateList<CnczSlide>,
    vm: CnRechargeVM
) {
    // === 顶部栏 ===
    item {
        TopBar()
    }

    // === 金额选择 ===
    item {
        AmountSelectionSection(vm)
        Spacer(Modifier.height(11.5.dp))
    }
    item {
        PaymentMethodSection(vm)
    }

    // The spacer sits inside the promotions item, so when the list is empty both the gap and the
    // section are left out. The snapshot list makes this re-run when it changes.
    if (list.isNotEmpty()) {
        item {
            Spacer(Modifier.height(11.5.dp))
            PromotionsSection(list)
        }
    }

    // === 底部间距 ===
    item {
        Spacer(Modifier.height(24.dp))
    }
}

@Composable
fun TopBar() {
    // LocalActivity can be null when there is no hosting activity. The click handlers below then
    // do nothing.
    val activity = LocalActivity.current
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(48.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {

        // The click is applied before the padding, so the whole 48dp box is tappable while the
        // icon draws in the inner 24dp (48 − 2×12).
        Image(
            painter = painterResource(com.sy277.app.R.mipmap.back_black),
            contentDescription = "Back",
            modifier = Modifier
                .size(48.dp)
                .click { activity?.finish() }
                .padding(12.dp)
        )

        // weight(1f) fills the width between the back icon and "明细", so the title is centred in
        // that span, not the full bar.
        Text(
            text = "代币充值",
            modifier = Modifier.weight(1f),
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            lineHeight = 16.sp
        )

        Text(
            text = "明细",
            color = c3,
            fontSize = 14.sp,
            lineHeight = 14.sp,
            modifier = Modifier
                .click {
                    activity?.let {
                        FragmentHolderActivity.startFragmentInActivity(
                            it,
                            CurrencyMainFragment()
                        )
                    }
                }
                .padding(12.dp),
        )
    }
}
