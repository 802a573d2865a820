/*
 * Draws the right-hand part of a game row inside a ConstraintLayout, picking one label by testing
 * the game's flags in a fixed order: free, then hot, then hidden or low discount, then a discount
 * figure. invoke runs as the layout's composable content: it marks the shared tracker state,
 * resets the scope, creates references and attaches each composable to one of the constraint
 * objects. The scope, channel and start/end states are passed to GameItemRightEffect, which is
 * registered as a SideEffect after the content is emitted.
 */
package com.sy277.jp.component

import android.text.TextUtils
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.painterResource
import androidx.compose.foundation.Image
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.sy277.app.core.data.model.game.GameInfoVo
import com.sy277.app2.jp.compounent.T
import com.sy277.app2.jp.compounent.T5
import com.sy277.app2.utils.I18nHelper
import com.sy277.jp.cMain
import com.sy277.jp.RCS
import com.sy277.jp.white
import kotlinx.coroutines.channels.Channel

// Content of the ConstraintLayout on the right side of a game item: shows the free, hot,
// discount or start-play label depending on the game.
internal class GameItemRightConstraintLayoutContent(
  private val contentTracker: MutableState<Any>,
  private val compositionSource: Ref<CompositionSource>,
  private val scope: ConstraintLayoutScope,
  private val channel: Channel<Any>,
  private val start: MutableState<Any?>,
  private val end: MutableState<Any?>,
  private val game: GameInfoVo
) {
  @Composable
  operator fun invoke()
  {
    // Written on every composition, while compositionSource changes only when it is still Unknown,
    // so any later value is kept.
    contentTracker.value = Unit
    if (compositionSource.value == CompositionSource.Unknown) {
      compositionSource.value = CompositionSource.Content
    }
    // Reset before createRef so the references are created afresh on each composition instead of
    // adding to those from earlier passes.
    scope.reset()
    val gameItemImgRef = scope.createRef()

    // The checks run in order, so a game with is_free = 1 and is_hot = 1 gets only the free tag.
    if (game.is_free == 1) {
      Column(
        modifier = with(scope) {
          Modifier.constrainAs(gameItemImgRef, remember { GameItemRightFreeConstrain })
        }.wrapContentSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
      ) {
        Image(
          painter = painterResource(com.sy277.app.R.mipmap.yxitem_tag_mfb),
          contentDescription = null,
          modifier = Modifier
            .width(48.dp),
          contentScale = ContentScale.FillWidth
        )

        // If free_desc is null or its amount is empty, only the free tag image is shown.
        if (game.free_desc != null && !TextUtils.isEmpty(
            game.free_desc.amount
          )
        ) {
          T5("天天送" + game.free_desc.amount, 12f, cMain)
        }
      }
    } else if (game.is_hot == 1) {
      Image(
        painter = painterResource(com.sy277.app.R.mipmap.gi_rewan),
        contentDescription = null,
        modifier = with(scope) {
          Modifier.width(48.dp).constrainAs(gameItemImgRef, remember { GameItemRightHotConstrain })
        },
        contentScale = ContentScale.FillWidth
      )
    } else if (game.hide_discount_label == 1 || game.isLowDiscount) {
      // Only game_type 3 gets the start-play box here; any other type in this branch draws
      // nothing, and gameItemImgRef is left unattached.
      if (game.game_type == 3) {
        Box(
          modifier = with(scope) {
            Modifier
              .width(58.dp)
              .height(26.dp)
              .background(cMain, RCS)
              .constrainAs(gameItemImgRef, remember { DiscountLabelConstraint })
          },
          contentAlignment = Alignment.Center
        ) {
          T(I18nHelper.getStr(com.sy277.app.R.string.kaishiwan), 13f, white)
        }
      }
    } else {
      Image(
        painter = painterResource(com.sy277.app.R.mipmap.yxitem_tag_jpyx),
        contentDescription = null,
        modifier = with(scope) {
          Modifier.width(60.dp).constrainAs(gameItemImgRef, remember { PillConstraint })
        },
        contentScale = ContentScale.FillWidth
      )
      // A second reference exists only in this branch; its constraint is remembered per
      // gameItemImgRef, so a new reference yields a new constraint.
      val secondaryText = scope.createRef()
      Row(
        modifier = with(scope) {
          Modifier.constrainAs(secondaryText, remember(gameItemImgRef) {
            GameItemRightLabelConstrain(gameItemImgRef)
          })
        },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Bottom
      ) {
        // The figure and its unit sit in a bottom-aligned row, with the unit placed 1.dp after the
        // figure.
        T(
          game.discountFigure(),
          14f, cMain, align = true
        )
        T(
          game.discountUnit(),
          11f, cMain, modifier = Modifier.padding(start = 1.dp)
        )
      }
    }

    SideEffect(
      effect = remember(scope, channel) {
        GameItemRightEffect(scope, start, end, channel)
      }
    )
  }
}
