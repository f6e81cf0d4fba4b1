package com.melnebex.drivekit.tripanalysis

import com.melnebex.drivekit.tripanalysis.service.tripsharing.model.DKTripSharingLink
import java.io.Serializable
import java.util.Date

/**
 * The link that can be shared to follow the position of the current ongoing trip.
 */
internal data class CurrentTripSharingLink(
    /**
     * URL of the [CurrentTripSharingLink].
     */
    override val url: String,

    /**
     * Code of the [CurrentTripSharingLink].
     */
    override val code: String,

    /**
     * Start date of the [CurrentTripSharingLink].
     */
    override val startDate: Date,

    /**
     * End date of the [CurrentTripSharingLink].
     */
    override val endDate: Date
) : DKTripSharingLink, Serializable
