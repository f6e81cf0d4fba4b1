/*
 * Serializable value pairing an account and user ID with an optional vehicle ID.
 */
package com.melnebex.drivekit.tripanalysis.entity

import java.io.Serializable

data class Account(val account: String, val userId: String, val vehicleId: String?): Serializable
