/*
 * Holds the Room type converters for the database, one pair per stored type: one method turns the
 * field into a column value and the other turns it back. Dates become epoch milliseconds, and
 * lists and string maps become Gson JSON text. Some enums are stored by constant name; others go
 * through integer or string mappings of their own. Room picks a converter by its parameter and
 * return types, so both directions are needed for a type to be written and read, and changing any
 * stored form leaves rows already on disk unreadable.
 */
package com.melnebex.drivekit.databaseutils

import androidx.room.TypeConverter
import com.melnebex.drivekit.databaseutils.entity.AudioSystem
import com.melnebex.drivekit.databaseutils.entity.BadgeCategory
import com.melnebex.drivekit.databaseutils.entity.BadgeCharacteristics
import com.melnebex.drivekit.databaseutils.entity.CallType
import com.melnebex.drivekit.databaseutils.entity.ChallengeDriverRanked
import com.melnebex.drivekit.databaseutils.entity.ChallengeGroup
import com.melnebex.drivekit.databaseutils.entity.ChallengeStatus
import com.melnebex.drivekit.databaseutils.entity.Context
import com.melnebex.drivekit.databaseutils.entity.DKCoachingTheme
import com.melnebex.drivekit.databaseutils.entity.DKCoachingType
import com.melnebex.drivekit.databaseutils.entity.DKReportType
import com.melnebex.drivekit.databaseutils.entity.DKWeather
import com.melnebex.drivekit.databaseutils.entity.DetectionMode
import com.melnebex.drivekit.databaseutils.entity.DriverRanked
import com.melnebex.drivekit.databaseutils.entity.RankingType
import com.melnebex.drivekit.databaseutils.entity.StreakTheme
import com.melnebex.drivekit.databaseutils.entity.TransportationMode
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.Date

object Converters {

    @TypeConverter
    @JvmStatic
    fun fromTimestamp(value: Long?): Date? {
        // Null passes through as null; otherwise the Long is milliseconds since the epoch, so
        // 86400000 reads back as one day after it.
        return value?.let { Date(it) }
    }

    @TypeConverter
    @JvmStatic
    fun dateToTimestamp(date: Date?): Long? {
        return date?.time
    }

    @TypeConverter
    @JvmStatic
    fun stringToDoubleArray(value: String): List<Double>? {
        // The anonymous TypeToken subclass keeps the List<Double> type that erasure would drop, so
        // "[1.5,2]" parses to [1.5, 2.0]. The value is declared non-null, so the column must hold
        // text, such as the "null" the writer below produces.
        val listType = object : TypeToken<List<Double>>() {}.type
        return Gson().fromJson(value, listType)
    }

    @TypeConverter
    @JvmStatic
    fun doubleArrayToString(list: List<Double>?): String? {
        // Gson writes a null list as the text "null", which the matching reader parses back to
        // null; [1.0, 2.5] is written as "[1.0,2.5]".
        return Gson().toJson(list)
    }

    @TypeConverter
    @JvmStatic
    fun stringToIntArray(value: String?): List<Int>? {
        // Unlike the other list readers, this one accepts null, and Gson returns null for it; the
        // List<Int> token makes "[1,2]" parse to Integers rather than Doubles.
        val listType = object : TypeToken<List<Int>>() {}.type
        return Gson().fromJson(value, listType)
    }

    @TypeConverter
    @JvmStatic
    fun stringArrayToString(list: List<String>?): String? {
        return Gson().toJson(list)
    }

    @TypeConverter
    @JvmStatic
    fun stringToStringArray(value: String): List<String>? {
        val listType = object : TypeToken<List<String>>() {}.type
        return Gson().fromJson(value, listType)
    }

    @TypeConverter
    @JvmStatic
    fun intArrayToString(list: List<Int>?): String? {
        return Gson().toJson(list)
    }

    @TypeConverter
    @JvmStatic
    fun valueToTransportationMode(value: Int): TransportationMode {
        // Stored as an integer through the enum's own getEnum/getValue pair, so those numbers, not
        // the constant names, must stay stable.
        return TransportationMode.getEnum(value)
    }

    @TypeConverter
    @JvmStatic
    fun transportationModeToValue(transportationMode: TransportationMode): Int? {
        return TransportationMode.getValue(transportationMode)
    }

    @TypeConverter
    @JvmStatic
    fun valueToDetectionMode(value: Int): DetectionMode {
        return DetectionMode.getEnum(value)
    }

    @TypeConverter
    @JvmStatic
    fun detectionModeToValue(detectionMode: DetectionMode): Int? {
        return DetectionMode.getValue(detectionMode)
    }

    @TypeConverter
    @JvmStatic
    fun stringToMap(value: String): Map<String, String>? {
        val mapType = object : TypeToken<Map<String, String>>() {}.type
        // Reads JSON object text into a string map; for the empty string that mapToString writes
        // in place of null, Gson returns null.
        return Gson().fromJson(value, mapType)
    }

    @TypeConverter
    @JvmStatic
    fun mapToString(value: Map<String, String>?): String {
        // A null map is stored as the empty string, not as the text "null" that the list writers
        // produce; mapOf("a" to "b") is written as {"a":"b"}.
        return if (value == null) "" else Gson().toJson(value)
    }

    @TypeConverter
    @JvmStatic
    fun stringToStreakTheme(value: String): StreakTheme {
        // Name-based storage: valueOf throws IllegalArgumentException for a name that matches no
        // constant, so renaming or removing a constant here, or in any other enum stored by name,
        // makes old rows unreadable.
        return StreakTheme.valueOf(value)
    }

