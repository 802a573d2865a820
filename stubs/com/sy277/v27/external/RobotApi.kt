/*
 * Stand-in for the error-report robot (a chat webhook that tells the developers of cloud-game
 * failures), a service that cannot be had here: it writes the report to the log.
 */
package com.sy277.v27.external

import android.util.Log

object RobotApi {
    @JvmStatic
    fun uploadCloudError(source: String, code: String, gameId: String, uid: String, msg: String) {
        Log.w("RobotApi", "cloud error [$source] code=$code game=$gameId uid=$uid: $msg")
    }
}
