package com.melnebex.drivekit.core.scoreslevels

/**
 * The scored themes of a trip.
 *
 * @property range the values a score of this type is displayed within, from the lowest level of
 * its default score levels up to 10.
 */
enum class DKScoreType(val range: ClosedRange<Double>) {
    SAFETY(3.0..10.0),
    ECO_DRIVING(4.0..10.0),
    DISTRACTION(0.0..10.0),
    SPEEDING(0.0..10.0)
}
