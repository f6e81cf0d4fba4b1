/*
 * Pairs weekly and monthly regularity responses from the API.
 */
package com.melnebex.drivekit.driverdata.driverprofile

internal data class RegularityResponse(
    val week: WeekRegularityResponse,
    val month: MonthRegularityResponse
)
