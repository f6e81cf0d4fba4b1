package com.melnebex.drivekit.driverdata.trip

import java.io.Serializable

/**
 * Immutable; transportationMode is always set, while comment and passenger may be null.
 */
data class DeclaredTransportationMode(
    /** The declared transportation mode **/
    val transportationMode: Int,
    /** The optional comment **/
    val comment: String?,
    /** Shows if the local user has been a passenger of this trip. Null means unknown. **/
    val passenger: Boolean?
) : Serializable
