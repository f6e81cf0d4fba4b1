/*
 * Declares the module's Room database: 21 entity classes, each mapped to its own table, and 21
 * abstract DAO getters that Room implements in a generated subclass. The Converters object is
 * registered for the whole database, so any entity field or DAO parameter of a type it handles is
 * stored in that converted form. The class is internal, so code outside this module cannot
 * reference it directly. Any change to a listed entity alters the schema and is tied to the
 * version number below.
 */
package com.melnebex.drivekit.databaseutils

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.melnebex.drivekit.databaseutils.dao.achievement.BadgeDao
import com.melnebex.drivekit.databaseutils.dao.achievement.RankingDao
import com.melnebex.drivekit.databaseutils.dao.achievement.StreakDao
import com.melnebex.drivekit.databaseutils.dao.challenge.ChallengeDao
import com.melnebex.drivekit.databaseutils.dao.challenge.ChallengeDetailDao
import com.melnebex.drivekit.databaseutils.dao.coaching.CoachingMessageDao
import com.melnebex.drivekit.databaseutils.dao.group.GroupDao
import com.melnebex.drivekit.databaseutils.dao.trip.AdvancedEnergyEstimationDao
import com.melnebex.drivekit.databaseutils.dao.trip.CallDao
import com.melnebex.drivekit.databaseutils.dao.trip.DBTripDao
import com.melnebex.drivekit.databaseutils.dao.trip.EcoDrivingContextDao
import com.melnebex.drivekit.databaseutils.dao.trip.FuelEstimationDrivingContextDao
import com.melnebex.drivekit.databaseutils.dao.trip.ManualTripDao
import com.melnebex.drivekit.databaseutils.dao.trip.RouteDao
import com.melnebex.drivekit.databaseutils.dao.trip.SafetyContextDao
import com.melnebex.drivekit.databaseutils.dao.trip.SafetyEventDao
import com.melnebex.drivekit.databaseutils.dao.trip.SpeedLimitContextDao
import com.melnebex.drivekit.databaseutils.dao.trip.TripAdviceDao
import com.melnebex.drivekit.databaseutils.dao.vehicle.VehicleDao
import com.melnebex.drivekit.databaseutils.dao.vehicle.VehicleOdometerDao
import com.melnebex.drivekit.databaseutils.dao.vehicle.VehicleOdometerHistoryDao
import com.melnebex.drivekit.databaseutils.entity.AdvancedEnergyEstimation
import com.melnebex.drivekit.databaseutils.entity.Badge
import com.melnebex.drivekit.databaseutils.entity.Call
import com.melnebex.drivekit.databaseutils.entity.Challenge
import com.melnebex.drivekit.databaseutils.entity.ChallengeDetail
import com.melnebex.drivekit.databaseutils.entity.CoachingMessage
import com.melnebex.drivekit.databaseutils.entity.DBTrip
import com.melnebex.drivekit.databaseutils.entity.DKGroup
import com.melnebex.drivekit.databaseutils.entity.EcoDrivingContext
import com.melnebex.drivekit.databaseutils.entity.FuelEstimationDrivingContext
import com.melnebex.drivekit.databaseutils.entity.ManualTrip
import com.melnebex.drivekit.databaseutils.entity.Ranking
import com.melnebex.drivekit.databaseutils.entity.Route
import com.melnebex.drivekit.databaseutils.entity.SafetyContext
import com.melnebex.drivekit.databaseutils.entity.SafetyEvent
import com.melnebex.drivekit.databaseutils.entity.SpeedLimitContext
import com.melnebex.drivekit.databaseutils.entity.Streak
import com.melnebex.drivekit.databaseutils.entity.TripAdvice
import com.melnebex.drivekit.databaseutils.entity.Vehicle
import com.melnebex.drivekit.databaseutils.entity.VehicleOdometer
import com.melnebex.drivekit.databaseutils.entity.VehicleOdometerHistory

/**
 * Version 17 is compared with the number stored in an existing database file. When they differ,
 * Room needs a migration or a destructive fallback set on its builder, or opening fails, so any
 * change to an entity's columns needs a version bump and a matching migration. Because
 * exportSchema is false, Room writes no schema JSON at build time, so there is no exported history
 * to compare against.
 */
@Database(
    version = 17,
    exportSchema = false,
    entities = [
        Route::class,
        Vehicle::class,
        VehicleOdometer::class,
        VehicleOdometerHistory::class,
        Streak::class,
        Badge::class,
        Ranking::class,
        DBTrip::class,
        ManualTrip::class,
        TripAdvice::class,
        FuelEstimationDrivingContext::class,
        SafetyContext::class,
        EcoDrivingContext::class,
        SafetyEvent::class,
        Call::class,
        SpeedLimitContext::class,
        Challenge::class,
        ChallengeDetail::class,
        CoachingMessage::class,
        AdvancedEnergyEstimation::class,
        DKGroup::class
    ]
)
/**
 * Registering Converters here makes its converters apply to every entity and DAO in this database;
 * without it, Room would have no column form for those types and any entity or DAO using them
 * would fail to compile.
 */
@TypeConverters(Converters::class)
internal abstract class DriveKitDatabaseManager : RoomDatabase() {
    /**
     * Room's generated code implements each abstract getter and returns that DAO bound to this
     * database. A new DAO needs a getter here, and the entities it works on must also appear in
     * the entities list above.
     */
    abstract fun routeDao(): RouteDao
    abstract fun vehicleDao(): VehicleDao
    abstract fun vehicleOdometerDao(): VehicleOdometerDao
    abstract fun vehicleOdometerHistoryDao(): VehicleOdometerHistoryDao
    abstract fun streakDao(): StreakDao
    abstract fun badgeDao(): BadgeDao
    abstract fun rankingDao(): RankingDao
    abstract fun tripAdviceDao(): TripAdviceDao
    abstract fun fuelEstimationDrivingContextDao(): FuelEstimationDrivingContextDao
    abstract fun safetyContextDao(): SafetyContextDao
    abstract fun ecoDrivingContextDao(): EcoDrivingContextDao
    abstract fun safetyEventDao(): SafetyEventDao
    abstract fun dbTripDao(): DBTripDao
    abstract fun manualTripDao(): ManualTripDao
    abstract fun callDao(): CallDao
    abstract fun speedLimitContextDao(): SpeedLimitContextDao
    abstract fun challengeDao(): ChallengeDao
    abstract fun challengeDetailDao(): ChallengeDetailDao
    abstract fun coachingMessageDao(): CoachingMessageDao
    abstract fun advancedEnergyEstimationDao(): AdvancedEnergyEstimationDao
    abstract fun groupDao(): GroupDao
}
