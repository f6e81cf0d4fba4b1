/*
 * Queues trip positions and posts them to the share position endpoint while at least one sharing
 * mode is active. Modes change only while a trip runs. updateSharePositionModes recomputes the
 * minimum send interval from the modes and, once none remain, resets the queue and counters
 * through stopSharePosition. addSharePosition filters each call by recorder state and that
 * interval. It builds a SharePosition with battery level and trip status, appends it to
 * pendingPositions, and posts the whole queue when sending is allowed.
 */
package com.melnebex.drivekit.tripanalysis

import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager

import com.android.volley.DefaultRetryPolicy
import com.android.volley.Response
import com.android.volley.VolleyError
import com.melnebex.drivekit.core.DriveKit
import com.melnebex.drivekit.core.DriveKitLog
import com.melnebex.drivekit.core.access.AccessType
import com.melnebex.drivekit.core.access.DriveKitAccess
import com.melnebex.drivekit.core.networking.HeadersHelper
import com.melnebex.drivekit.networking.PostRequest
import com.melnebex.drivekit.networking.utils.VolleyManager
import com.melnebex.drivekit.tripanalysis.entity.Beacon
import com.melnebex.drivekit.tripanalysis.entity.BluetoothDeviceData
import com.melnebex.drivekit.tripanalysis.entity.SharePosition
import com.melnebex.drivekit.tripanalysis.entity.SharePositionResponse
import com.melnebex.drivekit.tripanalysis.entity.TripStatus
import com.melnebex.drivekit.tripanalysis.service.recorder.State

import java.util.Date

/**
 * This singleton is responsible for sending the location share request to WebAPI.
 */
internal object SharePositionManager {
    /**
     * Holds the queued positions of the trip. Each send posts the whole list, its success removes
     * the positions it carried, and stopSharePosition clears it.
     */
    internal val pendingPositions = mutableListOf<SharePosition>()
    /**
     * True until the first position of a trip is queued. It makes that position TripStatus.START,
     * and stopSharePosition sets it back.
     */
    private var isFirstPosition = true

    /**
     * Active sharing modes; while this set is empty, addSharePosition queues nothing.
     */
    private var sharePositionModes = setOf<TripEventType>()
    /**
     * Smallest interval in seconds across the active modes, or null when no mode is active.
     * RUNNING and STOPPING positions are dropped while it is null.
     */
    private var minSendInterval: Int? = null
    /**
     * elapsedSec of the last queued position, used for throttling; null lets the next eligible
     * position through.
     */
    private var lastSendTimestamp: Int? = null

