/*
 * Builds, once at class initialization, a table from each AuthorizedAccessResponse ordinal to a
 * case number from 1 to 8, so a switch can look up a case without depending on declaration order.
 * Constants not assigned below keep the array default 0.
 */
package com.melnebex.drivekit.core;

import com.melnebex.drivekit.core.access.AuthorizedAccessResponse;

/**
 * Ordinal lookup table for switches over AuthorizedAccessResponse.
 */
public abstract class AuthorizedAccessResponseMapping {
    /**
     * Indexed by ordinal(): CRASH_DETECTION reads 1 and CURRENT_LOCATION_SHARING reads 8, wherever
     * they sit in the enum.
     */
    public static final int[] $SwitchMap$com$melnebex$drivekit$core$access$AuthorizedAccessResponse;

    static {
        // Sized from values() at runtime, so every ordinal of the loaded enum is in range.
        int[] map = new int[AuthorizedAccessResponse.values().length];
        // Each store has its own try, so a constant missing from the loaded enum raises
        // NoSuchFieldError for that entry only and leaves it 0 while the rest are still filled.
        try {
            map[AuthorizedAccessResponse.CRASH_DETECTION.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[AuthorizedAccessResponse.ECODRIVING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[AuthorizedAccessResponse.PHONE_DISTRACTION.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[AuthorizedAccessResponse.PHONE_MOTION.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[AuthorizedAccessResponse.SAFETY.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[AuthorizedAccessResponse.SPEEDING.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[AuthorizedAccessResponse.DRIVER_PROFILE.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[AuthorizedAccessResponse.CURRENT_LOCATION_SHARING.ordinal()] = 8;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$melnebex$drivekit$core$access$AuthorizedAccessResponse = map;
    }
}
