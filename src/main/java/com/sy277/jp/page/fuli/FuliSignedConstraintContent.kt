/*
 * Lays out one fixed 45 by 70 dp sign-in day cell inside a ConstraintLayout, picking backgrounds,
 * icons and text from the item's sign flag and type. The background image is the anchor: every
 * other element is constrained to its edges or centre. Type decides whether the cell shows a "+
 * reward 积分" row with the date on top, or only a signed or unsigned label.
 */
package com.sy277.jp.page.fuli

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.NonSkippableComposable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ChainStyle
import androidx.constraintlayout.compose.ConstraintLayoutScope

import com.sy277.app.R
import com.sy277.app2.jp.compounent.T
import com.sy277.app2.jp.compounent.T5
import com.sy277.app2.jp.compounent.T6
import com.sy277.jp.c8
import com.sy277.jp.ce38214
import com.sy277.jp.ce9a456

/**
 * Content of one day cell in the sign-in strip: background, reward or sign status,
 * sign icon and date. Placed inside a ConstraintLayout, whose every recomposition resets its
 * constraints: the cell must never be skipped, or it would lose its chain.
 */
@Composable
@NonSkippableComposable
internal fun ConstraintLayoutScope.FuliSignedConstraintContent(v: FuliSignDayVo) {
    // All eight refs are created up front, even though each branch below attaches only some of
    // them.
    val (day, status, signLabel, date, topDate, amount, plus, unit) = createRefs()
    // Packed chain keeps the plus sign, amount and unit together as one group rather than
    // spreading them across the cell.
    createHorizontalChain(plus, amount, unit, chainStyle = ChainStyle.Packed)
    val isSign = v.isSign
    Image(
        painterResource(if (isSign) R.mipmap.flbgsigned else R.mipmap.flbg),
        null,
        Modifier
            .constrainAs(day) {
                top.linkTo(parent.top)
                start.linkTo(parent.start)
            }
            .width(45.dp)
            .height(70.dp),
        contentScale = ContentScale.FillBounds
    )
    // Any non-zero type gets the reward layout, and type 0 falls back to the plain status label.
    if (v.type != 0) {
        T(v.date, 9f, ce9a456, Modifier.constrainAs(topDate) {
            top.linkTo(day.top, 6.dp)
            centerHorizontallyTo(day)
        })
        // Plus (10sp) and unit (9sp) follow the amount's baseline, so the three sizes read as one
        // line of text.
        T6("+", 10f, ce38214, Modifier.constrainAs(plus) {
            baseline.linkTo(amount.baseline)
        })
        T6(v.reward.toString(), 13.5f, ce38214, Modifier.constrainAs(amount) {
            centerVerticallyTo(day)
        })
        T5("积分", 9f, ce38214, Modifier.constrainAs(unit) {
            baseline.linkTo(amount.baseline)
        })
    } else {
        T(if (isSign) "已签" else "未签", 10.5f, ce38214, Modifier.constrainAs(signLabel) {
            centerTo(day)
        })
    }
    Image(
        painterResource(if (isSign) R.mipmap.flsigned else R.mipmap.flno),
        null,
        Modifier
            .size(22.dp)
            .constrainAs(status) {
                centerHorizontallyTo(day)
                // With a 22 dp icon, this places it from 42 to 64 dp down the 70 dp background.
                bottom.linkTo(day.bottom, 6.dp)
            }
    )
    // The date sits 4 dp below the background, outside it, so with a non-zero type the date
    // appears twice.
    T(v.date, 13.5f, c8, Modifier.constrainAs(date) {
        top.linkTo(day.bottom, 4.dp)
        centerHorizontallyTo(day)
    })
}
