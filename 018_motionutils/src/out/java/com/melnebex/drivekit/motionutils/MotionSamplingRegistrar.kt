/*
 * Registers activity recognition sampling updates with Google Play services on behalf of a set of
 * listener configs, and filters the results that come back. One request covers all configs, made
 * at the smallest desired interval among them. The companion keeps that interval in
 * lastIntervalMillis so checkPending can tell whether a new request is needed, and refresh clears
 * it to force one. Requests and removals go through the same broadcast PendingIntent, so a removal
 * cancels the registration made earlier.
 */
package com.melnebex.drivekit.motionutils

import android.annotation.SuppressLint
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

internal class MotionSamplingRegistrar : MotionSamplingManager(
    ActivityPermissionFilter
) {
    companion object {
        val instance = MotionSamplingRegistrar()

        /**
         * Null means no request has been issued since the last refresh, which forces the next
         * checkPending call to return true.
         */
        private var lastIntervalMillis: Long? = null

        /**
         * Turns each probable activity into a DKMotionResult when a DKMotionSamplingType has the
         * same raw value, and drops unknown types. With no filter, every mapped result is kept.
         * Otherwise a result survives only if the first request for its motion has a minConfidence
         * at or below its confidence: confidence 70 against a minConfidence of 75 is dropped, and
         * against 60 it is kept.
         */
        internal fun filterMotionResults(
            result: ActivityRecognitionResult,
            filterBy: Set<DKMotionRequest>?
        ) = result.probableActivities
            .mapNotNull { probableActivity ->
                DKMotionSamplingType.values().firstOrNull { motion -> motion.rawValue == probableActivity.type }
                    ?.let { DKMotionResult(motion = it, confidence = probableActivity.confidence) }
            }
            .let { motionResults ->
                filterBy
                    ?.let { filter ->
                        motionResults
                            .mapNotNull { result ->
                                filter
                                    .firstOrNull { it.motion == result.motion }
                                    ?.takeIf { result.confidence >= it.minConfidence }
                                    ?.let { result }
                            }
                    }
                    ?: motionResults
            }
            .toSet()

        /**
         * Picks the fastest rate asked for: configs at 5000 and 1000 give 1000, and an empty set
         * gives 0.
         */
        internal fun minDesiredIntervalMillis(configs: Set<DKSamplingListenerConfig>): Long {
            return configs
                .map { it.desiredUpdateIntervalMillis }
                .minOrNull() ?: 0L
        }
    }

    override fun refresh() {
        lastIntervalMillis = null
    }

    override fun keyOf(item: Any): String = (item as DKSamplingListenerConfig).identifier

    /**
     * True when nothing has been requested since refresh, or when the minimum interval differs
     * from the last one requested; for example, a last interval of 1000 and a new minimum of 1000
     * give false.
     */
    override fun checkPending(items: HashSet<DKSamplingListenerConfig>) =
        minDesiredIntervalMillis(items).let { pendingIntervalMillis ->
            lastIntervalMillis == null || pendingIntervalMillis != lastIntervalMillis
        }

    @Suppress("UNCHECKED_CAST")
    @SuppressLint("MissingPermission")
    override fun requestPermissions(permissions: Set<DKSamplingListenerConfig>): Task<Any?> {
        // The interval is stored before the request is made, so it is recorded however the
        // returned task later completes.
        val interval = minDesiredIntervalMillis(permissions).also { lastIntervalMillis = it }

        return DKMotionManager.client.requestActivityUpdates(
            interval,
            getPendingIntent()
        ) as Task<Any?>
    }

    @Suppress("UNCHECKED_CAST")
    @SuppressLint("MissingPermission")
    override fun fetchStatus(): Task<Any?> = DKMotionManager.client.removeActivityUpdates(
        getPendingIntent()
    ) as Task<Any?>

    override fun applyCommand(type: RecognitionCommand) {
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

    private fun getPendingIntent(): PendingIntent {
        val intent = Intent(DriveKit.applicationContext, ActivityRecognitionSamplingReceiver::class.java)
        // From API 31 on, the intent must be explicitly mutable so that results can be attached to it
        val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
        } else {
            PendingIntent.FLAG_UPDATE_CURRENT
        }
        return PendingIntent.getBroadcast(DriveKit.applicationContext, 0, intent, flags)
    }
}
