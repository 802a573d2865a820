/*
 * Draws a game detail section: a heading, then a tinted box of activity rows that shows the first
 * three until a toggle expands it, then fixed spacing. DetailActivities holds the expanded flag
 * and picks which rows to draw. It turns a tapped row into a BrowserActivity start with that row's
 * url. ActivityItem draws one row and hands its own item back through onClick. Because activities
 * is a SnapshotStateList read during composition, adding or removing items redraws the section.
 */
package com.sy277.jp.page.gd

import android.app.Activity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.sy277.app.R
import com.sy277.app.core.data.model.game.GameInfoVo
import com.sy277.app2.jp.compounent.Space
import com.sy277.app2.jp.compounent.T
import com.sy277.app2.jp.compounent.T5
import com.sy277.app2.jp.compounent.T6
import com.sy277.app2.utils.I18nHelper
import com.sy277.app2.wv.ui.BrowserActivity
import com.sy277.jp.RCS12
import com.sy277.jp.black1
import com.sy277.jp.c8
import com.sy277.jp.white
import com.sy277.jp.ext.click

/**
 * Example: with five activities the box shows rows 0 to 2 and a more button; after one tap it
 * shows all five and the button reads collapse.
 */
@Composable
fun DetailActivities(act: Activity, activities: SnapshotStateList<GameInfoVo.NewslistBean>) {
    // Not keyed to the list, so the expanded state survives changes to activities and resets only
    // when this composable leaves the composition.
    val more = remember {
        mutableStateOf(false)
    }
    // The header and the tinted box are drawn even when activities is empty, leaving an empty box
    // with only the bottom spacing.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(white)
            .padding(horizontal = 12.dp)
            .padding(bottom = 13.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        T6(I18nHelper.getStr(R.string.dujiahuodong), size = 16f, color = black1)
        Space(height = 10)
        // The box wraps its content, so its height grows with the rows drawn plus the spacers, and
        // RCS12 rounds its tinted background.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .background(Color(0xFFFFFBF3), RCS12),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Only the first three activities are shown until the list is expanded
            activities.forEachIndexed { index, bean ->
                if (index < 3 || more.value)
                    // Each row opens its own bean's url in BrowserActivity, started from act.
                    ActivityItem(item = bean, onClick = {
                        BrowserActivity.newInstance(act, it.url)
                    })
            }
            // With three or fewer activities every item is already shown, so no toggle is drawn.
            // With four or more, the button switches between the first three and the full list.
            if (activities.size > 3) {
                // This gap is drawn only together with the button, and it separates the button
                // from the last visible row.
                Space(height = 14)
                Box(
                    modifier = Modifier
                        .width(75.dp)
                        .height(26.dp)
                        .border(1.dp, Color(0xFFF95830), RCS12)
                        .click {
                            // Both the row filter and the button label read more.value, so
                            // flipping it redraws them together.
                            more.value = !more.value
                        }
                        .align(Alignment.CenterHorizontally),
                    contentAlignment = Alignment.Center
                ) {
                    // The label shows the action a tap will perform: collapse while expanded, more
                    // while collapsed.
                    T(
                        text = I18nHelper.getStr(if (more.value) R.string.detail_collapse_activity else R.string.detail_more_activity),
                        color = Color(0xFFF95830),
                        size = 11.5f
                    )
                }
            }

            // This gap is drawn whether or not the button is, and it pads the bottom of the tinted
            // box inside its rounded background.
            Space(height = 14)
        }
    }
}

/**
 * Draws one activity as a fixed 56-high row and keeps no state of its own, so the same item always
 * draws the same row.
 */
@Composable
internal fun ActivityItem(
    item: GameInfoVo.NewslistBean,
    onClick: (GameInfoVo.NewslistBean) -> Unit
) {
    // The click modifier comes before padding, so the whole 56dp row, padding included, responds
    // to taps.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(56.dp)
            .click {
                onClick.invoke(item)
            }
            .padding(8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Every row shows the same gd_coupon1 icon, whatever item holds.
        Image(
            painterResource(id = R.mipmap.gd_coupon1),
            "",
            Modifier.size(26.dp)
        )
        Space(width = 14)
        // weight(1f) gives this column all the width left after the icon, its spacer and the
        // 54-wide badge, so long titles narrow here and never push the badge out of the row.
        Column(
            modifier = Modifier
                .weight(1f)
                .wrapContentHeight(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            T5(
                text = item.title, size = 13.5f, color = black1
            )
            Space(height = 3)
            // title2 sits 3 below title, on a smaller line in c8.
            T(text = item.title2, color = c8, size = 11.5f)
        }
        // This badge has no click handler of its own. Taps on it reach the row's handler.
        Box(
            Modifier
                .width(54.dp)
                .height(25.dp)
                .background(Color(0xFFF16D49), RCS12),
            contentAlignment = Alignment.Center
        ) {
            // Every row's badge shows the same chakan string.
            T(text = I18nHelper.getStr(R.string.chakan), color = white, size = 11.5f)
        }
    }
}
