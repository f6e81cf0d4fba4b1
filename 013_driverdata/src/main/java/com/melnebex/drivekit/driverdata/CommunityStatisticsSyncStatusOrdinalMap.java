/*
 * Gives the three community statistics sync outcomes the case numbers 1 to 3: SUCCESS, then
 * INVALID_DATA, then the sync failure. A switch over a status reads the array at the status's
 * ordinal and branches on that number.
 */
package com.melnebex.drivekit.driverdata;

import com.melnebex.drivekit.driverdata.community.statistics.CommunityStatisticsSyncStatus;

// Switch lookup table over CommunityStatisticsSyncStatus ordinals
public abstract class CommunityStatisticsSyncStatusOrdinalMap {

    /**
     * Array length equals the number of constants; slots that are never assigned hold 0.
     */
    public static final int[] $SwitchMap$com$melnebex$drivekit$driverdata$community$statistics$CommunityStatisticsSyncStatus;

    static {
        int[] map = new int[CommunityStatisticsSyncStatus.values().length];
        try {
            // A NoSuchFieldError for a missing constant is caught so that only its own slot stays
            // 0.
            map[CommunityStatisticsSyncStatus.SUCCESS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[CommunityStatisticsSyncStatus.INVALID_DATA.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[CommunityStatisticsSyncStatus.FAILED_TO_SYNC_COMMUNITY_STATISTICS.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$melnebex$drivekit$driverdata$community$statistics$CommunityStatisticsSyncStatus = map;
    }
}
