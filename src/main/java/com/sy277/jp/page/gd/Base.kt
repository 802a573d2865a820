/*
 * Renders the top card of a game detail page from a DetailBaseVo: the icon, two name labels, the
 * genre with a link that opens a description dialog, a tag row, and an optional free-game badge.
 * The nullable pair drives the free-game extras: its first value is shown under the badge and its
 * second is the text of a help panel laid over an image. The only local state is a remembered
 * boolean that shows or hides that panel. The badge's click handler flips it, and click receives
 * pair != null as its first argument.
 */
package com.sy277.jp.page.gd

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.sy277.app.R
import com.sy277.app1.model.game.DetailBaseVo
import com.sy277.app1.view.dialog.DetailGameInfoDialog
import com.sy277.app2.jp.compounent.Space
import com.sy277.app2.jp.compounent.T
import com.sy277.app2.jp.compounent.T5
import com.sy277.app2.jp.compounent.Tm
import com.sy277.app2.utils.I18nHelper
import com.sy277.jp.C6
import com.sy277.jp.C8
import com.sy277.jp.CMain
import com.sy277.jp.RCS10
import com.sy277.jp.RCS18T
import com.sy277.jp.RCS2
import com.sy277.jp.black1
import com.sy277.jp.ext.click
import com.sy277.jp.white
import com.sy277.v26.widget.DiscountTag

@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun GDBase(item: DetailBaseVo, pair: Pair<String, String>?) {
    val ctx = LocalContext.current
    // Starts true, so the help panel is open on first composition whenever pair is non-null. It is
    // remembered without a key, so it survives recomposition and is kept even if a different item
    // is passed in. Only the badge click flips it, and the badge is drawn only when item.free is
    // true. With a pair but free false, the panel stays open with nothing to close it.
    val openHelpState = remember { mutableStateOf(true) }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentSize()
            .background(white, RCS18T)
    ) {
        Space(12)
        //基础信息
        Box(modifier = Modifier
            .fillMaxWidth()
            .height(86.dp), contentAlignment = Alignment.CenterStart) {
            // The icon takes an 11.5dp inset plus 86dp of width and fills the 86dp-high Box. The
            // image is clipped to the RCS10 shape before it is sized.
            GlideImage(
                model = item.icon, contentDescription = null, modifier = Modifier
                    .padding(start = 11.5.dp)
                    .clip(RCS10)
                    .size(86.dp), contentScale = ContentScale.FillBounds
            )
            // A start padding of 97.5dp equals the icon's 11.5dp inset plus its 86dp width, so the
            // text begins right at the icon's edge. The extra 10dp horizontal padding makes the
            // gap.
            Column(
                modifier = Modifier
                    .padding(start = 97.5.dp)
                    .padding(horizontal = 10.dp)
                    .wrapContentHeight(),
            ) {
                Row(modifier = Modifier.wrapContentSize(), verticalAlignment = Alignment.CenterVertically) {
                    T(txt = item.name1, tsp = 17f, color = black1, bold = true)
                    Box(modifier = Modifier
                        .padding(start = 4.dp)
                        .background(Color(0xFFF4F5F6), RCS2)
                        .padding(horizontal = 4.dp, vertical = 2.dp), contentAlignment = Alignment.TopStart) {
                        T(item.name2, 10f, C8, Modifier, false, true)
                    }
                }
                Spacer(modifier = Modifier.size(6.dp))
                Row(modifier = Modifier.wrapContentSize(), verticalAlignment = Alignment.CenterVertically) {
                    T5(item.genre, 11.5f, C8)
                    Box(
                        modifier = Modifier
                            .click {
                                // ctx is the LocalContext read at the top of the function. The
                                // dialog is shown with the full description text.
                                DetailGameInfoDialog().show(ctx, item.description)
                            }
                            .padding(start = 8.dp), contentAlignment = Alignment.TopStart
                    ) {
                        T(txt = I18nHelper.getStr(R.string.show_details), tsp = 11.5f, color = C8)
                    }
                }
                Spacer(modifier = Modifier.size(6.dp))
                Row(modifier = Modifier.wrapContentSize(), verticalAlignment = Alignment.CenterVertically) {
                    // count is a plain local that is reset on each composition and counts the tags
                    // drawn in this row. For example, an empty discount and jiasu false leave
                    // count at 0, so the intro is shown. A discount of any non-empty text gives 1
                    // and hides the intro.
                    var count = 0
                    if (item.discount.isNotEmpty()) {
                        DiscountTag(tag = item.discount)
                        // This 8dp gap is emitted only after the discount tag. It is added even
                        // when no speed tag follows.
                        Space(8)
                        count++
                    }
                    if (item.jiasu) {
                        Image(
                            painter = painterResource(id = R.mipmap.yxitem_tag_speed), contentDescription = null, modifier = Modifier
                                .height(20.dp)
                                .wrapContentWidth(), contentScale = ContentScale.FillHeight
                        )
                        count++
                    }
                    // Show the intro only when there are no tags
                    if (count == 0) {
                        T(item.intro, tsp = 11.5f, color = C8)
                    }
                }
            }
            // The badge sits in the same Box as the icon and text but is aligned to the right
            // centre, so it does not take part in the text column's layout.
            if (item.free) {
                Column(
                    modifier = Modifier
                        .align(Alignment.CenterEnd)
                        .click(pair != null) { openHelpState.value = !openHelpState.value }
                        .padding(end = 12.dp)
                        .wrapContentSize(),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Image(
                        painter = painterResource(id = R.mipmap.yxitem_tag_mfb), contentDescription = null,
                        modifier = Modifier
                            .padding(end = 12.dp)
                            .width(59.dp), contentScale = ContentScale.FillWidth
                    )
                    if (pair != null) {
                        Space(2)
                        // Prefixes pair.first with a fixed label and shows it under the badge
                        // image.
                        T5("天天送${pair.first}", 12f, CMain)
                    }
                }
            }
        }
        // Toggleable help panel for free games
        if (pair != null && openHelpState.value) {
            // The Box stacks the text on top of the background image. The image is stretched to
            // the full width, and the 53dp top padding places the text below the top of the image.
            Box(
                modifier = Modifier
                    .padding(horizontal = 12.dp)
                    .fillMaxWidth()
                    .wrapContentHeight(), contentAlignment = Alignment.TopStart) {
                Image(painter = painterResource(id = R.drawable.gd_mfb_what), contentDescription = null, modifier = Modifier.fillMaxWidth(), contentScale = ContentScale.FillBounds)
                Tm(txt = pair.second, tsp = 12.5f, color = C6, modifier = Modifier
                    .padding(horizontal = 13.dp)
                    .padding(top = 53.dp)
                    .fillMaxWidth())
            }
        }
        // Matches the 12dp spacer at the top of the card.
        Space(12)
    }
}
