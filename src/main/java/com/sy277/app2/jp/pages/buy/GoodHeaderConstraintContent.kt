/*
 * Lays out a purchase header: an icon at the top-left, the JPBuyActivity.product value beside it,
 * and the JPBuyActivity.rmb value pinned to the top-right with a smaller "¥" just to its left.
 * Both values are read from JPBuyActivity each time this composes.
 */
package com.sy277.app2.jp.pages.buy

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout

import com.sy277.app.R
import com.sy277.app2.jp.compounent.T5
import com.sy277.app2.jp.compounent.TB
import com.sy277.jp.c2

/**
 *  1       2       3       4
 * 图片  -- 标题  rmb价格    ¥
 */
@Composable
fun GoodHeader() {
    ConstraintLayout {
        // One reference per child, in the order shown in the diagram above: icon, product, price,
        // currency sign.
        val (ref1, ref2, ref3, ref4) = createRefs()

        // The empty constraint block leaves the icon at the layout's top-left corner, and every
        // other child is placed relative to it or to the parent.
        Image(
            painter = painterResource(id = R.drawable.plus_diamond),
            contentDescription = null,
            modifier = Modifier
                .constrainAs(ref1) {
                }
                .size(39.dp),
        )
        TB(
            JPBuyActivity.product,
            size = 16f,
            color = c2,
            modifier = Modifier.constrainAs(ref2) {
                // The product starts 6dp right of the icon and shares its top edge.
                start.linkTo(ref1.end, margin = 6.dp)
                top.linkTo(ref1.top, margin = 0.dp)
            }
        )

        TB(
            "${JPBuyActivity.rmb}",
            24f,
            Color(0xFFE59B37),
            Modifier.constrainAs(ref3) {
                // The price is tied to the parent's end rather than to the product, so it stays at
                // the right edge however long the product value is.
                end.linkTo(parent.end, margin = 3.dp)
                top.linkTo(parent.top, margin = 0.dp)
            }
        )

        T5(
            "¥",
            14f,
            Color(0xFFE59B37),
            Modifier.constrainAs(ref4) {
                // The "¥" ends where the price starts and shares its bottom edge, so the 14-size
                // sign lines up with the foot of the 24-size price.
                end.linkTo(ref3.start, margin = 0.dp)
                bottom.linkTo(ref3.bottom, margin = 0.dp)
            }
        )
    }
}
