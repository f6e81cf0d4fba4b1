/*
 * Two-valued enum for an installed or uninstalled state.
 */
package com.melnebex.drivekit.core;

public enum InstallState {
    INSTALLED, UNINSTALLED
}
