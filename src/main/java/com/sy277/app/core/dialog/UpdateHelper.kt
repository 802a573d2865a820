/*
 * Shows an app-update dialog, downloads the APK with OkHttp and hands it to the system package
 * installer. startUpdate picks the path. A forced update shows the dialog first and downloads when
 * its button is tapped. A non-forced one downloads silently unless the user skipped today, then
 * asks before installing. The download runs on OkHttp's callback thread and reports progress,
 * success and failure as mainHandler messages, so every dialog change happens on the main thread;
 * updateDialog holds the current dialog and MMKV keeps the skip day under DATE_VERSION.
 */
package com.sy277.app.core.dialog

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.FileProvider
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.SizeUtils
import com.sy277.app.AppBuildConfig
import com.sy277.app.core.ui.dialog.CustomDialog
import com.sy277.app.databinding.DialogUpdateNew1Binding
import com.sy277.app2.utils.I18nHelper
import com.sy277.http.HttpHelper
import com.tencent.mmkv.MMKV
import java.io.File
import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlin.time.Clock
import kotlin.time.ExperimentalTime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime
import lib.core.R
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okio.buffer
import okio.sink

/**
 * force selects the dialog-first path in startUpdate; uninstall lets the forced dialog uninstall
 * this app once a separate package is found installed.
 */
