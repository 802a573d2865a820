/*
 * Renders a coin recharge page in Jetpack Compose: a balance card, preset and custom amount
 * choices, two payment method buttons, an optional row of promotion banners, and a bottom bar with
 * the amount due and a pay button. The selection state lives in CnRechargeVM: the amount as a
 * MutableIntState, the custom text, the payment code and the active flag. The composables write
 * into these holders directly and call vm.handleChange after each amount change. The bottom bar
 * reads the same amount and passes the hosting activity to vm.startPay, and vm.init is launched
 * once, when the screen first enters composition.
 */
package com.sy277.app2.jp.pages.recharge

import android.app.Activity
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.lifecycle.asFlow
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.sy277.app.R
import com.sy277.app.core.AppJumpAction
import com.sy277.app.core.view.FragmentHolderActivity
import com.sy277.app.core.view.currency.CurrencyMainFragment
import com.sy277.app.model.UserInfoModel
import com.sy277.app2.jp.compounent.NetImage
import com.sy277.app2.jp.compounent.Space
import com.sy277.app2.jp.pages.recharge.model.CnczPayment
import com.sy277.app2.jp.pages.recharge.model.CnczSlide
import com.sy277.jp.C1
import com.sy277.jp.C2bb0f3
import com.sy277.jp.C3
import com.sy277.jp.C9
import com.sy277.jp.RCS12
import com.sy277.jp.RCS30
import com.sy277.jp.RCS4
import com.sy277.jp.White
import com.sy277.jp.c1
import com.sy277.jp.c2bb0f3
import com.sy277.jp.c3
import com.sy277.jp.c8
import com.sy277.jp.c9
import com.sy277.jp.cf2
import com.sy277.jp.cf66a2e
import com.sy277.jp.ext.click
import com.sy277.jp.white
import java.math.RoundingMode

@Composable
fun RechargeScreen() {
    // viewModel() returns the instance held by the nearest ViewModelStoreOwner, so recompositions
    // and configuration changes reuse the same state instead of resetting the selection.
    val vm: CnRechargeVM = viewModel()
    // Captures the list object on first composition; because it is a SnapshotStateList, later
    // changes to its contents are still observed by the items that read it.
    val ads = remember { vm.ads }

    // The gradient is applied before systemBarsPadding, so it also paints behind the status and
    // navigation bars while the children are inset away from them.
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
        // The top bar stays fixed; only the LazyColumn below it scrolls.
        TopBar()

        // weight(1f) gives the list all the height left between the top bar and the bottom bar,
        // which keeps the pay bar pinned to the bottom however long the content is.
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .padding(horizontal = 11.5.dp)
        ) {
            // === 余额 ===
            item(content = RechargeScreenItems.balanceItem)

            // Adds the amount, payment method, optional promotions and bottom spacer items after
            // the balance item, in that order.
            RechargeScreenContent(ads, vm)
        }

        // Drawn outside the LazyColumn, so the amount due and the pay button stay visible while
        // the content scrolls.
        BottomPaymentBar(vm)
    }

    // Keyed on Unit, the effect runs vm.init() once when the screen enters composition, is not
    // restarted on recomposition, and is cancelled when the screen leaves composition. The first
    // frame shows whatever state the view model holds before init.
    LaunchedEffect(Unit) {
        vm.init()
    }
}

/**
 * An extension on LazyListScope rather than a composable: it only registers items, and each item
 * composes its own section when the list lays it out.
 */
private fun LazyListScope.RechargeScreenContent(
    list: SnapshotStateList<CnczSlide>,
    vm: CnRechargeVM
) {
    // === 金额选择 ===
    item {
        // The amount card and its spacer share one item, so the gap scrolls together with the
        // card.
        AmountSelectionSection(vm)
        Spacer(Modifier.height(11.5.dp))
    }
    item {
        PaymentMethodSection(vm)
    }

    // The slide list is read while the list content is built, so the promotions item is left out
    // entirely while there are no slides instead of showing an empty card.
    if (list.isNotEmpty()) {
        item {
            // The spacer sits inside the conditional item, so no extra gap is left when there are
            // no promotions.
            Spacer(Modifier.height(11.5.dp))
            PromotionsSection(list)
        }
    }

    // === 底部间距 ===
    item(content = RechargeScreenItems.bottomSpacerItem)
}

/**
 * Fixed 48dp header with a back icon, a centered title and a link to the coin detail page.
 */
