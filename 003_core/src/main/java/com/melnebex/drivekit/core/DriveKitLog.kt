/*
 * Writes log lines to Logcat and, once logging is enabled, to a text file per calendar month in an
 * app-specific directory. It can also pack that directory into a zip archive that is shared
 * through a FileProvider. A call to e or i goes through log, which prints to the console and then
 * either writes the line straight to the file or sends it to a channel. A background coroutine
 * reads that channel and appends each line in order. enableLogging must run first, because it sets
 * the directory, the current file and the channel; disableLogging closes the channel and stops
 * file output. Older monthly files are pruned whenever logging is enabled or disabled.
 */
package com.melnebex.drivekit.core

import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.util.Log
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import com.melnebex.drivekit.core.diagnosis.Event
import com.melnebex.drivekit.core.diagnosis.EventType
import com.melnebex.drivekit.core.utils.PermissionType
import java.io.BufferedWriter
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStreamWriter
import java.util.Calendar
import java.util.Date
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject

object DriveKitLog {
    /**
     * Stays null until enableLogging sets it through updateCurrentLogFile; log writes to disk only
     * when it is non-null.
     */
    internal var currentLogFile: File? = null
    internal var logDirectory: File? = null
    /**
     * Invoked when a log file is requested while logging is disabled, and again after the config
     * and diagnosis state are written for the archive.
     */
    internal var onLogFileRequested: (() -> Unit)? = null
    @JvmStatic
    var showInConsole = true
        private set
    @JvmStatic
    var isLoggingEnabled = false
        private set
    private val internalCalendar: Calendar = Calendar.getInstance()
    /**
     * Starts at -1, which never matches Calendar.MONTH (0..11), so the first updateCurrentLogFile
     * always picks a file.
     */
    private var currentMonth: Int = -1
    /**
     * Created without a capacity, so it is a rendezvous channel: each send suspends until the
     * consumer coroutine receives the line.
     */
    internal var channel: Channel<String>? = null
    private var writeLog = false
    /**
     * Lock object that guards creating and closing the channel.
     */
    private val mutex = Any()
    private const val LOG_MONTHS_FILE_EXPIRATION = 2

    private const val CONFIG_FILENAME = "config"
    const val ZIP_FILENAME = "dk-logs.zip"

    /**
     * Every read resets the one shared instance to the current time, so a caller that changes
     * fields must clone it first, as buildPreviousMonthFileName does.
     */
    internal val calendar: Calendar
        get() {
            internalCalendar.timeInMillis = System.currentTimeMillis()
            return internalCalendar
        }

    private fun createChannel() {
        synchronized(mutex) {
            // Checking under the lock keeps a repeated enableLogging from starting a second
            // consumer that would compete for lines.
            if (channel == null) {
                val newChannel = Channel<String>()
                channel = newChannel
                // The for loop ends once disableLogging closes this channel, which also ends the
                // coroutine.
                DriveKit.coroutineScope.launch(Dispatchers.IO) {
                    // Writes queued log lines one after the other
                    for (log in newChannel) {
                        writeLogInFile(log)
                    }
                }
            }
        }
    }

    internal fun buildPreviousMonthFileName(): String {
        val cal = calendar.clone() as Calendar
        // Calendar.add rolls over the year, so in January (month 0) this lands on December of the
        // previous year and gives log-<year-1>-12.txt.
        cal.add(Calendar.MONTH, -1)
        return computeFileName(cal)
    }

    private fun computeFileName(calendar: Calendar): String {
        val year = calendar.get(Calendar.YEAR)
        // Calendar.MONTH is zero-based, so March (2) becomes 3 and the name is log-<year>-3.txt,
        // without zero padding.
        val month = calendar.get(Calendar.MONTH) + 1
        return "log-$year-$month.txt"
    }

    private fun buildDirectory(logPath: String): File {
        val directory =
            ContextCompat.getExternalFilesDirs(DriveKit.applicationContext, null).firstOrNull()
        // Falls back to the internal filesDir when there is no external files dir or its storage
        // is not mounted.
        val root = directory?.takeIf { Environment.getExternalStorageState(it) == Environment.MEDIA_MOUNTED }
            ?: DriveKit.applicationContext.filesDir
        return File(root, logPath)
    }

    private fun updateCurrentLogFile() {
        val cal = calendar
        val calendarMonth = cal.get(Calendar.MONTH)
        // Also rebuilds the file when the month is unchanged but enableLogging has pointed
        // logDirectory somewhere else.
        if (currentMonth != calendarMonth || currentLogFile?.parentFile != logDirectory) {
            currentMonth = calendarMonth
            currentLogFile = File(logDirectory, computeFileName(cal))
        }
    }

