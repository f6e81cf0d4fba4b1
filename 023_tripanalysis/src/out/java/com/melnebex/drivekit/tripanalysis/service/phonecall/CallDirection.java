/*
 * Defines just two call directions, INCOMING and UNKNOWN, with no outgoing constant.
 */
package com.melnebex.drivekit.tripanalysis.service.phonecall;

public enum CallDirection {
    INCOMING,
    UNKNOWN
}
