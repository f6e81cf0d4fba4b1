/*
 * Turns a Bluetooth on/off change into a BluetoothSensorStateChanged event for the trip listeners,
 * but only while a user is connected; otherwise the change is dropped.
 */
package com.melnebex.drivekit.tripanalysis.listener;

import com.melnebex.drivekit.core.DriveKit;
import com.melnebex.drivekit.core.receiver.BluetoothStateChangeListener;
import com.melnebex.drivekit.tripanalysis.DeviceConfigEvent;
import com.melnebex.drivekit.tripanalysis.TripAnalysisConfig;

public final class BluetoothStateListener implements BluetoothStateChangeListener {

    @Override
    public void onBluetoothStateChange(boolean isActivated) {

        if (DriveKit.isUserConnected()) {
            final TripAnalysisConfig config = TripAnalysisConfig.INSTANCE;

            // True if either requirement flag is set or either stored list is non-empty; both
            // flags off and both lists empty give false.
            final boolean hasBeaconOrBluetoothConfigured = config.getBeaconRequired()
                    || config.getBluetoothDeviceRequired()
                    || !config.getAllBeacons().isEmpty()
                    || !config.getAllBluetoothDevices().isEmpty();

            final DeviceConfigEvent.BluetoothSensorStateChanged deviceConfig =
                    new DeviceConfigEvent.BluetoothSensorStateChanged(isActivated, hasBeaconOrBluetoothConfigured);

            config.getTripListeners().onDeviceConfigEvent(deviceConfig);
        }
    }
}