    @TypeConverter
    @JvmStatic
    fun streakThemeToString(streakTheme: StreakTheme): String {
        return streakTheme.name
    }

    @TypeConverter
    @JvmStatic
    fun badgeCategoryToString(badgeCategory: BadgeCategory): String {
        return badgeCategory.name
    }

    @TypeConverter
    @JvmStatic
    fun stringToBadgeCategory(value: String): BadgeCategory {
        return BadgeCategory.valueOf(value)
    }

    @TypeConverter
    @JvmStatic
    fun stringToBadgeCharacteristics(value: String): List<BadgeCharacteristics>? {
        val listType = object : TypeToken<List<BadgeCharacteristics>>() {}.type
        // Gson maps element fields to JSON keys by reflection, so renaming a BadgeCharacteristics
        // field without @SerializedName leaves values stored under the old key unread.
        return Gson().fromJson(value, listType)
    }

    @TypeConverter
    @JvmStatic
    fun badgeCharacteristicsToString(list: List<BadgeCharacteristics>?): String? {
        return Gson().toJson(list)
    }

    @TypeConverter
    @JvmStatic
    fun stringToDriverRanked(value: String): List<DriverRanked>? {
        val listType = object : TypeToken<List<DriverRanked>>() {}.type
        return Gson().fromJson(value, listType)
    }

    @TypeConverter
    @JvmStatic
    fun driverRankedToString(list: List<DriverRanked>?): String? {
        return Gson().toJson(list)
    }

    @TypeConverter
    @JvmStatic
    fun rankingTypeToString(rankingType: RankingType): String {
        return rankingType.name
    }

    @TypeConverter
    @JvmStatic
    fun stringToRankingType(value: String): RankingType {
        return RankingType.valueOf(value)
    }

    @TypeConverter
    @JvmStatic
    fun audioSystemToString(audioSystem: AudioSystem): String {
        return audioSystem.name
    }

    @TypeConverter
    @JvmStatic
    fun stringToAudioSystem(value: String): AudioSystem {
        return AudioSystem.valueOf(value)
    }

    @TypeConverter
    @JvmStatic
    fun callTypeToString(callType: CallType): String {
        return callType.name
    }

    @TypeConverter
    @JvmStatic
    fun stringToCallType(value: String): CallType {
        return CallType.valueOf(value)
    }

    @TypeConverter
    @JvmStatic
    fun stringToChallengeStatus(value: String): ChallengeStatus {
        return ChallengeStatus.valueOf(value)
    }

    @TypeConverter
    @JvmStatic
    fun challengeStatusToString(challengeStatus: ChallengeStatus): String {
        return challengeStatus.name
    }

    @TypeConverter
    @JvmStatic
    fun stringToChallengeDriverRanked(value: String): List<ChallengeDriverRanked>? {
        val listType = object : TypeToken<List<ChallengeDriverRanked>>() {}.type
        return Gson().fromJson(value, listType)
    }

    @TypeConverter
    @JvmStatic
    fun challengeDriverRankedToString(list: List<ChallengeDriverRanked>?): String? {
        return Gson().toJson(list)
    }

    @TypeConverter
    @JvmStatic
    fun stringToChallengeGroup(value: String): List<ChallengeGroup> {
        val listType = object : TypeToken<List<ChallengeGroup>>() {}.type
        // Both directions here use non-null List types, unlike the other list converters, so
        // callers must supply a list; an empty one is written as "[]".
        return Gson().fromJson(value, listType)
    }

    @TypeConverter
    @JvmStatic
    fun challengeGroupToString(list: List<ChallengeGroup>): String {
        return Gson().toJson(list)
    }
    @TypeConverter
    @JvmStatic
    fun intToWeather(value: Int): DKWeather {
        return DKWeather.from(value)
    }

    @TypeConverter
    @JvmStatic
    fun weatherToInt(weather: DKWeather): Int {
        return weather.value
    }

    @TypeConverter
    @JvmStatic
    fun intToContext(value: Int): Context {
        // This Context is the entity enum imported above, not Android's; its writer returns Int?,
        // so the column may receive NULL.
        return Context.getEnum(value)
    }

    @TypeConverter
    @JvmStatic
    fun contextToInt(context: Context): Int? {
        return Context.getValue(context)
    }

    @TypeConverter
    @JvmStatic
    fun valueToCoachingType(value: Int): DKCoachingType {
        return DKCoachingType.getEnum(value)
    }

    @TypeConverter
    @JvmStatic
    fun coachingTypeToValue(coachingType: DKCoachingType): Int {
        return DKCoachingType.getValue(coachingType)
    }

    @TypeConverter
    @JvmStatic
    fun valueToCoachingTheme(value: Int): DKCoachingTheme {
        return DKCoachingTheme.getEnum(value)
    }

    @TypeConverter
    @JvmStatic
    fun coachingThemeToValue(coachingTheme: DKCoachingTheme): Int {
        return DKCoachingTheme.getValue(coachingTheme)
    }

    @TypeConverter
    @JvmStatic
    fun valueToReportType(value: String?): DKReportType? {
        // This is the only enum pair that is nullable on both sides: a null report type stays
        // null, and reading passes the stored text, or null, to DKReportType.getEnum.
        return DKReportType.getEnum(value)
    }

    @TypeConverter
    @JvmStatic
    fun reportTypeToValue(reportType: DKReportType?): String? {
        // Writes the constant name, so getEnum must recognise these names for stored reports to
        // read back.
        return reportType?.name
    }

}
