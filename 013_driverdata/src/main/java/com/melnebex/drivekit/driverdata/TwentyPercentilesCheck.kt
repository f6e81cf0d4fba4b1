package com.melnebex.drivekit.driverdata

internal object TwentyPercentilesCheck: (List<Int>) -> Boolean {
    override fun invoke(percentiles: List<Int>): Boolean {
        return percentiles.count() == 20
    }
}