    private fun writeDiagnosisState() {
        // associateBy keeps only the last saved event of each group when a group has several.
        val events = SdkDiagnosisManager.getSavedEvents(null).associateBy { it.type.getEventGroup() }

        val builder = StringBuilder()
        builder.appendLine("Installation id: ${DriveKit.installationId}")

        builder.appendLine(events.eventGroupMessage("GPS_SENSOR", DiagnosisCategory.SENSOR_GPS))
        builder.appendLine(events.eventGroupMessage("BLUETOOTH_SENSOR", DiagnosisCategory.SENSOR_BLUETOOTH))
        builder.appendLine(events.eventGroupMessage(PermissionType.LOCATION.label(), DiagnosisCategory.PERMISSION_LOCATION))
        builder.appendLine(events.eventGroupMessage("LOCATION_ACCURACY", DiagnosisCategory.PERMISSION_LOCATION_ACCURACY))

        // Background location is only reported on API 29 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            builder.appendLine(events.eventGroupMessage("BACKGROUND_LOCATION", DiagnosisCategory.PERMISSION_BACKGROUND_LOCATION))
        }

        builder.appendLine(events.eventGroupMessage(PermissionType.NEARBY.label(), DiagnosisCategory.PERMISSION_NEARBY))
        builder.appendLine(events.eventGroupMessage(PermissionType.ACTIVITY.label(), DiagnosisCategory.PERMISSION_ACTIVITY))
        builder.appendLine(events.eventGroupMessage(PermissionType.AUTO_RESET.label(), DiagnosisCategory.PERMISSION_AUTO_RESET))
        builder.appendLine(events.eventGroupMessage(PermissionType.NOTIFICATION.label(), DiagnosisCategory.PERMISSION_NOTIFICATION))
        builder.appendLine(events.eventGroupMessage("BATTERY_OPTIMISATION", DiagnosisCategory.APP_BATTERY_OPTIMIZATIONS))
        // Uses append rather than appendLine, so the block has no trailing newline; the date shows
        // "-" when no phone-on event is saved.
        builder.append("LAST_REBOOT_DATE: ${events[EventType.PHONE_STATE_TURNED_ON.getEventGroup()]?.date?.toString() ?: "-"}")

