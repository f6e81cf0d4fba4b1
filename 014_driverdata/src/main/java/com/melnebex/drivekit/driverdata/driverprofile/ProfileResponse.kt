/*
 * Holds driver profile categories and a comment as raw API strings.
 */
package com.melnebex.drivekit.driverdata.driverprofile

internal data class ProfileResponse(
    val distance: String,
    val activity: String,
    val regularity: String,
    val roadContext: String,
    val mobility: String,
    val comment: String
)
