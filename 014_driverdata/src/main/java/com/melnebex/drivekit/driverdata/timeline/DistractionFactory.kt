package com.melnebex.drivekit.driverdata.timeline

internal class DistractionFactory : Function9<Any, Any, Any, Any, Any, Any, Any, Any, Any, Any?> {
    override fun invoke(f0: Any, f1: Any, f2: Any, f3: Any, f4: Any, f5: Any, f6: Any, f7: Any, f8: Any): Any? {
        // When f0 is zero or negative, null is returned instead of an item. Otherwise f1 to f8
        // must all be non-null.
        return when {
            (f0 as Int) <= 0 -> null
            else -> DKDriverTimeline.DKDistraction(
                f1 as Double,
                f2 as Int,
                f3 as Int,
                f4 as Int,
                f5 as Int,
                f6 as Int,
                f7 as Int,
                f8 as Int
            )
        }
    }
    companion object {
        val instance = DistractionFactory()
    }
}
