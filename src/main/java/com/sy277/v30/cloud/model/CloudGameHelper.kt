/*
 * Gates cloud-game launches on the user's login and real-name state, decides a game's screen
 * orientation and asks the server whether cloud play is allowed. Orientation comes from an MMKV
 * cache keyed by game id. On a cache miss it is fetched from the game info endpoint, written to
 * the cache, and then passed to the callback. Every check reports through a callback rather than a
 * return value. A failed login or certification check opens another screen instead of calling
 * back.
 */
package com.sy277.v30.cloud.model

import android.content.Context
import android.content.Intent
import com.google.gson.Gson
import com.sy277.app.R
import com.sy277.app.BaseApp
import com.sy277.app.config.URL
import com.sy277.app.core.data.model.game.GameInfoVo
import com.sy277.app.core.tool.ToastT
import com.sy277.app.core.view.login.LoginActivity
import com.sy277.app.model.UserInfoModel
import com.sy277.app.network.OkGoApiBuilder
import com.sy277.app2.jp.JPActivity
import com.sy277.app2.jp.PageRoutes
import com.sy277.app2.utils.I18nHelper
import com.sy277.http.HttpHelper
import com.sy277.v27.external.RobotApi
import com.sy277.v28.model.CloudGameDetailResultGameInfo
import com.sy277.v28.ui.ChildCertificationDialog
import com.tencent.mmkv.MMKV
import java.util.TreeMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

class CloudGameHelper {

    /**
     * Runs cb only for a logged-in user; otherwise it opens the login screen and never calls cb,
     * so the caller has to start the flow again after login.
     */
    fun checkLogin(context: Context, cb: () -> Unit) {
        if (UserInfoModel.getInstance().isLogined) {
            cb()
            return
        }
        context.startActivity(Intent(context, LoginActivity::class.java))
    }

    /**
     * Has three outcomes: a certified adult runs cb, a certified child sees
     * ChildCertificationDialog with an empty callback and cb is skipped, and an uncertified user
     * is sent to the PageRoutes.SMRZ page.
     */
    fun checkRealCertification(context: Context, cb: () -> Unit) {
        if (UserInfoModel.getInstance().hasRealNameCertificate()) {
            if (UserInfoModel.getInstance().isChild) {
                ChildCertificationDialog().showDialog(context) { }
                return
            }
            cb()
        } else {
            JPActivity.jump(PageRoutes.SMRZ, context, true)
        }
    }

    /**
     * The cached answer wins: a stored entry for this id is returned at once with no request, so a
     * later change of rotation on the server is not seen once a value is cached.
     */
    fun checkOrientation(id: String, cb: (isLandscape: Boolean) -> Unit) {
        val key = "CG_GAMEDETAIL_$id"
        MMKV.defaultMMKV().apply {
            if (containsKey(key)) {
                cb.invoke(decodeBool(key, true))
                return
            }

            getCloudGameInfo(id, cb)
        }
    }

    /**
     * Maps game_rotation to the callback: "portrait" caches and passes false, "landscape" caches
     * and passes true, and any other value, a null parse or an empty body falls back to the cached
     * value. For example, game 42 with "landscape" stores CG_GAMEDETAIL_42 = true and calls
     * cb(true).
     */
    fun getCloudGameInfo(gameId: String, cb: (isLandscape: Boolean) -> Unit) {
        try {
            val url = URL.CloudGameInfoUrl + gameId
            HttpHelper.getInstance().doGet(url) {
                if (!it.isNullOrEmpty()) {
                    val cloudGameInfo =
                        Gson().fromJson(it, CloudGameDetailResultGameInfo::class.java)
                    when (cloudGameInfo?.game_rotation) {
                        "portrait" -> {
                            MMKV.defaultMMKV().putBoolean("CG_GAMEDETAIL_$gameId", false)
                            cb.invoke(false)
                        }

                        "landscape" -> {
                            MMKV.defaultMMKV().putBoolean("CG_GAMEDETAIL_$gameId", true)
                            cb.invoke(true)
                        }

                        else -> onCacheOrientation(gameId, cb)
                    }
                } else {
                    onCacheOrientation(gameId, cb)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ToastT.error(I18nHelper.getStr(R.string.code_68a82446))
            onCacheOrientation(gameId, cb)
            RobotApi.uploadCloudError(
                "服务器",
                "0",
                gameId,
                "0",
                I18nHelper.getStr1(R.string.code_68a82448, URL.CloudGameInfoUrl, gameId)
            )
        }
    }

    /**
     * Defaults to true, so a game that was never cached is treated as landscape.
     */
    private fun onCacheOrientation(gameId: String, cb: (isLandscape: Boolean) -> Unit) {
        MMKV.defaultMMKV().getBoolean("CG_GAMEDETAIL_$gameId", true).apply {
            cb.invoke(this)
        }
    }

    /**
     * Answers true only when the reply has state "ok" and data.status equals 1. A missing data
     * object, any other status or state, and unparsable JSON all give false.
     */
    fun checkCloudCanPlay(cb: (canPlay: Boolean) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            val args: MutableMap<String, String> = TreeMap()
            args["api"] = "check_able_enter_vegame"
            val postData = OkGoApiBuilder().createPostData(args)
            val params: MutableMap<String, String> = TreeMap()
            params["data"] = postData
            // The request sends the encoded post data and the app's AES token as two separate form
            // parameters.
            params["aeskey_token"] = BaseApp.instance().getAesToken()
            HttpHelper.getInstance().doPost(URL.getHttpUrl(), params) { resultData ->
                try {
                    val json = JSONObject(resultData)
                    val state = json.optString("state", "err")
                    if (state == "ok") {
                        val data = json.optJSONObject("data")
                        val status = data?.optInt("status", 0) ?: 0
                        if (status == 1) {
                            cb.invoke(true)
                        } else {
                            cb.invoke(false)
                        }
                    } else {
                        cb.invoke(false)
                    }
                } catch (e: Exception) {
                    System.out.println(I18nHelper.getStr(R.string.code_68a82449))
                    cb.invoke(false)
                }
            }
        }
    }

    fun add2history(infoVo: GameInfoVo, isLandscape: Boolean) {
    }

}
