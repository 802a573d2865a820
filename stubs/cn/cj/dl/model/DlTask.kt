// Stand-in for the download library's task (cn.cj.dl): what to fetch and where it goes, kept in
// a registry by id while the download manager knows it.
package cn.cj.dl.model

import java.util.concurrent.ConcurrentHashMap

class DlTask(val id: Long, val url: String, val fileName: String) {
    companion object {
        internal val tasks = ConcurrentHashMap<Long, DlTask>()

        fun getTask(id: Number): DlTask? = tasks[id.toLong()]
    }
}
