/*
 * Builds, at class load, ordinal-to-case tables for PermissionType and ConnectivityType with their
 * own numbering, separate from the other mapping classes for the same enums. A constant that is
 * not listed keeps 0, and a NoSuchFieldError while storing one entry skips only that entry.
 */
package com.melnebex.drivekit.core;

import com.melnebex.drivekit.core.utils.ConnectivityType;
import com.melnebex.drivekit.core.utils.PermissionType;

/**
 * Ordinal lookup tables for switches over PermissionType and ConnectivityType.
 */
public abstract class PermissionConnectivityMapping {
    /**
     * LOCATION 1, ACTIVITY 2, NOTIFICATION 3, AUTO_RESET 4, NEARBY 5, FULL_SCREEN_INTENT 6; these
     * numbers are meaningful only to switches written against this table.
     */
    public static final int[] $SwitchMap$com$melnebex$drivekit$core$utils$PermissionType;
    /**
     * BLUETOOTH 1 and GPS 2, the reverse of MixedEnumMapping.
     */
    public static final int[] $SwitchMap$com$melnebex$drivekit$core$utils$ConnectivityType;

    static {
        int[] permissionMap = new int[PermissionType.values().length];
        try {
            permissionMap[PermissionType.LOCATION.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            permissionMap[PermissionType.ACTIVITY.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            permissionMap[PermissionType.NOTIFICATION.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            permissionMap[PermissionType.AUTO_RESET.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            permissionMap[PermissionType.NEARBY.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            permissionMap[PermissionType.FULL_SCREEN_INTENT.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$melnebex$drivekit$core$utils$PermissionType = permissionMap;

        int[] connectivityMap = new int[ConnectivityType.values().length];
        try {
            connectivityMap[ConnectivityType.BLUETOOTH.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            connectivityMap[ConnectivityType.GPS.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$melnebex$drivekit$core$utils$ConnectivityType = connectivityMap;
    }
}
