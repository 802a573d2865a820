package com.sy277.app2.jp.pages.recharge

import android.app.Activity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.icons.Icons
import app.ui.icons.info
import com.sy277.app2.jp.pages.recharge.model.CnczPayment
import com.sy277.jp.C1
import com.sy277.jp.C2bb0f3
import com.sy277.jp.ext.click

// Card with the payment method title, the optional info icon and the two payment buttons.
@Composable
private fun PaymentMethodSection(
    activity: Activity?,
    payMents: List<CnczPayment>,
    vm: CnRechargeVM
) {
    val showFLSM by vm.showZFYLSM.collectAsState()
    val payment by vm.payment.collectAsState()

    // 计算当前选择的支付方式
    val selectedPayMents = remember(payMents, payment) {
        derivedStateOf {
            // An empty list falls back to the Alipay and WeChat Pay pair. Otherwise groupBy keeps
            // groups in first-seen order, and each button gets the first entry of its group. For
            // example, [A(g1), B(g1), C(g2)] gives (A, C). Groups past the second are dropped, and
            // a single group gets CNCZ_WXPAY as the second button.
            if (payMents.isNullOrEmpty()) Pair(CnczPayment.CNCZ_ALIPAY, CnczPayment.CNCZ_WXPAY)
            else payMents.groupBy { it.group }
                .map { it.value.firstOrNull() ?: CnczPayment.CNCZ_ALIPAY }
                .let {
                    Pair(
                        it.getOrNull(0) ?: CnczPayment.CNCZ_ALIPAY,
                        it.getOrNull(1) ?: CnczPayment.CNCZ_WXPAY
                    )
                }
        }
    }

    Card {
        Column {
            Row(
                modifier = Modifier.padding(
                    start = 11.5.dp,
                    top = 11.5.dp
                ),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = "支付方式",
                    color = C1,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Bold,
                    lineHeight = 15.sp
                )
                Spacer(modifier = Modifier.width(4.dp))
                // The info icon appears only while showZFYLSM is true. The 4dp spacer before it is
                // still laid out.
                if (showFLSM)
                    Icon(
                        imageVector = Icons.Filled.info,
                        contentDescription = null,
                        modifier = Modifier
                            .size(16.dp)
                            .click {
                                // With no Activity the tap does nothing, because openZFYLSM needs
                                // one.
                                activity?.let { vm.openZFYLSM(it) }
                            },
                        tint = C2bb0f3
                    )
            }

            Spacer(modifier = Modifier.height(12.dp))

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 4.dp)
                    .height(52.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // A button is highlighted when vm.payment equals its code. If the stored code
                // matches neither button, neither is highlighted.
                PaymentButton(
                    vm,
                    selectedPayMents.value.first,
                    payment == selectedPayMents.value.first.code,
                    Modifier.weight(1f),
                    { vm.payment.value = selectedPayMents.value.first.code }
                )
                PaymentButton(
                    vm,
                    selectedPayMents.value.second,
                    payment == selectedPayMents.value.second.code,
                    Modifier.weight(1f),
                    { vm.payment.value = selectedPayMents.value.second.code }
                )
            }

            Spacer(modifier = Modifier.height(12.dp))
        }
    }
}
