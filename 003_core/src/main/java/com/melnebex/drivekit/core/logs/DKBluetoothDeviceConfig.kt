package com.melnebex.drivekit.core.logs

import kotlinx.serialization.Serializable

/**
 * Only macAddress is required; name may be null.
 */
@Serializable
data class DKBluetoothDeviceConfig(val macAddress: String,
                                   val name: String?)
