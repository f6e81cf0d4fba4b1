package com.melnebex.drivekit.driverdata

internal object TwentyPercentilesCheck: (List<Double>) -> Boolean {
    override fun invoke(percentiles: List<Double>): Boolean {
        return percentiles.count() == 20
    }
}