@Composable
fun TopBar() {
    // LocalActivity can be null when the composition is not hosted by an activity; each click
    // below then does nothing.
    val activity = LocalActivity.current
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(48.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {

        // click comes before padding, so the whole 48dp square reacts to taps while the icon is
        // drawn in the 24dp left inside the 12dp padding.
        Image(
            painter = painterResource(R.mipmap.back_black),
            contentDescription = "Back",
            modifier = Modifier
                .size(48.dp)
                .click { activity?.finish() }
                .padding(12.dp)
        )

        // weight(1f) lets the title take all the width between the back icon and the detail link,
        // and TextAlign.Center centers it within that span.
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
                        // Opens the detail page by hosting a new CurrencyMainFragment instance in
                        // FragmentHolderActivity, started from the current activity.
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

// Balance card of the recharge screen: a tinted panel that shows the user's
// platform-coin balance, with a coin icon, an info icon and a hint line.
@Composable
fun BalanceCard() {
    // Turns the user LiveData into a flow and collects it only while the lifecycle is at least
    // STARTED. With initialValue null, the first frames show the 0.00 fallback until a value
    // arrives.
    val user by UserInfoModel.getInstance().userInfoLiveData
        .asFlow()
        .collectAsStateWithLifecycle(initialValue = null)

    // heightIn(min = 92.dp) lets the card grow when its content needs more room than the minimum.
    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 92.dp)
            .background(c2bb0f3, RCS12)
    ) {
        val (label, coin, hint) = createRefs()
        // The coin row sits 11dp below the label, the hint 5dp below the coin row and 16dp above
        // the card's bottom.
        val balanceCardCoinConstraint: ConstrainScope.() -> Unit = {
            top.linkTo(anchor = label.bottom, margin = 11.dp)
            start.linkTo(anchor = parent.start, margin = 16.dp)
        }
        val balanceCardHintConstraint: ConstrainScope.() -> Unit = {
            top.linkTo(anchor = coin.bottom, margin = 5.dp)
            start.linkTo(anchor = parent.start, margin = 16.dp)
            bottom.linkTo(anchor = parent.bottom, margin = 16.dp)
        }

        // The label tab is placed by BalanceCardTopStartConstraints. The coin row and the hint are
        // linked below it, so moving the label moves both of them.
        Box(
            modifier = Modifier
                .constrainAs(label, BalanceCardTopStartConstraints)
                .background(
                    Color(0xFFD0EFFF),
                    RoundedCornerShape(topStart = 12.dp, bottomEnd = 12.dp)
                )
                .width(73.5.dp)
                .height(25.5.dp),
            contentAlignment = Alignment.Center
        ) {
            Text(
                "我的代币",
                color = Color(0xFF16A4EB),
                fontSize = 12.5.sp,
                fontWeight = FontWeight.W500,
                lineHeight = 12.5.sp
            )
        }

        Row(
            modifier = Modifier.constrainAs(coin, balanceCardCoinConstraint),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // clip comes before background, so the yellow fill is drawn behind the icon inside the
            // 14dp-rounded shape, which on a 28.5dp square is almost a circle.
            Image(
                painter = painterResource(R.mipmap.cncz_coins),
                contentDescription = null,
                modifier = Modifier
                    .size(28.5.dp)
                    .clip(RoundedCornerShape(14.dp))
                    .background(Color(0xFFFFC107))
            )
            Spacer(Modifier.width(2.5.dp))
            // Rounds the balance to two decimals with HALF_DOWN, so 12.345 shows as 12.34 and
            // 12.346 as 12.35. toPlainString avoids scientific notation, and a missing user or
            // balance shows 0.00.
            Text(
                text = (user?.pingtaibi?.setScale(2, RoundingMode.HALF_DOWN)?.toPlainString()?:"0.00"),
                color = Color.White,
                fontSize = 30.sp,
                fontWeight = FontWeight.W600,
                lineHeight = 30.sp
            )
        }

        // Its bottom link to the parent, with a 16dp margin, decides the card's bottom edge once
        // the content is taller than the minimum height.
        Row(
            modifier = Modifier.constrainAs(hint, balanceCardHintConstraint),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Icon(
                imageVector = Icons.Filled.Info,
                contentDescription = null,
                modifier = Modifier.size(14.dp),
                tint = Color.White
            )
            Spacer(Modifier.width(3.dp))
            Text(
                text = "游戏内储值选择代币余额储值即可",
                color = Color.White,
                fontSize = 12.sp,
                lineHeight = 12.sp
            )
        }
    }
}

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
    // Adds 16dp padding inside the card around the title row, the presets and the input field.
    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // SpaceBetween pushes the title to the start of the row and the rate note to its end.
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
            // Holds at most four presets. Each button has weight(1f), so all buttons in a row
            // share its width equally.
            Row(
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.Top
            ) {
                // Example: levels [10, 50, 100, 200, 500, 1000] give a first row of 10, 50, 100
                // and 200, and a second row of 500 and 1000, each of those two half the row wide.
                // An empty list leaves both rows empty. The remembered click lambda is rebuilt
                // only when the focus manager, the amount or vm changes.
                items.take(4).forEach { amount ->
                    val onClick = remember(focusManager, amount, vm) {
                        { onAmountClickFirstRow(focusManager, amount, vm, selectedAmount, customAmountText) }
                    }

                    // isSelected compares against the shared amount, so a custom value equal to a
                    // preset also highlights that preset; for example, typing 100 lights the 100
                    // button.
                    AmountButton(
                        amount = amount,
                        isSelected = selectedAmount.intValue == amount,
                        modifier = Modifier.weight(1f),
                        onClick = onClick
                    )
                }
            }
            Row(
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.Top
            ) {
                // drop(4) puts every preset after the fourth into this single row, however many
                // there are.
                items.drop(4).forEach { amount ->
                    val onClick = remember(focusManager, amount, vm) {
                        { onAmountClickSecondRow(focusManager, amount, vm, selectedAmount, customAmountText) }
                    }

                    AmountButton(
                        amount = amount,
                        isSelected = selectedAmount.intValue == amount,
                        modifier = Modifier.weight(1f),
                        onClick = onClick
                    )
                }
            }
        }
        Spacer(modifier = Modifier.height(12.dp))

        // Custom amount field: a 44dp box, clipped before the background is drawn, so the fill
        // follows the 8dp corners.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(44.dp)
                .clip(RoundedCornerShape(8.dp))
                .background(cf2)
                .padding(horizontal = 16.dp, vertical = 0.dp),
            contentAlignment = Alignment.CenterStart,
        ) {
            // Every edit goes through onCustomAmountChange, which cleans the text before storing
            // it, so the field only ever shows the cleaned value.
            val onValueChange = remember(vm) {
                { newValue: String ->
                    onCustomAmountChange(vm, selectedAmount, customAmountText, newValue)
                }
            }

            // The Done key clears focus, which closes the keyboard without changing the amount.
            val onDoneClick = remember(focusManager) {
                { focusManager.clearFocus() }
            }
            val keyboardActions = KeyboardActions(onDone = { onDoneClick() })
            val textFieldStyle = TextStyle(
                color = c1,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold
            )
            // Asks for a number keyboard with a Done action. Pasted or non-digit input can still
            // arrive, and the change handler filters it out.
            val keyboardOptions = KeyboardOptions(
                capitalization = KeyboardCapitalization.None,
                autoCorrectEnabled = false,
                keyboardType = KeyboardType.Number,
                imeAction = ImeAction.Done
            )
            BasicTextField(
                value = customAmountText.value,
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
                        // The hint text is drawn only while the stored text is empty. It is placed
                        // before innerTextField, so the cursor draws over it.
                        if (customAmountText.value.isEmpty()) {
                            Text(
                                text = "自定义金额(￥10 - 50000)",
                                modifier = Modifier.align(Alignment.Center),
                                color = c9,
                                lineHeight = 14.sp,
                                fontSize = 14.sp
                            )
                        }
                        // innerTextField has to be called inside the decoration box for the
                        // editable text and the cursor to appear.
                        innerTextField()
                    }
                }
            )
        }
    }
}

