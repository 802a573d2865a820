/*
 * Shows a consent dialog for the app's user agreement and privacy terms, in two forms. One is a
 * Compose dialog: showPrivacyDialog1 puts PrivacyDialog inside a ComposeView and shows it in a
 * full-screen ComposeDialog. The other uses an XML layout: showPrivacyDialog inflates
 * DlgPrivacyBinding into a CustomDialog and gets its tappable terms links from generateSp. Both
 * forms save consent by writing true under the MMKV key "DIALOG_USER_PRIVACY_POLICY" before
 * calling the caller's agree callback. Declining ends the process, except in the XML form when
 * AppBuildConfig.IS_PACKAGE_STORE is true. In that case agree is called without saving consent.
 */
package com.sy277.app1

import android.app.Activity
import android.text.Spannable
import android.text.SpannableString
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withLink
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import com.blankj.utilcode.util.AdaptScreenUtils
import com.blankj.utilcode.util.AppUtils
import com.hjq.toast.Toaster
import com.qmui.span.QMUITouchableSpan
import com.sy277.app.AppBuildConfig
import com.sy277.app.R
import com.sy277.app.core.tool.ToastT
import com.sy277.app.core.ui.dialog.CustomDialog
import com.sy277.app.databinding.DlgPrivacyBinding
import com.sy277.app2.jp.compounent.TB
import com.sy277.app2.jp.pages.game.ComposeDialog
import com.sy277.app2.utils.I18nHelper
import com.sy277.app2.wv.ui.BrowserActivity
import com.sy277.jp.C1
import com.sy277.jp.C2
import com.sy277.jp.C3
import com.sy277.jp.CMain
import com.sy277.jp.Cff4f5b
import com.sy277.jp.White
import com.sy277.jp.ext.click
import com.tencent.mmkv.MMKV
import kotlin.system.exitProcess

/**
 * The only state the class holds is lastClick. It is shared by every span that generateSp creates,
 * across all the calls made on one instance.
 */
class PrivacyDialogHelper {

