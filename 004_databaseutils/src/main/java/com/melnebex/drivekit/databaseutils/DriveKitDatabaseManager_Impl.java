/*
 * Builds, opens and maintains the SQLite schema behind DriveKitDatabaseManager through Room. An
 * open-helper delegate creates 21 tables with their indices and drops them again. It also checks
 * the on-disk schema column by column against what the entities expect, and it turns foreign keys
 * on for every connection it opens. Eight per-trip detail tables point at DBTrip through itinId
 * with cascading deletes. The same list of 21 table names recurs in creation, dropping,
 * validation, the invalidation tracker and clearAllTables, so a table change must be made in all
 * of them, together with the schema version and the identity string. DAO implementations are built
 * lazily, at most once per database instance, by double-checked getters that pass them this
 * database.
 */
package com.melnebex.drivekit.databaseutils;

import android.os.Build;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.melnebex.drivekit.databaseutils.dao.achievement.BadgeDao;
import com.melnebex.drivekit.databaseutils.dao.achievement.BadgeDao_Impl;
import com.melnebex.drivekit.databaseutils.dao.achievement.RankingDao;
import com.melnebex.drivekit.databaseutils.dao.achievement.RankingDao_Impl;
import com.melnebex.drivekit.databaseutils.dao.achievement.StreakDao;
import com.melnebex.drivekit.databaseutils.dao.achievement.StreakDao_Impl;
import com.melnebex.drivekit.databaseutils.dao.challenge.ChallengeDao;
import com.melnebex.drivekit.databaseutils.dao.challenge.ChallengeDao_Impl;
import com.melnebex.drivekit.databaseutils.dao.challenge.ChallengeDetailDao;
import com.melnebex.drivekit.databaseutils.dao.challenge.ChallengeDetailDao_Impl;
import com.melnebex.drivekit.databaseutils.dao.coaching.CoachingMessageDao;
import com.melnebex.drivekit.databaseutils.dao.coaching.CoachingMessageDao_Impl;
import com.melnebex.drivekit.databaseutils.dao.group.GroupDao;
import com.melnebex.drivekit.databaseutils.dao.group.GroupDao_Impl;
import com.melnebex.drivekit.databaseutils.dao.trip.AdvancedEnergyEstimationDao;
import com.melnebex.drivekit.databaseutils.dao.trip.AdvancedEnergyEstimationDao_Impl;
import com.melnebex.drivekit.databaseutils.dao.trip.CallDao;
import com.melnebex.drivekit.databaseutils.dao.trip.CallDao_Impl;
import com.melnebex.drivekit.databaseutils.dao.trip.DBTripDao;
import com.melnebex.drivekit.databaseutils.dao.trip.DBTripDao_Impl;
import com.melnebex.drivekit.databaseutils.dao.trip.EcoDrivingContextDao;
import com.melnebex.drivekit.databaseutils.dao.trip.EcoDrivingContextDao_Impl;
import com.melnebex.drivekit.databaseutils.dao.trip.FuelEstimationDrivingContextDao;
import com.melnebex.drivekit.databaseutils.dao.trip.FuelEstimationDrivingContextDao_Impl;
import com.melnebex.drivekit.databaseutils.dao.trip.ManualTripDao;
import com.melnebex.drivekit.databaseutils.dao.trip.ManualTripDao_Impl;
import com.melnebex.drivekit.databaseutils.dao.trip.RouteDao;
import com.melnebex.drivekit.databaseutils.dao.trip.RouteDao_Impl;
import com.melnebex.drivekit.databaseutils.dao.trip.SafetyContextDao;
import com.melnebex.drivekit.databaseutils.dao.trip.SafetyContextDao_Impl;
import com.melnebex.drivekit.databaseutils.dao.trip.SafetyEventDao;
import com.melnebex.drivekit.databaseutils.dao.trip.SafetyEventDao_Impl;
import com.melnebex.drivekit.databaseutils.dao.trip.SpeedLimitContextDao;
import com.melnebex.drivekit.databaseutils.dao.trip.SpeedLimitContextDao_Impl;
import com.melnebex.drivekit.databaseutils.dao.trip.TripAdviceDao;
import com.melnebex.drivekit.databaseutils.dao.trip.TripAdviceDao_Impl;
import com.melnebex.drivekit.databaseutils.dao.vehicle.VehicleDao;
import com.melnebex.drivekit.databaseutils.dao.vehicle.VehicleDao_Impl;
import com.melnebex.drivekit.databaseutils.dao.vehicle.VehicleOdometerDao;
import com.melnebex.drivekit.databaseutils.dao.vehicle.VehicleOdometerDao_Impl;
import com.melnebex.drivekit.databaseutils.dao.vehicle.VehicleOdometerHistoryDao;
import com.melnebex.drivekit.databaseutils.dao.vehicle.VehicleOdometerHistoryDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Concrete subclass of DriveKitDatabaseManager. It supplies the open helper, the invalidation
 * tracker, table clearing, the converter and auto-migration lookups, and a cached DAO for each
 * abstract accessor. The class is final, so every schema rule stays in this one place.
 */
@SuppressWarnings(value = "unchecked")
public final class DriveKitDatabaseManager_Impl extends DriveKitDatabaseManager {
  /**
   * Each DAO field stays null until its getter first runs. It is volatile so that a thread reading
   * it outside the synchronized block sees a fully constructed implementation, not a
   * half-published reference. The same holds for every DAO field below.
   */
  private volatile RouteDao routeDao;

  private volatile VehicleDao vehicleDao;

  private volatile VehicleOdometerDao vehicleOdometerDao;

  private volatile VehicleOdometerHistoryDao vehicleOdometerHistoryDao;

  private volatile StreakDao streakDao;

  private volatile BadgeDao badgeDao;

  private volatile RankingDao rankingDao;

  private volatile TripAdviceDao tripAdviceDao;

  private volatile FuelEstimationDrivingContextDao fuelEstimationDrivingContextDao;

  private volatile SafetyContextDao safetyContextDao;

  private volatile EcoDrivingContextDao ecoDrivingContextDao;

  private volatile SafetyEventDao safetyEventDao;

  private volatile DBTripDao dBTripDao;

  private volatile ManualTripDao manualTripDao;

  private volatile CallDao callDao;

  private volatile SpeedLimitContextDao speedLimitContextDao;

  private volatile ChallengeDao challengeDao;

  private volatile ChallengeDetailDao challengeDetailDao;

  private volatile CoachingMessageDao coachingMessageDao;

  private volatile AdvancedEnergyEstimationDao advancedEnergyEstimationDao;

  private volatile GroupDao groupDao;

