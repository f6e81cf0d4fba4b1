/*
 * Turns a last-known-location callback into one FeedbackSensorData for the wrapped
 * SensorDataListener. A null location gives a record built with no values, and otherwise each of
 * latitude, longitude, speed and time becomes a one-element list.
 */
package com.melnebex.drivekit.tripanalysis.service.crashdetection.feedback;

import android.location.Location;

import com.melnebex.drivekit.tripanalysis.service.fusedlocation.LastKnownLocationListener;

import kotlin.collections.CollectionsKt;

public final class LastLocationSensorDataListener implements LastKnownLocationListener {

    /**
     * Receives exactly one built record for each callback, whether or not a location was found.
     */
    public final CrashFeedbackManager.SensorDataListener listener;

    public LastLocationSensorDataListener(CrashFeedbackManager.SensorDataListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onLastKnownLocationRetrieved(Location lastLocation) {
        if (lastLocation == null) {
            // No location: every value argument is null, so the record carries no position.
            listener.onSensorDataBuilt(new FeedbackSensorData(null, null, null, null, null, null, null, 127, null));
        } else {
            // Speed (float) and fix time (long milliseconds) are widened to double to match the
            // list types. Epoch milliseconds near 1.7e12 stay well below 2^53, so no precision is
            // lost.
            listener.onSensorDataBuilt(
                    new FeedbackSensorData(
                            CollectionsKt.listOf(lastLocation.getLatitude()),
                            CollectionsKt.listOf(lastLocation.getLongitude()),
                            CollectionsKt.listOf((double) lastLocation.getSpeed()),
                            CollectionsKt.listOf((double) lastLocation.getTime()),
                            null, null, null, 112, null
                    )
            );
        }
    }
}
