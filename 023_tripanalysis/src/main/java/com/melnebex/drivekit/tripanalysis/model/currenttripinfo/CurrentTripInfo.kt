/*
 * Holds the start mode, local trip id and date of a trip in progress, with value semantics:
 * toString, equals and hashCode each use exactly these three fields.
 */
package com.melnebex.drivekit.tripanalysis.model.currenttripinfo

import com.melnebex.drivekit.tripanalysis.service.recorder.StartMode
import java.util.Date

class CurrentTripInfo(
    override val startMode: StartMode,
    override val localTripId: String,
    override val date: Date
) : DKTripInfo {

    override fun toString(): String =
        "CurrentTripInfo(localTripId=$localTripId, date=$date, startMode=$startMode)"

    override fun hashCode(): Int {
        // Folds the same three fields that equals compares, using the multiplier 31, so two equal
        // instances always hash the same.
        var result = localTripId.hashCode()
        result = 31 * result + date.hashCode()
        result = 31 * result + startMode.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CurrentTripInfo) return false
        if (localTripId != other.localTripId) return false
        if (date != other.date) return false
        if (startMode != other.startMode) return false
        return true
    }
}
