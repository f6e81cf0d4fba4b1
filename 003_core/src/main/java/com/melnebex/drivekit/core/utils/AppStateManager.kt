/*
 * Tracks whether the app is in the foreground and relays each transition to registered listeners.
 * configure must be called with the Application so that ActivityLifecycleTracker receives activity
 * lifecycle callbacks. Each transition sets isAppInForeground before notifying listeners, so
 * listeners read the new state.
 */
package com.melnebex.drivekit.core.utils

import android.app.Application
import com.melnebex.drivekit.core.ActivityLifecycleTracker
import com.melnebex.drivekit.core.SdkDiagnosisManager

internal object AppStateManager {
    @JvmField
    val appStateListeners = mutableSetOf<AppStateListener>()
    /**
     * Starts false until the first foreground transition, and only this object can change it.
     */
    var isAppInForeground: Boolean = false
        private set

    fun onAppMovedToForeground() {
        isAppInForeground = true
        appStateListeners.forEach { it.onAppMovedToForeground() }
        // The permission check runs after the listeners, and only on the move to the foreground.
        performDiagnosis()
    }

    fun onAppMovedToBackground() {
        isAppInForeground = false
        appStateListeners.forEach { it.onAppMovedToBackground() }
    }

    fun performDiagnosis() {
        SdkDiagnosisManager.checkPermissions()
    }

    internal fun configure(application: Application) {
        application.registerActivityLifecycleCallbacks(ActivityLifecycleTracker)
    }

    /**
     * The set ignores a listener that is already registered, so each listener is notified once per
     * transition.
     */
    fun addAppStateListener(listener: AppStateListener) {
        appStateListeners.add(listener)
    }

    fun removeAppStateListener(listener: AppStateListener) {
        appStateListeners.remove(listener)
    }

}
