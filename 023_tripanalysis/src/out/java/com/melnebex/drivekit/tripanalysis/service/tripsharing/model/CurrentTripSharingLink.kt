/*
 * Stores the current sharing link; being Serializable lets the manager save it to shared
 * preferences and read it back.
 */
package com.melnebex.drivekit.tripanalysis.service.tripsharing.model

import java.io.Serializable
import java.util.Date

internal data class CurrentTripSharingLink(

    override val url: String,

    override val code: String,

    override val startDate: Date,

    override val endDate: Date

): DKTripSharingLink, Serializable
