/*
 * Singleton registry for sampling listeners. It registers one broadcast PendingIntent targeting
 * ActivityRecognitionSamplingReceiver with the Play Services activity-recognition client. Each
 * request uses the smallest desired interval among the listeners and records it in
 * lastIntervalMillis, which isIntervalChanged compares against and resetInterval clears.
 * Permission regain is detected with ActivityPermissionFilter through the base registry, and this
 * object also provides the conversion that MotionResultDispatcher uses.
 */
package com.melnebex.drivekit.motionutils

import android.app.PendingIntent
import android.content.Intent
import android.os.Build
import com.melnebex.drivekit.core.DriveKit
import com.melnebex.drivekit.core.DriveKitLog
import com.melnebex.drivekit.motionutils.api.DKMotionRequest
import com.melnebex.drivekit.motionutils.api.DKMotionResult
import com.melnebex.drivekit.motionutils.api.DKMotionSamplingType
import com.melnebex.drivekit.motionutils.api.DKSamplingListenerConfig
import com.melnebex.drivekit.motionutils.receiver.ActivityRecognitionSamplingReceiver
import com.google.android.gms.location.ActivityRecognitionResult
import com.google.android.gms.tasks.Task

internal object SamplingListenerManager : MotionListenerRegistry<DKSamplingListenerConfig>(ActivityPermissionFilter) {

    /**
     * Null means no interval is recorded, either before the first request or after resetInterval.
     */
    private var lastIntervalMillis: Long? = null

    /**
     * Converts Google Play Services [ActivityRecognitionResult] to [Set] of [DKMotionResult],
     * keeping only the requested motions above their minimum confidence when [requested] is set.
     */
    internal fun ActivityRecognitionResult.toMotionResults(requested: Set<DKMotionRequest>?): LinkedHashSet<DKMotionResult> {
        // Activities whose type matches no DKMotionSamplingType rawValue are dropped.
        // LinkedHashSet keeps the probableActivities order.
        val probable =
            probableActivities.mapNotNull { activity ->
                val type = DKMotionSamplingType.values().firstOrNull { it.rawValue == activity.type }
                type?.let { DKMotionResult(it, activity.confidence) }
            }.toCollection(LinkedHashSet())

        if (requested == null) return probable

        // A motion survives only if it was requested and meets that request's minConfidence.
        // Example: request {WALKING min 50} with results WALKING 40 and STILL 70 yields an empty
        // set, because WALKING is below 50 and STILL was not requested.
        return probable.filter { motion ->
            requested.firstOrNull { it.motion == motion.motion }
                ?.let { motion.confidence >= it.minConfidence } == true
        }.toCollection(LinkedHashSet())
    }

    /**
     * Listeners without a desired interval are ignored. Example: intervals 5000, null and 2000
     * give 2000, while all null or no listeners give 0.
     */
    private fun getMinDesiredIntervalMillis(listeners: Set<DKSamplingListenerConfig>): Long =
        listeners.mapNotNull { it.desiredUpdateIntervalMillis }.minOrNull() ?: 0L

    override fun getListenerIdentifier(listener: DKSamplingListenerConfig): String = listener.identifier

    override fun isIntervalChanged(listeners: HashSet<DKSamplingListenerConfig>): Boolean {
        val intervalMillis = getMinDesiredIntervalMillis(listeners)
        // A null recorded value always counts as a change.
        return lastIntervalMillis == null || intervalMillis != lastIntervalMillis
    }

    override fun resetInterval() {
        lastIntervalMillis = null
    }

    override fun requestActivityUpdates(listeners: Set<DKSamplingListenerConfig>): Task<Void> {
        val intervalMillis = getMinDesiredIntervalMillis(listeners)
        // Recorded when the request is issued, before the returned task completes.
        lastIntervalMillis = intervalMillis

        // Request code 0, the Intent and the flags match removeActivityUpdates, so removal
        // addresses the same PendingIntent that was registered. From Android 12, a mutability flag
        // is mandatory, and FLAG_MUTABLE lets the system add the recognition result to the Intent.
        val pendingIntent = PendingIntent.getBroadcast(
            DriveKit.applicationContext,
            0,
            Intent(DriveKit.applicationContext, ActivityRecognitionSamplingReceiver::class.java),
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
            else PendingIntent.FLAG_UPDATE_CURRENT
        )
        return DKMotionManager.client.requestActivityUpdates(intervalMillis, pendingIntent)
    }

    override fun removeActivityUpdates(): Task<Void> {
        val pendingIntent = PendingIntent.getBroadcast(
            DriveKit.applicationContext,
            0,
            Intent(DriveKit.applicationContext, ActivityRecognitionSamplingReceiver::class.java),
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
            else PendingIntent.FLAG_UPDATE_CURRENT
        )
        return DKMotionManager.client.removeActivityUpdates(pendingIntent)
    }

    /**
     * Only logs the change; the actual requesting and removal happen in the base registry's start
     * and stop calls.
     */
    override fun onActivityAccessChanged(type: RecognitionCommand) {
        when (type) {
            RecognitionCommand.REQUEST -> DriveKitLog.i(
                "Motion Utils",
                "Granted ACTIVITY_ACCESS event: start requesting motion sampling updates."
            )
            RecognitionCommand.UNREQUEST -> DriveKitLog.i(
                "Motion Utils",
                "Granted ACTIVITY_ACCESS event: stop requesting motion sampling updates."
            )
        }
    }
}