/**
 * Reads the focus manager here, so that tapping a preset can take focus away from the custom
 * field.
 */
@Composable
fun AmountSelectionSection(vm: CnRechargeVM) {
    val focusManager = LocalFocusManager.current

    Card(
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(containerColor = white)
    ) {
        // Passes the view model's own state holders, so the content writes straight into vm.amount
        // and vm.editAmount.
        amountSelectionContent(vm.levels, focusManager, vm, vm.amount, vm.editAmount)
    }
}

/**
 * Order matters here. The new amount is written before vm.handleChange, so the view model sees it.
 * The text is cleared afterwards by writing input.value directly, which does not go through
 * onCustomAmountChange, so the amount is not reset to 0.
 */
private fun onAmountClickFirstRow(
    focusManager: FocusManager,
    value: Int,
    vm: CnRechargeVM,
    amount: MutableIntState,
    input: MutableState<String>
) {
    // Takes focus from the custom field, so the keyboard closes when a preset is picked.
    focusManager.clearFocus()
    amount.intValue = value
    vm.handleChange()
    input.value = ""
}

/**
 * Second-row presets behave exactly like first-row ones.
 */
private fun onAmountClickSecondRow(
    focusManager: FocusManager,
    value: Int,
    vm: CnRechargeVM,
    amount: MutableIntState,
    input: MutableState<String>
) = onAmountClickFirstRow(focusManager, value, vm, amount, input)

