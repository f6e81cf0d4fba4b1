/*
 * Lists seven audio output kinds, from SPEAKER through to UNKNOWN.
 */
package com.melnebex.drivekit.tripanalysis;

public enum AudioOutputType {
    SPEAKER,
    LOUDSPEAKER,
    A2DP,
    HANDSFREE,
    HEADPHONE,
    CAR_AUDIO,
    UNKNOWN
}
