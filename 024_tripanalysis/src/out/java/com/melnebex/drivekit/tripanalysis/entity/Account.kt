/*
 * A serializable value holding an account, a user id and an optional vehicle id.
 */
package com.melnebex.drivekit.tripanalysis.entity

import java.io.Serializable

internal data class Account(val account: String,
                            val userId: String,
                            val vehicleId: String?): Serializable
