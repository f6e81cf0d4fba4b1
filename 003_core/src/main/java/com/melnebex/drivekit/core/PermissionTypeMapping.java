/*
 * Builds one lookup from PermissionType ordinal to case number when the class loads: LOCATION 1,
 * ACTIVITY 2, AUTO_RESET 3, NEARBY 4, NOTIFICATION 5, FULL_SCREEN_INTENT 6. Any other constant
 * stays 0.
 */
package com.melnebex.drivekit.core;

import com.melnebex.drivekit.core.utils.PermissionType;

/**
 * Ordinal lookup table for switches over PermissionType.
 */
public abstract class PermissionTypeMapping {
    public static final int[] $SwitchMap$com$melnebex$drivekit$core$utils$PermissionType;

    static {
        // Sized by values(), so every ordinal of the loaded enum is in range.
        int[] map = new int[PermissionType.values().length];
        // A NoSuchFieldError skips only the entry it guards.
        try {
            map[PermissionType.LOCATION.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[PermissionType.ACTIVITY.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[PermissionType.AUTO_RESET.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[PermissionType.NEARBY.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[PermissionType.NOTIFICATION.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[PermissionType.FULL_SCREEN_INTENT.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$melnebex$drivekit$core$utils$PermissionType = map;
    }
}
