/*
 * Builds the real-name verification screen inside a ConstraintLayout scope and then hands its
 * constraints on. Each invoke marks the content as recomposed, resets the scope, creates six refs
 * and places the shield image, back button, title, subtitle, auth form and, for mainland only, the
 * info card. The mainland flag also picks the subtitle wording. After composition a SideEffect
 * copies the constraint set: the first copy fills both start and end, and each later copy is sent
 * through the channel.
 */
package com.sy277.app2.jp.pages.smrz

import android.app.Activity
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import com.sy277.app.R
import com.sy277.jp.ext.click
import kotlinx.coroutines.channels.Channel

/**
 * The caller owns all of this state; one instance draws into one ConstraintLayoutScope and writes
 * its results to start, end and channel.
 */
internal class SmrzScreenConstraintContent(
    private val contentTracker: MutableState<Any?>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val activity: Activity?,
    private val vm: SmrzVM,
    private val mainland: MutableState<Boolean>,
) {
    /**
     * Emits composables, so it may only run during composition; the operator form lets callers
     * write content().
     */
    @Composable
    operator fun invoke() {
        // 标记内容已重组，并记录首次组合来源
        contentTracker.value = Unit
        // Only a composition that finds the source still Unknown records itself as Content, so a
        // source that is already set is left as it is.
        if (compositionSource.value === CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Clearing the scope first stops constraints from the previous pass from piling up in
        // containerObject, which the SideEffect below copies.
        scope.reset()

        with(scope) {
            // 创建布局参考
            val (backRef, titleRef, subtitleRef, imageRef, formRef, infoCardRef) = createRefs()

            // 盾牌图标
            Image(
                painter = painterResource(R.drawable.smrz_shield),
                contentDescription = null,
                modifier = Modifier
                    .constrainAs(imageRef) {
                        // Pinned to the top-right, 52dp down; because it is emitted first, it is
                        // drawn beneath the views that follow.
                        top.linkTo(parent.top, margin = 52.dp)
                        end.linkTo(parent.end)
                    }
                    .width(163.dp)
                    .height(141.dp),
                contentScale = ContentScale.Fit,
                colorFilter = null,
                alpha = 1f,
            )

            // 返回按钮
            Box(
                modifier = Modifier
                    .click {
                        // With a null activity the click does nothing.
                        activity?.finish()
                    }
                    .constrainAs(backRef) {
                        top.linkTo(parent.top, margin = 34.dp)
                        start.linkTo(parent.start)
                    }
                    .size(48.dp)
                    .padding(12.dp),
                propagateMinConstraints = false,
                contentAlignment = Alignment.TopStart
            ) {
                // Fills the area left inside the 48dp box after 12dp padding on each side: 48 −
                // 2×12 = 24dp.
                Image(
                    painter = painterResource(R.mipmap.back_white),
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    alignment = Alignment.Center,
                    contentScale = ContentScale.Fit,
                    colorFilter = null,
                    alpha = 1.0f,
                )
            }

            // 标题
            Text(
                text = "实名认证",
                modifier = Modifier.constrainAs(titleRef) {
                    // Puts the title top at 34 + 48 + 41.5 = 123.5dp below the parent top,
                    // left-aligned with the back button.
                    top.linkTo(
                        anchor = backRef.bottom,
                        margin = 41.5.dp
                    )
                    start.linkTo(
                        anchor = backRef.start,
                        margin = 0.dp
                    )
                },
                color = Color.White,
                textAlign = null,
                fontSize = 23.sp,
                fontWeight = FontWeight.W500,
                textDecoration = null,
                lineHeight = 23.sp
            )

            // 副标题
            Text(
                text = "应${if (mainland.value) "国家相关法律" else "支付公司要求"}，请进行实名认证",
                modifier = Modifier.constrainAs(subtitleRef) {
                    // Placed 8dp under the title; its text reads mainland.value, so changing that
                    // state recomposes it with the other wording.
                    top.linkTo(
                        anchor = titleRef.bottom,
                        margin = 8.dp
                    )
                    start.linkTo(
                        anchor = titleRef.start,
                        margin = 0.dp
                    )
                },
                color = Color(color = 0xFFF5F5F5),
                textAlign = null,
                fontSize = 12.5.sp,
                fontWeight = null,
                textDecoration = null,
                lineHeight = 12.5.sp,
                maxLines = Int.MAX_VALUE
            )

            // 认证表单卡片
            AuthFormCard(
                Modifier.constrainAs(formRef) {
                    // Anchored to a fixed 193dp from the parent top, not to the subtitle, so
                    // longer header text cannot push it down; linking both start and end centres
                    // it horizontally.
                    top.linkTo(parent.top, margin = 193.dp)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                },
                vm
            )

            // 信息表单卡片
            if (mainland.value) {
                // When mainland is false nothing is bound to infoCardRef, and no content sits
                // below the form.
                InfoFormCard(
                    Modifier.constrainAs(infoCardRef) {
                        top.linkTo(
                            anchor = formRef.bottom,
                            margin = 34.dp
                        )
                        start.linkTo(
                            anchor = formRef.start,
                            margin = 0.dp
                        )
                    }
                )
            }
        }

        // 组合完成后提交新的约束集
        SideEffect {
            // Wraps a clone of the scope's container object rather than the live one, which the
            // next pass's reset clears.
            val layoutInfo = RawConstraintSet(scope.containerObject.clone())

            // 首次组合时初始化起止约束，之后通过通道发送新约束
            if (start.value == null || end.value == null) {
                start.value = layoutInfo
                end.value = start.value
            } else {
                // trySend does not suspend inside SideEffect; if the channel cannot take the
                // element, the result is ignored and this set is not delivered.
                channel.trySend(layoutInfo)
            }
        }
    }
}
