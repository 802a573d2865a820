/*
 * Draws a ConstraintLayout's content: a full-size background image, then a title and a subtitle,
 * each placed by a remembered constraint block. The Compose runtime calls it with the composer and
 * change flags. It skips itself when nothing changed, and it resets the scope so references come
 * out in the same order each time. It then remembers a FlkBodySideEffect built from the scope, the
 * start and end states and the channel, and runs it through SideEffect.
 */
package com.sy277.app2.jp.pages.flk

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.sourceInformationMarkerEnd
import androidx.compose.runtime.sourceInformationMarkerStart
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.Ref
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutScope

import com.sy277.app.R
import com.sy277.app2.jp.compounent.ResImage
import com.sy277.app2.jp.compounent.T5
import com.sy277.app2.jp.compounent.T
import com.sy277.jp.c3
import com.sy277.jp.c6

import kotlinx.coroutines.channels.Channel

/** Content of the ConstraintLayout in FlkBody: background image, title and subtitle. */
internal class FlkBodyConstraintContent(
    private val contentTracker: MutableState<Any?>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<Any?>,
    private val start: MutableState<Any?>,
    private val end: MutableState<Any?>,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        sourceInformation(composer, "C381@17480L14,383@17562L681,383@17551L692:ConstraintLayout.kt#fysre8")
        // When the low two bits of changed equal 0x2 and the composer allows skipping, the whole
        // body is skipped and the output from the last composition stays in place.
        if ((changed and 0x3) == 0x2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            traceEventStart(-74958949,
                changed, -1, "androidx.constraintlayout.compose.ConstraintLayout.<anonymous> (ConstraintLayout.kt:371)")
        }
        // Writing the shared state on every run invalidates any reader of contentTracker, so
        // readers are told each time this content recomposes.
        contentTracker.value = Unit
        // Only an Unknown source is switched to Content; any other value set elsewhere is kept.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Resetting the scope makes createRef hand out references from the beginning again, so the
        // title and subtitle get matching references on every pass instead of new ones piling up.
        scope.reset()
        composer.startReplaceGroup(1945438478);
        sourceInformation(composer, "C206@6375L60,207@6449L34,207@6541L101,207@6446L197,211@6656L38,211@6752L107,211@6654L206:FlkScreen.kt#a8ej7l");
        ResImage(R.mipmap.flktq2, Modifier.fillMaxSize(),null,composer,48,4)
        val title = stringResource(R.string.flksfzsrz,composer,0)
        val titleRef = scope.createRef()
        sourceInformationMarkerStart(composer, 1309686997, "CC(remember):FlkScreen.kt#9igjgp");
        // The slot holds Composer.Empty only on the first composition, so TitleConstraint is built
        // once and then reused; it takes no inputs, so nothing ever replaces it.
        var temp : Any? = composer.rememberedValue()
        if (temp == Composer.Empty){
            temp = TitleConstraint()
            composer.updateRememberedValue(temp)
        }
        sourceInformationMarkerEnd(composer);
        val constrainBlock = temp as Function1<ConstrainScope,Unit>
        val titleModifier = with(scope) { Modifier.constrainAs(titleRef,constrainBlock) }
        T5(title,13.5f,c3,titleModifier,0,0,0,composer,48,112)

        val subtitle = stringResource(R.string.gmflkyhxsrztb,composer,0)
        val subtitleRef = scope.createRef()
        sourceInformationMarkerStart(composer, 1309693755, "CC(remember):FlkScreen.kt#9igjgp");
        var remembered = composer.rememberedValue()
        if (remembered == Composer.Empty){
            remembered = SubtitleConstraint()
            composer.updateRememberedValue(remembered)
        }
        sourceInformationMarkerEnd(composer);
        val subtitleConstraint = remembered as Function1<ConstrainScope,Unit>
        val subtitleModifier = with(scope) { Modifier.constrainAs(subtitleRef,subtitleConstraint) }
        T(subtitle,12.5f,c6,subtitleModifier,false,false,composer,48,48);composer.endReplaceGroup()

        sourceInformationMarkerStart(
            composer, -1730039667, "CC(remember):ConstraintLayout.kt#9igjgp");
        // The side effect is rebuilt on the first composition or when scope or channel is a
        // different instance from last time; start and end are not compared.
        val invalid = composer.changedInstance(scope) or composer.changedInstance(channel)
        var next = composer.rememberedValue()
        if (invalid || next === Composer.Empty){
            val value = FlkBodySideEffect(scope,start,end,channel)
            composer.updateRememberedValue(value)
            next = value
        }
        sourceInformationMarkerEnd(composer)
        // SideEffect runs the remembered block after each composition that is successfully
        // applied.
        SideEffect(next as Function0<Unit>,composer,0)
        if (isTraceInProgress()){
            traceEventEnd()
        }
    }

}
