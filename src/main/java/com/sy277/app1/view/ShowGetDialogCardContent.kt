/*
 * Fills the caller's ConstraintLayoutScope with the 648-coupon card on every composition: the
 * background image and the pieces for 共…张, ¥, 648 and 满648元可用, each placed by its constraint
 * function. It writes contentTracker so that ShowGetDialogCard measures again. It compares the
 * scope's helpers hash before and after the rebuild, and asks for onHelpersChanged only when the
 * two differ.
 */
package com.sy277.app1.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.constraintlayout.compose.ChainStyle
import androidx.constraintlayout.compose.ConstraintLayoutScope

import com.sy277.app.R
import com.sy277.app2.jp.compounent.T6
import com.sy277.app2.jp.compounent.T8
import com.sy277.app2.jp.compounent.T
import com.sy277.jp.c3
import com.sy277.jp.cff4f5b

/**
 * coupon is used only in the 共…张 text, e.g. 2 gives 共2张; the amount and its condition never
 * change.
 */
class ShowGetDialogCardContent(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val coupon: Int,
) {
    @Composable
    operator fun invoke() {
        // Written first on every pass. Under the never-equal policy set in ShowGetDialogCard, each
        // write counts as a change.
        contentTracker.value = Unit
        // Hash of the previous pass's helpers, taken before the reset clears them.
        val contentChanged = scope.helpersHashCode
        // Clearing first keeps the references and helpers identical across passes when the layout
        // is unchanged.
        scope.reset()
        // Made straight after the reset, these three get the same ids on each pass, and the 共…张
        // piece's inline reference comes after them.
        val (yuanRef, amountRef, availableRef) = scope.createRefs()
        scope.createVerticalChain(amountRef, availableRef, chainStyle =  ChainStyle.Packed)
        // Fractions of the parent width: on a 1000 px layout these sit at 402 px and 201 px.
        val leftEnd = scope.createGuidelineFromStart(0.402f)
        val leftCentre = scope.createGuidelineFromStart(0.201f)

        Image(
            painter = painterResource(id = R.mipmap.dlg_648_bg_coupon),
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            contentScale = ContentScale.FillBounds,
        )

        T6(
            modifier = with(scope) { Modifier.constrainAs(scope.createRef()) { this.CouponTotalConstraint(leftEnd) } },
            txt = "共${coupon}张",
            size = 15.5f,
            color = c3
        )

        // The ¥ ends at the amount's start on the amount's baseline, so it moves with the amount.
        T8(
            modifier = with(scope) { Modifier.constrainAs(yuanRef) { this.YuanConstraint(leftCentre, amountRef) } },
            txt = "¥",
            size = 11.5f,
            color = cff4f5b,
        )

        T8(
            modifier = with(scope) { Modifier.constrainAs(amountRef) { this.AmountConstraint(availableRef, yuanRef, leftCentre) } },
            txt = "648",
            size = 20f,
            color = cff4f5b,
        )

        T(
            modifier = with(scope) { Modifier.constrainAs(availableRef) { this.AvailableConstraint(amountRef, leftEnd) } },
            text = "满648元可用",
            size = 10.5f,
            color = c3,
        )
        // The callback is scheduled only when this pass produced a different chain or guidelines,
        // and it runs after the composition is applied.
        if (scope.helpersHashCode != contentChanged) {
            // When the rebuilt chain and guidelines match the last pass, the hashes are equal and
            // no extra measure is forced.
            SideEffect(onHelpersChanged)
        }
    }
}
