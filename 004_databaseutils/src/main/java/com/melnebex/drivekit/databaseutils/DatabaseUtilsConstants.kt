/*
 * Holds the database file name, visible only inside this module.
 */
package com.melnebex.drivekit.databaseutils

object DatabaseUtilsConstants {
    internal const val dbName = "driveKit.db"
}
