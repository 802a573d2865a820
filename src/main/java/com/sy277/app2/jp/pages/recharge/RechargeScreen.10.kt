package com.sy277.app2.jp.pages.recharge

import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sy277.app2.jp.compounent.Space
import com.sy277.jp.C2bb0f3
import com.sy277.jp.C3
import com.sy277.jp.C9
import com.sy277.jp.RCS30
import com.sy277.jp.ext.click
import com.sy277.jp.white

@Composable
fun BottomPaymentBar(vm: CnRechargeVM) {
    val activity = LocalActivity.current
    // The delegated reads subscribe this composable to these values, so a change in the view model
    // redraws the bar.
    val amount by remember { vm.amount }
    val flb by remember { vm.flb }
    val active by remember { vm.active }
    Box(
        modifier = Modifier
            .background(white)
            .fillMaxWidth()
            .padding(top = 13.dp)
            .padding(horizontal = 16.dp)
            .height(if (active) 82.dp else 66.dp),
        contentAlignment = Alignment.CenterStart
    ) {
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            if (active) {
                Text(flb, color = Color(0xFFFF4F5B), fontSize = 12.sp, lineHeight = 12.sp)
                Space(4)
            }
            Text("需支付", color = C9, fontSize = 12.sp, lineHeight = 12.sp)
            Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Bottom) {
                // Both texts align by baseline, so the 14sp currency sign sits on the same
                // baseline as the 28sp amount.
                Text("¥", modifier = Modifier.alignByBaseline(), color = C3, fontSize = 14.sp, fontWeight = FontWeight.Bold, lineHeight = 14.sp)
                Text(amount.toString(), modifier = Modifier.alignByBaseline(), color = C3, fontSize = 28.sp, fontWeight = FontWeight.Bold, lineHeight = 28.sp)
            }
        }
        // LocalActivity can be null when there is no hosting Activity. In that case a tap does
        // nothing, because startPay needs the Activity.
        Box(modifier = Modifier.Companion.click { activity?.let { vm.startPay(it) } } .align(Alignment.CenterEnd).width(120.dp).height(48.dp).background(C2bb0f3, RCS30), contentAlignment = Alignment.Center) {
            Text("确认支付", color = Color.Companion.White, fontSize = 16.sp, lineHeight = 16.sp)
        }
    }
}
