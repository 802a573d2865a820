// Stand-in for the download library's progress record (cn.cj.dl). status: 0 idle, 1 waiting,
// 2 downloading, 3 paused, 4 failed, 5 finished.
package cn.cj.dl.model

import java.util.concurrent.ConcurrentHashMap

class DlProgress(val id: Long) {
    @Volatile var size: Long = 0
    @Volatile var current: Long = 0
    @Volatile var status: Int = 0

    companion object {
        internal val progresses = ConcurrentHashMap<Long, DlProgress>()

        fun get(id: Number): DlProgress? = progresses[id.toLong()]
    }
}