/**
 * Examples: "1a2" becomes "12" with amount 12. "0" or "05" becomes empty with amount 0, because
 * any leading zero clears the whole text. "60000" becomes "50000". A digit string too long for a
 * Long fails toLongOrNull and is also capped to "50000". Deleting everything leaves amount 0.
 */
private fun onCustomAmountChange(
    vm: CnRechargeVM,
    amount: MutableIntState,
    input: MutableState<String>,
    newValue: String
) {
    // keep digits only, reject leading zero, cap at 50000
    var s = newValue.filter { it.isDigit() }
    if (s.startsWith("0")) {
        s = ""
    }
    // The cap is checked on a Long first, so values beyond Int range are caught before toIntOrNull
    // runs.
    if (s.isNotEmpty() && (s.toLongOrNull() ?: Long.MAX_VALUE) > 50000L) {
        s = "50000"
    }
    // Empty text maps to 0, which the bottom bar then shows as ¥0. The amount is written before
    // handleChange, so the view model reacts to the new value.
    amount.intValue = s.toIntOrNull() ?: 0
    vm.handleChange()
    // Storing the filtered string rather than newValue is what makes rejected characters disappear
    // from the field.
    input.value = s
}

/**
 * Preset button: the fill, text color and weight switch on isSelected. clickable sits after clip
 * and background, so the whole rounded 44dp box takes the tap.
 */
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

/**
 * Reads the payment pair through delegated state and passes a plain list to the private overload,
 * together with the current activity for the info icon.
 */
@Composable
fun PaymentMethodSection(vm: CnRechargeVM) {
    // remember only holds the state object; reading it through by still subscribes this
    // composable, so a new pair triggers recomposition.
    val paymentPair by remember { vm.paymentPair }
    PaymentMethodSection(LocalActivity.current, paymentPair.toList(), vm)
}

// Card with the payment method title, the optional info icon and the two payment buttons.
@Composable
private fun PaymentMethodSection(
    activity: Activity?,
    payments: List<CnczPayment>,
    vm: CnRechargeVM
) {
    // Both values are view model states read by delegation, so toggling the active flag or picking
    // a method recomposes the card.
    val showFLSM by vm.active
    val payment by vm.payment

    // 计算当前选择的支付方式
    val selectedPayments = remember(payments, payment) {
        // groupBy keeps groups in order of first appearance, and each group contributes its first
        // entry. Example: [A(g1), B(g1), C(g2)] gives Pair(A, C). A single group gives Pair(its
        // first entry, CNCZ_WXPAY), and an empty list gives Pair(CNCZ_ALIPAY, CNCZ_WXPAY). Groups
        // after the second are not shown, and the remember keys decide when the pair is rebuilt.
        derivedStateOf {
            if (payments.isNullOrEmpty()) Pair(CnczPayment.CNCZ_ALIPAY, CnczPayment.CNCZ_WXPAY)
            else payments.groupBy { it.group }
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
                // The info icon appears only while the payment activity is on (vm.active). The 4dp
                // spacer before it is still laid out.
                if (showFLSM)
                    Icon(
                        imageVector = Icons.Filled.Info,
                        contentDescription = null,
                        modifier = Modifier
                            .size(16.dp)
                            .click {
                                // Calls vm.openZFYLSM with the current activity; without an
                                // activity the tap is ignored.
                                activity?.let { vm.openZFYLSM(it) }
                            },
                        tint = C2bb0f3
                    )
            }

            Spacer(modifier = Modifier.height(12.dp))

            // Two equal-width slots, one for each PaymentButton, each given weight(1f).
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 4.dp)
                    .height(52.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // A button is selected when vm.payment equals its code, and tapping it writes that
                // code back. If vm.payment holds a code that neither button shows, neither button
                // is highlighted.
                PaymentButton(
                    vm,
                    selectedPayments.value.first,
                    payment == selectedPayments.value.first.code,
                    Modifier.weight(1f),
                    { vm.payment.value = selectedPayments.value.first.code }
                )
                PaymentButton(
                    vm,
                    selectedPayments.value.second,
                    payment == selectedPayments.value.second.code,
                    Modifier.weight(1f),
                    { vm.payment.value = selectedPayments.value.second.code }
                )
            }

            Spacer(modifier = Modifier.height(12.dp))
        }
    }
}

