/*
 * Exposes the measurer to tooling by setting it as the semantics design info provider of the node
 * using this lambda.
 */
package com.sy277.app2.jp.pages.game

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer2
import androidx.constraintlayout.compose.designInfoProvider

internal class GameSignDesignInfo(
    private val measurer: Measurer2
) : (SemanticsPropertyReceiver) -> Unit{
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.designInfoProvider = measurer
    }
}
