package com.melnebex.drivekit.core.exception

/**
 * Runtime exception for invalid core initialization, carrying a message.
 */
class DriveKitCoreInvalidInitializationException (message: String) : RuntimeException(message)