    /**
     * Draws the dialog card and never dismisses itself. The agree lambda runs after the consent
     * flag is stored, so the caller must close the host dialog, as showPrivacyDialog1 does.
     */
    @Composable
    fun PrivacyDialog(a: Activity, agree:()->Unit) {
        // 滚动状态
        val scrollState = rememberScrollState()
        // Falls back to a fixed name when AppUtils returns null, so the body text always has a
        // name to insert.
        val appName = AppUtils.getAppName() ?: "277游戏"

        // 1. 外层容器：Box + fillMaxSize，占满整个屏幕，弹窗主体居中
        Box(
            modifier = Modifier
                .fillMaxSize(), // 占满整个屏幕，为居中提供依据
            contentAlignment = Alignment.Center // 内容居中
        ) {

            // 2. 弹窗主体：用 Column 封装（垂直排列内容，添加圆角/padding等样式）
            Column(
                modifier = Modifier
                    .fillMaxWidth(0.9f) // 弹窗宽度占屏幕90%
                    .fillMaxHeight(0.6f) // 弹窗高度占屏幕60%（避免太高占满全屏）
                    .background(Color.White, shape = RoundedCornerShape(16.dp)) // 白色背景+圆角
                    .padding(horizontal = 16.dp), // 左右边距，避免内容贴边框
                verticalArrangement = Arrangement.Top, // 内容从顶部开始排（标题在前，文本后，按钮最后）
                horizontalAlignment = Alignment.Start // 内容左对齐（Column默认即Start，显式声明更清晰）
            ) {
                // 标题
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 20.dp)
                        .wrapContentHeight(),
                    contentAlignment = Alignment.Center // 标题文字居中
                ) {
                    TB(
                        txt = "个人信息保护指引",
                        txtSize = 15f,
                        txtColor = C1,
                    )
                }

                // 3. 正文（带锚点的AnnotatedString + 可滚动）
                val annotatedString = buildAnnotatedString {
                    // 开头文本
                    append("欢迎使用${appName}！我们将通过")

                    // 1. 用户服务协议（锚点+样式）
                    val agreementStyle = TextLinkStyles(
                        style = SpanStyle(
                            fontSize = 14.5.sp,
                            fontWeight = FontWeight.SemiBold, // 加粗
                            color = CMain
                        ),
                        // 按下时的样式
                        pressedStyle = SpanStyle(
                            fontSize = 14.5.sp,
                            fontWeight = FontWeight.SemiBold,
                            color = Cff4f5b
                        )
                    )
                    // A Clickable annotation calls its listener on tap instead of opening a URL.
                    // Each listener captures the activity a, which BrowserActivity.toService needs
                    // to start the page. All three links share the tag "fwxy", so only their
                    // listeners tell them apart.
                    withLink(
                        LinkAnnotation.Clickable(
                            tag = "fwxy", // 这是tag属性名
                            styles = agreementStyle,
                            // 这是回调方法名，作用是点击事件
                            linkInteractionListener = { BrowserActivity.toService(a, BrowserActivity.SERVICE_AGREEMENT) }
                        )
                    ){
                        // Only the text appended inside this block carries the link and its style;
                        // the surrounding plain text stays unstyled.
                        append("《用户服务协议》")
                    }

                    // 中间文本
                    append("、")

                    // 2. 隐私政策（锚点+样式）
                    val privacyStyle = TextLinkStyles(
                        style = SpanStyle(
                            fontSize = 14.5.sp,
                            fontWeight = FontWeight.SemiBold,
                            color = CMain
                        ),
                        pressedStyle = SpanStyle(
                            fontSize = 14.5.sp,
                            fontWeight = FontWeight.SemiBold,
                            color = Cff4f5b
                        )
                    )
                    withLink(
                        LinkAnnotation.Clickable(
                            tag = "fwxy",
                            styles = privacyStyle,
                            linkInteractionListener = { BrowserActivity.toService(a, BrowserActivity.SERVICE_PRIVACY) }
                        )
                    ) {
                        append("《隐私政策》")
                    }

                    // 中间文本
                    append("和")

                    // 3. 三方SDK公示（锚点+样式）
                    val sdkStyle = TextLinkStyles(
                        style = SpanStyle(
                            fontSize = 14.5.sp,
                            fontWeight = FontWeight.SemiBold,
                            color = CMain
                        ),
                        pressedStyle = SpanStyle(
                            fontSize = 14.5.sp,
                            fontWeight = FontWeight.SemiBold,
                            color = Cff4f5b
                        )
                    )
                    withLink(
                        LinkAnnotation.Clickable(
                            tag = "fwxy",
                            styles = sdkStyle,
                            linkInteractionListener = { BrowserActivity.toService(a, 4) }
                        )
                    ) {
                        append("《第三方SDK公示》")
                    }

                    // 结尾文本（服务说明+权限说明）
                    append("，帮助您了解我们为您提供的服务，及收集、处理个人信息的方式。\n")
                    // The app name is inserted again here, so the agreement sentence names the
                    // same app as the greeting.
                    append("点击\"同意\"按钮代表您已同意前述协议和下述约定并接受" + appName + "的全部功能和服务。\n")
                    append("1.我们可能会申请系统设备权限收集设备信息（例如网络设备硬件地址)、日志信息，用于识别设备,进行信息推送和安全风控，并申请存储权限，用于下载及缓存相关文件。\n")
                    append("2.为实现更换头像和联系客服的功能，我们需要获取读取本地相册的权限或相机权限。\n")
                    append("3.上述存储权限以及相册等敏感权限均不会默认或强制开启收集信息。会通过权限请求的方式向用户征得同意，未同意时，相应的功能将会受到限制 。\n")
                }
                // 创建可滚动的Text（Modifier.verticalScroll(scrollState)）
                Text(
                    text = annotatedString,
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f) // 文本区域占满弹窗剩余高度
                        .padding(bottom = 12.dp)
                        .verticalScroll(scrollState),
                    color = C3,
                    fontSize = 14.sp,
                    lineHeight = 1.8.em, // 行高
                )

