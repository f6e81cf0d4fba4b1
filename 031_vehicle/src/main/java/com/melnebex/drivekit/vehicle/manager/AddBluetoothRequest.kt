/*
 * Holds a MAC address and a name that may be null, as a Java-serializable value.
 */
package com.melnebex.drivekit.vehicle.manager

import java.io.Serializable

data class AddBluetoothRequest(val macAddress: String, val name: String?) : Serializable
