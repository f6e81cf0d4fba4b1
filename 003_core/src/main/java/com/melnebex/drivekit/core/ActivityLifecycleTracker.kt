/*
 * Counts created, started and resumed activities to turn per-activity callbacks into app-wide
 * signals for AppStateManager. The first start reports the app moving to the foreground, the last
 * stop reports it moving to the background, and the last destroy notifies every app state listener
 * that no activity remains.
 */
package com.melnebex.drivekit.core

import android.app.Activity
import android.app.Application
import android.os.Bundle

import com.melnebex.drivekit.core.utils.AppStateManager

internal object ActivityLifecycleTracker : Application.ActivityLifecycleCallbacks {

    private var activityCount = 0
    private var startedCount = 0
    private var resumedCount = 0
    /**
     * Set when a pause leaves no resumed activity. The next first resume then runs a diagnosis,
     * unless a stop or a destroy clears the flag before that.
     */
    private var hasPendingDiagnosis = false

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        activityCount++
    }

    override fun onActivityStarted(activity: Activity) {
        if (startedCount == 0) AppStateManager.onAppMovedToForeground()
        startedCount++
    }

    override fun onActivityResumed(activity: Activity) {
        if (resumedCount == 0 && hasPendingDiagnosis) AppStateManager.performDiagnosis()
        resumedCount++
    }

    override fun onActivityPaused(activity: Activity) {
        resumedCount--
        if (resumedCount == 0) hasPendingDiagnosis = true
    }

    override fun onActivityStopped(activity: Activity) {
        hasPendingDiagnosis = false
        startedCount--
        if (startedCount == 0) AppStateManager.onAppMovedToBackground()
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        // do nothing
    }

    override fun onActivityDestroyed(activity: Activity) {
        hasPendingDiagnosis = false
        activityCount--
        if (activityCount == 0) {
            AppStateManager.appStateListeners.forEach {
                it.onNoActivity()
            }
        }
    }
}
