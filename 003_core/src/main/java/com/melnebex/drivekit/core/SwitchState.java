/*
 * Two-valued enum for a turned-on or turned-off state.
 */
package com.melnebex.drivekit.core;

public enum SwitchState {
    TURNED_ON, TURNED_OFF
}