class UpdateHelper(private val context: Context,
                   private val versionName: String,
                   private val force: Boolean,
                   private val url: String,
                   private val txt: String,
                   private val uninstall: Boolean = false,
) {
    /**
     * Codes carried in Message.what from the download thread to mainHandler, plus the MMKV key for
     * the day the user chose to skip.
     */
    companion object {
        const val MSG_PROGRESS = 1
        const val MSG_SUCCESS = 2
        const val MSG_ERROR = 3
        const val MSG_COMPLETE_UI = 4
        const val DATE_VERSION = "DATE_VERSION"
    }

    private var mmkv: MMKV = MMKV.defaultMMKV()

    /**
     * Computed once per instance as year and day-of-year with no zero padding, e.g. day 5 of year
     * Y gives "Y-5"; it is only ever compared for string equality with the stored stamp.
     */
    @OptIn(ExperimentalTime::class)
    private val today: String = Clock.System.now().toLocalDateTime(
        TimeZone.of("Asia/Shanghai")
    ).let {
        // 上海时区的 年-年内第几天
        "${it.year}-${it.dayOfYear}"
    }
    /**
     * Main-looper handler; OkHttp callbacks arrive on a background thread, so dialog updates are
     * routed through here.
     */
    private val mainHandler: Handler
    private val client: OkHttpClient
    /**
     * Stops downloadApk from starting a second download; set back to false on MSG_ERROR so a
     * failed download can be retried.
     */
    private var isDownloadNow = false
    private var updateDialog: UpdateDialog? = null
    /**
     * Copied from force in startUpdate; the handler reads it to choose between installing at once
     * and asking first.
     */
    private var isForce = false

    init {
        mainHandler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                when (msg.what) {
                    MSG_PROGRESS -> {
                        val progress = msg.arg1
                        // arg1 is a 0–100 percentage computed in the download loop.
                        updateDialog?.updateProgress(progress)
                    }

                    MSG_SUCCESS -> {
                        // obj is the apkFile sent from onResponse once the file is closed.
                        val file = msg.obj as File
                        // 强制更新下载完成后显示安装按钮并直接安装
                        if (isForce) {
                            // Turns the button into a way to launch the installer again after the
                            // immediate launch below.
                            updateDialog?.setCompleteState {
                                installApk(file)
                            }
                            installApk(file)
                        } else {
                            // 非强制更新显示安装确认弹窗
                            showInstallConfirmDialog(file)
                        }
                    }

                    MSG_ERROR -> {
                        // A failed download can be tried again; a forced update offers its dialog anew.
                        isDownloadNow = false
                        updateDialog?.dismiss()
                        // showForceUpdateDialog builds a fresh dialog, so the old one is dismissed
                        // first.
                        if (isForce) showForceUpdateDialog(url)
                    }
                }
            }
        }

        // Derived from the shared HttpHelper builder with five-minute limits on every phase;
        // callTimeout bounds the whole call, so a download still running after five minutes ends
        // in MSG_ERROR.
        client = HttpHelper.getInstance().httpClientBuilder
            .readTimeout(5, TimeUnit.MINUTES)
            .writeTimeout(5, TimeUnit.MINUTES)
            .connectTimeout(5, TimeUnit.MINUTES)
            .callTimeout(5, TimeUnit.MINUTES)
            .build()
    }

    fun startUpdate() {
        isForce = force
        if (isForce) {
            showForceUpdateDialog(url)
        } else {
            // 检查是否需要更新
            val savedVersion = mmkv.getString(DATE_VERSION, "") ?: ""
            // 当天未选择跳过时才下载
            if (today != savedVersion) {
                // No dialog is shown here; the user first sees one when MSG_SUCCESS arrives.
                downloadApk(url)
            }
        }
    }

    private fun showForceUpdateDialog(apkUrl: String) {
        // When uninstall is set, fresh starts polling for the other package.
        updateDialog = UpdateDialog(context, force, txt, versionName, uninstall)
        updateDialog?.show()
        if (uninstall) {
            updateDialog?.fresh()
        }
        updateDialog?.setOnUpdateClickListener {
            // With APP_UPDATE_ID equal to "1" the uninstall branch is bypassed and the button
            // always downloads.
            if (AppBuildConfig.APP_UPDATE_ID != "1") {
                if (uninstall) {
                    // If the other package is already present, the tap opens the system uninstall
                    // flow for this app; otherwise the APK is fetched.
                    if (AppUtils.isAppInstalled("com.game277.btgame")) {
                        // 新包已安装时卸载当前应用
                        AppUtils.uninstallApp(context.packageName)
                    } else {
                        downloadApk(apkUrl)
                    }
                } else {
                    downloadApk(apkUrl)
                }
            } else {
                downloadApk(apkUrl)
            }
        }
    }

    private fun showInstallConfirmDialog(file: File) {
        updateDialog = UpdateDialog(context,
            isForceUpdate = false,
            txt = txt,
            version = versionName)
        updateDialog?.setOnUpdateClickListener {
            // Installing clears the skip stamp, so later non-forced checks are not suppressed.
            mmkv.remove(DATE_VERSION)
            installApk(file)
        }
        updateDialog?.show()
    }

    private fun downloadApk(url: String) {
        // A repeated tap while a download is running returns here.
        if (isDownloadNow) return
        isDownloadNow = true

        // Fixed file name in app-specific external storage; the previous file is removed before
        // the new one is written.
        val apkFile = File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
            "app_update.apk").apply {
            if (exists()) delete()
        }

        val request = Request.Builder().url(url).build()
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                mainHandler.obtainMessage(MSG_ERROR, e).sendToTarget()
            }

            override fun onResponse(call: Call, response: Response) {
                // Non-2xx responses take the same MSG_ERROR path as network failures, e.g. status
                // 404 becomes IOException("HTTP 404").
                if (!response.isSuccessful) return onFailure(call, IOException("HTTP ${response.code}"))
                response.body?.let { body ->
                    val contentLength = body.contentLength()
                    val sink = apkFile.sink().buffer()
                    val source = body.source()
                    try {
                        var bytesRead = 0L
                        val buffer = ByteArray(8192) // 8KB buffer
                        var readCount: Int

                        while (source.read(buffer).also { readCount = it } != -1) {
                            sink.write(buffer, 0, readCount)
                            bytesRead += readCount
                            // contentLength is -1 when the server sends no length, which keeps
                            // progress at 0; otherwise, e.g. 4096 of 8192 bytes gives
                            // 100*4096/8192 = 50, with the multiply done first so integer division
                            // keeps precision.
                            val progress = if (contentLength > 0) {
                                (100 * bytesRead / contentLength).toInt()
                            } else 0
                            // One message per buffer read, so the bar may receive the same
                            // percentage many times.
                            mainHandler.obtainMessage(MSG_PROGRESS, progress, 0).sendToTarget()
                        }

                        sink.flush()
                        sink.close()
                        // Sent only after flush and close, so the installer receives the whole
                        // file.
                        mainHandler.obtainMessage(MSG_SUCCESS, apkFile).sendToTarget()
                    } catch (e: Exception) {
                        // Read or write errors during the copy end the download the same way as
                        // onFailure.
                        mainHandler.obtainMessage(MSG_ERROR, e).sendToTarget()
                    } finally {
                        sink.close()
                        response.close()
                    }
                }
            }
        })
    }

    private fun installApk(file: File) {
        println(file.absolutePath)
        val intent = Intent(Intent.ACTION_VIEW).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            val uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                FileProvider.getUriForFile(context,
                    "${context.packageName}.fileprovider",
                    file)
            } else {
                Uri.fromFile(file)
            }
            setDataAndType(uri, "application/vnd.android.package-archive")
            // Lets the installer read the content URI.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        context.startActivity(intent)
    }

    /**
     * Inner so it can reach the helper's mmkv, today, force and updateDialog.
     */
    inner class UpdateDialog(context: Context,
                             isForceUpdate: Boolean,
                             txt: String,
                             version: String,
                             uninstall: Boolean = false,
    ) {
        private val vb: DialogUpdateNew1Binding =
            DialogUpdateNew1Binding.inflate(LayoutInflater.from(context))
        private val dialog: CustomDialog
        private var onCompleteAction: (() -> Unit)? = null

        init {
            dialog = CustomDialog(context,
                vb.root,
                SizeUtils.dp2px(316f),
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER,
                R.style.common_dialog)

            vb.tvContent.text = txt
            // Back presses and outside taps do not close it; Next, an error or the non-forced
            // completion button does.
            dialog.setCancelable(false)
            dialog.setCanceledOnTouchOutside(false)

            if (isForceUpdate) {
                // INVISIBLE keeps Next's space in the layout while hiding it.
                vb.tvNext.visibility = View.INVISIBLE
                vb.tvNext.isEnabled = false
            } else {
                vb.tvDownload.text = "立即安装"
                vb.tvNext.visibility = View.VISIBLE
                vb.tvNext.isEnabled = true
            }

            vb.tvVersion.text = version
            // The download button does nothing until setOnUpdateClickListener or setCompleteState
            // sets a listener.
            vb.tvDownload.setOnClickListener {}
            vb.tvNext.setOnClickListener {
                // Stores today's stamp so startUpdate skips the non-forced download until the
                // day-of-year changes.
                mmkv.putString(DATE_VERSION, today)
                dialog.dismiss()
            }
        }

        fun show() = dialog.show()
        fun dismiss() = dialog.dismiss()

        /**
         * The tap disables the button and shows a preparing label, so the action runs once until
         * setCompleteState enables it again.
         */
        fun setOnUpdateClickListener(action: () -> Unit) {
            vb.tvDownload.setOnClickListener {
                vb.tvDownload.isEnabled = false
                vb.tvDownload.text = I18nHelper.getStr(com.sy277.app.R.string.zhunbeizhong)
                action()
            }
        }

        fun updateProgress(progress: Int) {
            vb.pb.progress = progress
            vb.tvDownload.text = "$progress%"
        }

        /**
         * force here is the helper's constructor flag, so a forced dialog stays open after the
         * install tap.
         */
        fun setCompleteState(action: () -> Unit) {
            onCompleteAction = action
            vb.pb.max = 100
            vb.pb.progress = 100
            vb.tvDownload.text = "立即安装"
            vb.tvDownload.isEnabled = true
            vb.tvDownload.setOnClickListener {
                action()
                if (!force) {
                    dialog.dismiss()
                }
            }
        }

        /**
         * Runs only when uninstall and force are both set and APP_UPDATE_ID is not "1".
         */
        fun fresh() {
            if (AppBuildConfig.APP_UPDATE_ID != "1") {
                if (uninstall && force) {
                    val poll = CoroutineScope(Dispatchers.IO).launch(Dispatchers.IO) {
                        // Checks once per second; the check precedes the delay, so detection can
                        // lag by up to a second.
                        while (true) {
                            val installed = AppUtils.isAppInstalled("com.game277.btgame")
                            delay(1000)
                            if (installed) {
                                break
                            }
                        }
                        // Views are touched on the main thread; the listener is set through
                        // updateDialog, which is this dialog when called from
                        // showForceUpdateDialog.
                        withContext(Dispatchers.Main) {
                            vb.tvDownload.text = "立即卸载"
                            updateDialog?.setOnUpdateClickListener {
                                AppUtils.uninstallApp(context.packageName)
                            }
                        }
                    }
                    // Dismissing cancels the polling coroutine, which otherwise loops until the
                    // package appears.
                    dialog.setOnDismissListener { poll.cancel() }
                }
            }
        }
    }
}
