/*
 * Two-way regularity classification, used for DKDriverProfile's regularity field.
 */
package com.melnebex.drivekit.driverdata.driverprofile

enum class DKRegularityProfile {
    REGULAR,
    INTERMITTENT
}
