package com.sy277.app2.jp.pages.recharge

import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sy277.app2.jp.pages.recharge.model.CnczPayment
import com.sy277.jp.C3
import com.sy277.jp.RCS30
import com.sy277.jp.RCS4
import com.sy277.jp.White
import com.sy277.jp.cf66a2e
import com.sy277.jp.ext.click

// One selectable payment option with its icon, name and optional gift badge.
@Composable
fun PaymentButton(
    vm: CnRechargeVM,
    pm: CnczPayment,
    isSelected: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // Null when the composable is not hosted in an Activity; the badge tap then does nothing.
    val activity = LocalActivity.current
    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        // Order matters: clip comes before border and background so both follow RCS30, and the
        // 12dp inner padding comes after clickable so the whole pill stays tappable. The outer 9dp
        // and 4dp padding leaves room for the badge and is not clickable.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 9.dp)
                .padding(top = 4.dp)
                .height(48.dp)
                .clip(RCS30)
                .border(
                    1.dp,
                    if (isSelected) pm.strokeColor else Color(0xFFE2E2E2),
                    RCS30,
                )
                .background(if (isSelected) pm.bgColor else White)
                .clickable { onClick() }
                .padding(horizontal = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center,
        ) {
            // 图标区域
            Image(
                painter = painterResource(pm.icon),
                contentDescription = null,
                modifier = Modifier
                    .size(29.dp)
                    .clip(CircleShape)
            )
            Spacer(modifier = Modifier.width(6.dp))
            Text(
                text = pm.name,
                color = C3,
                fontSize = 14.sp,
                lineHeight = 14.sp,
            )
        }
        // The badge is drawn after the row and overlaps its top edge by 12.5dp (16.5dp tall minus
        // 4dp), so taps there go to the badge, not to onClick.
        if (pm.giftEnable) {
            // 福利标签
            Box(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .clip(RCS4)
                    .background(cf66a2e)
                    .width(57.dp * 1)
                    .height(16.5.dp * 1)
                    .click {
                        if (activity != null)
                            vm.openZFYLSM(activity)
                    },
                contentAlignment = Alignment.Center,
            ) {
                // A line height equal to the font size keeps the label inside the 16.5dp badge.
                Text(
                    text = pm.giftLable,
                    color = Color.White,
                    fontSize = 10.sp,
                    lineHeight = 10.sp,
                )
            }
        }
    }
}