  /**
   * Called by the base class when the database is set up. It wraps the schema delegate in a
   * RoomOpenHelper, then asks the configured factory for a SupportSQLiteOpenHelper that uses that
   * callback. No connection is opened here; the delegate methods run later, when the helper first
   * opens the file.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // 17 is the schema version. If the version stored in the file is lower, RoomOpenHelper runs
    // migrations or a destructive rebuild. The two strings passed after the delegate are compared
    // with the value that createAllTables stores in room_master_table. The first of them must stay
    // identical to that stored value; otherwise an existing file fails the identity check when it
    // is opened.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(17) {
      // Runs when the file is new, and after dropAllTables during a destructive migration. Every
      // statement uses IF NOT EXISTS, so a table or index that is already present is left
      // unchanged rather than causing an error.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Route is keyed by itinId alone and has no foreign key to DBTrip. Deleting a trip
        // therefore leaves its Route row in place, and a Route row can be stored before its trip
        // exists. The coordinates are stored as non-null TEXT, and the six index and time columns
        // are nullable TEXT.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Route` (`itinId` TEXT NOT NULL, `latitude` TEXT NOT NULL, `longitude` TEXT NOT NULL, `screenLockedIndex` TEXT, `screenLockedTime` TEXT, `screenStatus` TEXT, `callIndex` TEXT, `callTime` TEXT, `speedingIndex` TEXT, `speedingTime` TEXT, PRIMARY KEY(`itinId`))");
        // Vehicle has 32 columns. The numeric specification columns such as typeIndex, power, mass
        // and consumption are NOT NULL, so every insert must supply them. length, width, height
        // and ptac may be null. The Beacon_ and Bluetooth_ prefixed columns are all nullable, so a
        // vehicle can have none of those values. extraData is NOT NULL TEXT, so a vehicle with no
        // extra data needs a non-null placeholder.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Vehicle` (`vehicleId` TEXT NOT NULL, `name` TEXT, `brand` TEXT, `model` TEXT, `version` TEXT, `year` TEXT, `typeIndex` INTEGER NOT NULL, `engineIndex` INTEGER NOT NULL, `power` REAL NOT NULL, `mass` REAL NOT NULL, `consumption` REAL NOT NULL, `autoGearboxNumber` INTEGER NOT NULL, `engineDisplacement` REAL NOT NULL, `gearboxIndex` INTEGER NOT NULL, `dqIndex` TEXT, `frontTireSize` TEXT, `rearTireSize` TEXT, `length` REAL, `width` REAL, `height` REAL, `engineCylinderNb` INTEGER NOT NULL, `driveWheels` INTEGER NOT NULL, `detectionMode` INTEGER NOT NULL, `liteConfig` INTEGER NOT NULL, `ptac` REAL, `extraData` TEXT NOT NULL, `Beacon_proximityUuid` TEXT, `Beacon_major` INTEGER, `Beacon_minor` INTEGER, `Beacon_code` TEXT, `Bluetooth_macAddress` TEXT, `Bluetooth_name` TEXT, PRIMARY KEY(`vehicleId`))");
        // onValidateSchema expects this exact index name, with vehicleId ascending and not unique.
        // Renaming or removing the index here without changing the validation makes every
        // validation fail.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Vehicle_vehicleId` ON `Vehicle` (`vehicleId`)");
        // One odometer row per vehicleId. There is no foreign key to Vehicle, so removing a
        // vehicle does not remove its odometer row; the DAO layer must do that. updateDate is the
        // only nullable column, and the seven distance and count columns must always be present.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `VehicleOdometer` (`vehicleId` TEXT NOT NULL, `analyzedDistance` REAL NOT NULL, `distance` REAL NOT NULL, `estimatedYearDistance` REAL NOT NULL, `estimatedYearNbTrip` INTEGER NOT NULL, `offsetDistance` REAL NOT NULL, `realDistance` REAL NOT NULL, `yearAnalyzedDistance` REAL NOT NULL, `updateDate` INTEGER, PRIMARY KEY(`vehicleId`))");
        // Named index that the VehicleOdometer validation expects. It must keep this name and a
        // single ascending vehicleId column.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_VehicleOdometer_vehicleId` ON `VehicleOdometer` (`vehicleId`)");
        // The composite key allows many history rows per vehicle, one per historyId. For example,
        // rows (V1, 1) and (V1, 2) coexist, while a second (V1, 1) violates the key. As with
        // VehicleOdometer, nothing links these rows to Vehicle.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `VehicleOdometerHistory` (`vehicleId` TEXT NOT NULL, `historyId` INTEGER NOT NULL, `analyzedDistance` REAL NOT NULL, `distance` REAL NOT NULL, `offsetDistance` REAL NOT NULL, `realDistance` REAL NOT NULL, `updateDate` INTEGER, `yearAnalyzedDistance` REAL NOT NULL, PRIMARY KEY(`vehicleId`, `historyId`))");
        // Index on vehicleId alone, matching the index declared in the VehicleOdometerHistory
        // validation.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_VehicleOdometerHistory_vehicleId` ON `VehicleOdometerHistory` (`vehicleId`)");
        // Streak holds one row per theme. Its Best_ and Current_ column groups are all NOT NULL,
        // so each insert must carry distance, duration, both dates and a trip count for both
        // groups, even when only one of them changed.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Streak` (`theme` TEXT NOT NULL, `Best_distance` REAL NOT NULL, `Best_duration` REAL NOT NULL, `Best_startDate` INTEGER NOT NULL, `Best_endDate` INTEGER NOT NULL, `Best_tripNumber` INTEGER NOT NULL, `Current_distance` REAL NOT NULL, `Current_duration` REAL NOT NULL, `Current_startDate` INTEGER NOT NULL, `Current_endDate` INTEGER NOT NULL, `Current_tripNumber` INTEGER NOT NULL, PRIMARY KEY(`theme`))");
        // Badge is keyed by theme alone, so a second row with the same theme conflicts with the
        // first. badgeCharacteristics and category are both required TEXT.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Badge` (`theme` TEXT NOT NULL, `badgeCharacteristics` TEXT NOT NULL, `category` TEXT NOT NULL, PRIMARY KEY(`theme`))");
        // The three-part key means the same rankingType can be stored for many periods and group
        // names. For example, (A, P1, G) and (A, P2, G) coexist, while a repeat of (A, P1, G)
        // conflicts. userPreviousPosition is the only nullable column.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Ranking` (`rankingType` TEXT NOT NULL, `rankingPeriod` TEXT NOT NULL, `groupName` TEXT NOT NULL, `userPosition` INTEGER NOT NULL, `driversRanked` TEXT NOT NULL, `nbDriverRanked` INTEGER NOT NULL, `userPreviousPosition` INTEGER, PRIMARY KEY(`rankingType`, `rankingPeriod`, `groupName`))");
        // DBTrip is the parent of the eight detail tables. It has 114 columns, but only 16 are NOT
        // NULL: itinId, endDate, transportationMode, the five departure and five arrival address
        // fields, unscored, metaData and safetyEventsSynced. A trip can therefore be stored with
        // every score, wear, fuel and maneuver group left null. vehicleId is nullable and is not a
        // foreign key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DBTrip` (`itinId` TEXT NOT NULL, `endDate` INTEGER NOT NULL, `startDate` INTEGER, `vehicleId` TEXT, `transportationMode` INTEGER NOT NULL, `departureAddress` TEXT NOT NULL, `departureCity` TEXT NOT NULL, `departurePostalCode` TEXT NOT NULL, `departureState` TEXT NOT NULL, `departureCountry` TEXT NOT NULL, `arrivalAddress` TEXT NOT NULL, `arrivalCity` TEXT NOT NULL, `arrivalPostalCode` TEXT NOT NULL, `arrivalState` TEXT NOT NULL, `arrivalCountry` TEXT NOT NULL, `unscored` INTEGER NOT NULL, `metaData` TEXT NOT NULL, `safetyEventsSynced` INTEGER NOT NULL, `duration` REAL, `drivingDuration` REAL, `idlingDuration` REAL, `drivingPercentage` REAL, `idlingPercentage` REAL, `distance` REAL, `speedMean` REAL, `subdispNb` INTEGER, `day` INTEGER, `meteo` INTEGER, `weekday` INTEGER, `BrakeWear_frontBrakePadWear` INTEGER, `BrakeWear_rearBrakePadWear` INTEGER, `BrakeWear_frontBrakeDistance` INTEGER, `BrakeWear_rearBrakeDistance` INTEGER, `BrakeWear_frontBrakeAutonomy` INTEGER, `BrakeWear_rearBrakeAutonomy` INTEGER, `BrakeWear_frontBrakeTotalWear` REAL, `BrakeWear_rearBrakeTotalWear` REAL, `BrakeWear_frontBrakeWearRate` REAL, `BrakeWear_rearBrakeWearRate` REAL, `EcoDriving_score` REAL, `EcoDriving_scoreAccel` REAL, `EcoDriving_scoreMain` REAL, `EcoDriving_scoreDecel` REAL, `EcoDriving_stdDevAccel` REAL, `EcoDriving_stdDevMain` REAL, `EcoDriving_stdDevDecel` REAL, `EcoDriving_energyClass` INTEGER, `FuelEstimation_co2Mass` REAL, `FuelEstimation_co2Emission` REAL, `FuelEstimation_fuelVolume` REAL, `FuelEstimation_fuelConsumption` REAL, `FuelEstimation_idleFuelVolume` REAL, `FuelEstimation_idleFuelPercentage` REAL, `FuelEstimation_idleFuelConsumption` REAL, `FuelEstimation_idleCo2Emission` REAL, `FuelEstimation_idleCo2Mass` REAL, `FuelEstimation_engineTempStatus` INTEGER, `FuelEstimation_coldFuelVolume` REAL, `Safety_safetyScore` REAL, `Safety_nbAdh` INTEGER, `Safety_nbAccel` INTEGER, `Safety_nbDecel` INTEGER, `Safety_nbAdhCrit` INTEGER, `Safety_nbAccelCrit` INTEGER, `Safety_nbDecelCrit` INTEGER, `TireWear_frontTireWear` INTEGER, `TireWear_rearTireWear` INTEGER, `TireWear_frontTireDistance` INTEGER, `TireWear_rearTireDistance` INTEGER, `TireWear_frontTireAutonomy` INTEGER, `TireWear_rearTireAutonomy` INTEGER, `TireWear_frontTireTotalWear` REAL, `TireWear_rearTireTotalWear` REAL, `TireWear_frontTireWearRate` REAL, `TireWear_rearTireWearRate` REAL, `DriverDistraction_nbUnlock` INTEGER, `DriverDistraction_durationUnlock` REAL, `DriverDistraction_durationPercentUnlock` REAL, `DriverDistraction_distanceUnlock` REAL, `DriverDistraction_distancePercentUnlock` REAL, `DriverDistraction_score` REAL, `DriverDistraction_scoreUnlock` REAL, `DriverDistraction_scoreCall` REAL, `Logbook_status` INTEGER, `Logbook_updateDate` INTEGER, `OccupantInfo_role` TEXT, `OccupantInfo_passengerProbability` INTEGER, `Pollutants_soot` REAL, `Pollutants_nox` REAL, `Pollutants_hc` REAL, `Pollutants_co` REAL, `DeclaredTransportationMode_transportationMode` INTEGER, `DeclaredTransportationMode_comment` TEXT, `DeclaredTransportationMode_passenger` INTEGER, `ManeuverData_nbStraightReverseDrivings` INTEGER, `ManeuverData_nbCurveReverseDrivings` INTEGER, `ManeuverData_nbTurns` INTEGER, `ManeuverData_nbHillStarts` INTEGER, `ManeuverData_nbRoundAbouts` INTEGER, `ManeuverData_nbEmergencyStops` INTEGER, `ManeuverData_nbAngledParkings` INTEGER, `ManeuverData_nbParallelParkings` INTEGER, `ManeuverData_nbBayParkings` INTEGER, `EvaluationData_evaluation` INTEGER, `EvaluationData_comment` TEXT, `SpeedingStatistics_distance` INTEGER, `SpeedingStatistics_duration` INTEGER, `SpeedingStatistics_speedingDistance` INTEGER, `SpeedingStatistics_speedingDuration` INTEGER, `SpeedingStatistics_score` REAL, `EnergyEstimation_energy` REAL, `EnergyEstimation_energyOpti` REAL, `EnergyEstimation_energyConsumption` REAL, `EnergyEstimation_energyOptiConsumption` REAL, PRIMARY KEY(`itinId`))");
        // Index on endDate. It must match one of the three indices expected in the DBTrip
        // validation.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_DBTrip_endDate` ON `DBTrip` (`endDate`)");
        // Index on the detected transportationMode column. It is kept separate from the declared
        // mode index below.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_DBTrip_transportationMode` ON `DBTrip` (`transportationMode`)");
        // Indexes the declared mode column, which is nullable. SQLite still indexes rows whose
        // value is null, so every trip appears in this index.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_DBTrip_DeclaredTransportationMode_transportationMode` ON `DBTrip` (`DeclaredTransportationMode_transportationMode`)");
        // ManualTrip has 27 columns. All of them are NOT NULL except EvaluationData_comment. This
        // differs from the same-named ManeuverData_ and EvaluationData_ columns in DBTrip, which
        // are all nullable there. A manual trip must therefore carry every maneuver count, even
        // when the count is zero.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ManualTrip` (`tripId` TEXT NOT NULL, `InformationData_departureCity` TEXT NOT NULL, `InformationData_arrivalCity` TEXT NOT NULL, `InformationData_departureAddress` TEXT NOT NULL, `InformationData_arrivalAddress` TEXT NOT NULL, `InformationData_departureLatitude` REAL NOT NULL, `InformationData_departureLongitude` REAL NOT NULL, `InformationData_arrivalLatitude` REAL NOT NULL, `InformationData_arrivalLongitude` REAL NOT NULL, `InformationData_startDate` INTEGER NOT NULL, `InformationData_duration` REAL NOT NULL, `InformationData_distance` REAL NOT NULL, `ConditionData_dayTimeTrip` INTEGER NOT NULL, `ConditionData_weekDay` INTEGER NOT NULL, `ConditionData_weather` INTEGER NOT NULL, `ConditionData_context` INTEGER NOT NULL, `ManeuverData_nbStraightReverseDrivings` INTEGER NOT NULL, `ManeuverData_nbCurveReverseDrivings` INTEGER NOT NULL, `ManeuverData_nbTurns` INTEGER NOT NULL, `ManeuverData_nbHillStarts` INTEGER NOT NULL, `ManeuverData_nbRoundAbouts` INTEGER NOT NULL, `ManeuverData_nbEmergencyStops` INTEGER NOT NULL, `ManeuverData_nbAngledParkings` INTEGER NOT NULL, `ManeuverData_nbParallelParkings` INTEGER NOT NULL, `ManeuverData_nbBayParkings` INTEGER NOT NULL, `EvaluationData_evaluation` INTEGER NOT NULL, `EvaluationData_comment` TEXT, PRIMARY KEY(`tripId`))");
        // Index on the tripId key, matching the index declared in the ManualTrip validation.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_ManualTrip_tripId` ON `ManualTrip` (`tripId`)");
        // The key is the AUTOINCREMENT uniqueId, not id. id is nullable, and two advice rows may
        // share the same id. itinId must name an existing DBTrip row while foreign keys are on,
        // and deleting that trip deletes its advice rows.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `TripAdvice` (`id` TEXT, `itinId` TEXT NOT NULL, `title` TEXT, `message` TEXT, `messageId` TEXT, `theme` TEXT, `feedback` INTEGER NOT NULL, `evaluation` INTEGER NOT NULL, `comment` TEXT, `uniqueId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, FOREIGN KEY(`itinId`) REFERENCES `DBTrip`(`itinId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // SQLite does not index the child column of a foreign key by itself. This index lets the
        // cascade on DBTrip deletion, and lookups by trip, find matching rows without a full scan.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_TripAdvice_itinId` ON `TripAdvice` (`itinId`)");
        // Several rows per trip are allowed, and even the same (itinId, contextId) pair may appear
        // twice, because only uniqueId is unique. AUTOINCREMENT keeps uniqueId values from being
        // reused after rows are deleted.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `FuelEstimationDrivingContext` (`itinId` TEXT NOT NULL, `contextId` INTEGER NOT NULL, `distance` REAL NOT NULL, `duration` REAL NOT NULL, `co2Mass` REAL NOT NULL, `co2Emission` REAL NOT NULL, `fuelVolume` REAL NOT NULL, `fuelConsumption` REAL NOT NULL, `uniqueId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, FOREIGN KEY(`itinId`) REFERENCES `DBTrip`(`itinId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // itinId index used by the cascade from DBTrip; the FuelEstimationDrivingContext
        // validation expects it.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_FuelEstimationDrivingContext_itinId` ON `FuelEstimationDrivingContext` (`itinId`)");
        // Same parent link and key scheme as the fuel contexts. All six event counts and
        // safetyScore are NOT NULL, so a context row always holds complete counts.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SafetyContext` (`itinId` TEXT NOT NULL, `contextId` INTEGER NOT NULL, `distance` REAL NOT NULL, `duration` REAL NOT NULL, `nbAdh` INTEGER NOT NULL, `nbAccel` INTEGER NOT NULL, `nbDecel` INTEGER NOT NULL, `nbAdhCrit` INTEGER NOT NULL, `nbAccelCrit` INTEGER NOT NULL, `nbDecelCrit` INTEGER NOT NULL, `safetyScore` REAL NOT NULL, `uniqueId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, FOREIGN KEY(`itinId`) REFERENCES `DBTrip`(`itinId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // itinId index for SafetyContext, checked by name during validation.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_SafetyContext_itinId` ON `SafetyContext` (`itinId`)");
        // Per-context eco-driving rows. The score column here is efficiencyScore, while the
        // trip-level score in DBTrip is EcoDriving_score, so the two are not interchangeable in
        // queries.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `EcoDrivingContext` (`itinId` TEXT NOT NULL, `contextId` INTEGER NOT NULL, `distance` REAL NOT NULL, `duration` REAL NOT NULL, `efficiencyScore` REAL NOT NULL, `scoreAccel` REAL NOT NULL, `scoreMain` REAL NOT NULL, `scoreDecel` REAL NOT NULL, `uniqueId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, FOREIGN KEY(`itinId`) REFERENCES `DBTrip`(`itinId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // itinId index for EcoDrivingContext.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_EcoDrivingContext_itinId` ON `EcoDrivingContext` (`itinId`)");
        // Each SafetyEvent row is one event with position, heading, elevation and distance, all
        // NOT NULL. Rows are removed together with their DBTrip through the cascade.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SafetyEvent` (`itinId` TEXT NOT NULL, `velocity` REAL NOT NULL, `value` REAL NOT NULL, `type` INTEGER NOT NULL, `time` REAL NOT NULL, `longitude` REAL NOT NULL, `level` INTEGER NOT NULL, `latitude` REAL NOT NULL, `heading` REAL NOT NULL, `elevation` REAL NOT NULL, `distance` REAL NOT NULL, `uniqueId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, FOREIGN KEY(`itinId`) REFERENCES `DBTrip`(`itinId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // itinId index for SafetyEvent, which the cascade uses when a trip is deleted.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_SafetyEvent_itinId` ON `SafetyEvent` (`itinId`)");
        // The backquotes let end be used as a column name even though END is an SQL keyword. start
        // and end are REAL, while duration and the distances are INTEGER. audioInput, audioOutput
        // and audioName may be null; type, audioSystem, bluetoothClass and isForbidden may not.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Call` (`itinId` TEXT NOT NULL, `start` REAL NOT NULL, `end` REAL NOT NULL, `duration` INTEGER NOT NULL, `durationPercent` INTEGER NOT NULL, `distance` INTEGER NOT NULL, `distancePercent` INTEGER NOT NULL, `type` TEXT NOT NULL, `audioSystem` TEXT NOT NULL, `audioInput` TEXT, `audioOutput` TEXT, `audioName` TEXT, `bluetoothClass` INTEGER NOT NULL, `isForbidden` INTEGER NOT NULL, `uniqueId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, FOREIGN KEY(`itinId`) REFERENCES `DBTrip`(`itinId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // itinId index for Call, required by name in the Call validation.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Call_itinId` ON `Call` (`itinId`)");
        // Speed-limit rows store distances and durations as INTEGER and only score as REAL.
        // speedLimit is not part of any key, so one trip may hold several rows for the same limit.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SpeedLimitContext` (`itinId` TEXT NOT NULL, `speedLimit` INTEGER NOT NULL, `distance` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `speedingDistance` INTEGER NOT NULL, `speedingDuration` INTEGER NOT NULL, `score` REAL NOT NULL, `uniqueId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, FOREIGN KEY(`itinId`) REFERENCES `DBTrip`(`itinId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // itinId index for SpeedLimitContext.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_SpeedLimitContext_itinId` ON `SpeedLimitContext` (`itinId`)");
        // Challenge is keyed by challengeId and has no foreign keys. conditions, driverConditions
        // and groups are NOT NULL TEXT columns, so an empty collection must still be written as a
        // non-null value.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Challenge` (`challengeId` TEXT NOT NULL, `title` TEXT NOT NULL, `description` TEXT NOT NULL, `conditionsDescription` TEXT, `startDate` INTEGER NOT NULL, `endDate` INTEGER NOT NULL, `conditions` TEXT NOT NULL, `rankKey` TEXT, `themeCode` INTEGER NOT NULL, `iconCode` INTEGER NOT NULL, `type` INTEGER NOT NULL, `isRegistered` INTEGER NOT NULL, `conditionsFilled` INTEGER NOT NULL, `driverConditions` TEXT NOT NULL, `groups` TEXT NOT NULL, `rules` TEXT, `optinText` TEXT, `status` TEXT NOT NULL, `nbDriverRegistered` INTEGER NOT NULL, `nbDriverRanked` INTEGER NOT NULL, `rank` INTEGER NOT NULL, PRIMARY KEY(`challengeId`))");
        // ChallengeDetail shares challengeId with Challenge but has no foreign key to it, so
        // either table can hold a row without the other. itinIds is plain TEXT and is not linked
        // to DBTrip.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ChallengeDetail` (`challengeId` TEXT NOT NULL, `driversRanked` TEXT, `userIndex` INTEGER NOT NULL, `nbDriverRegistered` INTEGER NOT NULL, `nbDriverRanked` INTEGER NOT NULL, `isRegistered` INTEGER NOT NULL, `conditionsFilled` INTEGER NOT NULL, `itinIds` TEXT NOT NULL, `DriverStats_rank` INTEGER NOT NULL, `DriverStats_numberTrip` INTEGER NOT NULL, `DriverStats_distance` REAL NOT NULL, `DriverStats_duration` REAL NOT NULL, `DriverStats_score` REAL NOT NULL, `ChallengeStats_numberDriver` INTEGER NOT NULL, `ChallengeStats_numberTrip` INTEGER NOT NULL, `ChallengeStats_distance` REAL NOT NULL, `ChallengeStats_duration` REAL NOT NULL, `ChallengeStats_score` REAL NOT NULL, `ChallengeStats_minScore` REAL NOT NULL, `ChallengeStats_maxScore` REAL NOT NULL, PRIMARY KEY(`challengeId`))");
        // CoachingMessage is keyed by messageId. startDate and endDate may be null, while
        // emissionDate and read must always be set.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CoachingMessage` (`messageId` TEXT NOT NULL, `title` TEXT, `message` TEXT NOT NULL, `emissionDate` INTEGER NOT NULL, `startDate` INTEGER, `endDate` INTEGER, `read` INTEGER NOT NULL, `senderFirstName` TEXT NOT NULL, `senderLastName` TEXT NOT NULL, `type` INTEGER NOT NULL, `theme` INTEGER NOT NULL, `reportType` TEXT, PRIMARY KEY(`messageId`))");
        // AdvancedEnergyEstimation uses the same child layout as the other context tables: a
        // required itinId with cascade delete, and a surrogate AUTOINCREMENT key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `AdvancedEnergyEstimation` (`itinId` TEXT NOT NULL, `contextId` INTEGER NOT NULL, `distance` REAL NOT NULL, `duration` REAL NOT NULL, `energy` REAL NOT NULL, `energyOpti` REAL NOT NULL, `energyConsumption` REAL NOT NULL, `energyOptiConsumption` REAL NOT NULL, `uniqueId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, FOREIGN KEY(`itinId`) REFERENCES `DBTrip`(`itinId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // itinId index for AdvancedEnergyEstimation, checked during validation.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_AdvancedEnergyEstimation_itinId` ON `AdvancedEnergyEstimation` (`itinId`)");
        // DKGroup is keyed by groupId. Only description may be null, and joined is stored as
        // INTEGER.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DKGroup` (`groupId` TEXT NOT NULL, `label` TEXT NOT NULL, `creationDate` INTEGER NOT NULL, `description` TEXT, `joined` INTEGER NOT NULL, PRIMARY KEY(`groupId`))");
        // Holds the identity string that RoomOpenHelper reads back when it opens an existing file.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row here, so running creation again overwrites the
        // stored identity instead of adding a second row. The string must equal the first string
        // given to RoomOpenHelper.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4a8a6a29e2e444a9265e7a6e1b2faeac')");
      }

      // Used for destructive migration, after which the tables are created again. IF EXISTS lets
      // it run on a file where only some of the tables were ever created.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `Route`");
        _db.execSQL("DROP TABLE IF EXISTS `Vehicle`");
        _db.execSQL("DROP TABLE IF EXISTS `VehicleOdometer`");
        _db.execSQL("DROP TABLE IF EXISTS `VehicleOdometerHistory`");
        _db.execSQL("DROP TABLE IF EXISTS `Streak`");
        _db.execSQL("DROP TABLE IF EXISTS `Badge`");
        _db.execSQL("DROP TABLE IF EXISTS `Ranking`");
        _db.execSQL("DROP TABLE IF EXISTS `DBTrip`");
        _db.execSQL("DROP TABLE IF EXISTS `ManualTrip`");
        _db.execSQL("DROP TABLE IF EXISTS `TripAdvice`");
        _db.execSQL("DROP TABLE IF EXISTS `FuelEstimationDrivingContext`");
        _db.execSQL("DROP TABLE IF EXISTS `SafetyContext`");
        _db.execSQL("DROP TABLE IF EXISTS `EcoDrivingContext`");
        _db.execSQL("DROP TABLE IF EXISTS `SafetyEvent`");
        _db.execSQL("DROP TABLE IF EXISTS `Call`");
        _db.execSQL("DROP TABLE IF EXISTS `SpeedLimitContext`");
        _db.execSQL("DROP TABLE IF EXISTS `Challenge`");
        _db.execSQL("DROP TABLE IF EXISTS `ChallengeDetail`");
        _db.execSQL("DROP TABLE IF EXISTS `CoachingMessage`");
        _db.execSQL("DROP TABLE IF EXISTS `AdvancedEnergyEstimation`");
        _db.execSQL("DROP TABLE IF EXISTS `DKGroup`");
        // Registered callbacks are told about the destructive step only after all 21 drops have
        // run, so a callback sees an empty schema. mCallbacks is null when none were registered.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs only for a newly created file, after its tables exist. It forwards to each registered
      // callback in registration order.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every open, for new and existing files alike.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the open connection in the base class before anything else touches it, so later
        // base-class calls see this connection.
        mDatabase = _db;
        // SQLite starts each connection with foreign-key enforcement off. Without this line the ON
        // DELETE CASCADE clauses of the eight child tables would do nothing, and child rows could
        // name trips that do not exist.
        _db.execSQL("PRAGMA foreign_keys = ON");
        // Prepares change tracking on this connection so observers of the tables listed in
        // createInvalidationTracker are notified of writes.
        internalInitInvalidationTracker(_db);
        // User callbacks run last, so they see foreign keys enabled and invalidation already set
        // up.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Runs before migrations. It removes any full-text sync triggers so that migrations can
      // alter tables freely; this schema declares no full-text tables.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Nothing needs to be recreated after a migration, because no triggers or views are
      // declared.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Compares each table on disk with the schema the entities expect, and returns a failed
      // result for the first table that differs. Tables are checked in a fixed order, so a second
      // broken table is reported only once the first one matches.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The map capacity equals the number of expected columns. In each Column, the fourth
        // argument is the column's position in the primary key, with 0 meaning it is not part of
        // the key. The fifth argument, null, means no DEFAULT value is expected.
        final HashMap<String, TableInfo.Column> _columnsRoute = new HashMap<String, TableInfo.Column>(10);
        // itinId is the only key column of Route, so its primary-key position is 1. Every other
        // Route column uses 0.
        _columnsRoute.put("itinId", new TableInfo.Column("itinId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRoute.put("latitude", new TableInfo.Column("latitude", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRoute.put("longitude", new TableInfo.Column("longitude", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRoute.put("screenLockedIndex", new TableInfo.Column("screenLockedIndex", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRoute.put("screenLockedTime", new TableInfo.Column("screenLockedTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRoute.put("screenStatus", new TableInfo.Column("screenStatus", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRoute.put("callIndex", new TableInfo.Column("callIndex", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRoute.put("callTime", new TableInfo.Column("callTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRoute.put("speedingIndex", new TableInfo.Column("speedingIndex", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRoute.put("speedingTime", new TableInfo.Column("speedingTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Empty foreign-key and index sets mean Route is expected to have neither. An index added
        // to Route in createAllTables without being added here would make validation fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysRoute = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRoute = new HashSet<TableInfo.Index>(0);
        // The expected description is built from the maps above and compared as a whole with what
        // TableInfo.read finds in the file.
        final TableInfo _infoRoute = new TableInfo("Route", _columnsRoute, _foreignKeysRoute, _indicesRoute);
        // Reads the live column, foreign-key and index information for Route from the open
        // database.
        final TableInfo _existingRoute = TableInfo.read(_db, "Route");
        // Any difference in column type, nullability, key position, foreign keys or indices counts
        // as a mismatch.
        if (!_infoRoute.equals(_existingRoute)) {
          // The message names the entity class and prints the expected and found descriptions, so
          // a failed open shows exactly which table and column differ.
          return new RoomOpenHelper.ValidationResult(false, "Route(com.melnebex.drivekit.databaseutils.entity.Route).\n"
                  + " Expected:\n" + _infoRoute + "\n"
                  + " Found:\n" + _existingRoute);
        }
        // 32 expected Vehicle columns, matching the CREATE statement column for column.
        // Nullability here must agree with NOT NULL there; for example, length, width and height
        // are false because they are nullable in the table.
        final HashMap<String, TableInfo.Column> _columnsVehicle = new HashMap<String, TableInfo.Column>(32);
        _columnsVehicle.put("vehicleId", new TableInfo.Column("vehicleId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicle.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicle.put("brand", new TableInfo.Column("brand", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicle.put("model", new TableInfo.Column("model", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicle.put("version", new TableInfo.Column("version", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicle.put("year", new TableInfo.Column("year", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicle.put("typeIndex", new TableInfo.Column("typeIndex", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicle.put("engineIndex", new TableInfo.Column("engineIndex", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicle.put("power", new TableInfo.Column("power", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicle.put("mass", new TableInfo.Column("mass", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicle.put("consumption", new TableInfo.Column("consumption", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicle.put("autoGearboxNumber", new TableInfo.Column("autoGearboxNumber", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicle.put("engineDisplacement", new TableInfo.Column("engineDisplacement", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicle.put("gearboxIndex", new TableInfo.Column("gearboxIndex", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicle.put("dqIndex", new TableInfo.Column("dqIndex", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicle.put("frontTireSize", new TableInfo.Column("frontTireSize", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicle.put("rearTireSize", new TableInfo.Column("rearTireSize", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicle.put("length", new TableInfo.Column("length", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicle.put("width", new TableInfo.Column("width", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicle.put("height", new TableInfo.Column("height", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicle.put("engineCylinderNb", new TableInfo.Column("engineCylinderNb", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicle.put("driveWheels", new TableInfo.Column("driveWheels", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicle.put("detectionMode", new TableInfo.Column("detectionMode", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicle.put("liteConfig", new TableInfo.Column("liteConfig", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicle.put("ptac", new TableInfo.Column("ptac", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicle.put("extraData", new TableInfo.Column("extraData", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicle.put("Beacon_proximityUuid", new TableInfo.Column("Beacon_proximityUuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicle.put("Beacon_major", new TableInfo.Column("Beacon_major", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicle.put("Beacon_minor", new TableInfo.Column("Beacon_minor", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicle.put("Beacon_code", new TableInfo.Column("Beacon_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicle.put("Bluetooth_macAddress", new TableInfo.Column("Bluetooth_macAddress", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicle.put("Bluetooth_name", new TableInfo.Column("Bluetooth_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVehicle = new HashSet<TableInfo.ForeignKey>(0);
        // One index is expected on Vehicle. Its arguments are name, unique flag, columns and sort
        // orders.
        final HashSet<TableInfo.Index> _indicesVehicle = new HashSet<TableInfo.Index>(1);
        // Must match the CREATE INDEX for Vehicle: the same name, not unique, and the single
        // column vehicleId in ascending order.
        _indicesVehicle.add(new TableInfo.Index("index_Vehicle_vehicleId", false, Arrays.asList("vehicleId"), Arrays.asList("ASC")));
        final TableInfo _infoVehicle = new TableInfo("Vehicle", _columnsVehicle, _foreignKeysVehicle, _indicesVehicle);
        final TableInfo _existingVehicle = TableInfo.read(_db, "Vehicle");
        if (!_infoVehicle.equals(_existingVehicle)) {
          return new RoomOpenHelper.ValidationResult(false, "Vehicle(com.melnebex.drivekit.databaseutils.entity.Vehicle).\n"
                  + " Expected:\n" + _infoVehicle + "\n"
                  + " Found:\n" + _existingVehicle);
        }
        // Nine VehicleOdometer columns. Only updateDate is expected to be nullable.
        final HashMap<String, TableInfo.Column> _columnsVehicleOdometer = new HashMap<String, TableInfo.Column>(9);
        _columnsVehicleOdometer.put("vehicleId", new TableInfo.Column("vehicleId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicleOdometer.put("analyzedDistance", new TableInfo.Column("analyzedDistance", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicleOdometer.put("distance", new TableInfo.Column("distance", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicleOdometer.put("estimatedYearDistance", new TableInfo.Column("estimatedYearDistance", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicleOdometer.put("estimatedYearNbTrip", new TableInfo.Column("estimatedYearNbTrip", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicleOdometer.put("offsetDistance", new TableInfo.Column("offsetDistance", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicleOdometer.put("realDistance", new TableInfo.Column("realDistance", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicleOdometer.put("yearAnalyzedDistance", new TableInfo.Column("yearAnalyzedDistance", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicleOdometer.put("updateDate", new TableInfo.Column("updateDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVehicleOdometer = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVehicleOdometer = new HashSet<TableInfo.Index>(1);
        // Expected index on VehicleOdometer.vehicleId, matching its CREATE INDEX.
        _indicesVehicleOdometer.add(new TableInfo.Index("index_VehicleOdometer_vehicleId", false, Arrays.asList("vehicleId"), Arrays.asList("ASC")));
        final TableInfo _infoVehicleOdometer = new TableInfo("VehicleOdometer", _columnsVehicleOdometer, _foreignKeysVehicleOdometer, _indicesVehicleOdometer);
        final TableInfo _existingVehicleOdometer = TableInfo.read(_db, "VehicleOdometer");
        if (!_infoVehicleOdometer.equals(_existingVehicleOdometer)) {
          return new RoomOpenHelper.ValidationResult(false, "VehicleOdometer(com.melnebex.drivekit.databaseutils.entity.VehicleOdometer).\n"
                  + " Expected:\n" + _infoVehicleOdometer + "\n"
                  + " Found:\n" + _existingVehicleOdometer);
        }
        // Eight VehicleOdometerHistory columns, two of which belong to the key.
        final HashMap<String, TableInfo.Column> _columnsVehicleOdometerHistory = new HashMap<String, TableInfo.Column>(8);
        // vehicleId has key position 1 and historyId has key position 2, matching the order in
        // PRIMARY KEY(vehicleId, historyId). Swapping them would fail validation even though the
        // same columns are keyed.
        _columnsVehicleOdometerHistory.put("vehicleId", new TableInfo.Column("vehicleId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicleOdometerHistory.put("historyId", new TableInfo.Column("historyId", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicleOdometerHistory.put("analyzedDistance", new TableInfo.Column("analyzedDistance", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicleOdometerHistory.put("distance", new TableInfo.Column("distance", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicleOdometerHistory.put("offsetDistance", new TableInfo.Column("offsetDistance", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicleOdometerHistory.put("realDistance", new TableInfo.Column("realDistance", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicleOdometerHistory.put("updateDate", new TableInfo.Column("updateDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicleOdometerHistory.put("yearAnalyzedDistance", new TableInfo.Column("yearAnalyzedDistance", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVehicleOdometerHistory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVehicleOdometerHistory = new HashSet<TableInfo.Index>(1);
        // Expected index on VehicleOdometerHistory.vehicleId.
        _indicesVehicleOdometerHistory.add(new TableInfo.Index("index_VehicleOdometerHistory_vehicleId", false, Arrays.asList("vehicleId"), Arrays.asList("ASC")));
        final TableInfo _infoVehicleOdometerHistory = new TableInfo("VehicleOdometerHistory", _columnsVehicleOdometerHistory, _foreignKeysVehicleOdometerHistory, _indicesVehicleOdometerHistory);
        final TableInfo _existingVehicleOdometerHistory = TableInfo.read(_db, "VehicleOdometerHistory");
        if (!_infoVehicleOdometerHistory.equals(_existingVehicleOdometerHistory)) {
          return new RoomOpenHelper.ValidationResult(false, "VehicleOdometerHistory(com.melnebex.drivekit.databaseutils.entity.VehicleOdometerHistory).\n"
                  + " Expected:\n" + _infoVehicleOdometerHistory + "\n"
                  + " Found:\n" + _existingVehicleOdometerHistory);
        }
        // Eleven Streak columns, all NOT NULL, with theme as the single key column.
        final HashMap<String, TableInfo.Column> _columnsStreak = new HashMap<String, TableInfo.Column>(11);
        _columnsStreak.put("theme", new TableInfo.Column("theme", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStreak.put("Best_distance", new TableInfo.Column("Best_distance", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStreak.put("Best_duration", new TableInfo.Column("Best_duration", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStreak.put("Best_startDate", new TableInfo.Column("Best_startDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStreak.put("Best_endDate", new TableInfo.Column("Best_endDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStreak.put("Best_tripNumber", new TableInfo.Column("Best_tripNumber", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStreak.put("Current_distance", new TableInfo.Column("Current_distance", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStreak.put("Current_duration", new TableInfo.Column("Current_duration", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStreak.put("Current_startDate", new TableInfo.Column("Current_startDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStreak.put("Current_endDate", new TableInfo.Column("Current_endDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStreak.put("Current_tripNumber", new TableInfo.Column("Current_tripNumber", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysStreak = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStreak = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoStreak = new TableInfo("Streak", _columnsStreak, _foreignKeysStreak, _indicesStreak);
        final TableInfo _existingStreak = TableInfo.read(_db, "Streak");
        if (!_infoStreak.equals(_existingStreak)) {
          return new RoomOpenHelper.ValidationResult(false, "Streak(com.melnebex.drivekit.databaseutils.entity.Streak).\n"
                  + " Expected:\n" + _infoStreak + "\n"
                  + " Found:\n" + _existingStreak);
        }
        // Three Badge columns, all required, keyed by theme.
        final HashMap<String, TableInfo.Column> _columnsBadge = new HashMap<String, TableInfo.Column>(3);
        _columnsBadge.put("theme", new TableInfo.Column("theme", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBadge.put("badgeCharacteristics", new TableInfo.Column("badgeCharacteristics", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBadge.put("category", new TableInfo.Column("category", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBadge = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBadge = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBadge = new TableInfo("Badge", _columnsBadge, _foreignKeysBadge, _indicesBadge);
        final TableInfo _existingBadge = TableInfo.read(_db, "Badge");
        if (!_infoBadge.equals(_existingBadge)) {
          return new RoomOpenHelper.ValidationResult(false, "Badge(com.melnebex.drivekit.databaseutils.entity.Badge).\n"
                  + " Expected:\n" + _infoBadge + "\n"
                  + " Found:\n" + _existingBadge);
        }
        // Seven Ranking columns. The three key columns carry positions 1, 2 and 3 in the same
        // order as the composite key in the CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsRanking = new HashMap<String, TableInfo.Column>(7);
        _columnsRanking.put("rankingType", new TableInfo.Column("rankingType", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRanking.put("rankingPeriod", new TableInfo.Column("rankingPeriod", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRanking.put("groupName", new TableInfo.Column("groupName", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRanking.put("userPosition", new TableInfo.Column("userPosition", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRanking.put("driversRanked", new TableInfo.Column("driversRanked", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRanking.put("nbDriverRanked", new TableInfo.Column("nbDriverRanked", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRanking.put("userPreviousPosition", new TableInfo.Column("userPreviousPosition", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRanking = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRanking = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRanking = new TableInfo("Ranking", _columnsRanking, _foreignKeysRanking, _indicesRanking);
        final TableInfo _existingRanking = TableInfo.read(_db, "Ranking");
        if (!_infoRanking.equals(_existingRanking)) {
          return new RoomOpenHelper.ValidationResult(false, "Ranking(com.melnebex.drivekit.databaseutils.entity.Ranking).\n"
                  + " Expected:\n" + _infoRanking + "\n"
                  + " Found:\n" + _existingRanking);
        }
        // 114 expected DBTrip columns, one entry per column of the CREATE statement. Only 16 of
        // them have the not-null flag set to true, which matches the 16 NOT NULL columns in the
        // table definition.
        final HashMap<String, TableInfo.Column> _columnsDBTrip = new HashMap<String, TableInfo.Column>(114);
        _columnsDBTrip.put("itinId", new TableInfo.Column("itinId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBTrip.put("endDate", new TableInfo.Column("endDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBTrip.put("startDate", new TableInfo.Column("startDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBTrip.put("vehicleId", new TableInfo.Column("vehicleId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBTrip.put("transportationMode", new TableInfo.Column("transportationMode", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBTrip.put("departureAddress", new TableInfo.Column("departureAddress", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBTrip.put("departureCity", new TableInfo.Column("departureCity", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBTrip.put("departurePostalCode", new TableInfo.Column("departurePostalCode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBTrip.put("departureState", new TableInfo.Column("departureState", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBTrip.put("departureCountry", new TableInfo.Column("departureCountry", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBTrip.put("arrivalAddress", new TableInfo.Column("arrivalAddress", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBTrip.put("arrivalCity", new TableInfo.Column("arrivalCity", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBTrip.put("arrivalPostalCode", new TableInfo.Column("arrivalPostalCode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBTrip.put("arrivalState", new TableInfo.Column("arrivalState", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBTrip.put("arrivalCountry", new TableInfo.Column("arrivalCountry", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBTrip.put("unscored", new TableInfo.Column("unscored", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBTrip.put("metaData", new TableInfo.Column("metaData", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBTrip.put("safetyEventsSynced", new TableInfo.Column("safetyEventsSynced", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBTrip.put("duration", new TableInfo.Column("duration", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBTrip.put("drivingDuration", new TableInfo.Column("drivingDuration", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBTrip.put("idlingDuration", new TableInfo.Column("idlingDuration", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBTrip.put("drivingPercentage", new TableInfo.Column("drivingPercentage", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBTrip.put("idlingPercentage", new TableInfo.Column("idlingPercentage", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBTrip.put("distance", new TableInfo.Column("distance", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBTrip.put("speedMean", new TableInfo.Column("speedMean", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBTrip.put("subdispNb", new TableInfo.Column("subdispNb", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBTrip.put("day", new TableInfo.Column("day", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBTrip.put("meteo", new TableInfo.Column("meteo", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBTrip.put("weekday", new TableInfo.Column("weekday", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBTrip.put("BrakeWear_frontBrakePadWear", new TableInfo.Column("BrakeWear_frontBrakePadWear", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBTrip.put("BrakeWear_rearBrakePadWear", new TableInfo.Column("BrakeWear_rearBrakePadWear", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBTrip.put("BrakeWear_frontBrakeDistance", new TableInfo.Column("BrakeWear_frontBrakeDistance", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBTrip.put("BrakeWear_rearBrakeDistance", new TableInfo.Column("BrakeWear_rearBrakeDistance", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBTrip.put("BrakeWear_frontBrakeAutonomy", new TableInfo.Column("BrakeWear_frontBrakeAutonomy", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBTrip.put("BrakeWear_rearBrakeAutonomy", new TableInfo.Column("BrakeWear_rearBrakeAutonomy", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBTrip.put("BrakeWear_frontBrakeTotalWear", new TableInfo.Column("BrakeWear_frontBrakeTotalWear", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBTrip.put("BrakeWear_rearBrakeTotalWear", new TableInfo.Column("BrakeWear_rearBrakeTotalWear", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBTrip.put("BrakeWear_frontBrakeWearRate", new TableInfo.Column("BrakeWear_frontBrakeWearRate", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBTrip.put("BrakeWear_rearBrakeWearRate", new TableInfo.Column("BrakeWear_rearBrakeWearRate", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBTrip.put("EcoDriving_score", new TableInfo.Column("EcoDriving_score", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBTrip.put("EcoDriving_scoreAccel", new TableInfo.Column("EcoDriving_scoreAccel", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBTrip.put("EcoDriving_scoreMain", new TableInfo.Column("EcoDriving_scoreMain", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBTrip.put("EcoDriving_scoreDecel", new TableInfo.Column("EcoDriving_scoreDecel", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBTrip.put("EcoDriving_stdDevAccel", new TableInfo.Column("EcoDriving_stdDevAccel", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBTrip.put("EcoDriving_stdDevMain", new TableInfo.Column("EcoDriving_stdDevMain", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBTrip.put("EcoDriving_stdDevDecel", new TableInfo.Column("EcoDriving_stdDevDecel", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBTrip.put("EcoDriving_energyClass", new TableInfo.Column("EcoDriving_energyClass", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBTrip.put("FuelEstimation_co2Mass", new TableInfo.Column("FuelEstimation_co2Mass", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBTrip.put("FuelEstimation_co2Emission", new TableInfo.Column("FuelEstimation_co2Emission", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBTrip.put("FuelEstimation_fuelVolume", new TableInfo.Column("FuelEstimation_fuelVolume", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBTrip.put("FuelEstimation_fuelConsumption", new TableInfo.Column("FuelEstimation_fuelConsumption", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBTrip.put("FuelEstimation_idleFuelVolume", new TableInfo.Column("FuelEstimation_idleFuelVolume", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBTrip.put("FuelEstimation_idleFuelPercentage", new TableInfo.Column("FuelEstimation_idleFuelPercentage", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBTrip.put("FuelEstimation_idleFuelConsumption", new TableInfo.Column("FuelEstimation_idleFuelConsumption", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBTrip.put("FuelEstimation_idleCo2Emission", new TableInfo.Column("FuelEstimation_idleCo2Emission", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBTrip.put("FuelEstimation_idleCo2Mass", new TableInfo.Column("FuelEstimation_idleCo2Mass", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBTrip.put("FuelEstimation_engineTempStatus", new TableInfo.Column("FuelEstimation_engineTempStatus", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBTrip.put("FuelEstimation_coldFuelVolume", new TableInfo.Column("FuelEstimation_coldFuelVolume", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBTrip.put("Safety_safetyScore", new TableInfo.Column("Safety_safetyScore", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBTrip.put("Safety_nbAdh", new TableInfo.Column("Safety_nbAdh", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBTrip.put("Safety_nbAccel", new TableInfo.Column("Safety_nbAccel", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBTrip.put("Safety_nbDecel", new TableInfo.Column("Safety_nbDecel", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBTrip.put("Safety_nbAdhCrit", new TableInfo.Column("Safety_nbAdhCrit", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBTrip.put("Safety_nbAccelCrit", new TableInfo.Column("Safety_nbAccelCrit", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBTrip.put("Safety_nbDecelCrit", new TableInfo.Column("Safety_nbDecelCrit", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBTrip.put("TireWear_frontTireWear", new TableInfo.Column("TireWear_frontTireWear", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBTrip.put("TireWear_rearTireWear", new TableInfo.Column("TireWear_rearTireWear", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBTrip.put("TireWear_frontTireDistance", new TableInfo.Column("TireWear_frontTireDistance", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBTrip.put("TireWear_rearTireDistance", new TableInfo.Column("TireWear_rearTireDistance", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBTrip.put("TireWear_frontTireAutonomy", new TableInfo.Column("TireWear_frontTireAutonomy", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBTrip.put("TireWear_rearTireAutonomy", new TableInfo.Column("TireWear_rearTireAutonomy", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBTrip.put("TireWear_frontTireTotalWear", new TableInfo.Column("TireWear_frontTireTotalWear", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBTrip.put("TireWear_rearTireTotalWear", new TableInfo.Column("TireWear_rearTireTotalWear", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBTrip.put("TireWear_frontTireWearRate", new TableInfo.Column("TireWear_frontTireWearRate", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBTrip.put("TireWear_rearTireWearRate", new TableInfo.Column("TireWear_rearTireWearRate", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBTrip.put("DriverDistraction_nbUnlock", new TableInfo.Column("DriverDistraction_nbUnlock", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBTrip.put("DriverDistraction_durationUnlock", new TableInfo.Column("DriverDistraction_durationUnlock", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBTrip.put("DriverDistraction_durationPercentUnlock", new TableInfo.Column("DriverDistraction_durationPercentUnlock", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBTrip.put("DriverDistraction_distanceUnlock", new TableInfo.Column("DriverDistraction_distanceUnlock", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBTrip.put("DriverDistraction_distancePercentUnlock", new TableInfo.Column("DriverDistraction_distancePercentUnlock", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBTrip.put("DriverDistraction_score", new TableInfo.Column("DriverDistraction_score", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBTrip.put("DriverDistraction_scoreUnlock", new TableInfo.Column("DriverDistraction_scoreUnlock", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBTrip.put("DriverDistraction_scoreCall", new TableInfo.Column("DriverDistraction_scoreCall", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBTrip.put("Logbook_status", new TableInfo.Column("Logbook_status", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBTrip.put("Logbook_updateDate", new TableInfo.Column("Logbook_updateDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBTrip.put("OccupantInfo_role", new TableInfo.Column("OccupantInfo_role", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBTrip.put("OccupantInfo_passengerProbability", new TableInfo.Column("OccupantInfo_passengerProbability", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBTrip.put("Pollutants_soot", new TableInfo.Column("Pollutants_soot", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBTrip.put("Pollutants_nox", new TableInfo.Column("Pollutants_nox", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBTrip.put("Pollutants_hc", new TableInfo.Column("Pollutants_hc", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBTrip.put("Pollutants_co", new TableInfo.Column("Pollutants_co", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBTrip.put("DeclaredTransportationMode_transportationMode", new TableInfo.Column("DeclaredTransportationMode_transportationMode", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBTrip.put("DeclaredTransportationMode_comment", new TableInfo.Column("DeclaredTransportationMode_comment", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBTrip.put("DeclaredTransportationMode_passenger", new TableInfo.Column("DeclaredTransportationMode_passenger", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBTrip.put("ManeuverData_nbStraightReverseDrivings", new TableInfo.Column("ManeuverData_nbStraightReverseDrivings", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBTrip.put("ManeuverData_nbCurveReverseDrivings", new TableInfo.Column("ManeuverData_nbCurveReverseDrivings", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBTrip.put("ManeuverData_nbTurns", new TableInfo.Column("ManeuverData_nbTurns", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBTrip.put("ManeuverData_nbHillStarts", new TableInfo.Column("ManeuverData_nbHillStarts", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBTrip.put("ManeuverData_nbRoundAbouts", new TableInfo.Column("ManeuverData_nbRoundAbouts", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBTrip.put("ManeuverData_nbEmergencyStops", new TableInfo.Column("ManeuverData_nbEmergencyStops", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBTrip.put("ManeuverData_nbAngledParkings", new TableInfo.Column("ManeuverData_nbAngledParkings", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBTrip.put("ManeuverData_nbParallelParkings", new TableInfo.Column("ManeuverData_nbParallelParkings", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBTrip.put("ManeuverData_nbBayParkings", new TableInfo.Column("ManeuverData_nbBayParkings", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBTrip.put("EvaluationData_evaluation", new TableInfo.Column("EvaluationData_evaluation", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBTrip.put("EvaluationData_comment", new TableInfo.Column("EvaluationData_comment", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBTrip.put("SpeedingStatistics_distance", new TableInfo.Column("SpeedingStatistics_distance", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBTrip.put("SpeedingStatistics_duration", new TableInfo.Column("SpeedingStatistics_duration", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBTrip.put("SpeedingStatistics_speedingDistance", new TableInfo.Column("SpeedingStatistics_speedingDistance", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBTrip.put("SpeedingStatistics_speedingDuration", new TableInfo.Column("SpeedingStatistics_speedingDuration", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBTrip.put("SpeedingStatistics_score", new TableInfo.Column("SpeedingStatistics_score", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBTrip.put("EnergyEstimation_energy", new TableInfo.Column("EnergyEstimation_energy", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBTrip.put("EnergyEstimation_energyOpti", new TableInfo.Column("EnergyEstimation_energyOpti", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBTrip.put("EnergyEstimation_energyConsumption", new TableInfo.Column("EnergyEstimation_energyConsumption", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBTrip.put("EnergyEstimation_energyOptiConsumption", new TableInfo.Column("EnergyEstimation_energyOptiConsumption", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // DBTrip references no other table, so no foreign keys are expected; the links run from
        // the child tables to it.
        final HashSet<TableInfo.ForeignKey> _foreignKeysDBTrip = new HashSet<TableInfo.ForeignKey>(0);
        // Three expected DBTrip indices, all non-unique and single-column: endDate,
        // transportationMode and the declared mode.
        final HashSet<TableInfo.Index> _indicesDBTrip = new HashSet<TableInfo.Index>(3);
        _indicesDBTrip.add(new TableInfo.Index("index_DBTrip_endDate", false, Arrays.asList("endDate"), Arrays.asList("ASC")));
        _indicesDBTrip.add(new TableInfo.Index("index_DBTrip_transportationMode", false, Arrays.asList("transportationMode"), Arrays.asList("ASC")));
        _indicesDBTrip.add(new TableInfo.Index("index_DBTrip_DeclaredTransportationMode_transportationMode", false, Arrays.asList("DeclaredTransportationMode_transportationMode"), Arrays.asList("ASC")));
        final TableInfo _infoDBTrip = new TableInfo("DBTrip", _columnsDBTrip, _foreignKeysDBTrip, _indicesDBTrip);
        final TableInfo _existingDBTrip = TableInfo.read(_db, "DBTrip");
        if (!_infoDBTrip.equals(_existingDBTrip)) {
          return new RoomOpenHelper.ValidationResult(false, "DBTrip(com.melnebex.drivekit.databaseutils.entity.DBTrip).\n"
                  + " Expected:\n" + _infoDBTrip + "\n"
                  + " Found:\n" + _existingDBTrip);
        }
        // Twenty-seven ManualTrip columns. Only EvaluationData_comment carries false for not-null.
        final HashMap<String, TableInfo.Column> _columnsManualTrip = new HashMap<String, TableInfo.Column>(27);
        _columnsManualTrip.put("tripId", new TableInfo.Column("tripId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsManualTrip.put("InformationData_departureCity", new TableInfo.Column("InformationData_departureCity", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsManualTrip.put("InformationData_arrivalCity", new TableInfo.Column("InformationData_arrivalCity", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsManualTrip.put("InformationData_departureAddress", new TableInfo.Column("InformationData_departureAddress", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsManualTrip.put("InformationData_arrivalAddress", new TableInfo.Column("InformationData_arrivalAddress", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsManualTrip.put("InformationData_departureLatitude", new TableInfo.Column("InformationData_departureLatitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsManualTrip.put("InformationData_departureLongitude", new TableInfo.Column("InformationData_departureLongitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsManualTrip.put("InformationData_arrivalLatitude", new TableInfo.Column("InformationData_arrivalLatitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsManualTrip.put("InformationData_arrivalLongitude", new TableInfo.Column("InformationData_arrivalLongitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsManualTrip.put("InformationData_startDate", new TableInfo.Column("InformationData_startDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsManualTrip.put("InformationData_duration", new TableInfo.Column("InformationData_duration", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsManualTrip.put("InformationData_distance", new TableInfo.Column("InformationData_distance", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsManualTrip.put("ConditionData_dayTimeTrip", new TableInfo.Column("ConditionData_dayTimeTrip", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsManualTrip.put("ConditionData_weekDay", new TableInfo.Column("ConditionData_weekDay", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsManualTrip.put("ConditionData_weather", new TableInfo.Column("ConditionData_weather", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsManualTrip.put("ConditionData_context", new TableInfo.Column("ConditionData_context", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsManualTrip.put("ManeuverData_nbStraightReverseDrivings", new TableInfo.Column("ManeuverData_nbStraightReverseDrivings", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsManualTrip.put("ManeuverData_nbCurveReverseDrivings", new TableInfo.Column("ManeuverData_nbCurveReverseDrivings", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsManualTrip.put("ManeuverData_nbTurns", new TableInfo.Column("ManeuverData_nbTurns", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsManualTrip.put("ManeuverData_nbHillStarts", new TableInfo.Column("ManeuverData_nbHillStarts", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsManualTrip.put("ManeuverData_nbRoundAbouts", new TableInfo.Column("ManeuverData_nbRoundAbouts", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsManualTrip.put("ManeuverData_nbEmergencyStops", new TableInfo.Column("ManeuverData_nbEmergencyStops", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsManualTrip.put("ManeuverData_nbAngledParkings", new TableInfo.Column("ManeuverData_nbAngledParkings", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsManualTrip.put("ManeuverData_nbParallelParkings", new TableInfo.Column("ManeuverData_nbParallelParkings", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsManualTrip.put("ManeuverData_nbBayParkings", new TableInfo.Column("ManeuverData_nbBayParkings", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsManualTrip.put("EvaluationData_evaluation", new TableInfo.Column("EvaluationData_evaluation", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsManualTrip.put("EvaluationData_comment", new TableInfo.Column("EvaluationData_comment", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysManualTrip = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesManualTrip = new HashSet<TableInfo.Index>(1);
        // Expected index on ManualTrip.tripId.
        _indicesManualTrip.add(new TableInfo.Index("index_ManualTrip_tripId", false, Arrays.asList("tripId"), Arrays.asList("ASC")));
        final TableInfo _infoManualTrip = new TableInfo("ManualTrip", _columnsManualTrip, _foreignKeysManualTrip, _indicesManualTrip);
        final TableInfo _existingManualTrip = TableInfo.read(_db, "ManualTrip");
        if (!_infoManualTrip.equals(_existingManualTrip)) {
          return new RoomOpenHelper.ValidationResult(false, "ManualTrip(com.melnebex.drivekit.databaseutils.entity.ManualTrip).\n"
                  + " Expected:\n" + _infoManualTrip + "\n"
                  + " Found:\n" + _existingManualTrip);
        }
        // Ten TripAdvice columns. uniqueId has key position 1 even though it is the last column in
        // the CREATE statement, because only key membership and order are compared, not where a
        // column is written.
        final HashMap<String, TableInfo.Column> _columnsTripAdvice = new HashMap<String, TableInfo.Column>(10);
        _columnsTripAdvice.put("id", new TableInfo.Column("id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripAdvice.put("itinId", new TableInfo.Column("itinId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripAdvice.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripAdvice.put("message", new TableInfo.Column("message", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripAdvice.put("messageId", new TableInfo.Column("messageId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripAdvice.put("theme", new TableInfo.Column("theme", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripAdvice.put("feedback", new TableInfo.Column("feedback", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripAdvice.put("evaluation", new TableInfo.Column("evaluation", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripAdvice.put("comment", new TableInfo.Column("comment", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The AUTOINCREMENT key is described simply as a required INTEGER key column; the
        // AUTOINCREMENT keyword is not part of this comparison.
        _columnsTripAdvice.put("uniqueId", new TableInfo.Column("uniqueId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // One foreign key is expected, pointing at DBTrip.
        final HashSet<TableInfo.ForeignKey> _foreignKeysTripAdvice = new HashSet<TableInfo.ForeignKey>(1);
        // The arguments are the parent table, the on-delete action, the on-update action, the
        // child columns and the parent columns. CASCADE followed by NO ACTION therefore matches
        // the SQL text ON UPDATE NO ACTION ON DELETE CASCADE, even though the SQL names the two
        // actions in the opposite order.
        _foreignKeysTripAdvice.add(new TableInfo.ForeignKey("DBTrip", "CASCADE", "NO ACTION", Arrays.asList("itinId"), Arrays.asList("itinId")));
        final HashSet<TableInfo.Index> _indicesTripAdvice = new HashSet<TableInfo.Index>(1);
        // Expected index on TripAdvice.itinId, the child column of the foreign key.
        _indicesTripAdvice.add(new TableInfo.Index("index_TripAdvice_itinId", false, Arrays.asList("itinId"), Arrays.asList("ASC")));
        final TableInfo _infoTripAdvice = new TableInfo("TripAdvice", _columnsTripAdvice, _foreignKeysTripAdvice, _indicesTripAdvice);
        final TableInfo _existingTripAdvice = TableInfo.read(_db, "TripAdvice");
        if (!_infoTripAdvice.equals(_existingTripAdvice)) {
          return new RoomOpenHelper.ValidationResult(false, "TripAdvice(com.melnebex.drivekit.databaseutils.entity.TripAdvice).\n"
                  + " Expected:\n" + _infoTripAdvice + "\n"
                  + " Found:\n" + _existingTripAdvice);
        }
        // Nine FuelEstimationDrivingContext columns, all NOT NULL. itinId has key position 0
        // because the key is uniqueId.
        final HashMap<String, TableInfo.Column> _columnsFuelEstimationDrivingContext = new HashMap<String, TableInfo.Column>(9);
        _columnsFuelEstimationDrivingContext.put("itinId", new TableInfo.Column("itinId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFuelEstimationDrivingContext.put("contextId", new TableInfo.Column("contextId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFuelEstimationDrivingContext.put("distance", new TableInfo.Column("distance", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFuelEstimationDrivingContext.put("duration", new TableInfo.Column("duration", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFuelEstimationDrivingContext.put("co2Mass", new TableInfo.Column("co2Mass", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFuelEstimationDrivingContext.put("co2Emission", new TableInfo.Column("co2Emission", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFuelEstimationDrivingContext.put("fuelVolume", new TableInfo.Column("fuelVolume", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFuelEstimationDrivingContext.put("fuelConsumption", new TableInfo.Column("fuelConsumption", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFuelEstimationDrivingContext.put("uniqueId", new TableInfo.Column("uniqueId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFuelEstimationDrivingContext = new HashSet<TableInfo.ForeignKey>(1);
        // Same parent link as TripAdvice: itinId references DBTrip.itinId, with a cascading delete
        // and no action on update.
        _foreignKeysFuelEstimationDrivingContext.add(new TableInfo.ForeignKey("DBTrip", "CASCADE", "NO ACTION", Arrays.asList("itinId"), Arrays.asList("itinId")));
        final HashSet<TableInfo.Index> _indicesFuelEstimationDrivingContext = new HashSet<TableInfo.Index>(1);
        _indicesFuelEstimationDrivingContext.add(new TableInfo.Index("index_FuelEstimationDrivingContext_itinId", false, Arrays.asList("itinId"), Arrays.asList("ASC")));
        final TableInfo _infoFuelEstimationDrivingContext = new TableInfo("FuelEstimationDrivingContext", _columnsFuelEstimationDrivingContext, _foreignKeysFuelEstimationDrivingContext, _indicesFuelEstimationDrivingContext);
        final TableInfo _existingFuelEstimationDrivingContext = TableInfo.read(_db, "FuelEstimationDrivingContext");
        if (!_infoFuelEstimationDrivingContext.equals(_existingFuelEstimationDrivingContext)) {
          return new RoomOpenHelper.ValidationResult(false, "FuelEstimationDrivingContext(com.melnebex.drivekit.databaseutils.entity.FuelEstimationDrivingContext).\n"
                  + " Expected:\n" + _infoFuelEstimationDrivingContext + "\n"
                  + " Found:\n" + _existingFuelEstimationDrivingContext);
        }
        // Twelve SafetyContext columns, all required.
        final HashMap<String, TableInfo.Column> _columnsSafetyContext = new HashMap<String, TableInfo.Column>(12);
        _columnsSafetyContext.put("itinId", new TableInfo.Column("itinId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSafetyContext.put("contextId", new TableInfo.Column("contextId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSafetyContext.put("distance", new TableInfo.Column("distance", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSafetyContext.put("duration", new TableInfo.Column("duration", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSafetyContext.put("nbAdh", new TableInfo.Column("nbAdh", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSafetyContext.put("nbAccel", new TableInfo.Column("nbAccel", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSafetyContext.put("nbDecel", new TableInfo.Column("nbDecel", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSafetyContext.put("nbAdhCrit", new TableInfo.Column("nbAdhCrit", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSafetyContext.put("nbAccelCrit", new TableInfo.Column("nbAccelCrit", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSafetyContext.put("nbDecelCrit", new TableInfo.Column("nbDecelCrit", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSafetyContext.put("safetyScore", new TableInfo.Column("safetyScore", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSafetyContext.put("uniqueId", new TableInfo.Column("uniqueId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSafetyContext = new HashSet<TableInfo.ForeignKey>(1);
        // Foreign key from SafetyContext to DBTrip, which must match the cascade clause in
        // createAllTables.
        _foreignKeysSafetyContext.add(new TableInfo.ForeignKey("DBTrip", "CASCADE", "NO ACTION", Arrays.asList("itinId"), Arrays.asList("itinId")));
        final HashSet<TableInfo.Index> _indicesSafetyContext = new HashSet<TableInfo.Index>(1);
        _indicesSafetyContext.add(new TableInfo.Index("index_SafetyContext_itinId", false, Arrays.asList("itinId"), Arrays.asList("ASC")));
        final TableInfo _infoSafetyContext = new TableInfo("SafetyContext", _columnsSafetyContext, _foreignKeysSafetyContext, _indicesSafetyContext);
        final TableInfo _existingSafetyContext = TableInfo.read(_db, "SafetyContext");
        if (!_infoSafetyContext.equals(_existingSafetyContext)) {
          return new RoomOpenHelper.ValidationResult(false, "SafetyContext(com.melnebex.drivekit.databaseutils.entity.SafetyContext).\n"
                  + " Expected:\n" + _infoSafetyContext + "\n"
                  + " Found:\n" + _existingSafetyContext);
        }
        // Nine EcoDrivingContext columns, all required.
        final HashMap<String, TableInfo.Column> _columnsEcoDrivingContext = new HashMap<String, TableInfo.Column>(9);
        _columnsEcoDrivingContext.put("itinId", new TableInfo.Column("itinId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEcoDrivingContext.put("contextId", new TableInfo.Column("contextId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEcoDrivingContext.put("distance", new TableInfo.Column("distance", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEcoDrivingContext.put("duration", new TableInfo.Column("duration", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEcoDrivingContext.put("efficiencyScore", new TableInfo.Column("efficiencyScore", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEcoDrivingContext.put("scoreAccel", new TableInfo.Column("scoreAccel", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEcoDrivingContext.put("scoreMain", new TableInfo.Column("scoreMain", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEcoDrivingContext.put("scoreDecel", new TableInfo.Column("scoreDecel", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEcoDrivingContext.put("uniqueId", new TableInfo.Column("uniqueId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEcoDrivingContext = new HashSet<TableInfo.ForeignKey>(1);
        // Foreign key from EcoDrivingContext to DBTrip.
        _foreignKeysEcoDrivingContext.add(new TableInfo.ForeignKey("DBTrip", "CASCADE", "NO ACTION", Arrays.asList("itinId"), Arrays.asList("itinId")));
        final HashSet<TableInfo.Index> _indicesEcoDrivingContext = new HashSet<TableInfo.Index>(1);
        _indicesEcoDrivingContext.add(new TableInfo.Index("index_EcoDrivingContext_itinId", false, Arrays.asList("itinId"), Arrays.asList("ASC")));
        final TableInfo _infoEcoDrivingContext = new TableInfo("EcoDrivingContext", _columnsEcoDrivingContext, _foreignKeysEcoDrivingContext, _indicesEcoDrivingContext);
        final TableInfo _existingEcoDrivingContext = TableInfo.read(_db, "EcoDrivingContext");
        if (!_infoEcoDrivingContext.equals(_existingEcoDrivingContext)) {
          return new RoomOpenHelper.ValidationResult(false, "EcoDrivingContext(com.melnebex.drivekit.databaseutils.entity.EcoDrivingContext).\n"
                  + " Expected:\n" + _infoEcoDrivingContext + "\n"
                  + " Found:\n" + _existingEcoDrivingContext);
        }
        // Twelve SafetyEvent columns, all required, including the position and elevation fields.
        final HashMap<String, TableInfo.Column> _columnsSafetyEvent = new HashMap<String, TableInfo.Column>(12);
        _columnsSafetyEvent.put("itinId", new TableInfo.Column("itinId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSafetyEvent.put("velocity", new TableInfo.Column("velocity", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSafetyEvent.put("value", new TableInfo.Column("value", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSafetyEvent.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSafetyEvent.put("time", new TableInfo.Column("time", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSafetyEvent.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSafetyEvent.put("level", new TableInfo.Column("level", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSafetyEvent.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSafetyEvent.put("heading", new TableInfo.Column("heading", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSafetyEvent.put("elevation", new TableInfo.Column("elevation", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSafetyEvent.put("distance", new TableInfo.Column("distance", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSafetyEvent.put("uniqueId", new TableInfo.Column("uniqueId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSafetyEvent = new HashSet<TableInfo.ForeignKey>(1);
        // Foreign key from SafetyEvent to DBTrip.
        _foreignKeysSafetyEvent.add(new TableInfo.ForeignKey("DBTrip", "CASCADE", "NO ACTION", Arrays.asList("itinId"), Arrays.asList("itinId")));
        final HashSet<TableInfo.Index> _indicesSafetyEvent = new HashSet<TableInfo.Index>(1);
        _indicesSafetyEvent.add(new TableInfo.Index("index_SafetyEvent_itinId", false, Arrays.asList("itinId"), Arrays.asList("ASC")));
        final TableInfo _infoSafetyEvent = new TableInfo("SafetyEvent", _columnsSafetyEvent, _foreignKeysSafetyEvent, _indicesSafetyEvent);
        final TableInfo _existingSafetyEvent = TableInfo.read(_db, "SafetyEvent");
        if (!_infoSafetyEvent.equals(_existingSafetyEvent)) {
          return new RoomOpenHelper.ValidationResult(false, "SafetyEvent(com.melnebex.drivekit.databaseutils.entity.SafetyEvent).\n"
                  + " Expected:\n" + _infoSafetyEvent + "\n"
                  + " Found:\n" + _existingSafetyEvent);
        }
        // Fifteen Call columns. audioInput, audioOutput and audioName are the only ones with
        // not-null set to false.
        final HashMap<String, TableInfo.Column> _columnsCall = new HashMap<String, TableInfo.Column>(15);
        _columnsCall.put("itinId", new TableInfo.Column("itinId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCall.put("start", new TableInfo.Column("start", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // end is matched by its bare name; the backquotes in the CREATE statement only quote it
        // and are not part of the name that TableInfo reads back.
        _columnsCall.put("end", new TableInfo.Column("end", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCall.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCall.put("durationPercent", new TableInfo.Column("durationPercent", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCall.put("distance", new TableInfo.Column("distance", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCall.put("distancePercent", new TableInfo.Column("distancePercent", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCall.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCall.put("audioSystem", new TableInfo.Column("audioSystem", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCall.put("audioInput", new TableInfo.Column("audioInput", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCall.put("audioOutput", new TableInfo.Column("audioOutput", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCall.put("audioName", new TableInfo.Column("audioName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCall.put("bluetoothClass", new TableInfo.Column("bluetoothClass", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCall.put("isForbidden", new TableInfo.Column("isForbidden", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCall.put("uniqueId", new TableInfo.Column("uniqueId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCall = new HashSet<TableInfo.ForeignKey>(1);
        // Foreign key from Call to DBTrip.
        _foreignKeysCall.add(new TableInfo.ForeignKey("DBTrip", "CASCADE", "NO ACTION", Arrays.asList("itinId"), Arrays.asList("itinId")));
        final HashSet<TableInfo.Index> _indicesCall = new HashSet<TableInfo.Index>(1);
        _indicesCall.add(new TableInfo.Index("index_Call_itinId", false, Arrays.asList("itinId"), Arrays.asList("ASC")));
        final TableInfo _infoCall = new TableInfo("Call", _columnsCall, _foreignKeysCall, _indicesCall);
        final TableInfo _existingCall = TableInfo.read(_db, "Call");
        if (!_infoCall.equals(_existingCall)) {
          return new RoomOpenHelper.ValidationResult(false, "Call(com.melnebex.drivekit.databaseutils.entity.Call).\n"
                  + " Expected:\n" + _infoCall + "\n"
                  + " Found:\n" + _existingCall);
        }
        // Eight SpeedLimitContext columns. The type strings distinguish INTEGER distances from the
        // REAL score, so changing a column's type would fail validation.
        final HashMap<String, TableInfo.Column> _columnsSpeedLimitContext = new HashMap<String, TableInfo.Column>(8);
        _columnsSpeedLimitContext.put("itinId", new TableInfo.Column("itinId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpeedLimitContext.put("speedLimit", new TableInfo.Column("speedLimit", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpeedLimitContext.put("distance", new TableInfo.Column("distance", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpeedLimitContext.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpeedLimitContext.put("speedingDistance", new TableInfo.Column("speedingDistance", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpeedLimitContext.put("speedingDuration", new TableInfo.Column("speedingDuration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpeedLimitContext.put("score", new TableInfo.Column("score", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpeedLimitContext.put("uniqueId", new TableInfo.Column("uniqueId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSpeedLimitContext = new HashSet<TableInfo.ForeignKey>(1);
        // Foreign key from SpeedLimitContext to DBTrip.
        _foreignKeysSpeedLimitContext.add(new TableInfo.ForeignKey("DBTrip", "CASCADE", "NO ACTION", Arrays.asList("itinId"), Arrays.asList("itinId")));
        final HashSet<TableInfo.Index> _indicesSpeedLimitContext = new HashSet<TableInfo.Index>(1);
        _indicesSpeedLimitContext.add(new TableInfo.Index("index_SpeedLimitContext_itinId", false, Arrays.asList("itinId"), Arrays.asList("ASC")));
        final TableInfo _infoSpeedLimitContext = new TableInfo("SpeedLimitContext", _columnsSpeedLimitContext, _foreignKeysSpeedLimitContext, _indicesSpeedLimitContext);
        final TableInfo _existingSpeedLimitContext = TableInfo.read(_db, "SpeedLimitContext");
        if (!_infoSpeedLimitContext.equals(_existingSpeedLimitContext)) {
          return new RoomOpenHelper.ValidationResult(false, "SpeedLimitContext(com.melnebex.drivekit.databaseutils.entity.SpeedLimitContext).\n"
                  + " Expected:\n" + _infoSpeedLimitContext + "\n"
                  + " Found:\n" + _existingSpeedLimitContext);
        }
        // Twenty-one Challenge columns, with no foreign keys and no indices expected.
        final HashMap<String, TableInfo.Column> _columnsChallenge = new HashMap<String, TableInfo.Column>(21);
        _columnsChallenge.put("challengeId", new TableInfo.Column("challengeId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChallenge.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChallenge.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChallenge.put("conditionsDescription", new TableInfo.Column("conditionsDescription", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChallenge.put("startDate", new TableInfo.Column("startDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChallenge.put("endDate", new TableInfo.Column("endDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChallenge.put("conditions", new TableInfo.Column("conditions", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChallenge.put("rankKey", new TableInfo.Column("rankKey", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChallenge.put("themeCode", new TableInfo.Column("themeCode", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChallenge.put("iconCode", new TableInfo.Column("iconCode", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChallenge.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChallenge.put("isRegistered", new TableInfo.Column("isRegistered", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChallenge.put("conditionsFilled", new TableInfo.Column("conditionsFilled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChallenge.put("driverConditions", new TableInfo.Column("driverConditions", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChallenge.put("groups", new TableInfo.Column("groups", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChallenge.put("rules", new TableInfo.Column("rules", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChallenge.put("optinText", new TableInfo.Column("optinText", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChallenge.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChallenge.put("nbDriverRegistered", new TableInfo.Column("nbDriverRegistered", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChallenge.put("nbDriverRanked", new TableInfo.Column("nbDriverRanked", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChallenge.put("rank", new TableInfo.Column("rank", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChallenge = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesChallenge = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoChallenge = new TableInfo("Challenge", _columnsChallenge, _foreignKeysChallenge, _indicesChallenge);
        final TableInfo _existingChallenge = TableInfo.read(_db, "Challenge");
        if (!_infoChallenge.equals(_existingChallenge)) {
          return new RoomOpenHelper.ValidationResult(false, "Challenge(com.melnebex.drivekit.databaseutils.entity.Challenge).\n"
                  + " Expected:\n" + _infoChallenge + "\n"
                  + " Found:\n" + _existingChallenge);
        }
        // Twenty ChallengeDetail columns. driversRanked is the only nullable one.
        final HashMap<String, TableInfo.Column> _columnsChallengeDetail = new HashMap<String, TableInfo.Column>(20);
        _columnsChallengeDetail.put("challengeId", new TableInfo.Column("challengeId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChallengeDetail.put("driversRanked", new TableInfo.Column("driversRanked", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChallengeDetail.put("userIndex", new TableInfo.Column("userIndex", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChallengeDetail.put("nbDriverRegistered", new TableInfo.Column("nbDriverRegistered", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChallengeDetail.put("nbDriverRanked", new TableInfo.Column("nbDriverRanked", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChallengeDetail.put("isRegistered", new TableInfo.Column("isRegistered", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChallengeDetail.put("conditionsFilled", new TableInfo.Column("conditionsFilled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChallengeDetail.put("itinIds", new TableInfo.Column("itinIds", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChallengeDetail.put("DriverStats_rank", new TableInfo.Column("DriverStats_rank", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChallengeDetail.put("DriverStats_numberTrip", new TableInfo.Column("DriverStats_numberTrip", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChallengeDetail.put("DriverStats_distance", new TableInfo.Column("DriverStats_distance", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChallengeDetail.put("DriverStats_duration", new TableInfo.Column("DriverStats_duration", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChallengeDetail.put("DriverStats_score", new TableInfo.Column("DriverStats_score", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChallengeDetail.put("ChallengeStats_numberDriver", new TableInfo.Column("ChallengeStats_numberDriver", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChallengeDetail.put("ChallengeStats_numberTrip", new TableInfo.Column("ChallengeStats_numberTrip", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChallengeDetail.put("ChallengeStats_distance", new TableInfo.Column("ChallengeStats_distance", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChallengeDetail.put("ChallengeStats_duration", new TableInfo.Column("ChallengeStats_duration", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChallengeDetail.put("ChallengeStats_score", new TableInfo.Column("ChallengeStats_score", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChallengeDetail.put("ChallengeStats_minScore", new TableInfo.Column("ChallengeStats_minScore", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChallengeDetail.put("ChallengeStats_maxScore", new TableInfo.Column("ChallengeStats_maxScore", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChallengeDetail = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesChallengeDetail = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoChallengeDetail = new TableInfo("ChallengeDetail", _columnsChallengeDetail, _foreignKeysChallengeDetail, _indicesChallengeDetail);
        final TableInfo _existingChallengeDetail = TableInfo.read(_db, "ChallengeDetail");
        if (!_infoChallengeDetail.equals(_existingChallengeDetail)) {
          return new RoomOpenHelper.ValidationResult(false, "ChallengeDetail(com.melnebex.drivekit.databaseutils.entity.ChallengeDetail).\n"
                  + " Expected:\n" + _infoChallengeDetail + "\n"
                  + " Found:\n" + _existingChallengeDetail);
        }
        // Twelve CoachingMessage columns. title, startDate, endDate and reportType are nullable.
        final HashMap<String, TableInfo.Column> _columnsCoachingMessage = new HashMap<String, TableInfo.Column>(12);
        _columnsCoachingMessage.put("messageId", new TableInfo.Column("messageId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCoachingMessage.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCoachingMessage.put("message", new TableInfo.Column("message", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCoachingMessage.put("emissionDate", new TableInfo.Column("emissionDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCoachingMessage.put("startDate", new TableInfo.Column("startDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCoachingMessage.put("endDate", new TableInfo.Column("endDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCoachingMessage.put("read", new TableInfo.Column("read", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCoachingMessage.put("senderFirstName", new TableInfo.Column("senderFirstName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCoachingMessage.put("senderLastName", new TableInfo.Column("senderLastName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCoachingMessage.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCoachingMessage.put("theme", new TableInfo.Column("theme", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCoachingMessage.put("reportType", new TableInfo.Column("reportType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCoachingMessage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCoachingMessage = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCoachingMessage = new TableInfo("CoachingMessage", _columnsCoachingMessage, _foreignKeysCoachingMessage, _indicesCoachingMessage);
        final TableInfo _existingCoachingMessage = TableInfo.read(_db, "CoachingMessage");
        if (!_infoCoachingMessage.equals(_existingCoachingMessage)) {
          return new RoomOpenHelper.ValidationResult(false, "CoachingMessage(com.melnebex.drivekit.databaseutils.entity.CoachingMessage).\n"
                  + " Expected:\n" + _infoCoachingMessage + "\n"
                  + " Found:\n" + _existingCoachingMessage);
        }
        // Nine AdvancedEnergyEstimation columns, keyed by uniqueId.
        final HashMap<String, TableInfo.Column> _columnsAdvancedEnergyEstimation = new HashMap<String, TableInfo.Column>(9);
        _columnsAdvancedEnergyEstimation.put("itinId", new TableInfo.Column("itinId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdvancedEnergyEstimation.put("contextId", new TableInfo.Column("contextId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdvancedEnergyEstimation.put("distance", new TableInfo.Column("distance", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdvancedEnergyEstimation.put("duration", new TableInfo.Column("duration", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdvancedEnergyEstimation.put("energy", new TableInfo.Column("energy", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdvancedEnergyEstimation.put("energyOpti", new TableInfo.Column("energyOpti", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdvancedEnergyEstimation.put("energyConsumption", new TableInfo.Column("energyConsumption", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdvancedEnergyEstimation.put("energyOptiConsumption", new TableInfo.Column("energyOptiConsumption", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdvancedEnergyEstimation.put("uniqueId", new TableInfo.Column("uniqueId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAdvancedEnergyEstimation = new HashSet<TableInfo.ForeignKey>(1);
        // Foreign key from AdvancedEnergyEstimation to DBTrip, the eighth and last child link
        // checked.
        _foreignKeysAdvancedEnergyEstimation.add(new TableInfo.ForeignKey("DBTrip", "CASCADE", "NO ACTION", Arrays.asList("itinId"), Arrays.asList("itinId")));
        final HashSet<TableInfo.Index> _indicesAdvancedEnergyEstimation = new HashSet<TableInfo.Index>(1);
        _indicesAdvancedEnergyEstimation.add(new TableInfo.Index("index_AdvancedEnergyEstimation_itinId", false, Arrays.asList("itinId"), Arrays.asList("ASC")));
        final TableInfo _infoAdvancedEnergyEstimation = new TableInfo("AdvancedEnergyEstimation", _columnsAdvancedEnergyEstimation, _foreignKeysAdvancedEnergyEstimation, _indicesAdvancedEnergyEstimation);
        final TableInfo _existingAdvancedEnergyEstimation = TableInfo.read(_db, "AdvancedEnergyEstimation");
        if (!_infoAdvancedEnergyEstimation.equals(_existingAdvancedEnergyEstimation)) {
          return new RoomOpenHelper.ValidationResult(false, "AdvancedEnergyEstimation(com.melnebex.drivekit.databaseutils.entity.AdvancedEnergyEstimation).\n"
                  + " Expected:\n" + _infoAdvancedEnergyEstimation + "\n"
                  + " Found:\n" + _existingAdvancedEnergyEstimation);
        }
        // Five DKGroup columns. description is the only nullable one.
        final HashMap<String, TableInfo.Column> _columnsDKGroup = new HashMap<String, TableInfo.Column>(5);
        _columnsDKGroup.put("groupId", new TableInfo.Column("groupId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDKGroup.put("label", new TableInfo.Column("label", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDKGroup.put("creationDate", new TableInfo.Column("creationDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDKGroup.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDKGroup.put("joined", new TableInfo.Column("joined", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDKGroup = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDKGroup = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDKGroup = new TableInfo("DKGroup", _columnsDKGroup, _foreignKeysDKGroup, _indicesDKGroup);
        final TableInfo _existingDKGroup = TableInfo.read(_db, "DKGroup");
        if (!_infoDKGroup.equals(_existingDKGroup)) {
          return new RoomOpenHelper.ValidationResult(false, "DKGroup(com.melnebex.drivekit.databaseutils.entity.DKGroup).\n"
                  + " Expected:\n" + _infoDKGroup + "\n"
                  + " Found:\n" + _existingDKGroup);
        }
        // Reached only when all 21 tables matched. A null message marks success.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "4a8a6a29e2e444a9265e7a6e1b2faeac", "2c0be77a9c3daf430ec8651460645f7f");
    // configuration.name becomes the file name. A null name gives an in-memory database, which
    // does not survive a restart.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory from the configuration decides which SQLite implementation backs the helper.
    // This method returns the helper without opening it.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Lists the tables whose writes trigger invalidation. There are no shadow tables for full-text
   * search and no views.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The names must match the real table names exactly, including case, or observers of a
    // misspelled table would never be notified. All 21 tables are listed.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Route","Vehicle","VehicleOdometer","VehicleOdometerHistory","Streak","Badge","Ranking","DBTrip","ManualTrip","TripAdvice","FuelEstimationDrivingContext","SafetyContext","EcoDrivingContext","SafetyEvent","Call","SpeedLimitContext","Challenge","ChallengeDetail","CoachingMessage","AdvancedEnergyEstimation","DKGroup");
  }

  /**
   * Deletes every row of every table but keeps the schema, then shrinks the file when it can.
   * Because DBTrip rows are deleted too, the cascade would also clear the child tables, but each
   * child table is still emptied explicitly so the result does not depend on whether foreign keys
   * are enforced.
   */
  @Override
  public void clearAllTables() {
    // Makes the call fail on the main thread unless the database was built to allow such queries,
    // because clearing and VACUUM can take a long time.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // The LOLLIPOP level decides how foreign-key checks are suspended during the deletes. For
    // example, on API 21 the code defers the checks inside the transaction, while on API 19 it
    // switches enforcement off around the transaction.
    final boolean _supportsDeferForeignKeys = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    try {
      // The foreign_keys setting has no effect while a transaction is open, so on the older path
      // it has to be turned off before beginTransaction.
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = FALSE");
      }
      // Runs all 21 DELETE statements in one transaction, so other readers see either every table
      // full or every table empty.
      super.beginTransaction();
      // defer_foreign_keys postpones foreign-key checks until commit and resets itself when the
      // transaction ends, so no matching statement is needed in the finally block.
      if (_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      }
      // The deletes follow the creation order. Their order does not matter here, because checks
      // are deferred or disabled and every child table is deleted explicitly anyway.
      _db.execSQL("DELETE FROM `Route`");
      _db.execSQL("DELETE FROM `Vehicle`");
      _db.execSQL("DELETE FROM `VehicleOdometer`");
      _db.execSQL("DELETE FROM `VehicleOdometerHistory`");
      _db.execSQL("DELETE FROM `Streak`");
      _db.execSQL("DELETE FROM `Badge`");
      _db.execSQL("DELETE FROM `Ranking`");
      // With foreign keys enforced, deleting DBTrip rows also deletes their rows in the eight
      // child tables through the cascade, so the later child DELETE statements may find nothing
      // left to delete.
      _db.execSQL("DELETE FROM `DBTrip`");
      _db.execSQL("DELETE FROM `ManualTrip`");
      // On the pre-LOLLIPOP path enforcement is off, so no cascade runs, and this and the
      // following child DELETE statements are what actually clear the child rows.
      _db.execSQL("DELETE FROM `TripAdvice`");
      _db.execSQL("DELETE FROM `FuelEstimationDrivingContext`");
      _db.execSQL("DELETE FROM `SafetyContext`");
      _db.execSQL("DELETE FROM `EcoDrivingContext`");
      _db.execSQL("DELETE FROM `SafetyEvent`");
      _db.execSQL("DELETE FROM `Call`");
      _db.execSQL("DELETE FROM `SpeedLimitContext`");
      _db.execSQL("DELETE FROM `Challenge`");
      _db.execSQL("DELETE FROM `ChallengeDetail`");
      _db.execSQL("DELETE FROM `CoachingMessage`");
      _db.execSQL("DELETE FROM `AdvancedEnergyEstimation`");
      _db.execSQL("DELETE FROM `DKGroup`");
      // Marks the transaction for commit. If any DELETE throws, this line is skipped and
      // endTransaction rolls back every delete.
      super.setTransactionSuccessful();
    } finally {
      // endTransaction runs whether or not a DELETE failed, so the transaction is never left open
      // by this method.
      super.endTransaction();
      // Restores enforcement on the older path only after the transaction has ended, because the
      // setting cannot change inside a transaction.
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = TRUE");
      }
      // A FULL checkpoint writes all logged pages back into the main file before the file is
      // compacted. The returned cursor is closed straight away because it is not needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction. If the caller opened an outer transaction, the
      // connection is still in one after endTransaction, so compaction is skipped.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Maps each DAO interface to the converter classes its implementation reports. The base class
   * uses this map to check which converters each DAO needs. Each lookup is a static call, so no
   * DAO instance is created here.
   */
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // One entry per DAO accessor, 21 in all. A new DAO needs an entry here as well as a getter and
    // a field.
    _typeConvertersMap.put(RouteDao.class, RouteDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(VehicleDao.class, VehicleDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(VehicleOdometerDao.class, VehicleOdometerDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(VehicleOdometerHistoryDao.class, VehicleOdometerHistoryDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(StreakDao.class, StreakDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(BadgeDao.class, BadgeDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(RankingDao.class, RankingDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TripAdviceDao.class, TripAdviceDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(FuelEstimationDrivingContextDao.class, FuelEstimationDrivingContextDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SafetyContextDao.class, SafetyContextDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(EcoDrivingContextDao.class, EcoDrivingContextDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SafetyEventDao.class, SafetyEventDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DBTripDao.class, DBTripDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ManualTripDao.class, ManualTripDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CallDao.class, CallDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SpeedLimitContextDao.class, SpeedLimitContextDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ChallengeDao.class, ChallengeDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ChallengeDetailDao.class, ChallengeDetailDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CoachingMessageDao.class, CoachingMessageDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(AdvancedEnergyEstimationDao.class, AdvancedEnergyEstimationDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(GroupDao.class, GroupDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  /**
   * No auto-migration specs are declared, so the returned set is always empty.
   */
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  /**
   * Returns an empty list, so upgrades from an earlier schema version rely on migrations supplied
   * through the configuration or on a destructive rebuild.
   */
  @Override
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return Arrays.asList();
  }

  /**
   * Returns the single RouteDao_Impl for this database, creating it on first use. Later calls
   * return the cached instance without locking.
   */
  @Override
  public RouteDao routeDao() {
    // Fast path: once the field is set, the volatile read returns it without taking the lock.
    if (routeDao != null) {
      return routeDao;
    } else {
      // Locks on this database. Every DAO getter uses the same lock, so first-time creation of any
      // two DAOs is serialized.
      synchronized(this) {
        // Checks again under the lock. For example, threads A and B can both see null at the fast
        // path; A enters the lock first and creates the instance, so B finds it already set here
        // and returns the same object instead of building a second one.
        if(routeDao == null) {
          routeDao = new RouteDao_Impl(this);
        }
        // Returns the field while still holding the lock, so the caller gets the instance stored
        // by whichever thread created it.
        return routeDao;
      }
    }
  }

  /**
   * Same double-checked pattern as routeDao(). The VehicleDao_Impl is built with this database and
   * then shared by every caller of this instance.
   */
  @Override
  public VehicleDao vehicleDao() {
    if (vehicleDao != null) {
      return vehicleDao;
    } else {
      synchronized(this) {
        if(vehicleDao == null) {
          vehicleDao = new VehicleDao_Impl(this);
        }
        return vehicleDao;
      }
    }
  }

  @Override
  public VehicleOdometerDao vehicleOdometerDao() {
    if (vehicleOdometerDao != null) {
      return vehicleOdometerDao;
    } else {
      synchronized(this) {
        if(vehicleOdometerDao == null) {
          vehicleOdometerDao = new VehicleOdometerDao_Impl(this);
        }
        return vehicleOdometerDao;
      }
    }
  }

  @Override
  public VehicleOdometerHistoryDao vehicleOdometerHistoryDao() {
    if (vehicleOdometerHistoryDao != null) {
      return vehicleOdometerHistoryDao;
    } else {
      synchronized(this) {
        if(vehicleOdometerHistoryDao == null) {
          vehicleOdometerHistoryDao = new VehicleOdometerHistoryDao_Impl(this);
        }
        return vehicleOdometerHistoryDao;
      }
    }
  }

  @Override
  public StreakDao streakDao() {
    if (streakDao != null) {
      return streakDao;
    } else {
      synchronized(this) {
        if(streakDao == null) {
          streakDao = new StreakDao_Impl(this);
        }
        return streakDao;
      }
    }
  }

  @Override
  public BadgeDao badgeDao() {
    if (badgeDao != null) {
      return badgeDao;
    } else {
      synchronized(this) {
        if(badgeDao == null) {
          badgeDao = new BadgeDao_Impl(this);
        }
        return badgeDao;
      }
    }
  }

  @Override
  public RankingDao rankingDao() {
    if (rankingDao != null) {
      return rankingDao;
    } else {
      synchronized(this) {
        if(rankingDao == null) {
          rankingDao = new RankingDao_Impl(this);
        }
        return rankingDao;
      }
    }
  }

  @Override
  public TripAdviceDao tripAdviceDao() {
    if (tripAdviceDao != null) {
      return tripAdviceDao;
    } else {
      synchronized(this) {
        if(tripAdviceDao == null) {
          tripAdviceDao = new TripAdviceDao_Impl(this);
        }
        return tripAdviceDao;
      }
    }
  }

  @Override
  public FuelEstimationDrivingContextDao fuelEstimationDrivingContextDao() {
    if (fuelEstimationDrivingContextDao != null) {
      return fuelEstimationDrivingContextDao;
    } else {
      synchronized(this) {
        if(fuelEstimationDrivingContextDao == null) {
          fuelEstimationDrivingContextDao = new FuelEstimationDrivingContextDao_Impl(this);
        }
        return fuelEstimationDrivingContextDao;
      }
    }
  }

  @Override
  public SafetyContextDao safetyContextDao() {
    if (safetyContextDao != null) {
      return safetyContextDao;
    } else {
      synchronized(this) {
        if(safetyContextDao == null) {
          safetyContextDao = new SafetyContextDao_Impl(this);
        }
        return safetyContextDao;
      }
    }
  }

  @Override
  public EcoDrivingContextDao ecoDrivingContextDao() {
    if (ecoDrivingContextDao != null) {
      return ecoDrivingContextDao;
    } else {
      synchronized(this) {
        if(ecoDrivingContextDao == null) {
          ecoDrivingContextDao = new EcoDrivingContextDao_Impl(this);
        }
        return ecoDrivingContextDao;
      }
    }
  }

  @Override
  public SafetyEventDao safetyEventDao() {
    if (safetyEventDao != null) {
      return safetyEventDao;
    } else {
      synchronized(this) {
        if(safetyEventDao == null) {
          safetyEventDao = new SafetyEventDao_Impl(this);
        }
        return safetyEventDao;
      }
    }
  }

  /**
   * This getter is named dbTripDao but caches its instance in the field dBTripDao. The getter name
   * comes from the abstract method it overrides, so the field and getter names are spelled
   * differently.
   */
  @Override
  public DBTripDao dbTripDao() {
    if (dBTripDao != null) {
      return dBTripDao;
    } else {
      synchronized(this) {
        if(dBTripDao == null) {
          dBTripDao = new DBTripDao_Impl(this);
        }
        return dBTripDao;
      }
    }
  }

  @Override
  public ManualTripDao manualTripDao() {
    if (manualTripDao != null) {
      return manualTripDao;
    } else {
      synchronized(this) {
        if(manualTripDao == null) {
          manualTripDao = new ManualTripDao_Impl(this);
        }
        return manualTripDao;
      }
    }
  }

  @Override
  public CallDao callDao() {
    if (callDao != null) {
      return callDao;
    } else {
      synchronized(this) {
        if(callDao == null) {
          callDao = new CallDao_Impl(this);
        }
        return callDao;
      }
    }
  }

  @Override
  public SpeedLimitContextDao speedLimitContextDao() {
    if (speedLimitContextDao != null) {
      return speedLimitContextDao;
    } else {
      synchronized(this) {
        if(speedLimitContextDao == null) {
          speedLimitContextDao = new SpeedLimitContextDao_Impl(this);
        }
        return speedLimitContextDao;
      }
    }
  }

  @Override
  public ChallengeDao challengeDao() {
    if (challengeDao != null) {
      return challengeDao;
    } else {
      synchronized(this) {
        if(challengeDao == null) {
          challengeDao = new ChallengeDao_Impl(this);
        }
        return challengeDao;
      }
    }
  }

  @Override
  public ChallengeDetailDao challengeDetailDao() {
    if (challengeDetailDao != null) {
      return challengeDetailDao;
    } else {
      synchronized(this) {
        if(challengeDetailDao == null) {
          challengeDetailDao = new ChallengeDetailDao_Impl(this);
        }
        return challengeDetailDao;
      }
    }
  }

  @Override
  public CoachingMessageDao coachingMessageDao() {
    if (coachingMessageDao != null) {
      return coachingMessageDao;
    } else {
      synchronized(this) {
        if(coachingMessageDao == null) {
          coachingMessageDao = new CoachingMessageDao_Impl(this);
        }
        return coachingMessageDao;
      }
    }
  }

  @Override
  public AdvancedEnergyEstimationDao advancedEnergyEstimationDao() {
    if (advancedEnergyEstimationDao != null) {
      return advancedEnergyEstimationDao;
    } else {
      synchronized(this) {
        if(advancedEnergyEstimationDao == null) {
          advancedEnergyEstimationDao = new AdvancedEnergyEstimationDao_Impl(this);
        }
        return advancedEnergyEstimationDao;
      }
    }
  }

  /**
   * Last lazy getter. It follows the same null check, lock and recheck as the others, so a
   * GroupDao_Impl is created at most once per database instance.
   */
  @Override
  public GroupDao groupDao() {
    if (groupDao != null) {
      return groupDao;
    } else {
      synchronized(this) {
        if(groupDao == null) {
          groupDao = new GroupDao_Impl(this);
        }
        return groupDao;
      }
    }
  }
}
