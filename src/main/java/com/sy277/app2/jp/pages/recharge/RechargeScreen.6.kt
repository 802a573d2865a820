package com.sy277.app2.jp.pages.recharge

import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sy277.jp.c2bb0f3
import com.sy277.jp.c3
import com.sy277.jp.cf2
import com.sy277.jp.white

@Composable
fun AmountSelectionSection(vm: CnRechargeVM) {
    val focusManager = LocalFocusManager.current
    // The delegate writes straight into the VM's state objects, so changes here are visible to
    // vm.handleChange().
    var amount by remember { vm.amount }
    var input by remember { vm.input }

    Card(
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(containerColor = white)
    ) {
        Column(modifier = Modifier.padding(16.dp)) {
            vm.amountRows.forEach { row ->
                Row {
                    row.forEach { value ->
                        AmountButton(
                            amount = value,
                            isSelected = amount == value,
                            modifier = Modifier.weight(1f)
                        ) {
                            // Amount is set before handleChange so the VM sees the new value. The
                            // custom input is then cleared so the field does not show a stale
                            // figure beside the selected button.
                            focusManager.clearFocus()
                            amount = value
                            vm.handleChange()
                            input = ""
                        }
                    }
                }
            }

            // After filtering, s holds at most 50000, so toIntOrNull cannot overflow. An empty
            // field sets amount to 0.
            OutlinedTextField(
                value = input,
                onValueChange = { newValue ->
                    // keep digits only, reject leading zero, cap at 50000
                    var s = newValue.filter { it.isDigit() }
                    if (s.startsWith("0")) {
                        // A leading zero clears the whole field, so "05" becomes "" and never 5.
                        s = ""
                    }
                    if (s.isNotEmpty() && (s.toLongOrNull() ?: Long.MAX_VALUE) > 50000L) {
                        s = "50000"
                    }
                    amount = s.toIntOrNull() ?: 0
                    vm.handleChange()
                    input = s
                }
            )
        }
    }
}

@Composable
fun AmountButton(
    amount: Int,
    isSelected: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    Box(
        modifier = modifier
            .height(44.dp)
            .clip(RoundedCornerShape(8.dp))
            .background(if (isSelected) c2bb0f3 else cf2)
            .clickable { onClick() },
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = "${amount}元",
            color = if (isSelected) Color.White else c3,
            fontSize = 16.sp,
            fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Normal,
            lineHeight = 16.sp
        )
    }
}

@Composable
fun PaymentMethodSection(vm: CnRechargeVM) {
    val payment by remember { vm.payment }
    val paymentPair by remember { vm.paymentPair }
    val active by remember { vm.active }
    val activity = LocalActivity.current

    Card(
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(containerColor = white)
    ) {
        Column(modifier = Modifier.padding(16.dp)) {
            Text(
                text = "支付方式",
                color = c3,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold
            )
            // The payment name appears only while active and an Activity is present. Payment 0
            // picks the pair's first entry, and any other value picks the second.
            if (active && activity != null) {
                Text(
                    text = (if (payment == 0) paymentPair.first else paymentPair.second).trade_name,
                    color = c3,
                    fontSize = 14.sp
                )
            }
        }
    }
}
