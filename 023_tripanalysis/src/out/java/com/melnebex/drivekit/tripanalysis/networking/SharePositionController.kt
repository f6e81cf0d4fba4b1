package com.melnebex.drivekit.tripanalysis.networking

import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Response
import com.android.volley.VolleyError
import com.melnebex.drivekit.core.DriveKit
import com.melnebex.drivekit.core.DriveKitLog
import com.melnebex.drivekit.core.SynchronizationType
import com.melnebex.drivekit.core.access.AccessType
import com.melnebex.drivekit.core.access.DriveKitAccess
import com.melnebex.drivekit.core.networking.HeadersHelper
import com.melnebex.drivekit.networking.PostRequest
import com.melnebex.drivekit.networking.utils.VolleyManager
import com.melnebex.drivekit.tripanalysis.DriveKitTripAnalysis
import com.melnebex.drivekit.tripanalysis.TripAnalysisConfig
import com.melnebex.drivekit.tripanalysis.TripUrls
import com.melnebex.drivekit.tripanalysis.entity.Beacon
import com.melnebex.drivekit.tripanalysis.entity.BluetoothDeviceData
import com.melnebex.drivekit.tripanalysis.entity.SharePosition
import com.melnebex.drivekit.tripanalysis.entity.SharePositionResponse
import com.melnebex.drivekit.tripanalysis.entity.TripStatus
import com.melnebex.drivekit.tripanalysis.service.recorder.State
import com.melnebex.drivekit.tripanalysis.service.recorder.TripRecorder
import com.melnebex.drivekit.tripanalysis.service.tripsharing.EmptyTripSharingCallback
import com.melnebex.drivekit.tripanalysis.service.tripsharing.TripSharingLinkManager
import java.util.Date

/**
 * The purpose of the SharePositionController is to send user current position and other informations
 * to the server.
 *
 * The SharePositionController defines which [TripSharingEventType] modes to use
 *
 * The SharePositionController contains a list of positions stored from service start until the actual stop.
 *
 * Positions are sent with an interval defined by the chosen [TripSharingEventType] modes
 */
object SharePositionController {

    private val positions: ArrayList<SharePosition> = arrayListOf()
    private var startPending = true
    private var modes: Set<TripSharingEventType> = setOf()
    private var minInterval: Int? = null
    private var lastSendTime: Int? = null

    /**
     * Checks the share position configuration and the trip sharing access, then adds the [TripSharingEventType] modes to use.
     *
     * @see [TripAnalysisConfig.enableSharePosition]
     */
    fun checkSharingModes() {
        // Only an explicit true adds the position sharing mode.
        if (TripAnalysisConfig.enableSharePosition == true) {
            addMode(TripSharingEventType.SHARE_POSITION)
        }
        // Trip sharing needs the access right, a running trip and an already cached link; the link
        // is then retrieved again with the default synchronization type.
        if (DriveKitAccess.hasAccess(AccessType.TRIP_SHARING) && DriveKitTripAnalysis.isTripRunning() && TripSharingLinkManager.getCachedTripSharingLink() != null ) {
            addMode(TripSharingEventType.TRIP_SHARING)
            val callback = EmptyTripSharingCallback.instance
            TripSharingLinkManager.retrieveTripSharingLink(SynchronizationType.DEFAULT, callback)
        }
    }

