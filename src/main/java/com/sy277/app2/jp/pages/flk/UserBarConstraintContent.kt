/*
 * Draws the user bar inside a ConstraintLayout: a full-size background, a 55dp circular avatar and
 * a column holding the user's name and a label. The avatar comes either from a local placeholder
 * or from the network, depending on img, and both branches use one shared reference. The name
 * column is linked to that reference through a constraint that is rebuilt whenever the reference
 * changes. The column is emitted by hand as a reusable layout node with a top-start column policy.
 * The body ends by remembering a UserBarSideEffect and running it through SideEffect.
 */
@file:OptIn(ExperimentalComposeUiApi::class)

package com.sy277.app2.jp.pages.flk

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.sourceInformationMarkerEnd
import androidx.compose.runtime.sourceInformationMarkerStart
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.Ref
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutScope

import com.sy277.app.R
import com.sy277.app.core.data.model.user.UserInfoVo
import com.sy277.app2.jp.compounent.ResImage
import com.sy277.app2.jp.compounent.NetImage
import com.sy277.app2.jp.compounent.Space
import com.sy277.app2.jp.compounent.T5
import com.sy277.app2.jp.compounent.T
import com.sy277.jp.c3
import com.sy277.jp.c6

import kotlinx.coroutines.channels.Channel

