/*
 * Keeps a most-recent-last list of weak references to activities, fed by the lifecycle callbacks
 * once this object is registered. Creating or resuming an activity moves it to the end, and
 * destroying it removes it. Every change also drops references the GC has already cleared. All
 * list access is synchronized on the object, so the callbacks and readers on other threads see one
 * consistent list.
 */
package com.sy277.app2.ws

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.lang.ref.WeakReference

/** Tracks the app's live activities; the current one is the last created or resumed. */
object ActivityLifecycleHelper : Application.ActivityLifecycleCallbacks {
    private val activities = mutableListOf<WeakReference<Activity>>()

    @Synchronized
    fun getCurrentActivity(): Activity? = activities.lastOrNull { it.get()?.isFinishing == false }?.get()

    /**
     * The result is a new list in oldest-to-newest order, with finishing activities included.
     */
    @Synchronized
    fun getActivities(): List<Activity> = activities.mapNotNull { it.get() }

    @Synchronized
    private fun moveToTop(activity: Activity) {
        // Removing the activity by identity before adding it keeps each activity in the list only
        // once.
        activities.removeAll { it.get() == null || it.get() === activity }
        activities.add(WeakReference(activity))
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = moveToTop(activity)

    override fun onActivityResumed(activity: Activity) = moveToTop(activity)

    @Synchronized
    override fun onActivityDestroyed(activity: Activity) {
        activities.removeAll { it.get() == null || it.get() === activity }
    }

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
