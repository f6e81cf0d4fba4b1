package com.melnebex.drivekit.motionutils

/**
 * What a registry does with its updates once the activity permission is granted again; only
 * logged by onActivityAccessChanged.
 */
internal enum class RecognitionCommand {
    REQUEST,
    UNREQUEST
}