/** Content of the ConstraintLayout in UserBar: background, avatar and the name column. */
internal class UserBarConstraintContent(
    private val contentTracker: MutableState<Any?>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<Any?>,
    private val start: MutableState<Any?>,
    private val end: MutableState<Any?>,
    private val img:String,
    private val user:UserInfoVo.DataBean?,
    private val flkDelegate: MutableState<Any?>,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        sourceInformation(composer, "C381@17480L14,383@17562L681,383@17551L692:ConstraintLayout.kt#fysre8")
        // When the low two bits of changed equal 0x2 and the composer allows skipping, the
        // previous output is kept and the body is skipped.
        if ((changed and 0x3) == 0x2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            traceEventStart(-74958949,
                changed, -1, "androidx.constraintlayout.compose.ConstraintLayout.<anonymous> (ConstraintLayout.kt:371)")
        }
        // Writing the shared state on every run invalidates its readers, so they are told that the
        // content recomposed; an Unknown source is then marked as Content.
        contentTracker.value = Unit
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // After the reset, createRef hands out references from the start again, so the avatar and
        // name get matching references on every pass.
        scope.reset()
        composer.startReplaceGroup(956351750);
        sourceInformation(composer, "C364@10628L62,386@11325L90,384@11268L689:FlkScreen.kt#a8ej7l");
        // The reference is created before the branch so the local and the remote image are
        // constrained through the same reference, and the name column can align to it whichever
        // branch runs.
        val avatarRef = scope.createRef()
        ResImage(R.mipmap.flk_top1,Modifier.fillMaxSize(),null,composer,48,4)
        // Remote avatars are shown unless they are the default placeholder image
        if (! (img.startsWith("http") && !img.endsWith("common.jpg"))) {
            // Each branch has its own replace-group key, so switching between the placeholder and
            // the remote avatar drops the other branch's slots instead of reusing them.
            composer.startReplaceGroup(956717518);
            sourceInformation(composer, "379@11155L101,375@11010L247");
            val avatarModifier = Modifier.size(55.dp).clip(CircleShape)
            sourceInformationMarkerStart(composer, 723603252, "CC(remember):FlkScreen.kt#9igjgp");
            val temp = composer.rememberedValue()
            // AvatarResConstraint takes no inputs, so it is built on the first composition and the
            // stored instance is reused afterwards.
            val next = if (temp === Composer.Empty){
                val value = AvatarResConstraint()
                composer.updateRememberedValue(value)
                value
            }else{
                temp
            }
            sourceInformationMarkerEnd(composer);
            val constrainBlock = next as Function1<ConstrainScope, Unit>
            val constrainedAvatar = with(scope) { avatarModifier.constrainAs(avatarRef,constrainBlock) }
            ResImage(R.mipmap.ic_user_login,constrainedAvatar,null,composer,0,4)
            composer.endReplaceGroup()

        }else{
            composer.startReplaceGroup(956470913);
            sourceInformation(composer, "370@10888L101,366@10762L228");
            val avatarModifier = Modifier.size(55.dp).clip(CircleShape)
            sourceInformationMarkerStart(composer, 723594708, "CC(remember):FlkScreen.kt#9igjgp");
            val temp = composer.rememberedValue()
            val next = if (temp === Composer.Empty){
                val value = AvatarNetConstraint()
                composer.updateRememberedValue(value)
                value
            }else{
                temp
            }
            sourceInformationMarkerEnd(composer);
            val constrainBlock = next as Function1<ConstrainScope,Unit>
            val constrainedAvatar = with(scope) { avatarModifier.constrainAs(avatarRef,constrainBlock) }
            // For example, an img that starts with http and ends in a.png reaches this branch,
            // while one ending in common.jpg, or an empty string, shows the local ic_user_login
            // image instead.
            NetImage(img,constrainedAvatar,0,null,composer,0,12)
            composer.endReplaceGroup()

        }
        val nameRef = scope.createRef()
        sourceInformationMarkerStart(composer, 723608681, "CC(remember):FlkScreen.kt#9igjgp");
        // The avatar reference is recreated after each reset, so the name constraint is rebuilt
        // whenever avatarRef no longer compares equal to the stored one; this keeps the column
        // linked to the current avatar.
        val avatarChanged = composer.changed(avatarRef);
        val remembered = composer.rememberedValue()
        val nameConstraint = if ((avatarChanged or (remembered === Composer.Empty))){
            val value = UserBarNameConstraint(avatarRef)
            composer.updateRememberedValue(value)
            value
        }else{
            remembered
        }
        sourceInformationMarkerEnd(composer);
        val constrainBlock = nameConstraint as Function1<ConstrainScope,Unit>
        val constrained = with(scope) { Modifier.constrainAs(nameRef,constrainBlock) }
        // Inside the constrained slot, the column is sized to its children.
        val columnModifier = constrained.wrapContentSize()
        sourceInformationMarkerStart(
            composer,
            1341605231,
            "CC(Column)N(modifier,verticalArrangement,horizontalAlignment,content)87@4443L61,88@4509L134:Column.kt#2w3rfo");
        // Children stack from the top and align to the start edge.
        val policy = columnMeasurePolicy(Arrangement.Top,
            Alignment.Start,
            composer,
            0)
        sourceInformationMarkerStart(
            composer,
            -1159599143,
            "CC(Layout)P(!1,2)81@3355L27,84@3521L416:Layout.kt#80mrfh")
        // The key hash, the current composition locals and the materialized modifier are read
        // before the node starts, because the updater below writes them into the node.
        val keyHash = composer.compositeKeyHashCode
        val localMap = composer.currentCompositionLocalMap
        val materialized = composer.materializeModifier(columnModifier)
        val constructor = ComposeUiNode.Constructor
        sourceInformationMarkerStart(composer,
            -553112988,
            "CC(ReusableComposeNode)N(factory,update,content)399@15590L9:Composables.kt#9igjgp")
        // Emitting a layout node needs a real applier; any other applier makes invalidApplier fail
        // here.
        if (composer.applier !is Applier<*>){
            invalidApplier()
        }
        composer.startReusableNode()
        // A new node is created only while inserting, such as on the first composition; otherwise
        // the existing node at this position is reused.
        if (composer.inserting){
            composer.createNode(constructor)
        }else{
            composer.useNode()
        }
        // Each set writes its value only when the node is new or the value differs from the last
        // one; init writes the key hash only when the node is created.
        val updater = Updater<ComposeUiNode>(composer)
        updater.set(policy, ComposeUiNode.SetMeasurePolicy)
        updater.set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
        updater.init(keyHash, ComposeUiNode.SetCompositeKeyHash)
        updater.reconcile(ComposeUiNode.ApplyOnDeactivatedNodeAssertion)
        updater.set(materialized, ComposeUiNode.SetModifier)
        sourceInformationMarkerStart(
            composer,
            2093002350,
            "C89@4557L9:Column.kt#2w3rfo")
        sourceInformationMarkerStart(composer, -1415390965, "C391@11452L56,392@11515L8,393@11530L15:FlkScreen.kt#a8ej7l");
        // The nickname is preferred, then the username; with a null user or both fields null, the
        // text is empty.
        val text = user?.user_nickname ?: (user?.username ?: "")
        T5(text,16.0f,c3,Modifier,0,0,0,composer,48,120)
        Space(8,composer,6,0)
        val label = userBarLabel(flkDelegate)
        T(label,12.0f,c6,Modifier,false,false,composer,48,56);
        sourceInformationMarkerEnd(composer);
        // The node closes only after both texts and the spacer have been emitted as its children,
        // and each marker started above is closed in reverse order.
        sourceInformationMarkerEnd(composer);composer.endNode();
        sourceInformationMarkerEnd(composer);
        sourceInformationMarkerEnd(composer);
        sourceInformationMarkerEnd(composer);
        // This closes the replace group opened after the scope reset, so that group covers all the
        // bar's children.
        composer.endReplaceGroup();

        sourceInformationMarkerStart(
            composer, -1730039667, "CC(remember):ConstraintLayout.kt#9igjgp");
        // The side effect is rebuilt on the first composition or when scope or channel is a
        // different instance; start and end are passed in but not compared.
        val invalid = composer.changedInstance(scope) or composer.changedInstance(channel)
        var next = composer.rememberedValue()
        if (invalid || next === Composer.Empty){
            val value = UserBarSideEffect(scope,start,end,channel)
            composer.updateRememberedValue(value)
            next = value
        }
        sourceInformationMarkerEnd(composer)
        SideEffect(next as Function0<Unit>,composer,0)
        if (isTraceInProgress()){
            traceEventEnd()
        }
    }

}
