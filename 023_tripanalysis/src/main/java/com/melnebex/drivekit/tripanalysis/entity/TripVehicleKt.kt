/*
 * Converts a stored Vehicle into a TripVehicle, and JvmName fixes the Java class name for this
 * file's extension function.
 */
@file:JvmName("TripVehicleKt")

package com.melnebex.drivekit.tripanalysis.entity

import com.melnebex.drivekit.databaseutils.entity.Vehicle

fun Vehicle.toTripVehicle(): TripVehicle {
    // The arguments are positional, so they must keep the order of the TripVehicle constructor.
    // The passenger count is always 1, and sra is always null.
    return TripVehicle(
        typeIndex,
        engineIndex,
        power,
        mass,
        gearboxIndex,
        consumption,
        autoGearboxNumber,
        engineDisplacement,
        1,
        dqIndex,
        null,
        frontTireSize,
        rearTireSize,
        length,
        width,
        height,
        engineCylinderNb,
        driveWheels
    )
}
