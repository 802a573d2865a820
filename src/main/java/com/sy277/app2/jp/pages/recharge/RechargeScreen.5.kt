package com.sy277.app2.jp.pages.recharge

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sy277.jp.c1
import com.sy277.jp.c8
import com.sy277.jp.c9
import com.sy277.jp.cf2

// Card content of the amount selection section: the title row, the preset amount buttons
// in two rows (first four, then the rest), and the custom amount input field.
@Composable
private fun ColumnScope.amountSelectionContent(
    items: SnapshotStateList<Int>,
    focusManager: FocusManager,
    vm: CnRechargeVM,
    selectedAmount: MutableIntState,
    customAmountText: MutableState<String>
) {
    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                "充值金额",
                fontSize = 15.sp,
                lineHeight = 15.sp,
                fontWeight = FontWeight.Bold,
                color = c1
            )
            Text(
                "1元=1代币",
                fontSize = 12.5.sp,
                lineHeight = 12.5.sp,
                color = c8
            )
        }

        Spacer(modifier = Modifier.height(10.dp))

        Column(
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.Top
            ) {
                // The first four presets go in this row and each takes an equal width share
                // through weight. With fewer than four items this row is shorter and the second
                // row is empty.
                items.take(4).forEach { amount ->
                    val shouldSelected = selectedAmount.intValue == amount

                    // Remembered per button so the same lambda survives recompositions while these
                    // keys are unchanged. selectedAmount and customAmountText are not keys, so the
                    // lambda keeps whichever state objects it first captured.
                    val onClick = remember(focusManager, amount, vm) {
                        { onAmountClickFirstRow(focusManager, amount, vm, selectedAmount, customAmountText) }
                    }

                    AmountButton(
                        amount = amount,
                        selected = shouldSelected,
                        modifier = Modifier.weight(1f),
                        onClick = onClick
                    )
                }
            }
            Row(
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.Top
            ) {
                // Every preset after the fourth lands in this single row, however many there are,
                // so a long list squeezes each button narrower.
                items.drop(4).forEach { amount ->
                    val shouldSelected = selectedAmount.intValue == amount

                    val onClick = remember(focusManager, amount, vm) {
                        { onAmountClickSecondRow(focusManager, amount, vm, selectedAmount, customAmountText) }
                    }

                    AmountButton(
                        amount = amount,
                        selected = shouldSelected,
                        modifier = Modifier.weight(1f),
                        onClick = onClick
                    )
                }
            }
        }
        Spacer(modifier = Modifier.height(12.dp))

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(44.dp)
                .clip(RoundedCornerShape(8.dp))
                .background(cf2)
                .padding(horizontal = 16.dp, vertical = 0.dp),
            contentAlignment = Alignment.CenterStart,
        ) {
            val amountText = customAmountText.value
            // The field is controlled. It shows customAmountText only, so typed text appears only
            // if onCustomAmountChange writes it back into that state.
            val onValueChange = remember(vm) {
                { newValue: String ->
                    onCustomAmountChange(vm, selectedAmount, customAmountText, newValue)
                }
            }

            // Done ends editing by clearing focus. The amount itself is handled on each change,
            // not here.
            val onDoneClick = remember(focusManager) {
                { focusManager.clearFocus() }
            }
            val keyboardActions = KeyboardActions(onDone = { onDoneClick() })
            val textFieldStyle = TextStyle(
                color = c1,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold
            )
            // The Number keyboard type only picks the soft keyboard layout. It does not filter
            // pasted or hardware input, so any string can reach onValueChange.
            val keyboardOptions = KeyboardOptions(
                capitalization = KeyboardCapitalization.None,
                autoCorrectEnabled = false,
                keyboardType = KeyboardType.Number,
                imeAction = ImeAction.Done
            )
            BasicTextField(
                value = amountText,
                onValueChange = onValueChange,
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 10.dp, vertical = 0.dp),
                textStyle = textFieldStyle,
                keyboardOptions = keyboardOptions,
                keyboardActions = keyboardActions,
                singleLine = true,
                decorationBox = { innerTextField ->
                    Box(
                        modifier = Modifier.fillMaxSize(),
                        contentAlignment = Alignment.CenterStart
                    ) {
                        // The hint shows only while the text is empty, and it is centred even
                        // though typed text starts at the left.
                        val isEmpty = customAmountText.value.isEmpty()
                        if (isEmpty) {
                            Text(
                                text = "自定义金额(￥10 - 50000)",
                                modifier = Modifier.align(Alignment.Center),
                                color = c9,
                                lineHeight = 14.sp,
                                fontSize = 14.sp
                            )
                        }
                        // innerTextField must be called exactly once in the decoration box, or the
                        // editable text and cursor are not drawn. Calling it after the hint puts
                        // the cursor above the hint.
                        innerTextField()
                    }
                }
            )
        }
    }
}
