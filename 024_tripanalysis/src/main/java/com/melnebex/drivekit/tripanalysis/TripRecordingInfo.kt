/*
 * Serializable record of a trip recording's local id, start mode, start date and optional
 * confirmation date. StartingState stores it in shared preferences once a trip is confirmed.
 * Equality and hashing are value-based over these four properties.
 */
package com.melnebex.drivekit.tripanalysis

import com.melnebex.drivekit.tripanalysis.service.recorder.StartMode

import java.io.Serializable
import java.util.Date

class TripRecordingInfo(val localTripId:String, val startMode: StartMode,
                        val recordingStartDate: Date, val recordingConfirmationDate: Date?) : Serializable {

    override fun toString(): String {
        return "TripRecordingInfo(localTripId=$localTripId, startMode=$startMode, recordingStartDate=$recordingStartDate, recordingConfirmationDate=$recordingConfirmationDate)"
    }

    /**
     * Folds the four fields together with the usual 31-multiplier scheme. A null confirmation date
     * contributes 0, so hashCode stays consistent with equals.
     */
    override fun hashCode(): Int {
        var result = localTripId.hashCode()
        result = 31 * result + startMode.hashCode()
        result = 31 * result + recordingStartDate.hashCode()
        result = 31 * result + (recordingConfirmationDate?.hashCode() ?: 0)
        return result
    }

    /**
     * Dates are compared with Date.equals, so two records match only when each date is the same
     * millisecond.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TripRecordingInfo) return false

        if (localTripId != other.localTripId) return false
        if (startMode != other.startMode) return false
        if (recordingStartDate != other.recordingStartDate) return false
        if (recordingConfirmationDate != other.recordingConfirmationDate) return false

        return true
    }


}
