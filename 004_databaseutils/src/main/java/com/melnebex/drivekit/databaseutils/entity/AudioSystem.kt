/*
 * Serializable enum naming the kinds of audio output.
 */
package com.melnebex.drivekit.databaseutils.entity

import java.io.Serializable

enum class AudioSystem: Serializable {

    SPEAKER, LOUDSPEAKER, A2DP, HANDSFREE, CAR_AUDIO, HEADPHONE, UNKNOWN

}
