/*
 * Builds two ordinal-to-case-number tables when the class loads, one for PermissionType and one
 * for ConnectivityType, and exposes them as static arrays. Each table is sized from values() and
 * starts at 0, so any constant not assigned reads 0. The numbering differs from
 * PermissionConnectivityMapping: LOCATION is 3 here but 1 there, and GPS is 1 here but 2 there. So
 * each table must be read only by switches written against its own numbers.
 */
package com.melnebex.drivekit.core;

import com.melnebex.drivekit.core.utils.ConnectivityType;
import com.melnebex.drivekit.core.utils.PermissionType;

/**
 * Ordinal lookup tables for switches over PermissionType and ConnectivityType.
 */
public abstract class MixedEnumMapping {
    /**
     * ACTIVITY 1, AUTO_RESET 2, LOCATION 3, NEARBY 4, NOTIFICATION 5, FULL_SCREEN_INTENT 6.
     */
    public static final int[] $SwitchMap$com$melnebex$drivekit$core$utils$PermissionType;
    /**
     * GPS maps to 1 and BLUETOOTH to 2.
     */
    public static final int[] $SwitchMap$com$melnebex$drivekit$core$utils$ConnectivityType;

    static {
        int[] permissionMap = new int[PermissionType.values().length];
        // Each store is wrapped on its own, so a NoSuchFieldError skips just that constant and the
        // others are still set.
        try {
            permissionMap[PermissionType.ACTIVITY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            permissionMap[PermissionType.AUTO_RESET.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            permissionMap[PermissionType.LOCATION.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            permissionMap[PermissionType.NEARBY.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            permissionMap[PermissionType.NOTIFICATION.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            permissionMap[PermissionType.FULL_SCREEN_INTENT.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$melnebex$drivekit$core$utils$PermissionType = permissionMap;

        int[] connectivityMap = new int[ConnectivityType.values().length];
        try {
            connectivityMap[ConnectivityType.GPS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            connectivityMap[ConnectivityType.BLUETOOTH.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$melnebex$drivekit$core$utils$ConnectivityType = connectivityMap;

        // The following tables are built but never stored.
        int[] installStateMap = new int[InstallState.values().length];
        try {
            installStateMap[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            installStateMap[1] = 2;
        } catch (NoSuchFieldError e) {
        }
        int[] loginStateMap = new int[LoginState.values().length];
        try {
            loginStateMap[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            loginStateMap[1] = 2;
        } catch (NoSuchFieldError e) {
        }
        int[] switchStateMap = new int[SwitchState.values().length];
        try {
            switchStateMap[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            switchStateMap[1] = 2;
        } catch (NoSuchFieldError e) {
        }
    }
}
