/*
 * Shows the game sign-in page. A PageBar's action opens page 4. Below it, a LazyColumn holds a top
 * gap, the game header once GameQDVM has a game, a dashed divider, the sign-in days and a bottom
 * cap. GameSignHeader builds the header's ConstraintLayout from its parts. With animateChanges, it
 * wires start, end, a conflated channel and a tracker into LateMotionLayout. Otherwise, Measurer2,
 * an inline-DSL constraint set, a measure policy and a remeasure action share one flag.
 */
package com.sy277.app2.jp.pages.game

import androidx.activity.compose.LocalActivity
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MultiMeasureLayout
import androidx.compose.ui.node.Ref
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.ConstraintSet
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.LateMotionLayout
import androidx.constraintlayout.compose.Measurer2
import androidx.constraintlayout.compose.RawConstraintSet
import androidx.constraintlayout.core.widgets.Optimizer
import androidx.lifecycle.viewmodel.compose.viewModel
import com.sy277.app.core.data.model.game.GameInfoVo
import com.sy277.app2.jp.JPActivity
import com.sy277.app2.jp.pages.PageBar
import com.sy277.app2.jp.pages.PlainRowItem
import com.sy277.jp.RCS16
import com.sy277.jp.cf2
import com.sy277.jp.white
import kotlinx.coroutines.channels.Channel

/** The game sign-in: the game header with its download button, then the sign-in days. */
@Composable
fun GameSignScreen() {
    val vm: GameQDVM = viewModel()
    val activity = LocalActivity.current
    // Keyed on Unit, so loadQD runs once per entry into the composition.
    LaunchedEffect(Unit) { vm.loadQD() }
    val game = vm.game.value
    Column(Modifier.fillMaxSize().background(cf2)) {
        PageBar("游戏签到", "签到规则") { activity?.let { JPActivity.jump(4, it) } }
        LazyColumn {
            item(content = GameSignScreenItems.topGap)
            // The header item appears only once loadQD has set a game. The gap, divider, days and
            // cap are always present.
            if (game != null) {
                item {
                    GameSignHeader(
                        vm, game, Modifier.fillMaxWidth().padding(horizontal = 12.dp)
                            .background(white, RCS16).padding(12.dp)
                    )
                }
            }
            item(content = GameSignScreenItems.dashedDivider)
            // The days use the same 12dp horizontal inset as the header card.
            items(vm.days) { PlainRowItem(it, Modifier.padding(horizontal = 12.dp)) }
            item(content = GameSignScreenItems.bottomCap)
        }
    }
}

/**
 * The header's ConstraintLayout, as the library's inline ConstraintLayout joins its pieces: with
 * animateChanges the content snapshots its constraints for LateMotionLayout to follow, without it
 * the measurer lays the content out and a change of helpers asks for a new measure.
 */
@Suppress("UNCHECKED_CAST")
@Composable
private fun GameSignHeader(vm: GameQDVM, game: GameInfoVo, modifier: Modifier, animateChanges: Boolean = false) {
    val optimizationLevel = Optimizer.OPTIMIZATION_STANDARD
    if (animateChanges) {
        val start = remember { mutableStateOf<RawConstraintSet?>(null) }
        val end = remember { mutableStateOf<RawConstraintSet?>(null) }
        val scope = remember { ConstraintLayoutScope().apply { isAnimateChanges = true } }
        val contentTracker = remember { mutableStateOf(Unit, neverEqualPolicy()) }
        val compositionSource = remember { Ref<CompositionSource>().apply { value = CompositionSource.Unknown } }
        val channel = remember { Channel<RawConstraintSet>(Channel.CONFLATED) }
        // Built during composition with every state the animated path needs, including vm.dlTxt,
        // then invoked inside LateMotionLayout.
        val content = ConstraintLayoutContent(contentTracker, compositionSource, scope, channel, start, end, game, vm, vm.dlTxt)
        // The start, end and channel are typed with RawConstraintSet here and cast to the
        // ConstraintSet types LateMotionLayout takes. They are the same objects.
        LateMotionLayout(
            start as MutableState<ConstraintSet?>, end as MutableState<ConstraintSet?>, tween(),
            channel as Channel<ConstraintSet>, contentTracker, compositionSource, optimizationLevel, null, modifier
        ) { content() }
        // Returning here keeps the animated branch from also emitting the measured layout below.
        return
    }
    // The measure policy and GameSignRemeasureAction share this one flag, which is how a change of
    // helpers reaches the next measure.
    val remeasureRequesterState = remember { mutableStateOf(false) }
    val density = LocalDensity.current
    // remember has no key, so the Measurer2 keeps the density of the first composition.
    val measurer = remember { Measurer2(density) }
    val scope = remember { ConstraintLayoutScope() }
    // Built on the same scope that the content writes its constraints into.
    val constraintSet = remember { ConstraintSetForInlineDsl(scope) }
    val contentTracker = remember { mutableStateOf(Unit, neverEqualPolicy()) }
    // Not remembered, so each recomposition makes a new policy from the remembered tracker,
    // measurer, set and flag.
    val measurePolicy = GameSignLayoutMeasurePolicy(contentTracker, measurer, constraintSet, optimizationLevel, remeasureRequesterState)
    val onHelpersChanged = remember { GameSignRemeasureAction(remeasureRequesterState, constraintSet) }
    val content = GameSignConstraintContent(contentTracker, scope, onHelpersChanged, game, vm, vm.dlTxt)
    @Suppress("DEPRECATION")
    MultiMeasureLayout(modifier.semantics(properties = GameSignDesignInfo(measurer)), { content() }, measurePolicy)
}