// One selectable payment option with its icon, name and optional gift badge.
@Composable
fun PaymentButton(
    vm: CnRechargeVM,
    pm: CnczPayment,
    isSelected: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // Used only by the gift badge, whose tap calls vm.openZFYLSM.
    val activity = LocalActivity.current
    // The Box stacks the option row and the gift badge. The badge is drawn last, so it sits on top
    // of the row and takes taps within its own area.
    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        // The 9dp side and 4dp top padding inset the option within its slot, so the badge at the
        // top end overlaps the row's corner. clip comes before border, background and clickable,
        // so all three follow the RCS30 outline.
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
        // The badge's visibility and label come from the payment entry. Its tap does the same as
        // the info icon in the section title.
        if (pm.giftEnable) {
            // 福利标签
            Box(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .clip(RCS4)
                    .background(cf66a2e)
                    .width(57.dp)
                    .height(16.5.dp)
                    .click {
                        if (activity != null)
                            vm.openZFYLSM(activity)
                    },
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    text = pm.giftLabel,
                    color = Color.White,
                    fontSize = 10.sp,
                    lineHeight = 10.sp,
                )
            }
        }
    }
}

/**
 * Card with a title image and a horizontally scrolling row of 100×66dp banners.
 */
@Composable
fun PromotionsSection(ads: List<CnczSlide>) {
    // Keeps the scroll position across recompositions of this item.
    val scrollState = rememberScrollState()
    val ctx = LocalActivity.current
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(containerColor = white)
    ) {
        // 标题
        Row(
            modifier = Modifier.padding(start = 11.5.dp, top = 11.5.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {

            // FillHeight scales the title image to 25dp high, and wrapContentWidth lets its width
            // follow the image's aspect ratio.
            Image(
                painter = painterResource(R.mipmap.recharge_huodong_bt),
                contentDescription = null,
                modifier = Modifier
                    .wrapContentWidth()
                    .height(25.dp),
                alignment = Alignment.TopStart,
                contentScale = ContentScale.FillHeight
            )

        }

        Spacer(modifier = Modifier.height(12.dp))

        // 图片轮播 (横向)
        Row(
            modifier = Modifier
                .padding(horizontal = 10.dp)
                .fillMaxWidth()
                .height(66.dp)
                .horizontalScroll(scrollState),
            horizontalArrangement = Arrangement.spacedBy(9.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // Every slide is composed at once in the scrolling Row, not lazily.
            ads.forEach { ad ->
                NetImage(
                    ad.pic, click(modifier = Modifier
                        .height(66.dp)
                        .width(100.dp), onClickAction = remember(ctx, ad) {
                        {
                            // A slide jumps only when there is a hosting activity and its pageType
                            // is non-empty; other slides are display only. The whole slide is
                            // serialized to JSON and passed to AppJumpAction.jumpAction.
                            if (ctx != null && ad.pageType.isNotEmpty()) {
                                AppJumpAction(ctx).jumpAction(ad.toJsonString())
                            }
                        }
                    })
                )
            }
        }

        Spacer(modifier = Modifier.height(15.dp))
    }
}

/**
 * Fixed footer showing the amount to pay and the pay button.
 */
@Composable
fun BottomPaymentBar(vm: CnRechargeVM) {
    val activity = LocalActivity.current
    // These reads subscribe the bar to vm.amount, vm.flb and vm.active, so picking a preset or
    // typing a value updates the total at once.
    val amount by remember { vm.amount }
    val flb by remember { vm.flb }
    val active by remember { vm.active }
    // The height grows from 66dp to 82dp while active, to fit the extra flb line and its 4dp gap
    // above the price.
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
                Text("¥", modifier = Modifier.alignByBaseline(), color = C3, fontSize = 14.sp, fontWeight = FontWeight.Bold, lineHeight = 14.sp)
                // Shows the stored integer amount; for example, an empty custom field with no
                // preset picked gives ¥0. Both texts align by baseline, so the 14sp ¥ sits on the
                // same line as the 28sp number.
                Text(amount.toString(), modifier = Modifier.alignByBaseline(), color = C3, fontSize = 28.sp, fontWeight = FontWeight.Bold, lineHeight = 28.sp)
            }
        }
        // click is first in the chain, so the full 120×48dp box responds to taps. vm.startPay is
        // called only when an activity is present.
        Box(modifier = Modifier.click { activity?.let { vm.startPay(it) } } .align(Alignment.CenterEnd).width(120.dp).height(48.dp).background(C2bb0f3, RCS30), contentAlignment = Alignment.Center) {
            Text("确认支付", color = Color.White, fontSize = 16.sp, lineHeight = 16.sp)
        }
    }
}
