/*
 * Composes a game row inside a ConstraintLayoutScope, with the icon at the top start, name and
 * genre texts to its right and a download button at the end edge. Each composition writes the
 * content tracker that the measure policy reads and rebuilds the scope's constraints from scratch.
 * When that rebuild changes the helper hash, it schedules onHelpersChanged through SideEffect. The
 * button label comes from dlTxt, and a tap calls vm.download().
 */
package com.sy277.app2.jp.pages.game

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope

import com.sy277.app.core.data.model.game.GameInfoVo
import com.sy277.app2.jp.compounent.NetImage
import com.sy277.app2.jp.compounent.T
import com.sy277.app2.jp.compounent.T5
import com.sy277.app2.jp.compounent.T6
import com.sy277.jp.RCS16
import com.sy277.jp.c1
import com.sy277.jp.c9
import com.sy277.jp.white
import com.sy277.jp.ext.click

internal class GameSignConstraintContent(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val game: GameInfoVo,
    private val vm: GameQDVM,
    private val dlTxt: MutableState<String>
) : @Composable () -> Unit{
    @Composable
    override fun invoke() {
        // Writing the tracker during composition links content recomposition to the state the
        // measure policy reads before measuring.
        contentTracker.value = Unit
        // Captured before reset so that it can be compared with the hash after the constraints are
        // rebuilt.
        val helpersHashCode = scope.helpersHashCode
        scope.reset()
        with(scope) {
            // createRefs runs after reset, so each composition builds a fresh set of constraints
            // for the five children.
            val (ivIcon, tvName, tvDesc, tvType, btnDown) = createRefs()
            NetImage(
                game.gameicon.orEmpty(),
                Modifier
                    .constrainAs(ivIcon) {
                        start.linkTo(parent.start)
                        top.linkTo(parent.top)
                    }
                    .size(50.dp),
                10
            )
            T6(
                game.gamename_a.orEmpty(),
                17f,
                c1,
                Modifier.constrainAs(tvName) {
                    start.linkTo(ivIcon.end, 10.dp)
                    top.linkTo(ivIcon.top)
                }
            )
            T5(
                game.gamename_b.orEmpty(),
                12f,
                c9,
                Modifier.constrainAs(tvDesc) {
                    start.linkTo(ivIcon.end, 10.dp)
                    // Centred on the icon's height, so it sits between the name at the icon's top
                    // and the genre line placed below it.
                    centerVerticallyTo(ivIcon)
                }
            )
            T5(
                game.genre_str.orEmpty(),
                12f,
                c9,
                Modifier.constrainAs(tvType) {
                    start.linkTo(tvDesc.start)
                    top.linkTo(tvDesc.bottom)
                }
            )
            Box(
                modifier = Modifier
                    .width(67.dp)
                    .height(28.dp)
                    .background(Color(0xFFFF4F5B), RCS16)
                    .constrainAs(btnDown) {
                        end.linkTo(parent.end)
                        // The button is anchored only to the parent, not to the icon or the texts.
                        centerVerticallyTo(parent)
                    }
                    .click { vm.download() },
                contentAlignment = Alignment.Center
            ) {
                T(
                    dlTxt.value,
                    13.5f,
                    white
                )
            }
        }
        // Only a changed helper hash calls onHelpersChanged, and SideEffect defers that call until
        // this composition has been applied.
        if (scope.helpersHashCode != helpersHashCode) {
            SideEffect(onHelpersChanged)
        }
    }

}
