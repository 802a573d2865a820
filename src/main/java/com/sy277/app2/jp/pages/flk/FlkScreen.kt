/*
 * Builds the welfare-card page from FlkVM's state in one scrolling Column. After getFlkData
 * starts, the page reads the tabs, the selected tab and good, the three per-tab claim flags and
 * the descriptions. Taps call changeTab, changeGood, getReward and buyFlk. Two FlkConstraintLayout
 * blocks host the user bar and the card body, each with its own tracker, source, scope, channel
 * and start and end states.
 */
package com.sy277.app2.jp.pages.flk

import androidx.activity.compose.LocalActivity
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.Ref
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.ConstraintSet
import androidx.constraintlayout.compose.LateMotionLayout
import androidx.constraintlayout.core.widgets.Optimizer
import androidx.lifecycle.viewmodel.compose.viewModel
import com.sy277.app.model.UserInfoModel
import com.sy277.app2.jp.JPActivity
import com.sy277.app2.jp.compounent.T
import com.sy277.app2.jp.compounent.T6
import com.sy277.app2.jp.compounent.TB
import com.sy277.app2.jp.pages.PageBar
import com.sy277.jp.C3
import com.sy277.jp.C6
import com.sy277.jp.C9
import com.sy277.jp.CE
import com.sy277.jp.CMain
import com.sy277.jp.RCS10
import com.sy277.jp.RCS22
import com.sy277.jp.cf2
import com.sy277.jp.ext.click
import com.sy277.jp.white
import kotlinx.coroutines.channels.Channel

