/*
 * Ties the trip simulator into the DriveKit module lifecycle through one shared instance, so that
 * resetting the module or clearing session data both call DriveKitTripSimulator stop.
 */
package com.melnebex.drivekit.tripsimulator;

import com.melnebex.drivekit.core.DriveKitLog;
import com.melnebex.drivekit.core.module.DKBaseModule;

final public class TripSimulatorModule implements DKBaseModule {

    final public static TripSimulatorModule instance = new TripSimulatorModule();

    @Override
    public void reset() {
        DriveKitTripSimulator.INSTANCE.stop();
        DriveKitLog.INSTANCE.i("DriveKit Trip Simulator", "Module has been reset");
    }

    @Override
    public void clearSessionData() {
        // Does the same stop as reset, but writes no log entry.
        DriveKitTripSimulator.INSTANCE.stop();
    }
}
