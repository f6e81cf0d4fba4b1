/*
 * Identifies the phone, app, OS, SDK and installation that a beacon report came from.
 */
package com.melnebex.drivekit.stolenvehiclelocator.service

internal class SendBeaconSmartphoneData(
    private val phoneModel: String,
    private val appVersion: String,
    private val osVersion: String,
    private val osType: String,
    private val sdkVersion: String,
    private val installationId: String
)
