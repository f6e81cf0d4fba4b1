package com.melnebex.drivekit.tripanalysis

import com.melnebex.drivekit.tripanalysis.utils.TripResult

/**
 * Builds the suspending action that notifies a [TripListener] that the trip is finished.
 *
 * @param result the result passed to the listener.
 */
internal fun tripFinishedNotifier(result: TripResult): suspend (TripListener) -> Unit = { listener ->
    listener.tripFinished(result)
}
