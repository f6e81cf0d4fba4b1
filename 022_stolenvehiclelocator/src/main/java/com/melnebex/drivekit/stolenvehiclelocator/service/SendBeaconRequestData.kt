/*
 * Holds one beacon detection report: the beacon's uuid, major, minor and rssi, three timestamps as
 * strings, trip state and scan mode, a location fix and the phone's details.
 */
package com.melnebex.drivekit.stolenvehiclelocator.service

import java.io.Serializable

/**
 * All fields are private vals, so each instance is fixed once constructed.
 */
internal class SendBeaconRequestData(
    private val uuid: String,
    private val major: Int,
    private val minor: Int,
    private val rssi: Int,
    private val detectionDate: String,
    private val locationDate: String,
    private val phoneDate: String,
    private val tripRunning: Boolean,
    private val scanMode: String,
    private val latitude: Double,
    private val longitude: Double,
    private val velocity: Double,
    private val heading: Double,
    private val elevation: Double,
    private val accuracy: Double,
    private val smartphoneData: SendBeaconSmartphoneData
) : Serializable