                // 4. 同意按钮（记录同意并回调）
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(42.dp)
                        .background(C2,shape = RoundedCornerShape(8.dp))
                        .click {
                            // The flag is written before agree() so that consent is already stored
                            // even if agree() finishes or replaces the activity. The key matches
                            // the one written in showPrivacyDialog.
                            MMKV.defaultMMKV().encode("DIALOG_USER_PRIVACY_POLICY", true)
                            agree()
                        },
                    contentAlignment = Alignment.Center
                ) {
                    TB(
                        txt = "同意",
                        txtSize = 14f,
                        txtColor = White,
                    )
                }

                // 5. 不同意按钮（点击退出应用）
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(42.dp)
                        .click { // 退出应用
                            // Ends the process at once with status 1 and writes nothing to MMKV,
                            // so consent stays unrecorded.
                            exitProcess(1) // 强制退出应用
                        },
                    contentAlignment = Alignment.Center
                ) {
                   TB(
                        txt = "不同意",
                        txtSize = 14f,
                        txtColor = C1,
                    )
                }
            }
        }
    }

    /**
     * 强制隐私条款弹窗（Compose 版）
     *
     * 全屏、不可取消的 ComposeDialog，点击同意后回调 agree 并关闭弹窗。
     */
    fun showPrivacyDialog1(c: Activity, agree:()->Unit) {
        // 全屏 Dialog
        val dialog = ComposeDialog(c, MATCH_PARENT, MATCH_PARENT, Gravity.CENTER).apply{
            // Blocking the back key and outside taps leaves the two buttons as the only way to
            // close the dialog.
            setCancelable(false)
            setCanceledOnTouchOutside(false)
        }
        // The ComposeView is built with the activity context. Its lambda refers to dialog, which
        // is already assigned by the time a click can run it.
        val compose = ComposeView(c).apply {
            this.setContent { PrivacyDialog(c){
                // The caller's agree runs first and the dialog is dismissed afterwards. The
                // consent flag was already saved inside PrivacyDialog.
                agree()
                dialog.dismiss()
            } }
        }
        // The ComposeView is passed in as the dialog's content when the dialog is shown.
        dialog.show(compose)
    }

    // 防抖
    private var lastClick: Long = 0
    /**
     * Builds a SpannableString from content and covers every occurrence of the localized
     * privacy-policy title and user-protocol title with a touchable span. For example, a title of
     * length 6 found at 10 and at 50 gets spans over [10,16) and [50,56). If neither title
     * appears, the text is returned with no spans.
     */
    private fun generateSp(a: Activity, content: String): SpannableString {
        // These two localized strings are the exact substrings searched for. Any text in content
        // that differs from them gets no link.
        val str_privacy_policy = I18nHelper.getStr(R.string.code_68a821db)
        val str_user_protocol = I18nHelper.getStr(R.string.code_68a821dc)

        val ss: SpannableString = SpannableString(content)
        run {
            var start: Int
            var index = 0

            // The also block stores the found position in start before the comparison. A result of
            // -1 ends the loop.
            while ((content.indexOf(str_privacy_policy, index).also { start = it }) > -1) {
                // Moving index past the end of the match makes the next search start after it, so
                // each occurrence gets exactly one span.
                index = start + str_privacy_policy.length
                // The span covers [start, index). SPAN_INCLUSIVE_EXCLUSIVE makes text inserted at
                // the start join the span, while text inserted at the end does not.
                ss.setSpan(object :
                    QMUITouchableSpan(
                        android.graphics.Color.parseColor("#288dff"),
                        android.graphics.Color.parseColor("#ffffff"),
                        android.graphics.Color.parseColor("#ffffff"),
                        android.graphics.Color.parseColor("#288dff")
                    ) {
                    override fun onSpanClick(widget: View) {
                        // Throttles taps across all spans. A tap opens a page only if more than
                        // 1000 ms have passed since the previous tap, and lastClick is updated
                        // even on a rejected tap. For example, taps at t=2000, 2500 and 3400 open,
                        // reject and reject: 3400 is not greater than 2500+1000. The first tap
                        // always passes because lastClick starts at 0.
                        if (System.currentTimeMillis() > lastClick + 1000) {
                            BrowserActivity.toService(a, BrowserActivity.SERVICE_PRIVACY)
                        } else {
                            ToastT.error(I18nHelper.getStr(R.string.qingwuchongfudianji))
                        }
                        lastClick = System.currentTimeMillis()
                    }
                }, start, index, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            }
        }

        // Repeats the search for the user-protocol title. These spans share lastClick with the
        // privacy spans, so tapping one link and then the other within a second is rejected.
        run {
            var start: Int
            var index = 0

            while ((content.indexOf(str_user_protocol, index).also { start = it }) > -1) {
                index = start + str_user_protocol.length
                ss.setSpan(object :
                    QMUITouchableSpan(
                        android.graphics.Color.parseColor("#288dff"),
                        android.graphics.Color.parseColor("#ffffff"),
                        android.graphics.Color.parseColor("#ffffff"),
                        android.graphics.Color.parseColor("#288dff")
                    ) {
                    override fun onSpanClick(widget: View) {
                        // Same throttle as the privacy spans; only the page passed to toService
                        // differs.
                        if (System.currentTimeMillis() > lastClick + 1000) {
                            BrowserActivity.toService(a, BrowserActivity.SERVICE_AGREEMENT)
                        } else {
                            ToastT.error(I18nHelper.getStr(R.string.qingwuchongfudianji))
                        }
                        lastClick = System.currentTimeMillis()
                    }
                }, start, index, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            }
        }

        // Spans from both loops end up in this one SpannableString, which showPrivacyDialog sets
        // on tv.
        return ss
    }

    /**
     * 强制隐私条款弹窗（XML 布局版）
     */
    fun showPrivacyDialog(c: Activity, agree:()->Unit) {
        // Builds the XML-layout consent dialog at 310 pt wide. Agreeing requires ticking the
        // checkbox first.
        val binding = DlgPrivacyBinding.inflate(LayoutInflater.from(c))
        // The width is 310 pt converted to pixels.
        val dialog = CustomDialog(c, binding.root, AdaptScreenUtils.pt2Px(310f), WRAP_CONTENT, Gravity.CENTER).apply {
            // Back and outside taps are ignored, so only btnNo or btnYes can close the dialog.
            setCancelable(false)
            setCanceledOnTouchOutside(false)
        }

        // This local state is captured by the checkbox and btnYes listeners. It starts false, so
        // btnYes refuses until the box has been tapped.
        var checked = false

        // Uses the same null fallback as the Compose version, so both forms name the app
        // identically.
        val appName = AppUtils.getAppName() ?: "277游戏"

        //标题
        binding.tv1.text = I18nHelper.getStr1(R.string.code_68a821d6, appName)

        //底部1
        binding.tv2.text = I18nHelper.getStr1(R.string.code_68a821d7, appName, appName)

        //底部2
        binding.tv3.text = I18nHelper.getStr1(R.string.code_68a821d8, appName)

        //文本说明
        val privacy_content = I18nHelper.getStr1(R.string.code_68a821d9, appName)

        binding.tv.setMovementMethodDefault()

        // Each tap flips checked and swaps the image to match, privacy01 when checked and
        // privacy02 when not. The image is the only visible sign of the state.
        binding.cb.setOnClickListener {
            if (!checked) {
                checked = true
                binding.cb.setImageResource(R.mipmap.privacy01)
            } else {
                checked = false
                binding.cb.setImageResource(R.mipmap.privacy02)
            }
        }

        binding.tv.setNeedForceEventToParent(true)
        // Link spans are built from the localized body text, so the terms titles become tappable
        // only where that text contains them exactly.
        val ss: SpannableString = generateSp(c, privacy_content)
        binding.tv.text = ss

        //关闭
        binding.btnNo.setOnClickListener {
            // The dialog is dismissed before the branch. In store builds, declining still calls
            // agree() but does not write the MMKV consent flag; otherwise the process exits with
            // status 1.
            dialog.dismiss()
            if (AppBuildConfig.IS_PACKAGE_STORE) {
                agree()
            } else {
                System.exit(1)
            }
        }

        //同意
        binding.btnYes.setOnClickListener {
            // Without the tick, a hint toast appears and the dialog stays open.
            if (!checked) {
                Toaster.show(I18nHelper.getStr(R.string.code_68a821da))
            } else {
                dialog.dismiss()
                // The order is dismiss, then save the consent flag, then call agree(). The flag is
                // therefore stored before any navigation that agree() may start.
                MMKV.defaultMMKV().encode("DIALOG_USER_PRIVACY_POLICY", true)
                agree()
            }
        }
        // The dialog is shown only after every listener and text is in place, so no tap can reach
        // a view that is not yet set up.
        dialog.show()
    }
}
