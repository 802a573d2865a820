/*
 * Supplies two replaceable composable row contents: a single text piece, and a three-piece line
 * whose middle piece uses size 17f and cff4f5b while its neighbours use 14f and c3.
 */
package com.sy277.app2.float_

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

import com.sy277.app2.jp.compounent.TB
import com.sy277.jp.c3
import com.sy277.jp.cff4f5b

/**
 * NewFloatLayout 中 NewFloatToast 所用的固定内容。
 */
internal object NewFloatToastContents {
    @JvmField var systemMessage: @Composable RowScope.() -> Unit = {
        TB(
            "您收到一条系统消息",
            14f,
            c3
        )
    }
    /**
     * Pieces are emitted in order into the caller's RowScope; the separating spaces live inside
     * the outer strings.
     */
    @JvmField var topUpSuccess: @Composable RowScope.() -> Unit = {
        TB(
            "恭喜您充值 ",
            14f,
            c3
        )
        TB(
            "代币",
            17f,
            cff4f5b
        )
        TB(
            " 成功",
            14f,
            c3
        )
    }
}
