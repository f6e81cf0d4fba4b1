/*
 * Fits activity transition listeners into the generic MotionListenerRegistry, which is built with
 * ActivityPermissionFilter. When updates are requested, every listener's DKTransitionRequest list
 * is merged into one ActivityTransitionRequest. Results are routed to
 * ActivityRecognitionTransitionReceiver through a broadcast PendingIntent. Removal builds the
 * PendingIntent the same way, so the request and the removal refer to the same receiver intent.
 * Changes in activity access are only logged here.
 */
package com.melnebex.drivekit.motionutils

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Intent
import android.os.Build
import com.melnebex.drivekit.core.DriveKit
import com.melnebex.drivekit.core.DriveKitLog
import com.melnebex.drivekit.motionutils.api.DKTransitionListenerConfig
import com.melnebex.drivekit.motionutils.api.DKTransitionRequest
import com.melnebex.drivekit.motionutils.receiver.ActivityRecognitionTransitionReceiver
import com.google.android.gms.location.ActivityTransition
import com.google.android.gms.location.ActivityTransitionRequest
import com.google.android.gms.tasks.Task

internal object TransitionUpdatesRegistrar : MotionListenerRegistry<DKTransitionListenerConfig>(ActivityPermissionFilter) {

    /**
     * Supplies the identifier field of each listener config to the registry.
     */
    override fun getListenerIdentifier(listener: DKTransitionListenerConfig) = listener.identifier

    override fun isIntervalChanged(listeners: HashSet<DKTransitionListenerConfig>): Boolean {
        val transitions = arrayListOf<DKTransitionRequest>()
        listeners.forEach { transitions += it.transitions }
        return transitions.toSet() != null
    }

    override fun resetInterval() {
    }

    @SuppressLint("MissingPermission")
    override fun requestActivityUpdates(listeners: Set<DKTransitionListenerConfig>): Task<Void> {
        val client = DKMotionManager.client

        // All listeners' requests are flattened and passed through toSet, so requests that are
        // equal under DKTransitionRequest's equality produce one ActivityTransition. The enums'
        // rawValue fields give the integer activity and transition codes that the
        // ActivityTransition builder takes.
        return client.requestActivityTransitionUpdates(
            ActivityTransitionRequest(
                listeners
                    .flatMap { listener ->
                        listener.transitions
                    }
                    .toSet()
                    .map { transitionRequest ->
                        ActivityTransition.Builder()
                            .setActivityType(transitionRequest.motion.rawValue)
                            .setActivityTransition(transitionRequest.type.rawValue)
                            .build()
                    }
            ),
            PendingIntent.getBroadcast(
                DriveKit.applicationContext,
                0,
                Intent(DriveKit.applicationContext, ActivityRecognitionTransitionReceiver::class.java),
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    // From Android 12 (S) on, a PendingIntent must declare its mutability:
                    // mutable, so that Play services can attach the transition result.
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
                } else {
                    // Before Android 12, mutability needs no flag, so only FLAG_UPDATE_CURRENT is
                    // passed.
                    PendingIntent.FLAG_UPDATE_CURRENT
                }
            )
        )
    }

    /**
     * Cancels the transition subscription by passing a PendingIntent built with the same context,
     * request code 0, receiver Intent and flags as the one in requestActivityUpdates. Changing any
     * of these on only one side would make the two calls refer to different PendingIntents.
     */
    override fun removeActivityUpdates(): Task<Void> {
        return DKMotionManager.client.removeActivityTransitionUpdates(
            PendingIntent.getBroadcast(
                DriveKit.applicationContext,
                0,
                Intent(DriveKit.applicationContext, ActivityRecognitionTransitionReceiver::class.java),
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    // These flags are kept identical to the request path's flags, including the
                    // version split at Android 12.
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
                } else {
                    PendingIntent.FLAG_UPDATE_CURRENT
                }
            )
        )
    }

    /**
     * Only writes a log line for each command. The REQUEST and UNREQUEST branches do not request
     * or remove updates themselves.
     */
    override fun onActivityAccessChanged(type: RecognitionCommand) {
        when (type) {
            RecognitionCommand.REQUEST -> {
                DriveKitLog.i(
                    "Motion Utils",
                    "Granted ACTIVITY_ACCESS event: start requesting motion transition updates."
                )
            }
            RecognitionCommand.UNREQUEST -> {
                DriveKitLog.i(
                    "Motion Utils",
                    "Granted ACTIVITY_ACCESS event: stop requesting motion transition updates."
                )
            }
        }
    }

}
