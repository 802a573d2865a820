/*
 * Declares a repository subclass whose API-service refresh override does no work.
 */
package com.sy277.app.core.view.game

import com.sy277.base.AbsRepository

class DownloadRepository : AbsRepository() {
    override fun refreshApiService() {
        // do nothing
    }
}
