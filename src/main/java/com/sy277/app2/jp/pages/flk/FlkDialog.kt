/*
 * Builds two fixed-size member-level dialogs over an Activity using Compose. Each method sizes the
 * window with AdaptScreenUtils.pt2Px and creates a centred ComposeDialog. It turns off both
 * back-key and outside-touch cancelling, then fills a ComposeView with a Column of the same
 * nominal size and passes it to dialog.show. The dialog closes only when a button's click handler
 * calls dismiss. In showHighLevelDialog, the second button also runs the caller's callback after
 * dismissing.
 */
package com.sy277.app2.jp.pages.flk

import android.app.Activity
import android.view.Gravity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import com.blankj.utilcode.util.AdaptScreenUtils
import com.sy277.app2.jp.compounent.Space
import com.sy277.app2.jp.compounent.T
import com.sy277.app2.jp.compounent.T5
import com.sy277.app2.jp.compounent.TB
import com.sy277.app2.jp.compounent.Tm
import com.sy277.app2.jp.pages.game.ComposeDialog
import com.sy277.jp.C3
import com.sy277.jp.C6
import com.sy277.jp.CE
import com.sy277.jp.CFF5342
import com.sy277.jp.RCS10
import com.sy277.jp.white
import com.sy277.jp.ext.click

/**
 * Holds no state, so every call builds and shows its own new dialog.
 */
class FlkDialog {
    /**
     * Shows a fixed list of five tiers: bronze is the starting level, then silver, gold, diamond
     * and king at cumulative recharges of 500, 1000, 5000 and 10000 yuan.
     */
    fun showUserLevelDialog(act: Activity) {
        // The window size is in pixels converted from pt, while the Column below is sized in dp.
        // The two are set separately, so changing the size means changing both.
        val dw = AdaptScreenUtils.pt2Px(286f)
        val dh = AdaptScreenUtils.pt2Px(220f)
        val dialog = ComposeDialog(act, dw, dh, Gravity.CENTER)
        // With both of these calls, the "我知道了" button at the bottom is the only way to close the
        // dialog.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)

        val composeView = ComposeView(act).apply {
            setContent {
                // Alignment.Start lets the tier lines share the left edge, each indented by 40dp
                // of padding; the title re-centres itself with its own align.
                Column(
                    Modifier
                        .width(286.dp)
                        .height(220.dp)
                        .background(white, RCS10),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    Space(16)

                    TB(
                        "用户等级说明",
                        15f,
                        C3,
                        Modifier
                            .align(Alignment.CenterHorizontally)
                    )

                    Space(12)

                    T(
                        "青铜会员: 初始等级",
                        14f, C6, Modifier.padding(start = 40.dp)
                    )

                    Space(6)

                    T(
                        "白银会员: 累计充值达到500元",
                        14f, C6, Modifier.padding(start = 40.dp)
                    )

                    Space(6)

                    T(
                        "黄金会员: 累计充值达到1000元",
                        14f, C6, Modifier.padding(start = 40.dp)
                    )

                    Space(6)

                    T(
                        "钻石会员: 累计充值达到5000元",
                        14f, C6, Modifier.padding(start = 40.dp)
                    )

                    Space(6)

                    T(
                        "王者会员: 累计充值达到10000元",
                        14f, C6, Modifier.padding(start = 40.dp)
                    )

                    // This weight(1f) box takes up whatever height is left in the 220dp column, so
                    // the button is pushed to the bottom edge.
                    Box(modifier = Modifier.weight(1f))

                    // The label means "got it". Because click comes before padding in the chain,
                    // the 16dp padding falls inside the clickable area and makes the touch target
                    // larger.
                    T5(
                        "我知道了",
                        14f, CFF5342, Modifier
                            .align(Alignment.CenterHorizontally)
                            .click {
                                dialog.dismiss()
                            }
                            .padding(16.dp)
                    )
                }
            }
        }
        dialog.show(composeView)
    }

    /**
     * Maps level to a tier name, for example 3 to gold ("黄金会员"). Values 0, 1, negatives and
     * anything above 5 all fall through to bronze. cb is called only from the "继续购买" (continue
     * buying) button.
     */
    fun showHighLevelDialog(act: Activity, level: Int, cb: () -> Unit) {
        val levelName = when (level) {
            2 -> "白银会员"
            3 -> "黄金会员"
            4 -> "钻石会员"
            5 -> "王者会员"
            else -> "青铜会员"
        }
        val dw = AdaptScreenUtils.pt2Px(286f)
        val dh = AdaptScreenUtils.pt2Px(148f)
        val dialog = ComposeDialog(act, dw, dh, Gravity.CENTER)
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)

        val composeView = ComposeView(act).apply {
            setContent {
                Column(
                    Modifier
                        .width(286.dp)
                        .height(148.dp)
                        .background(white, RCS10),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Space(16)

                    TB(
                        "温馨提示",
                        15f,
                        C3,
                        Modifier
                            .align(Alignment.CenterHorizontally)
                    )

                    Space(16)

                    // weight(1f) gives the message the height left between the title and the 42dp
                    // button row, and centres it in that space.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f)
                            .padding(horizontal = 16.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        // For example, level 4 gives "尊贵的钻石会员, 您可以购买更高等级的福利卡", telling a diamond
                        // member they can buy a higher-level card.
                        Tm(
                            "尊贵的${levelName}, 您可以购买更高等级的福利卡",
                            14f,
                            C6
                        )
                    }

                    // A 1dp horizontal divider between the message and the button row.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(1.dp)
                            .background(CE)
                    )

                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(42.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top,
                    ) {
                        // The left half, "选择高等级" (choose a higher level), only dismisses the
                        // dialog and never calls cb.
                        Box(
                            modifier = Modifier
                                .fillMaxHeight()
                                .weight(1f)
                                .click {
                                    dialog.dismiss()
                                },
                            contentAlignment = Alignment.Center
                        ) {
                            T5(
                                "选择高等级", 14f, CFF5342
                            )
                        }

                        // A 1dp vertical divider. Because both sides use weight(1f), they split
                        // the rest of the row width equally.
                        Box(
                            modifier = Modifier
                                .fillMaxHeight()
                                .width(1.dp)
                                .background(CE)
                        )

                        Box(
                            modifier = Modifier
                                .fillMaxHeight()
                                .weight(1f)
                                .click {
                                    // Dismiss runs first and cb second, so the callback fires
                                    // while the dialog is already closing.
                                    dialog.dismiss()
                                    cb.invoke()
                                },
                            contentAlignment = Alignment.Center
                        ) {
                            T5(
                                "继续购买", 14f, C3
                            )
                        }
                    }

                }
            }
        }
        // show returns right away, and this method returns nothing; the caller learns of the
        // choice only through cb.
        dialog.show(composeView)
    }
}
