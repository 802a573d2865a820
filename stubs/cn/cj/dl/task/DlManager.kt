// Stand-in for the download library's manager (cn.cj.dl): downloads each task's url over OkHttp
// into files/downloads/<fileName>, resuming a partial file with a Range request, and reports to
// the listener registered for the task's id.
package cn.cj.dl.task

import android.content.Context
import android.os.Handler
import android.os.Looper
import cn.cj.dl.listener.EasyDlListener
import cn.cj.dl.model.DlProgress
import cn.cj.dl.model.DlTask
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors

object DlManager {
    private lateinit var dir: File
    private var allowMobileData = false
    private val client = OkHttpClient()
    private val pool = Executors.newFixedThreadPool(2)
    private val main = Handler(Looper.getMainLooper())
    private val listeners = ConcurrentHashMap<Long, EasyDlListener>()

    /** allowNow: downloads may use mobile data without asking (the app passes Wi-Fi or its 5G setting). */
    fun init(context: Context, allowNow: Boolean) {
        dir = File(context.filesDir, "downloads").apply { mkdirs() }
        allowMobileData = allowNow
    }

    fun register(id: Number, listener: EasyDlListener) {
        listeners[id.toLong()] = listener
    }

    fun getDlFile(id: Number): File = File(dir, DlTask.getTask(id)?.fileName ?: "$id.apk")

    fun addTask(task: DlTask) {
        DlTask.tasks[task.id] = task
        val progress = DlProgress.progresses.getOrPut(task.id) { DlProgress(task.id) }
        if (progress.status == 1 || progress.status == 2) return
        progress.status = 1
        notify(task.id) { onWait() }
        pool.execute { download(task, progress) }
    }

    fun pauseTask(id: Number) {
        val progress = DlProgress.get(id) ?: return
        if (progress.status == 1 || progress.status == 2) {
            progress.status = 3
            notify(id.toLong()) { onPause(progress) }
        }
    }

    fun removeTask(id: Number) {
        val key = id.toLong()
        val file = getDlFile(key)
        DlProgress.progresses.remove(key)?.status = 0
        DlTask.tasks.remove(key)
        file.delete()
        File(file.path + ".part").delete()
        notify(key) { onRemove() }
    }

    private fun download(task: DlTask, progress: DlProgress) {
        if (progress.status != 1) return
        progress.status = 2
        val part = File(getDlFile(task.id).path + ".part")
        try {
            val done = if (part.exists()) part.length() else 0L
            val request = Request.Builder().url(task.url)
                .apply { if (done > 0) header("Range", "bytes=$done-") }.build()
            client.newCall(request).execute().use { response ->
                if (!response.isSuccessful) throw IllegalStateException("HTTP ${response.code}")
                val body = response.body ?: throw IllegalStateException("empty body")
                val resumed = response.code == 206
                progress.current = if (resumed) done else 0
                progress.size = if (body.contentLength() < 0) -1 else progress.current + body.contentLength()
                FileOutputStream(part, resumed).use { out ->
                    val input = body.byteStream()
                    val buffer = ByteArray(16 * 1024)
                    while (progress.status == 2) {
                        val n = input.read(buffer)
                        if (n < 0) break
                        out.write(buffer, 0, n)
                        progress.current += n
                        notify(task.id) { onProgress(progress) }
                    }
                }
            }
            if (progress.status != 2) return
            val file = getDlFile(task.id)
            part.renameTo(file)
            progress.size = file.length()
            progress.status = 5
            notify(task.id) { onFinish(file) }
        } catch (e: Exception) {
            if (progress.status != 2) return
            progress.status = 4
            notify(task.id) { onFailure(e.message ?: e.toString()) }
        }
    }

    private fun notify(id: Long, event: EasyDlListener.() -> Unit) {
        main.post { listeners[id]?.event() }
    }
}
