/*
 * Opens an app-private file, reads it line by line into one string and parses that as PostGeneric
 * JSON with Gson and a fixed date format; a file that fails to parse is deleted and the failure is
 * rethrown as IOException.
 */
package com.melnebex.drivekit.tripanalysis.networking

import com.melnebex.drivekit.core.DriveKit
import com.melnebex.drivekit.core.DriveKitLog
import com.melnebex.drivekit.tripanalysis.entity.PostGeneric
import com.google.gson.GsonBuilder
import java.io.BufferedReader
import java.io.File
import java.io.IOException
import java.io.InputStreamReader
import java.lang.reflect.Type

/**
 * Read stored trip in a file.
 * @throws IOException if file can't be read or mapped to PostGeneric.
 */
@Throws(IOException::class)
internal suspend fun readStoredTrip(fileName: String): PostGeneric? {
    val fis = DriveKit.applicationContext.openFileInput(fileName)

    return if (fis != null) {
        val inputStreamReader = InputStreamReader(fis)
        val bufferedReader = BufferedReader(inputStreamReader)
        var line: String? = bufferedReader.readLine()
        val builder = StringBuilder()

        // readLine drops line terminators, so the lines are joined without newlines, which JSON
        // parsing does not need.
        while (line != null) {
            builder.append(line)
            line = bufferedReader.readLine()
        }

        fis.close()

        val postGenericJson = builder.toString()

        try {
            GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ").create()
                .fromJson<Any>(postGenericJson, PostGeneric::class.java as Type) as PostGeneric
        } catch (e: Exception) {
            // Deleting the unparseable file removes it from filesDir, so listTripFiles no longer
            // returns it.
            File(DriveKit.applicationContext.filesDir, fileName).delete()
            DriveKitLog.e(
                "DriveKit Trip Analysis",
                "Could not build PostGeneric from the filename $fileName: $e"
            )
            throw IOException(e)
        }
    } else null
}
