/*
 * Forwards each GPS on/off change to the trip listeners as a GpsSensorStateChanged event, only
 * while a user is connected; changes made with no connected user are dropped.
 */
package com.melnebex.drivekit.tripanalysis.listener;

import com.melnebex.drivekit.core.DriveKit;
import com.melnebex.drivekit.core.receiver.GpsStateChangeListener;
import com.melnebex.drivekit.tripanalysis.DeviceConfigEvent;
import com.melnebex.drivekit.tripanalysis.TripAnalysisConfig;

public final class GpsStateListener implements GpsStateChangeListener {

    @Override
    public void onGpsStateChange(boolean isActivated) {

        if (DriveKit.isUserConnected()) {
            TripAnalysisConfig.INSTANCE.getTripListeners()
                    .onDeviceConfigEvent(new DeviceConfigEvent.GpsSensorStateChanged(isActivated));
        }
    }
}
