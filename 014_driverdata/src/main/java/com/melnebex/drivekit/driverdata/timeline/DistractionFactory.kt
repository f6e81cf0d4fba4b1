package com.melnebex.drivekit.driverdata.timeline

internal class DistractionFactory : Function9<Any, Any, Any, Any, Any, Any, Any, Any, Any, Any?> {
    override fun invoke(numberTripScored: Any, score: Any, unlock: Any, lock: Any, callAuthorized: Any, callForbidden: Any, callAuthorizedDuration: Any, callForbiddenDuration: Any, numberTripWithForbiddenCall: Any): Any? {
        // When numberTripScored is zero or negative, null is returned instead of an item.
        // Otherwise the other arguments must all be non-null.
        return when {
            (numberTripScored as Int) <= 0 -> null
            else -> DKDriverTimeline.DKDistraction(
                score as Double,
                unlock as Int,
                lock as Int,
                callAuthorized as Int,
                callForbidden as Int,
                callAuthorizedDuration as Int,
                callForbiddenDuration as Int,
                numberTripWithForbiddenCall as Int
            )
        }
    }
    companion object {
        val instance = DistractionFactory()
    }
}