    internal fun addSharePosition(
        recorderState: State,
        gpsUpdateDate: Date,
        beacon: Beacon?,
        bluetoothData: BluetoothDeviceData?,
        elapsedSec: Int,
        distance: Int,
        latitude: Double,
        longitude: Double
    ) {
        if (DriveKit.isConfigured()) {

            /** Send/Update TripSharingLink related to local trip sharing if required **/
            if (sharePositionModes.contains(TripEventType.TRIP_SHARING)) {
                if (DriveKitTripAnalysis.isTripRunning() && DriveKitAccess.hasAccess(AccessType.TRIP_SHARING)) {
                    TripSharingLinkManager.getLocalTripSharingLink()
                }
            }
            /** Add the current position **/
            if (sharePositionModes.isNotEmpty()) {
                when (recorderState) {
                    // for those 2 states, only add the position when a minSendInterval is set and elapsedSec
                    // has passed the interval from the lastSendTimestamp
                    State.RUNNING -> {
                        // Example: with an interval of 60 and a last timestamp of 100, elapsedSec
                        // 150 gives 50 < 60 and is dropped, while 160 is queued.
                        val localMinSendInterval = minSendInterval ?: return
                        lastSendTimestamp?.let { timestamp ->
                            if (elapsedSec - timestamp < localMinSendInterval)
                                return
                        }
                    }
                    State.STOPPING -> {
                        val localMinSendInterval = minSendInterval ?: return
                        // STOPPING positions are queued only in crash detection mode, and are
                        // throttled the same way as RUNNING.
                        if (!sharePositionModes.contains(TripEventType.CRASH_DETECTED)) return
                        lastSendTimestamp?.let { timestamp ->
                            if (elapsedSec - timestamp < localMinSendInterval)
                                return
                        }
                    }
                    // for this state, always add position
                    State.SENDING -> {
                    }
                    else -> return
                }
                // Recorded before the position is built, so a queued position restarts the
                // interval even when shouldSend turns out false.
                lastSendTimestamp = elapsedSec

                /** Create the SharePosition data **/
                val batteryLevel = run {
                    val iFilter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)
                    // Registering a null receiver returns the last sticky battery broadcast
                    // without registering anything.
                    val batteryStatus: Intent? = DriveKit.applicationContext.registerReceiver(null, iFilter)
                    val level = batteryStatus!!.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
                    val scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1)
                    // If either extra is missing, -1 is reported. Otherwise, for example, level 80
                    // of scale 100 gives 80, and level 2 of scale 3 gives 66 because toInt
                    // truncates.
                    if (level == -1 || scale == -1) {
                        -1
                    } else {
                        (level.toFloat() / scale.toFloat() * 100.0f).toInt()
                    }
                }
                // Falls back to the default start mode when none has been recorded for this trip.
                val startMode =
                    (TripRecorderController.startMode ?: TripRecorderController.defaultStartMode).getIntValue()
                // The first queued position is START even in the SENDING state; later SENDING
                // positions are FINISHED.
                val tripStatus = when {
                    isFirstPosition -> TripStatus.START
                    recorderState == State.SENDING -> TripStatus.FINISHED
                    else -> TripStatus.RUNNING
                }
                val position = SharePosition(
                    distance = distance,
                    latitude = latitude,
                    longitude = longitude,
                    gpsDate = gpsUpdateDate,
                    batteryPercent = batteryLevel,
                    beacon = beacon,
                    bluetoothDevice = bluetoothData,
                    startMode = startMode,
                    duration = elapsedSec,
                    tripStatus = tripStatus,
                    localTripId = TripRecorderController.tripId
                )
                isFirstPosition = false
                pendingPositions.add(position)
                // When this is false, the position stays queued and goes out with the next allowed
                // send, because each send posts the whole list.
                val shouldSend = (!DriveKitTripAnalysis.getConfig().beaconRequired
                    && !DriveKitTripAnalysis.getConfig().bluetoothDeviceRequired)
                    || TripRecorderController.beaconScanState.isDetected
                    || TripRecorderController.tripCounters.confirmed
                    || sharePositionModes.contains(TripEventType.CRASH_DETECTED)
                /** Send the queued positions if no beacon or Bluetooth device is required, if one has been detected, or in crash detection mode **/
                if (shouldSend) {
                    sendSharePositions()
                }
            }
        }
    }

    /**
     * Ignored when no trip is running or the mode is already active, so a duplicate add never
     * triggers a recompute or a log line.
     */
    internal fun addSharePositionMode(sharePositionMode: TripEventType) {
        if (DriveKitTripAnalysis.isTripRunning() && !sharePositionModes.contains(sharePositionMode)) {
            updateSharePositionModes(sharePositionModes + sharePositionMode)
        }
    }

    fun removeSharePositionMode(sharePositionMode: TripEventType) {
        // Removing the last mode empties the set, which stops sharing and clears the queue through
        // updateSharePositionModes.
        if (DriveKitTripAnalysis.isTripRunning() && sharePositionModes.contains(sharePositionMode)) {
            val newSharePositionModes = sharePositionModes.filter { it != sharePositionMode }.toSet()
            updateSharePositionModes(newSharePositionModes)
        }
    }

    /**
     * Resets the per-trip state. The mode reset goes through updateSharePositionModes, which calls
     * back here once more with the modes already empty, so the recursion ends after one extra
     * pass.
     */
    internal fun stopSharePosition() {
        pendingPositions.clear()
        isFirstPosition = true
        lastSendTimestamp = null
        if (sharePositionModes.isNotEmpty()) {
            DriveKitLog.i("DriveKit Trip Analysis", "SharePosition has been stopped")
            updateSharePositionModes(emptySet())
        }
    }

    private fun updateSharePositionModes(modes: Set<TripEventType>) {
        if (sharePositionModes != modes) {
            sharePositionModes = modes
            // Example: SHARE_POSITION plus CRASH_DETECTED gives min(60, 10) = 10, and an empty set
            // gives null.
            minSendInterval = modes.mapNotNull {
                when (it) {
                    TripEventType.SHARE_POSITION, TripEventType.TRIP_SHARING -> 60
                    TripEventType.CRASH_DETECTED -> 10
                }
            }.minOrNull()
            if (modes.isNotEmpty()) {
                DriveKitLog.i("DriveKit Trip Analysis", "SharePosition running in $sharePositionModes mode(s)")
            } else {
                DriveKitLog.i("DriveKit Trip Analysis", "SharePosition has been stopped")
                stopSharePosition()
            }
        }
    }

    private fun sendSharePositions() {
        val headers = HeadersHelper.get()
        // A snapshot copy, so the request body and the success listener see the same positions
        // even if more are queued before the response arrives.
        val positions = pendingPositions.toList()
        val postRequest = PostRequest(
            TripAnalysisUrls.sharePositionAuthUrl,
            SharePositionResponse::class.java,
            SharePositionListener(positions),
            Response.ErrorListener(::onSharePositionError),
            positions,
            headers
        )
        // 30 second timeout, one retry, and a backoff multiplier of 1.
        postRequest.retryPolicy = DefaultRetryPolicy(30000, 1, 1f)
        VolleyManager.getInstance(DriveKit.applicationContext)
            .addToRequestQueue(postRequest)
    }

    /**
     * A failure only logs. The positions remain in pendingPositions, so the next send includes
     * them unless the trip is stopped first.
     */
    private fun onSharePositionError(e: VolleyError?) {
        DriveKitLog.e("DriveKit Trip Analysis", "Failed to send share position request: ${e?.localizedMessage}")
    }
}
