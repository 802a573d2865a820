/*
 * Shows the anti-addiction policy as a Compose page inside a plain Fragment. onCreateView returns
 * a ComposeView whose content is a padded white column: a title, then each POLICY entry in list
 * order, with fixed gaps between them. The fragment keeps no state, and all of the text comes from
 * the companion list.
 */
package com.sy277.app.core.view.anti

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import com.sy277.app2.jp.compounent.Space
import com.sy277.app2.jp.compounent.TB
import com.sy277.app2.jp.compounent.Tm
import com.sy277.jp.C3
import com.sy277.jp.C6
import com.sy277.jp.white

/**
 * The anti-addiction policy that the real-name page links to.
 */
class AntiAddictionFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(inflater.context).apply {
            setContent {
                // The background is applied before statusBarsPadding, so white fills the area
                // under the status bar. The 16dp padding is then added inside the status-bar inset
                // rather than overlapping it.
                Column(Modifier.fillMaxSize().background(white).statusBarsPadding().padding(16.dp)) {
                    TB("防沉迷政策", 17f, C3)
                    Space(12)
                    for (line in POLICY) {
                        Tm(line, 13.5f, C6, lineSpace = 6)
                        Space(8)
                    }
                }
            }
        }

    companion object {
        /**
         * Each string is one paragraph, shown in list order. The leading numbers are part of the
         * text, so a new entry must be numbered by hand.
         */
        val POLICY = listOf(
            "1.根据国家新闻出版署《关于防止未成年人沉迷网络游戏的通知》，所有游戏用户均须进行实名认证。",
            "2.未成年用户仅可在周五、周六、周日和法定节假日每日20时至21时进行游戏，其余时间不提供游戏服务。",
            "3.未满8周岁的用户不提供充值服务；8周岁以上未满16周岁的用户，单次充值不超过50元，每月累计不超过200元；16周岁以上未满18周岁的用户，单次充值不超过100元，每月累计不超过400元。",
        )
    }
}
