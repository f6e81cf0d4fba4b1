/*
 * Delimiter pieces for multipart bodies; lines end in CRLF, as the multipart format requires.
 */
package com.melnebex.drivekit.networking

internal const val TWO_DASHES = "--"

internal const val NEW_LINE = "\r\n"
