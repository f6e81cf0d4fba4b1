/*
 * Cancels trip recording on any broadcast it receives by passing CancelTrip.USER to the recorder
 * state; the intent contents and context are not read.
 */
package com.melnebex.drivekit.tripanalysis.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.melnebex.drivekit.tripanalysis.service.recorder.CancelTrip
import com.melnebex.drivekit.tripanalysis.TripRecorderController

/**
 * Receiver used to cancel the recording of a trip.
 */
class CancelReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        TripRecorderController.recorderState.onTripCancelled(CancelTrip.USER)
    }
}
