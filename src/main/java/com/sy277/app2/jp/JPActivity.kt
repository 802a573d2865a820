/*
 * Hosts several Compose screens in one activity, picked by the integer "page" extra that the
 * companion helpers put in the launch intent. onCreate reads that extra and finishes at once on
 * PageRoutes.NONE. For any other value it turns on edge-to-edge drawing, renders the matching
 * screen inside AdaptTheme, and then composes NewFloatLayout. The helpers can open the login
 * fragment instead when login is required, and jumpSmrz also does nothing once real-name
 * certification is held.
 */
package com.sy277.app2.jp

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle

import androidx.activity.ComponentActivity
import androidx.activity.SystemBarStyle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.Alignment
import androidx.core.view.WindowCompat

import com.sy277.app.BaseApp
import com.sy277.app.core.view.FragmentHolderActivity
import com.sy277.app.core.view.login.LoginFragment
import com.sy277.app.model.UserInfoModel
import com.sy277.app2.float_.NewFloatLayout
import com.sy277.app2.jp.pages.NoneScreen
import com.sy277.app2.jp.pages.flk.FlkRecordScreen
import com.sy277.app2.jp.pages.flk.FlkScreen
import com.sy277.app2.jp.pages.game.GameSignRuleScreen
import com.sy277.app2.jp.pages.game.GameSignScreen
import com.sy277.app2.jp.pages.game.fanli.GameFanliHuoDongScreen
import com.sy277.app2.jp.pages.game.sw.GameSWScreen
import com.sy277.app2.jp.pages.recharge.RechargeRewardScreen
import com.sy277.app2.jp.pages.smrz.SmrzScreen
import com.sy277.app2.utils.I18nHelper
import com.sy277.jp.white
import com.sy277.jp.page.fuli.Fuli2Screen
import com.sy277.v28.ui.AdaptTheme

class JPActivity:ComponentActivity() {
    /**
     * Returned by both SystemBarStyle detectDarkMode lambdas, so it picks which scrim applies;
     * only this class can set it.
     */
    var dark = false
        private set
    val color = white
    /**
     * Alpha 0xe6 is 230 of 255, roughly 90% opaque white, used for the navigation bar while dark
     * is false.
     */
    val lightScrim = Color.argb(0xe6, 0xff, 0xff, 0xff)
    /**
     * Alpha 0x80 is 128, about half opaque over dark gray, used while dark is true.
     */
    val darkScrim = Color.argb(0x80, 0x1b, 0x1b, 0x1b)
    override fun attachBaseContext(newBase: Context) {
        // The context is wrapped before super receives it, so the activity's resources follow what
        // I18nHelper.onAttach returns.
        super.attachBaseContext(I18nHelper.onAttach(newBase))
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra falls back to NONE (0), so an intent built without the helpers closes
        // the activity.
        val page = intent.getIntExtra("page",PageRoutes.NONE)
        if(page==PageRoutes.NONE){
            finish()
            // Returning here keeps setContent from running on a finishing activity.
            return
        }
        // Default edge-to-edge runs before content is set so the window draws behind the system
        // bars from the start.
        enableEdgeToEdge()
        WindowCompat.setDecorFitsSystemWindows(window, false)
        setContent {
            // Keyed on Unit, so it runs once on first composition: a transparent status bar, and a
            // navigation bar scrimmed by dark; onDispose has nothing to undo.
            DisposableEffect(Unit) {
                enableEdgeToEdge(
                    SystemBarStyle.auto(
                        Color.TRANSPARENT,
                        Color.TRANSPARENT,) {
                        dark
                    },
                    SystemBarStyle.auto(
                        lightScrim,
                        darkScrim,
                    ) {
                        dark
                    }
                )
                onDispose {}
            }
            AdaptTheme {
            // Each branch composes exactly one screen and passes it no arguments.
            Box (contentAlignment = Alignment.TopStart) {
                // Any other nonzero page shows NoneScreen.
                when(page){
                    PageRoutes.VIP_FULICARD->{
                        FlkScreen()
                    }
                    PageRoutes.VIP_FULICARD_RECORD->{
                        FlkRecordScreen()
                    }
                    PageRoutes.GAME_SIGN->{
                        GameSignScreen()
                    }
                    PageRoutes.GAME_SIGN_RULE->{
                        GameSignRuleScreen()
                    }
                    PageRoutes.GAME_SHIWAN->{
                        GameSWScreen()
                    }
                    PageRoutes.RECHARGE_REWARD->{
                        RechargeRewardScreen()
                    }
                    PageRoutes.WELFARE->{
                        Fuli2Screen()
                    }
                    PageRoutes.GAME_FANLI->{
                        GameFanliHuoDongScreen()
                    }
                    PageRoutes.SMRZ->{
                        SmrzScreen()
                    }
                    else->{
                        NoneScreen()
                    }
                }
            }
            }
            // Composed after the themed box at the root of setContent, so it is drawn over the
            // page, and it receives the activity itself.
            NewFloatLayout(this@JPActivity)
        }
    }
    companion object {
        /**
         * With default arguments, page NONE makes the new activity finish at once. If isNeedLogin
         * is set and the user is logged out, the login fragment opens instead and the requested
         * page is not carried along.
         */
        fun jump(
            page: Int = PageRoutes.NONE,
            context: Context = BaseApp.mInstance,
            isNeedLogin: Boolean = false
        ) {
            if (isNeedLogin) {
                if (!UserInfoModel.instance.isLogined()) {
                    FragmentHolderActivity.startFragmentInActivity(context, LoginFragment.newObj())
                    return
                }
            }
            val intent = Intent(context, JPActivity::class.java)
            if (context !is Activity) {
                // 若当前非Activity的context，则需要增加该标志位
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            intent.putExtra("page", page)
            context.startActivity(intent)
        }
        /**
         * Login is always required. For a logged-in user who is already certified it returns
         * without opening anything; otherwise it opens page 9.
         */
        fun jumpSmrz(
            context: Context = BaseApp.mInstance,
        ) {
            if (!UserInfoModel.instance.isLogined()) {
                FragmentHolderActivity.startFragmentInActivity(context, LoginFragment.newObj())
                return
            }
            if (UserInfoModel.instance.hasRealNameCertificate()) {
                return
            }
            val intent = Intent(context, JPActivity::class.java)
            if (context !is Activity) {
                // 若当前非Activity的context，则需要增加该标志位
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            intent.putExtra("page", PageRoutes.SMRZ)
            context.startActivity(intent)
        }

        /**
         * Unlike jump, FLAG_ACTIVITY_NEW_TASK is added whatever kind of context is passed.
         */
        fun jumpWithBundle(
            page:Int = PageRoutes.NONE,
            context: Context = BaseApp.mInstance,
            isNeedLogin: Boolean = false,
            bundle: Bundle,
        ) {
            if (isNeedLogin) {
                if (!UserInfoModel.instance.isLogined()) {
                    FragmentHolderActivity.startFragmentInActivity(context, LoginFragment.newObj())
                    return
                }
            }
            val intent = Intent(context, JPActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtras(bundle)
            // Set after putExtras, so a "page" key inside the bundle is overwritten by the page
            // argument.
            intent.putExtra("page", page)
            context.startActivity(intent)
        }
    }
}
