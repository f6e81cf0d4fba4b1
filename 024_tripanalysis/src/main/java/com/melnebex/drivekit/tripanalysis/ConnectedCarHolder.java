/*
 * Mutable process-wide statics recording whether a car is connected and its data.
 */
package com.melnebex.drivekit.tripanalysis;

import com.melnebex.drivekit.tripanalysis.entity.ConnectedCarData;

public final class ConnectedCarHolder {
    public static boolean connected;
    public static ConnectedCarData connectedCarData;

}
