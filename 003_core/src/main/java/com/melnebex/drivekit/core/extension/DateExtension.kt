package com.melnebex.drivekit.core.extension

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * The calendar units a date can be truncated to.
 */
enum class CalendarField {
    YEAR, WEEK, DAY, HOUR, MINUTE, SECOND
}

/**
 * Returns the start of the given unit that holds this date, in the device's time zone: for
 * example the first instant of its year, week or day.
 */
fun Date.startingFrom(field: CalendarField): Date {
    val calendar = Calendar.getInstance().apply { time = this@startingFrom }
    when (field) {
        CalendarField.YEAR -> calendar.set(Calendar.DAY_OF_YEAR, 1)
        CalendarField.WEEK -> calendar.set(Calendar.DAY_OF_WEEK, calendar.firstDayOfWeek)
        else -> Unit
    }
    if (field <= CalendarField.DAY) calendar.set(Calendar.HOUR_OF_DAY, 0)
    if (field <= CalendarField.HOUR) calendar.set(Calendar.MINUTE, 0)
    if (field <= CalendarField.MINUTE) calendar.set(Calendar.SECOND, 0)
    calendar.set(Calendar.MILLISECOND, 0)
    return calendar.time
}

/**
 * The date as the backend reads it, in GMT with milliseconds and zone offset.
 */
fun Date.toDriveKitBackendFormat(): String = DKDateUtils.toDriveKitBackendFormat(this)

object DKDateUtils {

    fun toDriveKitBackendFormat(date: Date): String =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US).apply {
            timeZone = TimeZone.getTimeZone("GMT")
        }.format(date)

    /**
     * The same day at midnight.
     */
    fun removeTime(date: Date): Date = date.startingFrom(CalendarField.DAY)
}
