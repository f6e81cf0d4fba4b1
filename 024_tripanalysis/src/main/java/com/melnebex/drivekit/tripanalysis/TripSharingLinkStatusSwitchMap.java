/*
 * Maps each GetTripSharingLinkStatus constant's ordinal to a switch case number from 1 to 6, in
 * the order listed here. The table is built once, when the class loads.
 */
package com.melnebex.drivekit.tripanalysis;

import com.melnebex.drivekit.tripanalysis.service.tripsharing.model.GetTripSharingLinkStatus;

abstract public class TripSharingLinkStatusSwitchMap {
    public static final int[] $SwitchMap$com$melnebex$drivekit$tripanalysis$service$tripsharing$model$GetTripSharingLinkStatus;

    static {
        // The array is sized by values().length, so every ordinal is in range; constants not
        // listed keep 0, which matches no case.
        int[] map = new int[GetTripSharingLinkStatus.values().length];
        // Each NoSuchFieldError is swallowed, so a constant absent at runtime leaves its slot 0
        // instead of aborting class initialisation.
        try {
            map[GetTripSharingLinkStatus.SUCCESS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[GetTripSharingLinkStatus.FAILED_TO_GET_CACHE_ONLY.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[GetTripSharingLinkStatus.USER_NOT_CONNECTED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            map[GetTripSharingLinkStatus.UNAUTHENTICATED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            map[GetTripSharingLinkStatus.FORBIDDEN.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            map[GetTripSharingLinkStatus.NO_ACTIVE_LINK.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$melnebex$drivekit$tripanalysis$service$tripsharing$model$GetTripSharingLinkStatus = map;
    }
}
