/*
 * Base for a sampler that keeps pending listener configs and turns them into platform requests
 * through Tasks that subclasses supply. Both request paths check the activity permission first,
 * and otherwise report Success or Failed when the Task completes. A refused permission is
 * remembered. Because each instance registers itself as a device-configuration listener on
 * construction, a later event that passes the predicate retries either the request or the release.
 */
package com.melnebex.drivekit.motionutils

import com.melnebex.drivekit.core.DriveKit
import com.melnebex.drivekit.core.deviceconfiguration.DKDeviceConfigurationEvent
import com.melnebex.drivekit.core.deviceconfiguration.DKDeviceConfigurationListener
import com.melnebex.drivekit.core.utils.DiagnosisHelper
import com.melnebex.drivekit.core.utils.PermissionStatus
import com.melnebex.drivekit.motionutils.api.DKSamplingListenerConfig
import com.google.android.gms.tasks.Task
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

internal abstract class MotionSamplingManager(
    /** Predicate that decides whether a device-configuration change is a freshly granted
     *  permission for this sampler. */
    private val permissionGranted: (DKDeviceConfigurationEvent) -> Boolean
) : DKDeviceConfigurationListener {

    internal abstract fun keyOf(item: Any): String

    protected abstract fun checkPending(items: HashSet<DKSamplingListenerConfig>): Boolean?

    protected abstract fun refresh()

    protected abstract fun requestPermissions(permissions: Set<DKSamplingListenerConfig>): Task<Any?>

    protected abstract fun fetchStatus(): Task<Any?>

    protected abstract fun applyCommand(command: RecognitionCommand)

    internal val pendingItems = HashSet<DKSamplingListenerConfig>()

    /** Serialises pendingItems mutations. */
    internal val mutex = Mutex()

    /**
     * Set on any permission refusal. Being private and never cleared here, it keeps every later
     * matching configuration event eligible for a retry.
     */
    private var missingPermission = false

    init {
        // Re-request available permissions when device configuration state changes.
        DriveKit.addDeviceConfigurationListener(this)
    }

    // ─── Shared suspend implementation. ─────────────────────────────

    /** Copy of the pending configs, taken under [mutex]. */
    suspend fun snapshotPending(): Set<DKSamplingListenerConfig> = mutex.withLock { pendingItems.toSet() }

    // Sends every pending config once the activity permission is valid.
    internal suspend fun requestWithCallback(callback: ((DKListenerRequestStatus) -> Unit)?) {
        val snapshot = snapshotPending()
        // With nothing pending, returns before any permission check and never invokes the
        // callback.
        if (snapshot.isEmpty()) return
        if (DiagnosisHelper.getActivityStatus(DriveKit.applicationContext) != PermissionStatus.VALID) {
            missingPermission = true
            callback?.invoke(DKListenerRequestStatus.MissingPermission)
            return
        }
        // The callback fires from the Task listeners after this function has returned, not within
        // it.
        requestPermissions(snapshot)
            .addOnSuccessListener { callback?.invoke(DKListenerRequestStatus.Success) }
            .addOnFailureListener { callback?.invoke(DKListenerRequestStatus.Failed(it)) }
    }

    // Called from removePending and onDeviceConfigurationChanged.
    internal suspend fun requestWithStatus(callback: ((DKListenerRequestStatus) -> Unit)?) {
        // Unlike requestWithCallback, this runs even with no pending configs, which the removal
        // path relies on once the set becomes empty.
        if (DiagnosisHelper.getActivityStatus(DriveKit.applicationContext) != PermissionStatus.VALID) {
            missingPermission = true
            callback?.invoke(DKListenerRequestStatus.MissingPermission)
            return
        }
        fetchStatus()
            .addOnSuccessListener { callback?.invoke(DKListenerRequestStatus.Success) }
            .addOnFailureListener { callback?.invoke(DKListenerRequestStatus.Failed(it)) }
    }

    override fun onDeviceConfigurationChanged(event: DKDeviceConfigurationEvent) {
        if (missingPermission && permissionGranted(event)) {
            // Decided before launching: with configs pending, the sampler re-issues REQUEST and
            // resends them; with none, it sends UNREQUEST and only fetches status. No callback is
            // given either way.
            val start = pendingItems.isNotEmpty()
            DKMotionManager.scope.launch {
                if (start) {
                    applyCommand(RecognitionCommand.REQUEST)
                    requestWithCallback(null)
                } else {
                    applyCommand(RecognitionCommand.UNREQUEST)
                    requestWithStatus(null)
                }
            }
        }
    }
}
