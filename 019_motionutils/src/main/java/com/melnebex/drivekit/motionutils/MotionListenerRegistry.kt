/*
 * Keeps a set of listeners and turns it into activity-recognition update requests through abstract
 * hooks that each subclass implements. The constructor registers the registry for device
 * configuration events. Starting and stopping first check the activity permission. If it is not
 * valid, they set hasMissingPermission, report MissingPermission and return. When a later event
 * passes permissionGrantedCallback while that flag is set, sampling is started again, or updates
 * are removed if no listeners remain. Outcomes reach callers only through the optional result
 * callbacks.
 */
package com.melnebex.drivekit.motionutils

import com.melnebex.drivekit.core.DriveKit
import com.melnebex.drivekit.core.deviceconfiguration.DKDeviceConfigurationEvent
import com.melnebex.drivekit.core.deviceconfiguration.DKDeviceConfigurationListener
import com.melnebex.drivekit.core.utils.DiagnosisHelper
import com.melnebex.drivekit.core.utils.PermissionStatus
import com.google.android.gms.tasks.Task
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Base registry that manages a set of listeners (sampling or transition configs).
 * Handles permission gating and the request/removal of sampling updates.
 *
 * Subclasses define listener identity and the underlying update requests
 * via the abstract methods.
 */
internal abstract class MotionListenerRegistry<T>(
    val permissionGrantedCallback: (DKDeviceConfigurationEvent) -> Boolean
) : DKDeviceConfigurationListener {
    /**
     * Guarded by mutex; readers should go through getListenersCopy rather than iterating this set
     * directly.
     */
    val listeners: HashSet<T> = HashSet()
    val mutex = Mutex()
    /**
     * Set only when a permission check fails, and cleared when a later permission event triggers
     * ConfigChangeSamplingCoroutine; while it is false, configuration events are ignored.
     */
    var hasMissingPermission = false

    init {
        DriveKit.addDeviceConfigurationListener(this)
    }

    abstract fun getListenerIdentifier(listener: T): String
    abstract fun isIntervalChanged(listeners: HashSet<T>): Boolean
    abstract fun resetInterval()
    abstract fun requestActivityUpdates(listeners: Set<T>): Task<Void>
    abstract fun removeActivityUpdates(): Task<Void>
    abstract fun onActivityAccessChanged(type: RecognitionCommand)

    inner class ConfigChangeSamplingCoroutine(private val restart: Boolean, private val manager: MotionListenerRegistry<T>) {
        init {
            DKMotionManager.scope.launch {
                // Cleared before anything else so that, if the permission is still invalid, the
                // start and stop calls below set it back to true and the next granting event
                // retries.
                manager.hasMissingPermission = false
                if (restart) {
                    onActivityAccessChanged(RecognitionCommand.UNREQUEST)
                    // Null callbacks mean the restart reports no result to anyone. Updates are
                    // removed before they are requested again, so the new request uses the current
                    // listener snapshot.
                    stopSamplingUpdates(null)
                    onActivityAccessChanged(RecognitionCommand.REQUEST)
                    startSamplingUpdates(null)
                } else {
                    // With no listeners left, the interval is reset only once removal succeeds, so
                    // isIntervalChanged reports a change for the next request.
                    removeActivityUpdates().addOnSuccessListener {
                        onActivityAccessChanged(RecognitionCommand.UNREQUEST)
                        resetInterval()
                    }
                }

            }
        }
    }

    suspend fun startSamplingUpdates(resultCallback: ((result: DKListenerRequestStatus) -> Unit)?) {
        val snapshot = getListenersCopy()
        // An empty snapshot returns without invoking resultCallback, so the caller gets no status
        // in that case.
        if (snapshot.isEmpty()) return
        if (DiagnosisHelper.getActivityStatus(DriveKit.applicationContext) != PermissionStatus.VALID) {
            hasMissingPermission = true
            resultCallback?.invoke(DKListenerRequestStatus.MissingPermission)
            return
        }
        requestActivityUpdates(snapshot).addOnSuccessListener(
            ListenerSuccessDispatcher(this, resultCallback)
        ).addOnFailureListener { e ->
            resultCallback?.invoke(DKListenerRequestStatus.Failed(e))
        }
    }

    suspend fun stopSamplingUpdates(resultCallback: ((result: DKListenerRequestStatus) -> Unit)?) {
        // Unlike startSamplingUpdates, this runs even when no listeners are registered.
        if (DiagnosisHelper.getActivityStatus(DriveKit.applicationContext) != PermissionStatus.VALID) {
            hasMissingPermission = true
            resultCallback?.invoke(DKListenerRequestStatus.MissingPermission)
            return
        }
        removeActivityUpdates().addOnSuccessListener(
            StopListenerSuccessDispatcher(this, resultCallback)
        ).addOnFailureListener { e ->
            resultCallback?.invoke(DKListenerRequestStatus.Failed(e))
        }
    }

    /**
     * Returns a copy taken under the lock, so callers can iterate it without holding mutex while
     * other coroutines change listeners.
     */
    suspend fun getListenersCopy(): Set<T> {
        return mutex.withLock {
            listeners.toSet()
        }
    }

    override fun onDeviceConfigurationChanged(event: DKDeviceConfigurationEvent) {
        // Both conditions must hold. A granting event arriving when no earlier check failed does
        // nothing.
        if (hasMissingPermission && permissionGrantedCallback(event)) {
            DKMotionManager.scope.launch {
                ConfigChangeSamplingCoroutine(getListenersCopy().isNotEmpty(), this@MotionListenerRegistry)
            }
        }
    }
}