        // Written synchronously, so the state is already in the file when getZippedLogFile zips
        // the directory right after.
        log(LogLevel.INFO, "DriveKit Core", builder.toString(), true)
    }

    internal suspend fun getZippedLogUriFile(context: Context): Uri? {
        val logFile = getZippedLogFile(context)

        return if (logFile.exists() && logFile.canRead()) {
            // The authority is the package name plus ".provider" and must match a provider
            // declared by the app.
            FileProvider.getUriForFile(
                context,
                "${context.packageName}.provider",
                logFile
            )
        } else {
            null
        }
    }

    private fun isExternalStorageWritable() = Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()
    private fun isExternalStorageReadable() = Environment.getExternalStorageState() in
            setOf(Environment.MEDIA_MOUNTED, Environment.MEDIA_MOUNTED_READ_ONLY)

    private fun cleanFiles() {
        DriveKit.coroutineScope.launch(Dispatchers.IO) {
            // Only the log files of the current and previous months are kept
            val keptFileNames = setOf(currentLogFile?.name, buildPreviousMonthFileName())
            logDirectory?.listFiles { _, name ->
                name.startsWith("log-") && name !in keptFileNames
            }?.forEach { it.delete() }
        }
    }

    private fun log(type: LogLevel, tag: String, message: String, isSynchronous: Boolean = false) {
        if (showInConsole) {
            when (type) {
                LogLevel.ERROR -> Log.e(tag, message)
                LogLevel.INFO -> Log.i(tag, message)
            }
        }
        // When file logging is off or no file is set yet, the message goes only to the console.
        if (writeLog && currentLogFile != null) {
            updateCurrentLogFile()
            // Produces lines such as "ERROR : <Date.toString()> : tag : message".
            val logMessage = "${type.name} : ${Date()} : $tag : $message"
            if (isSynchronous) {
                writeLogInFile(logMessage)
            } else {
                writeLog(logMessage)
            }
        }
    }

    private fun writeLog(log: String) {
        // UNDISPATCHED runs up to the first suspension on the caller's thread, so sends start in
        // call order; if the channel is null the line is dropped.
        DriveKit.coroutineScope.launch(Dispatchers.IO, start = CoroutineStart.UNDISPATCHED) {
            channel?.send(log)
        }
    }

    internal fun writeLogInFile(log: String) {
        try {
            // Opens in append mode, so each line is added to the end of the month's file, which is
            // created if it is missing.
            val f = FileOutputStream(currentLogFile, true)
            val w = OutputStreamWriter(f)
            val bw = BufferedWriter(w)
            // use closes the writer chain, which flushes the buffered line to the file.
            bw.use {
                bw.append(log)
                bw.newLine()
            }
            f.close()
        } catch (e: Exception) {
            // A failed write is reported only to Logcat and the line is lost.
            Log.e("DriveKit Core", "An error occurred while trying to write log into file", e)
        }
    }

    private fun Map<DiagnosisCategory, Event>.eventGroupMessage(label: String, category: DiagnosisCategory): String =
        "$label state: ${this[category]?.value}"

    private fun PermissionType.label(): String = when (this) {
        PermissionType.ACTIVITY -> "ACTIVITY_ACCESS"
        PermissionType.AUTO_RESET -> "PERMISSIONS_AUTO_DELETE"
        PermissionType.LOCATION -> "LOCATION_ACCESS"
        PermissionType.NEARBY -> "BLUETOOTH_ACCESS"
        PermissionType.NOTIFICATION -> "NOTIFICATION_ACCESS"
        PermissionType.FULL_SCREEN_INTENT -> "FULL_SCREEN_INTENT_ACCESS"
    }

    internal fun enableLogging(logPath: String, showInConsole: Boolean = true) {
        // Logging stays disabled unless external storage is mounted read-write, even though
        // buildDirectory could fall back to internal storage.
        if (isExternalStorageWritable() && isExternalStorageReadable()) {
            val directory = buildDirectory(logPath)

            if (!directory.exists() && !directory.mkdir()) {
                // Logging setup continues anyway; on a first enable this message reaches only the
                // console, because writeLog is still false.
                e("DriveKit Core", "Cannot create directory : $directory")
            }
            logDirectory = directory
            updateCurrentLogFile()
            writeLog = true
            this.showInConsole = showInConsole
            isLoggingEnabled = true
            // Runs after updateCurrentLogFile so that the current file name is among the names
            // kept.
            cleanFiles()
            createChannel()
        }
    }

    internal fun disableLogging(showInConsole: Boolean = true) {
        synchronized(mutex) {
            channel?.close()
            channel = null
        }
        writeLog = false
        isLoggingEnabled = false
        // Calls e and i still print to the console according to this flag after file logging
        // stops.
        this.showInConsole = showInConsole
        cleanFiles()
    }

    fun getLogUriFile(context: Context): Uri? =
        when {
            // runBlocking blocks the calling thread until the config is written and the archive is
            // built.
            isLoggingEnabled -> runBlocking {
                getZippedLogUriFile(context)
            }

            else -> {
                onLogFileRequested?.invoke()
                null
            }
        }

    internal suspend fun getZippedLogFile(context: Context): File {
        val json = Json { prettyPrint = true }
        val configJson = json.encodeToString(
            JsonObject.serializer(),
            buildJsonObject {
                DriveKitConfigSnapshot(
                    autoInitEnabled = DriveKit.isAutoInitEnabled(context),
                    isConfigured = DriveKit.isConfigured(),
                    isUserConnected = DriveKit.isUserConnected(),
                    userId = DriveKit.config.userId,
                    installationId = DriveKit.installationId,
                    isLoggingEnabled = DriveKit.isLoggingEnabled()
                ).fill(this, json)
                // Modules that are not present are skipped, because the safe calls yield null.
                DriveKit.modules.tripAnalysis?.getModuleConfig()?.fill(this, json)
                DriveKit.modules.vehicle?.getModuleConfig()?.fill(this, json)
                DriveKit.modules.stolenVehicleLocator?.getModuleConfig()?.fill(this, json)
            }
        )
        withContext(Dispatchers.IO) {
            // The config is written into the log directory, so it is zipped with the logs; reset
            // deletes it later.
            File(logDirectory, CONFIG_FILENAME).writeText(configJson)
        }
        writeDiagnosisState()
        onLogFileRequested?.invoke()
        return withContext(Dispatchers.IO) {
            // Packs every file of the log directory into a single archive
            val zipFile = File(logDirectory, ZIP_FILENAME)
            ZipOutputStream(FileOutputStream(zipFile)).use { zip ->
                logDirectory?.listFiles()?.filter { it.name != ZIP_FILENAME }?.forEach { file ->
                    zip.putNextEntry(ZipEntry(file.name))
                    file.inputStream().use { it.copyTo(zip) }
                    zip.closeEntry()
                }
            }
            zipFile
        }
    }

    fun e(tag: String, message: String) {
        log(
            type = LogLevel.ERROR,
            tag = tag,
            message = message
        )
    }

    fun i(tag: String, message: String) {
        log(type = LogLevel.INFO, tag = tag, message = message)
    }

    internal fun reset() {
        // Only the generated archive and config file are removed; the monthly log files stay.
        logDirectory?.list { _, s ->
            s == ZIP_FILENAME || s == CONFIG_FILENAME
        }?.forEach { filename ->
            with(File(logDirectory, filename)) {
                if (exists()) {
                    delete()
                }
            }
        }
    }
}
