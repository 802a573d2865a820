package com.sy277.jp.page.fuli

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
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
import com.sy277.jp.C8
import com.sy277.jp.Ce38214
import com.sy277.jp.Ce9a456

// Content of one day cell, placed inside a ConstraintLayout.
@Composable
internal fun ConstraintLayoutScope.FuliSignedConstraintContent(vo: FuliSignDayVo) {
    val (mainBg, isSign, signLabel, day, month, line2, line1, line3) = createRefs()
    // "+", reward and unit sit side by side as one packed row
    createHorizontalChain(line1, line2, line3, chainStyle = ChainStyle.Packed)

    val sign = vo.isSign
    Image(
        painter = painterResource(if (sign) R.mipmap.flbgsigned else R.mipmap.flbg),
        contentDescription = null,
        modifier = Modifier.constrainAs(mainBg) {
            // The background anchors the cell, and every other element is positioned relative to
            // it.
            top.linkTo(parent.top)
            start.linkTo(parent.start)
        }.width(45.dp).height(70.dp),
        contentScale = ContentScale.FillBounds
    )
    // Type 0 shows only the signed or unsigned label. Other types show the date and the reward
    // row.
    if (vo.type != 0) {
        T(vo.date, 9.0F, Ce9a456, Modifier.constrainAs(month) {
            top.linkTo(mainBg.top)
            centerHorizontallyTo(mainBg)
        })

        // Linked to the reward's baseline so the smaller text sits on the same line.
        T6("+", 10.0F, Ce38214, Modifier.constrainAs(line1) {
            baseline.linkTo(line2.baseline)
        })

        // Only this item is anchored vertically. The others follow it through its baseline.
        T6(vo.reward.toString(), 13.5F, Ce38214, Modifier.constrainAs(line2) {
            centerVerticallyTo(mainBg)
        })

        T5("积分", 9.0F, Ce38214, Modifier.constrainAs(line3) {
            baseline.linkTo(line2.baseline)
        })
    } else {
        T(if (sign) "已签" else "未签", 10.5F, Ce38214, Modifier.constrainAs(signLabel) {
            centerTo(mainBg)
        })
    }

    // Composed after the background so it draws over the background's top-end corner.
    Image(
        painter = painterResource(if (sign) R.mipmap.flsigned else R.mipmap.flno),
        contentDescription = null,
        modifier = Modifier.size(22.dp).constrainAs(isSign) {
            top.linkTo(mainBg.top)
            end.linkTo(mainBg.end)
        }
    )

    // Placed below the 70dp background, outside its bounds.
    T(vo.date, 13.5F, C8, Modifier.constrainAs(day) {
        top.linkTo(mainBg.bottom)
        centerHorizontallyTo(mainBg)
    })
}
