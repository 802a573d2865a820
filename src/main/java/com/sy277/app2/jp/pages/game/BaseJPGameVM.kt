/*
 * Turns the download and install state of the game held in currentGame into two Compose state
 * strings. The listener rewrites both strings from download callbacks, while resumeDownload only
 * rebuilds dlTxt from the install check and the stored status. handleDownloadAction registers the
 * listener for the game's id, then opens, starts, pauses, installs or re-adds the download
 * depending on the stored status. Both actions return at once when currentGame is null.
 */
package com.sy277.app2.jp.pages.game

import android.content.Context
import androidx.compose.runtime.mutableStateOf
import cn.cj.dl.listener.EasyDlListener
import cn.cj.dl.model.DlProgress
import cn.cj.dl.model.DlTask
import cn.cj.dl.task.DlManager
import com.sy277.app.BaseApp
import com.sy277.app.R
import com.sy277.app.core.data.model.game.GameInfoVo
import com.sy277.app.core.tool.AppUtil
import com.sy277.app.core.tool.ToastT
import com.sy277.app.utils.TimeManager
import com.sy277.app2.utils.I18nHelper
import com.sy277.jp.vm.BaseJPVM
import java.io.File

/**
 * Any number of instances share one currentGame, so every download action and status lookup
 * here uses whichever game was last stored in the companion.
 */
open class BaseJPGameVM : BaseJPVM() {

    /**
     * dlTxt carries the longer label and dlTxt1 the shorter one; a null lookup leaves the initial
     * value empty.
     */
    val dlTxt = mutableStateOf(I18nHelper.getStr(R.string.xiazaiyouxi) ?: "")
    val dlTxt1 = mutableStateOf(I18nHelper.getStr(R.string.xiazai) ?: "")
    private val listener = object : EasyDlListener() {
        override fun onProgress(progress: DlProgress) {
            // A size of zero skips the update, which avoids dividing by zero and leaves both
            // labels unchanged.
            if (progress.size > 0) {
                // Integer division truncates, so current 512 of size 2048 gives 25 and "25%"; 100
                // or more shows the 99% label, and only onFinish marks completion.
                val percent: Long = progress.current * 100 / progress.size
                if (percent >= 100) {
                    dlTxt.value = I18nHelper.getStr(R.string.yxz99p)
                    dlTxt1.value = "99%"
                } else {
                    dlTxt.value = I18nHelper.getStr1(R.string.yxzf1p, percent.toString())
                    dlTxt1.value = "$percent%"
                }
            }

        }

        override fun onWait() {
            dlTxt.value = I18nHelper.getStr(R.string.dengdaixiazai)
            dlTxt1.value = I18nHelper.getStr(R.string.download6)
        }

        override fun onFinish(file: File) {
            dlTxt.value = I18nHelper.getStr(R.string.yiwancheng)
            dlTxt1.value = I18nHelper.getStr(R.string.wancheng)
        }

        override fun onFailure(msg: String) {
            super.onFailure(msg)
            dlTxt.value = I18nHelper.getStr(R.string.chongshizhong)
            dlTxt1.value = I18nHelper.getStr(R.string.chongshi)
            // Removes the task of the game now in currentGame, or id 0 when currentGame is null.
            DlManager.removeTask(currentGame?.gameid ?: 0L)
        }

        override fun onRemove() {
            dlTxt.value = I18nHelper.getStr(R.string.xiazaiyouxi)
            dlTxt1.value = I18nHelper.getStr(R.string.xiazai)
        }

        override fun onPause(progress: DlProgress) {
            dlTxt.value = I18nHelper.getStr(R.string.jixuxiazai)
            dlTxt1.value = I18nHelper.getStr(R.string.jixu)
        }
    }

    /**
     * Only dlTxt is updated here, and the listener is not registered, so later progress reaches
     * the labels only after handleDownloadAction runs.
     */
    fun resumeDownload() {
        val game: GameInfoVo = currentGame ?: return
        val gameId = game.gameid
        val context: Context = BaseApp.instance()
        if (AppUtil.checkInstall(context, game.client_package_name)) {
            dlTxt.value = I18nHelper.getStr(R.string.kaishiyouxi)
        } else {
            dlTxt.value = I18nHelper.getStr(R.string.xiazaiyouxi)
            // With no task, or a task with no stored progress, the download label set just above
            // stays.
            if (DlTask.getTask(gameId) != null) {
                val pro = DlProgress.get(gameId)
                pro?.let {
                    if (it.status == 5) {
                        dlTxt.value = I18nHelper.getStr(R.string.lijianzhuang)
                    } else if (it.status == 3) {
                        dlTxt.value = I18nHelper.getStr(R.string.jixuxiazai)
                    } else if (it.status == 1) {
                        dlTxt.value = I18nHelper.getStr(R.string.dengdaixiazai)
                    } else if (it.status == 0) {
                        dlTxt.value = I18nHelper.getStr(R.string.xiazaiyouxi)
                    } else if (it.status == 4) {
                        dlTxt.value = I18nHelper.getStr(R.string.chongshizhong)
                    } else {
                        // Any other status, such as 2, shows the percentage with the same 99% cap
                        // as onProgress.
                        val current = it.current
                        val size = it.size
                        if (size > 0) {
                            val percent: Long = current * 100 / size
                            if (percent >= 100) {
                                dlTxt.value = I18nHelper.getStr(R.string.yxz99p)
                            } else {
                                dlTxt.value =
                                    I18nHelper.getStr1(R.string.yxzf1p, percent)
                            }
                        }
                    }

                }
            }
        }
    }

    fun handleDownloadAction() {
        val game: GameInfoVo = currentGame ?: return

        // The current time is divided by 1000 before it is compared with online_time; a missing or
        // non-numeric online_time becomes 0 and never blocks.
        val curTime = TimeManager.currentTime / 1000
        val newTime: Long = game.online_time?.toLongOrNull() ?: 0
        if (newTime > curTime) {
            ToastT.warning("该游戏还未上线,请耐心等待.")
            return
        }

        // A null package name is checked as an empty string.
        if (AppUtil.checkInstall(
                BaseApp.instance(),
                game.client_package_name ?: ""
            )
        ) {
            AppUtil.open(BaseApp.instance(), game.client_package_name)
        } else {
            val gameId = game.gameid
            // Registering before each action lets callbacks for this game id update this
            // instance's labels; it runs again on every call.
            DlManager.register(gameId, listener)
            val task = DlTask.getTask(gameId)
            if (task == null) {
                val dlTask: DlTask = game.toApkDlTask()
                DlManager.addTask(dlTask)
            } else {
                val progress = DlProgress.get(gameId)
                // A task with no stored progress is left untouched.
                if (progress != null) {
                    val status = progress.status
                    // Statuses 1 and 2 pause, 5 installs the downloaded file, and any other status
                    // re-adds the existing task.
                    if (status == 1 || status == 2) {
                        DlManager.pauseTask(gameId)
                    } else if (status == 5) {
                        AppUtil.installUpdate(BaseApp.instance(), DlManager.getDlFile(gameId))
                    } else {
                        DlManager.addTask(task)
                    }
                }
            }
        }

    }

    companion object {
        /**
         * Must be set before either action is called; otherwise they do nothing.
         */
        var currentGame: GameInfoVo? = null
    }
}
