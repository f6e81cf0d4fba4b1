/*
 * Returns the SHA-256 of a string's UTF-8 bytes as 64 lowercase hex digits, zero-padded because
 * BigInteger drops leading zeros.
 */
package com.melnebex.drivekit.core

import java.math.BigInteger
import java.security.MessageDigest

internal fun String.sha256(): String {
    val bytes = MessageDigest.getInstance("SHA-256")
        .digest(this.toByteArray())
    return BigInteger(1, bytes).toString(16).padStart(64, '0')
}
