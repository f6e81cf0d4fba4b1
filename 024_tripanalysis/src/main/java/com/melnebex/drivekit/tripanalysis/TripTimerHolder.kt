/*
 * Pairs a SensorEventHandler with a Timer slot that starts null.
 */
package com.melnebex.drivekit.tripanalysis

import java.util.Timer

internal class TripTimerHolder constructor(val listener: SensorEventHandler) {

    var timer: Timer? = null
}
