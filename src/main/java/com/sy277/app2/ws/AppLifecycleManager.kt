/*
 * Counts started activities through lifecycle callbacks once register has added the single
 * instance to the application. The app counts as foreground while that count is above zero.
 */
package com.sy277.app2.ws

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.sy277.app.BaseApp

/** Knows whether the app is in the foreground: some activity of it is started. */
class AppLifecycleManager private constructor() : Application.ActivityLifecycleCallbacks {
    /**
     * The count is starts minus stops: A started, then B started, then A stopped leaves 1, so the
     * app is still in the foreground.
     */
    private var started = 0
    val isForeground: Boolean get() = started > 0

    fun register() {
        BaseApp.instance().registerActivityLifecycleCallbacks(this)
    }

    override fun onActivityStarted(activity: Activity) {
        started++
    }

    override fun onActivityStopped(activity: Activity) {
        // The guard keeps the count from going below zero when a stop arrives without a counted
        // start, such as for an activity started before register.
        if (started > 0) started--
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}

    companion object {
        /**
         * The only instance is created when the companion loads, and the private constructor
         * prevents any other.
         */
        private val instance = AppLifecycleManager()

        fun get(): AppLifecycleManager = instance
    }
}
