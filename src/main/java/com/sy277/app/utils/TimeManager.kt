/*
 * Keeps a server-corrected clock: the first sync stores the gap between server time and device
 * uptime, and currentTime adds that gap back to uptime.
 */
package com.sy277.app.utils

import android.os.SystemClock

/**
 * 时间校准管理类，基于服务器时间计算校准后的当前时间
 */
object TimeManager {
    // 服务器时间与本地elapsedRealtime的差值
    private var offset: Long = 0
    @Volatile
    private var isSynced = false

    /**
     * 调用校准方法，传入毫秒级时间戳
     */
    fun syncWithServer(serverTime: Long) {
        synchronized(TimeManager::class) {
            // Only the first call takes effect, so later server times are ignored and the offset
            // is never refreshed.
            if (!isSynced) {
                // 核心逻辑：计算偏差
                offset = serverTime - SystemClock.elapsedRealtime()
                // Set after offset, so a reader that sees this volatile flag also sees the stored
                // offset.
                isSynced = true
            }
        }
    }

    /**
     * 返回校准后的时间
     */
    val currentTime: Long
        get() = if (isSynced) SystemClock.elapsedRealtime() + offset else System.currentTimeMillis()
}
