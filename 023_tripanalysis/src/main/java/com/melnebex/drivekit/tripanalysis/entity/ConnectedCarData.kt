/*
 * Pairs a connected-car type with an optional map of string keys to string values, null by
 * default.
 */
package com.melnebex.drivekit.tripanalysis.entity

data class ConnectedCarData (
    val type: ConnectedCarType,
    val data: Map<String, String>? = null
)
