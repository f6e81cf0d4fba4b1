/*
 * Keys for mobilityAreaRadiusByType: 50th- and 90th-percentile mobility areas.
 */
package com.melnebex.drivekit.driverdata.driverprofile

enum class DKMobilityAreaType {
    PERCENTILE_50TH,
    PERCENTILE_90TH
}
