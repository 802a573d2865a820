// Stand-in for the download library's listener (cn.cj.dl): every event is delivered on the main
// thread; override the ones you need.
package cn.cj.dl.listener

import cn.cj.dl.model.DlProgress
import java.io.File

open class EasyDlListener {
    open fun onWait() {}
    open fun onProgress(progress: DlProgress) {}
    open fun onPause(progress: DlProgress) {}
    open fun onFinish(file: File) {}
    open fun onFailure(msg: String) {
        System.err.println("download failed: $msg")
    }
    open fun onRemove() {}
}