/** The welfare-card centre: the user bar, the card tabs and prices, daily reward, buy, the card rights. */
@Suppress("UNCHECKED_CAST")
@Composable
fun FlkScreen() {
    val vm: FlkVM = viewModel()
    val activity = LocalActivity.current
    // Keyed on Unit, so getFlkData runs once when FlkScreen enters the composition, not on each
    // recomposition.
    LaunchedEffect(Unit) { vm.getFlkData() }
    val user = UserInfoModel.getInstance().userInfo
    Column(Modifier.fillMaxSize().background(cf2).verticalScroll(rememberScrollState())) {
        // The action opens page 2 through JPActivity.jump. With no Activity, the tap does nothing.
        PageBar("福利卡", "购买记录") { activity?.let { JPActivity.jump(2, it) } }
        FlkConstraintLayout(Modifier.fillMaxWidth().height(100.dp)) { tracker, source, scope, channel, start, end ->
            UserBarConstraintContent(
                tracker, source, scope, channel, start, end,
                user?.user_icon ?: "", user, vm.flk as MutableState<Any?>
            )
        }
        Row(Modifier.fillMaxWidth().background(white).padding(horizontal = 12.dp)) {
            vm.tabs.forEachIndexed { index, item ->
                Box(Modifier.weight(1f).height(44.dp).click { vm.changeTab(index) }, Alignment.Center) {
                    T6(item.title, 15f, if (index == vm.tabIndex.intValue) CMain else C3)
                    if (item.dot) {
                        Box(Modifier.align(Alignment.TopEnd).padding(top = 8.dp, end = 8.dp).size(6.dp).background(CMain, CircleShape))
                    }
                }
            }
        }
        Row(Modifier.fillMaxWidth().background(white).padding(8.dp)) {
            // No selected tab, or a null list, leaves this row empty.
            vm.selectedTab.value?.list?.forEachIndexed { index, price ->
                val selected = vm.selectedGood.value == price
                Column(
                    Modifier.weight(1f).padding(4.dp).border(1.dp, if (selected) CMain else CE, RCS10)
                        .click { vm.changeGood(index) }.padding(vertical = 12.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    T("${price.days}天", 13f, C3)
                    TB("¥${price.price}", 18f, CMain)
                }
            }
        }
        // tabIndex 0, 1 and 2 pick flk1, flk2 and flk3. Any other index gives null, and only a
        // value of exactly true makes the reward claimable.
        val claimable = listOf(vm.flk1, vm.flk2, vm.flk3).getOrNull(vm.tabIndex.intValue)?.value == true
        Row(Modifier.fillMaxWidth().background(white).padding(12.dp), Arrangement.spacedBy(12.dp)) {
            // claimable decides both the colours and the flag passed to click.
            Box(
                Modifier.weight(1f).height(44.dp).background(if (claimable) CMain else CE, RCS22)
                    .click(claimable) { vm.getReward() }, Alignment.Center
            ) { T6("领取每日奖励", 15f, if (claimable) white else C9) }
            Box(
                Modifier.weight(1f).height(44.dp).background(CMain, RCS22).click {
                    // Without an Activity, the tap returns before any dialog or purchase.
                    val act = activity ?: return@click
                    // When canBuyHigh holds, the purchase waits for the confirm of the high-level
                    // dialog. That dialog gets the tab's first user level, or 0 when there is
                    // none. Otherwise buyFlk runs at once.
                    if (vm.canBuyHigh()) {
                        val level = vm.selectedTab.value?.user_level?.firstOrNull() ?: 0
                        FlkDialog().showHighLevelDialog(act, level) { vm.buyFlk(act) }
                    } else {
                        vm.buyFlk(act)
                    }
                }, Alignment.Center
            ) { T6("立即购买", 15f, white) }
        }
        // Aligned to the Column's end. The padding after click widens the tap area by 12dp on each
        // side.
        T("用户等级说明", 13f, C6, Modifier.align(Alignment.End).click {
            activity?.let { FlkDialog().showUserLevelDialog(it) }
        }.padding(12.dp))
        FlkConstraintLayout(Modifier.fillMaxWidth().height(70.dp)) { tracker, source, scope, channel, start, end ->
            FlkBodyConstraintContent(tracker, source, scope, channel, start, end)
        }
        vm.descriptions.forEach { T(it, 13f, C6, Modifier.padding(16.dp, 4.dp)) }
    }
}

/**
 * The ConstraintLayout that animates constraint changes, as the library joins it: the content
 * snapshots its constraints into start and end, then into the channel, which the layout follows.
 */
@Suppress("UNCHECKED_CAST")
@Composable
internal fun FlkConstraintLayout(
    modifier: Modifier,
    content: (MutableState<Any?>, Ref<CompositionSource>, ConstraintLayoutScope, Channel<Any?>,
              MutableState<Any?>, MutableState<Any?>) -> (Composer, Int) -> Unit,
) {
    // start and end stay null until the content's first snapshot seeds them.
    val start = remember { mutableStateOf<ConstraintSet?>(null) }
    val end = remember { mutableStateOf<ConstraintSet?>(null) }
    val scope = remember { ConstraintLayoutScope().apply { isAnimateChanges = true } }
    // neverEqualPolicy makes every write notify readers, even a write of the same Unit value.
    val tracker = remember { mutableStateOf<Any?>(Unit, neverEqualPolicy()) }
    val source = remember { Ref<CompositionSource>().apply { value = CompositionSource.Unknown } }
    // CONFLATED keeps only the newest unread set, so a burst of changes ends on the latest one.
    val channel = remember { Channel<ConstraintSet>(Channel.CONFLATED) }
    // content runs here during composition and returns the body. The casts only widen the types;
    // the states and the channel stay the same objects.
    val body = content(tracker, source, scope, channel as Channel<Any?>, start as MutableState<Any?>, end as MutableState<Any?>)
    // LateMotionLayout moves between start and end with tween() and follows the sets arriving on
    // channel. body is invoked with the current composer and a changed value of 0.
    LateMotionLayout(
        start, end, tween(), channel, tracker as MutableState<Unit>, source,
        Optimizer.OPTIMIZATION_STANDARD, null, modifier
    ) { body(currentComposer, 0) }
}
