package com.sy277.app2.jp.pages.recharge

import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.sy277.app.R
import com.sy277.app.core.AppJumpAction
import com.sy277.app2.jp.compounent.NetImage
import com.sy277.app2.jp.pages.recharge.model.CnczSlide
import com.sy277.jp.ext.click
import com.sy277.jp.white

/**
 * Renders the promotions card. Its strip keeps a fixed 66dp height even when the list is empty.
 */
@Composable
fun PromotionsSection(ads: List<CnczSlide>) {
    val scrollState = rememberScrollState()
    // This is null when no Activity hosts the composition, for example in a preview. Taps are then
    // ignored.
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

            // Scaled to fill the 25dp height, so the width follows the image's aspect ratio.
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
            // Each click lambda is remembered per activity and slide, so it is rebuilt only when
            // one of them changes.
            ads.forEach { ad ->
                NetImage(
                    ad.pic, click(modifier = Modifier
                        .height(66.dp)
                        .width(100.dp), onClickAction = remember(ctx, ad) {
                        {
                            // A slide with an empty pageType has no jump target, so tapping it
                            // does nothing.
                            if (ctx != null && ad.pageType.isNotEmpty()) {
                                // The whole slide is serialized to JSON for the jump handler.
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
