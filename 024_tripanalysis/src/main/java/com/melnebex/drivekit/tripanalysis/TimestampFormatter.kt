/*
 * Formats an epoch-millisecond Number with Date.toString, printing "-" for zero; non-Numbers throw
 * ClassCastException.
 */
package com.melnebex.drivekit.tripanalysis

import java.util.Date

/**
 * Timestamp formatter
 */
internal val TimestampFormatter: (Any) -> String = {
    (it as Number).toLong().let {
        if (it == 0L) {
            "-"
        } else {
            Date(it).toString()
        }
    }
}
