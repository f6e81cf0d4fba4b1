/*
 * Converts a list of authorized access responses into a new list of AccessType values by mapping
 * each response, in input order, to its counterpart.
 */
package com.melnebex.drivekit.core

import com.melnebex.drivekit.core.access.AccessType
import com.melnebex.drivekit.core.access.AuthorizedAccessResponse

@Suppress("ComplexMethod")
internal fun List<AuthorizedAccessResponse>.toAccessTypes(): ArrayList<AccessType> {
    // A fresh list is built and returned, so an empty input gives an empty list and a duplicate
    // response gives a duplicate access type.
    val accessTypes = arrayListOf<AccessType>()
    for (license in this) {
        when (license) {
            AuthorizedAccessResponse.CRASH_DETECTION -> accessTypes.add(AccessType.CRASH_DETECTION)
            AuthorizedAccessResponse.ECODRIVING -> accessTypes.add(AccessType.ECODRIVING)
            AuthorizedAccessResponse.PHONE_DISTRACTION -> accessTypes.add(AccessType.PHONE_DISTRACTION)
            AuthorizedAccessResponse.PHONE_MOTION -> accessTypes.add(AccessType.PHONE_MOTION)
            AuthorizedAccessResponse.SAFETY -> accessTypes.add(AccessType.SAFETY)
            AuthorizedAccessResponse.SPEEDING -> accessTypes.add(AccessType.SPEEDING)
            AuthorizedAccessResponse.DRIVER_PROFILE -> accessTypes.add(AccessType.DRIVER_PROFILE)
            // This is the one case whose name changes: CURRENT_LOCATION_SHARING becomes
            // TRIP_SHARING.
            AuthorizedAccessResponse.CURRENT_LOCATION_SHARING -> accessTypes.add(AccessType.TRIP_SHARING)
        }
    }
    return accessTypes
}
