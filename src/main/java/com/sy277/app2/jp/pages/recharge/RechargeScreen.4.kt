package com.sy277.app2.jp.pages.recharge

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sy277.jp.color_1F2124
import com.sy277.jp.color_333333
import com.sy277.jp.color_BABABA
import com.sy277.jp.color_cccccc
import com.sy277.jp.white
import com.sy277.jp.whiteColor0

/**
 * 充值金额选择区域
 */
@Composable
fun AmountSelectionSection(vm: CnRechargeVM) {
    val list = remember { vm.levels }
    // Delegating to the VM's state holders means every assignment below writes straight into
    // vm.amount and vm.editAmount, so the VM always sees the current choice.
    var amount by remember { vm.amount }
    var editAmount by remember { vm.editAmount }
    val focusManager = LocalFocusManager.current

    Card(
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(containerColor = white),
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 18.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // 充值档位列表
            if (list.isNotEmpty()) {
                // Picking a level overwrites both the points and the field text so the two stay in
                // step. With an item amount of 100, amount becomes 100 and the field shows "100".
                // Clearing focus ends any editing in progress.
                LevelRecyclerView(vm) { item ->
                    amount = item.amount.toInt()
                    editAmount = item.amount.toInt().toString() + ""
                    focusManager.clearFocus()
                }
            }

            // Shows the parsed points, not the raw field text, so unparsable input reads as 0
            // here.
            Text(
                text = "充值点数：" + amount + "点",
                style = LocalTextStyle.current.copy(
                    fontWeight = FontWeight.W700,
                    color = color_333333,
                    fontSize = 14.sp,
                    lineHeight = 16.sp,
                ),
                modifier = Modifier.padding(top = 28.dp),
            )

            // The text is kept exactly as typed, while amount is parsed from it. Empty input,
            // non-digits, or a value beyond Int range all give 0 points: "abc" or "99999999999"
            // shows that text but sets amount to 0.
            MyRedTextField(
                text = editAmount,
                onValueChange = { s ->
                    val temp = if (s.isEmpty()) "" else s
                    editAmount = temp
                    amount = temp.toIntOrNull() ?: 0
                },
                modifier = Modifier
                    .padding(top = 22.dp)
                    .fillMaxWidth()
                    .height(54.dp)
                    .clip(RoundedCornerShape(4.dp))
                    .border(1.dp, color_cccccc, RoundedCornerShape(4.dp)),
                contentAlignment = Alignment.CenterStart,
                textStyle = LocalTextStyle.current.copy(
                    fontSize = 14.sp,
                    lineHeight = 16.sp,
                    color = color_1F2124,
                ),
                colors = TextFieldDefaults.colors(focusedContainerColor = whiteColor0),
                singleLine = true,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                placeholder = @Composable {
                    Text(
                        text = "直充专用",
                        style = LocalTextStyle.current.copy(
                            fontSize = 14.sp,
                            lineHeight = 16.sp,
                            color = color_BABABA,
                        ),
                    )
                },
                paddingValues = PaddingValues(16.dp, 0.dp),
            )
        }
    }
}