    /**
     * Adds the new position into the position's list and sends the list when needed.
     *
     * @param state The current [TripRecorder] state
     * @param gpsDate The GPS date
     * @param beacon The beacon
     * @param data The [BluetoothDeviceData]
     * @param oidate The position time, compared to the last send time against the minimum interval
     * @param latitude The latitude
     * @param longitude The longitude
     *
     * @see [State]
     */
    fun recordSharePosition(state: State, gpsDate: Date, beacon: Beacon?, data: BluetoothDeviceData?, oidate: Int, oi: Int, latitude: Double, longitude: Double) {
        // Nothing is recorded or sent until DriveKit is configured.
        if (DriveKit.isConfigured()) {
            if (modes.contains(TripSharingEventType.TRIP_SHARING)) {
                if (DriveKitTripAnalysis.isTripRunning() && DriveKitAccess.hasAccess(AccessType.TRIP_SHARING) ) {
                    TripSharingLinkManager.getCachedTripSharingLink()
                }
            }

            // With no active mode, positions are neither stored nor sent.
            if (modes.isNotEmpty()) {
                // SENDING and IN_TRIP are throttled by the smallest interval of the active modes;
                // every other state records immediately. If no interval is set, the position is
                // dropped.
                when (state) {
                    State.SENDING -> {
                        // In the SENDING state, a position is only kept while the crash-detected
                        // mode is active.
                        if (!modes.contains(TripSharingEventType.CRASH_DETECTED)) return
                        val interval = minInterval ?: return
                        val lastSendTime = lastSendTime
                        // The first position always passes. After that, a position is skipped
                        // while less than the interval has elapsed, in oidate units. For example,
                        // with an interval of 60 and a last send at 100, 150 is skipped and 160
                        // passes.
                        if (lastSendTime != null &&
                            oidate - lastSendTime < interval
                        ) {
                            return
                        }
                    }
                    State.IN_TRIP -> {
                        val interval = minInterval ?: return
                        val lastSendTime = lastSendTime
                        if (lastSendTime != null &&
                            oidate - lastSendTime < interval
                        ) {
                            return
                        }
                    }
                    else -> Unit
                }

                // This is set before the beacon or Bluetooth check below, so a position that is
                // stored but not sent still restarts the interval.
                lastSendTime = oidate
                val ifilter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)
                // With a null receiver, the call only returns the last sticky battery intent and
                // registers nothing.
                val batteryStatus = DriveKit.applicationContext.registerReceiver(null, ifilter)
                var batteryInt = -1
                batteryStatus!!.let {
                    val level: Int = it.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
                    val scale: Int = it.getIntExtra(BatteryManager.EXTRA_SCALE, -1)
                    // The value is -1 if either extra is missing. Otherwise it is a percentage:
                    // level 45 on scale 50 gives 90.
                    batteryInt = if (level == -1 || scale == -1) {
                        -1
                    } else {
                        (level / scale.toFloat() * 100).toInt()
                    }
                }
                val sdkType = TripRecorder.sourceType.intValue
                val rt = oidate
                // The order matters: the first position after a start or stop is START, even in
                // the SENDING state.
                val tripStatus = when {
                    startPending -> TripStatus.START
                    state == State.SENDING -> TripStatus.FINISHED
                    else -> TripStatus.RUNNING
                }
                val sharePosition =
                    SharePosition(oi, latitude, longitude, gpsDate, batteryInt, beacon, data, sdkType, rt, tripStatus, TripRecorder.sdkVersion)
                // This is cleared after the first stored position, so later positions report
                // RUNNING or FINISHED.
                if (startPending) {
                    startPending = false
                }
                // The list keeps every position since the start and is only cleared by
                // stopSharing. Each send carries the whole list.
                positions.add(sharePosition)

                // When a beacon or Bluetooth device is required, the trip buffer is not recording,
                // the vehicle is moving and there is no crash, the position is kept but not sent.
                if ((DriveKitTripAnalysis.config.beaconRequired || DriveKitTripAnalysis.config.bluetoothDeviceRequired)
                    && !TripRecorder.tripBuffer.isRecording && !TripRecorder.sensorDetector.isVehicleStopped
                    && !modes.contains(TripSharingEventType.CRASH_DETECTED)
                ) {
                    return
                }

                sendSharePositions()
            }
        }
    }

    /**
     * When a trip is running, adds the given sharing mode to the current modes
     *
     * @param sharePositionMode The sharing mode to add
     */
    private fun addMode(sharePositionMode: TripSharingEventType) {
        // Modes change only while a trip is running; otherwise the call is ignored.
        if (DriveKitTripAnalysis.isTripRunning()) {
            if (modes.contains(sharePositionMode)) {
                return
            }
            val modeList = modes.toMutableSet()
            modeList.add(sharePositionMode)
            setModes(modeList)
        }
    }

    /**
     * When a trip is running, removes the given sharing mode from the current modes
     *
     * @param sharePositionMode The sharing mode to remove
     */
    private fun removeMode(sharePositionMode: TripSharingEventType) {
        if (DriveKitTripAnalysis.isTripRunning()) {
            if (modes.contains(sharePositionMode)) {
                val modesList = modes.toMutableSet()
                modesList.remove(sharePositionMode)
                setModes(modesList)
            }
        }
    }

    /**
     * Call this function to stop the sharing
     */
    fun stopSharing() {
        // Resetting startPending makes the next recorded position a START again.
        positions.clear()
        startPending = true
        lastSendTime = null
        if (modes.isNotEmpty()) {
            DriveKitLog.i("DriveKit Trip Analysis", "SharePosition has been stopped")
            // setModes with an empty set calls back into stopSharing. That second call ends
            // because modes is already empty by then.
            setModes(emptySet())
        }
    }

    private fun setModes(newModes: Set<TripSharingEventType>) {
        // An unchanged set skips recomputing the interval and logging.
        if (modes == newModes) {
            return
        }
        modes = newModes
        // An empty set gives a null interval, which makes throttled states drop positions.
        minInterval = newModes.computeMinInterval()
        if (newModes.isNotEmpty()) {
            DriveKitLog.i("DriveKit Trip Analysis", "SharePosition running in $modes mode(s)")
        } else {
            DriveKitLog.i("DriveKit Trip Analysis", "SharePosition has been stopped")
            stopSharing()
        }
    }

    /** @suppress */
    private fun sendSharePositions() {
        // The whole accumulated list is posted as the body, with the current headers.
        val postRequest = PostRequest(TripUrls.sharePosUrl, SharePositionResponse::class.java,
                SharePositionListener(),
                Response.ErrorListener { logSendFailure(it) },
                request = positions, headers = HeadersHelper.get())
        // Volley waits 30000 ms per attempt and retries once. A backoff of 1.0 keeps the retry at
        // the same timeout.
        postRequest.retryPolicy = DefaultRetryPolicy(
                30000,
                1,
                1.0f
        )
        VolleyManager.getInstance(DriveKit.applicationContext).addToRequestQueue(postRequest)
    }

    private fun logSendFailure(error: VolleyError?) {
        DriveKitLog.e("DriveKit Trip Analysis", "Failed to send share position request: ${error?.localizedMessage}")
    }
}
