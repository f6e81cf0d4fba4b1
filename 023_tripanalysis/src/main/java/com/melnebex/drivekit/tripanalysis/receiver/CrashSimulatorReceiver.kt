/*
 * Schedules a simulated crash report when a broadcast carries recorded movement data and a crash
 * timestamp. onReceive checks that DriveKit and trip analysis are ready, reads both extras, and
 * posts simulateCrash on the current thread's looper 20 seconds later. simulateCrash works only
 * while CrashDetectionManager holds a crash context. It gathers that session's buffers into
 * GpsBuffers and builds parameters and GPS data for the crash date. It then merges a
 * crashSimulator flag with any trip metadata and hands the bundle to
 * CrashDetectionManager.sendCrashData.
 */
package com.melnebex.drivekit.tripanalysis.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper

import com.melnebex.drivekit.core.DriveKit
import com.melnebex.drivekit.core.extension.getSerializableExtraCompat
import com.melnebex.drivekit.tripanalysis.DriveKitTripAnalysis
import com.melnebex.drivekit.tripanalysis.entity.CrashDetectionData
import com.melnebex.drivekit.tripanalysis.entity.Movements
import com.melnebex.drivekit.tripanalysis.receiver.CrashSimulatorReceiverConstant.CRASH_DATA_EXTRA_KEY
import com.melnebex.drivekit.tripanalysis.receiver.CrashSimulatorReceiverConstant.CRASH_DATE_EXTRA_KEY
import com.melnebex.drivekit.tripanalysis.CrashDetectionManager
import com.melnebex.drivekit.tripanalysis.GpsBuffers
import com.melnebex.drivekit.tripanalysis.entity.CrashDetectionCallState
import com.melnebex.drivekit.tripanalysis.entity.TripPoint

/**
 * Broadcast receiver for simulating a crash.
 * This class is used for testing purpose.
 */
class CrashSimulatorReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {

        if (DriveKit.isConfigured() && DriveKitTripAnalysis.isInitialized && intent != null) {
            val crashData = intent.getSerializableExtraCompat(CRASH_DATA_EXTRA_KEY, Movements::class.java) as Movements
            // A missing date extra yields 0, which is then passed unchanged to the parameter and
            // GPS builders.
            val crashDate = intent.getLongExtra(CRASH_DATE_EXTRA_KEY, 0)
            // If the receiving thread has no looper, the method returns and nothing is scheduled.
            val handler = Handler(Looper.myLooper() ?: return)
            handler.postDelayed({
                simulateCrash(crashDate, crashData)
            }, 20000L)
        }
    }

    companion object {

        /**
         * Simulates a crash by sending event data.
         * @param crashDate The date when the crash occurred.
         * @param crashData The data related to the crash events.
         */
        private fun simulateCrash(crashDate: Long, crashData: Movements) {
            // If no crash context exists when the delay expires, the simulation is dropped and
            // nothing is sent.
            CrashDetectionManager.crashContext?.let { trackingSession ->

                @Suppress("UNCHECKED_CAST")
                val gpsBuffers = GpsBuffers(
                    trackingSession.timestampBuffer.snapshot() as ArrayList<Long>,
                    trackingSession.tripPointBuffer.snapshot() as ArrayList<TripPoint>,
                    trackingSession.screenScoreBuffer.snapshot() as ArrayList<Double>,
                    trackingSession.callStateBuffer.snapshot() as ArrayList<CrashDetectionCallState>,
                    trackingSession.samplingBuffer.snapshot() as ArrayList<Double>
                )

                val parameters = CrashDetectionManager.buildParameters(
                    crashDate
                )

                val gps = CrashDetectionManager.buildGps(
                    crashDate,
                    gpsBuffers
                )

                // The flag is written first, so trip metadata with its own crashSimulator key
                // overrides it: metadata {crashSimulator=false, driver=a} leaves
                // crashSimulator=false in the sent map.
                val extraData = hashMapOf<String, String>()
                extraData["crashSimulator"] = "true"

                val tripMetaData = DriveKitTripAnalysis.getTripMetaData()
                tripMetaData?.let { currentExtraData ->
                    extraData.putAll(currentExtraData)
                }

                CrashDetectionManager.sendCrashData(
                    CrashDetectionData(
                        parameters,
                        gps,
                        crashData,
                        metaData = extraData
                    )
                )
            }
        }
    }
}
