/*
 * Builds at class load a table from each send-beacon status ordinal to a case number: SUCCESS 1,
 * USER_NOT_CONNECTED 2, FAILED_TO_SEND_BEACON 3, INVALID_DATA 4, and 0 for any other status.
 */
package com.melnebex.drivekit.stolenvehiclelocator;

import com.melnebex.drivekit.stolenvehiclelocator.service.SendBeaconStatus;

/**
 * Switch case indexes for the send beacon statuses, keyed by ordinal
 */
public abstract class SendBeaconStatusMap {
    public static final int[] $SwitchMap$com$melnebex$drivekit$stolenvehiclelocator$service$SendBeaconStatus;

    static {
        // One slot per status, so indexing by any ordinal stays in range.
        int[] statuses = new int[SendBeaconStatus.values().length];
        try {
            // Each assignment is guarded on its own, so a missing constant leaves only its slot 0.
            statuses[SendBeaconStatus.SUCCESS.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            statuses[SendBeaconStatus.USER_NOT_CONNECTED.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            statuses[SendBeaconStatus.FAILED_TO_SEND_BEACON.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            statuses[SendBeaconStatus.INVALID_DATA.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$com$melnebex$drivekit$stolenvehiclelocator$service$SendBeaconStatus = statuses;
    }
}
