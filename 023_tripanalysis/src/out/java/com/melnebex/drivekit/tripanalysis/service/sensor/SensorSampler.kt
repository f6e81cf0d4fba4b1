/*
 * Drives one sink with its own Timer: SensorPollTask runs at once, then every 1000 /
 * getSensorCount() ms, so 50 gives 20 ms.
 */
package com.melnebex.drivekit.tripanalysis.service.sensor

import java.util.Timer

internal class SensorSampler(val listener: SensorDataSink) {

    var timer: Timer? = null

    fun start() {
        val task = SensorPollTask(this)
        val interval = (1000L / listener.getSensorCount())
        Timer().also { timer = it }.schedule(task, 0, interval)
    }
}
