/*
 * Two-valued enum for a logged-in or logged-out state.
 */
package com.melnebex.drivekit.core;

public enum LoginState {
    LOGGED_IN, LOGGED_OUT
}
