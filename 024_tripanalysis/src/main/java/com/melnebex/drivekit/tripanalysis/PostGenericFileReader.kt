/*
 * Loads a PostGeneric stored as JSON in the app's private files. readPostGeneric reads the named
 * file line by line and parses the joined text with Gson using a fixed date pattern. On a parse
 * failure it deletes the file and rethrows the error as IOException.
 */
package com.melnebex.drivekit.tripanalysis

import com.melnebex.drivekit.core.DriveKit
import com.melnebex.drivekit.core.DriveKitLog
import com.melnebex.drivekit.tripanalysis.entity.PostGeneric
import com.google.gson.GsonBuilder

import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStreamReader

@Suppress("BlockingMethodInNonBlockingContext")
internal class PostGenericFileReader(private val fileName: String) {

    /**
     * A missing file makes openFileInput throw FileNotFoundException, which is an IOException, so
     * callers handle both absent and corrupt files through this one exception type.
     */
    @Throws(IOException::class)
    fun readPostGeneric(): PostGeneric? {
        var ret: PostGeneric?
        ret = null

        var inputStream: FileInputStream?
        inputStream = DriveKit.applicationContext.openFileInput(fileName)

        if (inputStream != null) {
            val inputStreamReader = InputStreamReader(inputStream)
            val bufferedReader = BufferedReader(inputStreamReader)
            var receiveString: String? = bufferedReader.readLine()
            val stringBuilder = StringBuilder()
            while (receiveString != null) {
                // readLine drops line terminators, so lines are joined with no separators; JSON
                // content still parses because newlines there are only whitespace.
                stringBuilder.append(receiveString)
                receiveString = bufferedReader.readLine()
            }
            inputStream.close()
            val content = stringBuilder.toString()
            try {
                val gson =
                    GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ").create()
                ret = gson.fromJson(content, PostGeneric::class.java) as PostGeneric
            } catch (e: Exception) {
                // The unparseable file is deleted before rethrowing, so later reads of this name
                // fail as missing instead of parsing the same content again.
                val file = File(DriveKit.applicationContext.filesDir, fileName)
                file.delete()
                val message = "Could not build PostGeneric from the filename $fileName: $e"
                DriveKitLog.e("DriveKit Trip Analysis", message)
                throw IOException(e)
            }
        }

        return ret
    }
}
