/*
 * Given a listener, calls its tripSavedForRepost, passing no data.
 */
package com.melnebex.drivekit.tripanalysis

internal class NotifyTripSavedForRepost : suspend (TripListener) -> Unit {

    override suspend fun invoke(listener: TripListener) {
        listener.tripSavedForRepost()
    }
}
