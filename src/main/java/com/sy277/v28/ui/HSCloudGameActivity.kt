/*
 * Holds two process-wide flags: whether the user is a minor and whether certification succeeded.
 * Both stay false until their setters run.
 */
package com.sy277.v28.ui

import android.app.Activity

/**
 * The cloud-game player page, which the cloud SDK (outside this program) fills; here only the
 * state the real-name page hands it: whether the user is a minor and is certified.
 */
class HSCloudGameActivity : Activity() {
    companion object {
        var isMinor = false
            /**
             * With private setters, setChild and setCertificateResult are the only writers, and
             * Java can call them as statics.
             */
            private set
        var certified = false
            private set

        @JvmStatic
        fun setChild(child: Boolean) {
            isMinor = child
        }

        @JvmStatic
        fun setCertificateResult(result: Boolean) {
            certified = result
        }
    }
}
