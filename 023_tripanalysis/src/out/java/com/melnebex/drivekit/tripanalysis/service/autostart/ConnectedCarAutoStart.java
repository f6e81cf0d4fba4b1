/*
 * Starts trips from car connection changes and keeps the last reported car type in static state.
 * registerCarConnectionObserver hooks CarConnection type updates to CarConnectionHandler;
 * onConnectedCarTypeChanged records the connected-car start mode, may auto-start a trip, then
 * stores new car data.
 */
package com.melnebex.drivekit.tripanalysis.service.autostart;

import androidx.car.app.connection.CarConnection;

import com.melnebex.drivekit.core.DriveKit;
import com.melnebex.drivekit.tripanalysis.TripAnalysisConfig;
import com.melnebex.drivekit.tripanalysis.entity.ConnectedCarData;
import com.melnebex.drivekit.tripanalysis.entity.ConnectedCarType;
import com.melnebex.drivekit.tripanalysis.service.recorder.StartMode;
import com.melnebex.drivekit.tripanalysis.service.recorder.TripRecorder;
import com.melnebex.drivekit.tripanalysis.utils.AutoStartChecks;

/**
 * Manager for autostart from connected car
 */
public final class ConnectedCarAutoStart {

    /**
     * Set before observing so repeated calls attach only one observer; nothing in this class
     * clears it.
     */
    public static boolean isCarObserverRegistered = false;
    public static ConnectedCarData connectedCarData = null;

    /**
     * @return last known connected car data (if any)
     */
    public static ConnectedCarData getConnectedCarData() {
        return connectedCarData;
    }

    public static void registerCarConnectionObserver() {
        if (!isCarObserverRegistered) {
            isCarObserverRegistered = true;
            final CarConnection carConnection = new CarConnection(
                    DriveKit.INSTANCE.getApplicationContext()
            );

            // observeForever has no lifecycle owner, so the observer stays attached until removed
            // explicitly.
            carConnection.getType().observeForever(new CarConnectionObserver(CarConnectionHandler.INSTANCE));
        }
    }

    public static void onConnectedCarTypeChanged(ConnectedCarType carType) {

        if (DriveKit.isConfigured()) {
            TripRecorder.updateStartMode(StartMode.CONNECTED_CAR, true);

            if (TripAnalysisConfig.INSTANCE.getAutoStartActivate() && AutoStartChecks.isAutoStartPossible()) {
                TripRecorder.autoStartManager.startTrip(StartMode.CONNECTED_CAR);
            }
        }

        // Stored even when DriveKit is not configured, and only after any auto-start above, so
        // getConnectedCarData still returns the previous value during that start.
        connectedCarData = new ConnectedCarData(carType, null, 2, null);
    }
}
