/*
 * Lists seven audio output route constants, the last being UNKNOWN.
 */
package com.melnebex.drivekit.tripanalysis.service.phonecall;

public enum AudioRoute {
    SPEAKER,
    LOUDSPEAKER,
    A2DP,
    HANDSFREE,
    HEADPHONE,
    CAR_AUDIO,
    UNKNOWN,
}
