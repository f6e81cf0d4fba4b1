package com.melnebex.drivekit.databaseutils

import androidx.annotation.Keep

/**@ Keep annotation for obfuscation. */
@Keep
internal class InvalidEntityClassException(message: String) : Exception(message)
