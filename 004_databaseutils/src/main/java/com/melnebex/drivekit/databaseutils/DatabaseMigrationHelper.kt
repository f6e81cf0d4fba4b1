/*
 * Defines the ordered Room schema migrations that take the app's SQLite database from version 1 to
 * version 17. Each private Migration object covers exactly one version step and runs raw SQL
 * through SupportSQLiteDatabase.execSQL: it creates tables and indexes, adds columns, or rebuilds
 * a table by creating a new one, copying rows, dropping the old one and renaming. The public
 * ALL_MIGRATIONS array collects every step so Room can chain them up to the target version. The
 * objects share no state. Each step assumes exactly the schema left by the step before it.
 */
package com.melnebex.drivekit.databaseutils

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Holds one Migration per version step, from 1→2 through 16→17; only the ALL_MIGRATIONS array is
 * public. Room builds a chain from the installed version to the target one. For example, a
 * database at version 12 opened at version 17 runs 12→13, 13→14, 14→15, 15→16 and 16→17 in that
 * order. So each step's SQL may rely on every table and column created earlier in the chain.
 */
object DatabaseMigrationHelper {

    /**
     * Creates the Vehicle and Streak tables. Both statements use IF NOT EXISTS, so a table that is
     * already present is kept as it is, with its rows untouched, instead of raising an error.
     */
    private val MIGRATION_1_2: Migration = object : Migration(1, 2) {
        override fun migrate(db: SupportSQLiteDatabase) {
            // vehicleId is the primary key. Descriptive text and dimension columns accept NULL,
            // while power, mass, consumption and the index and count columns must always be
            // supplied. The Beacon_ and Bluetooth_ prefixed columns are stored flat in the same
            // row.
            db.execSQL("CREATE TABLE IF NOT EXISTS Vehicle (vehicleId TEXT PRIMARY KEY NOT NULL, name TEXT NULL, brand TEXT NULL, model TEXT NULL, version TEXT NULL, year TEXT NULL, typeIndex INTEGER NOT NULL, engineIndex INTEGER NOT NULL, power REAL NOT NULL, mass REAL NOT NULL, consumption REAL NOT NULL, autoGearboxNumber INTEGER NOT NULL, engineDisplacement REAL NOT NULL, gearboxIndex INTEGER NOT NULL, dqIndex TEXT NULL, frontTireSize TEXT NULL, rearTireSize TEXT NULL, length REAL NULL, width REAL NULL, height REAL NULL, engineCylinderNb INTEGER NOT NULL, driveWheels INTEGER NOT NULL, detectionMode INTEGER NOT NULL, liteConfig INTEGER NOT NULL, Beacon_code TEXT NULL, Beacon_major INTEGER NULL, Beacon_minor INTEGER NULL, Beacon_proximityUuid TEXT NULL, Bluetooth_macAddress TEXT NULL, Bluetooth_name TEXT NULL)")
            // The 2→3 rebuild recreates an index with this same name after it replaces the Vehicle
            // table.
            db.execSQL("CREATE INDEX IF NOT EXISTS index_Vehicle_vehicleId on Vehicle(vehicleId)")
            // Streak holds one row per theme. Its Best_ and Current_ column groups each record a
            // distance, a duration, start and end dates and a trip count, and all of these are NOT
            // NULL.
            db.execSQL("CREATE TABLE IF NOT EXISTS Streak (theme TEXT PRIMARY KEY NOT NULL, Best_distance REAL NOT NULL, Best_duration REAL NOT NULL, Best_startDate INTEGER NOT NULL, Best_endDate INTEGER NOT NULL, Best_tripNumber INTEGER NOT NULL, Current_distance REAL NOT NULL, Current_duration REAL NOT NULL, Current_startDate INTEGER NOT NULL, Current_endDate INTEGER NOT NULL, Current_tripNumber INTEGER NOT NULL)")
        }
    }

    /**
     * Rebuilds Vehicle to add extraData as a NOT NULL column, then adds the odometer tables. The
     * rebuild runs create, copy, drop, rename in that order. Vehicle_new is created with a plain
     * CREATE TABLE, so an existing Vehicle_new table makes the step throw.
     */
    private val MIGRATION_2_3: Migration = object : Migration(2, 3) {
        override fun migrate(db: SupportSQLiteDatabase) {
            // version 3
            db.execSQL("CREATE TABLE Vehicle_new  (vehicleId TEXT NOT NULL, name TEXT NULL, brand TEXT NULL, model TEXT NULL, version TEXT NULL, year TEXT NULL, typeIndex INTEGER NOT NULL, engineIndex INTEGER NOT NULL, power REAL NOT NULL, mass REAL NOT NULL, consumption REAL NOT NULL, autoGearboxNumber INTEGER NOT NULL, engineDisplacement REAL NOT NULL, gearboxIndex INTEGER NOT NULL, dqIndex TEXT NULL, frontTireSize TEXT NULL, rearTireSize TEXT NULL, length REAL NULL, width REAL NULL, height REAL NULL, engineCylinderNb INTEGER NOT NULL, driveWheels INTEGER NOT NULL, detectionMode INTEGER NOT NULL, liteConfig INTEGER NOT NULL, extraData TEXT NOT NULL, Beacon_code TEXT NULL, Beacon_major INTEGER NULL, Beacon_minor INTEGER NULL, Beacon_proximityUuid TEXT NULL, Bluetooth_macAddress TEXT NULL, Bluetooth_name TEXT NULL, PRIMARY KEY(vehicleId))")
            // Copies every vehicle row column by column. It writes the literal '{}' into extraData
            // because the new column is NOT NULL and the old table has no value for it. The source
            // is written as lowercase vehicle; SQLite matches it to Vehicle because table names
            // are case-insensitive.
            db.execSQL("INSERT INTO Vehicle_new (vehicleId, name, brand, model, version, year, typeIndex, engineIndex, power, mass, consumption, autoGearboxNumber, engineDisplacement, gearboxIndex, dqIndex, frontTireSize, rearTireSize, length, width, height, engineCylinderNb, driveWheels, detectionMode, liteConfig, extraData, Beacon_code, Beacon_major, Beacon_minor, Beacon_proximityUuid, Bluetooth_macAddress, Bluetooth_name) SELECT vehicleId, name, brand, model, version, year, typeIndex, engineIndex, power, mass, consumption, autoGearboxNumber, engineDisplacement, gearboxIndex, dqIndex, frontTireSize, rearTireSize, length, width, height, engineCylinderNb, driveWheels, detectionMode, liteConfig, '{}', Beacon_code, Beacon_major, Beacon_minor, Beacon_proximityUuid, Bluetooth_macAddress, Bluetooth_name FROM vehicle")
            // Dropping the old table also drops index_Vehicle_vehicleId, which is why that index
            // is created again after the rename.
            db.execSQL("DROP TABLE Vehicle")
            // Renaming moves the copied rows under the original name, so queries on Vehicle see
            // the same data plus the new extraData column.
            db.execSQL("ALTER TABLE Vehicle_new RENAME TO Vehicle")
            db.execSQL("CREATE INDEX IF NOT EXISTS index_Vehicle_vehicleId on Vehicle(vehicleId)")
            // VehicleOdometer keeps at most one row per vehicleId, since that column is its whole
            // primary key. updateDate is the only nullable column.
            db.execSQL("CREATE TABLE IF NOT EXISTS VehicleOdometer (vehicleId TEXT NOT NULL, analyzedDistance REAL NOT NULL, distance REAL NOT NULL, estimatedYearDistance REAL NOT NULL, estimatedYearNbTrip INTEGER NOT NULL, offsetDistance REAL NOT NULL, realDistance REAL NOT NULL, yearAnalyzedDistance REAL NOT NULL, updateDate INTEGER NULL, PRIMARY KEY(vehicleId))")
            db.execSQL("CREATE INDEX IF NOT EXISTS index_VehicleOdometer_vehicleId on VehicleOdometer(vehicleId)")
            // VehicleOdometerHistory is keyed by the pair (vehicleId, historyId), so one vehicle
            // can have many history rows as long as each historyId differs. For example, rows (v1,
            // 1) and (v1, 2) can coexist, while a second (v1, 1) is rejected as a duplicate key.
            db.execSQL("CREATE TABLE IF NOT EXISTS VehicleOdometerHistory (vehicleId TEXT NOT NULL, historyId INTEGER NOT NULL, analyzedDistance REAL NOT NULL, distance REAL NOT NULL, offsetDistance REAL NOT NULL, realDistance REAL NOT NULL, yearAnalyzedDistance REAL NOT NULL, updateDate INTEGER NULL, PRIMARY KEY(vehicleId, historyId))")
            // Indexes vehicleId on its own, so fetching all history rows of one vehicle has a
            // dedicated index.
            db.execSQL("CREATE INDEX IF NOT EXISTS index_VehicleOdometerHistory_vehicleId on VehicleOdometerHistory(vehicleId)")
        }
    }

    /**
     * Adds the Badge table and a nullable ptac column on Vehicle.
     */
    private val MIGRATION_3_4: Migration = object : Migration(3, 4) {
        override fun migrate(db: SupportSQLiteDatabase) {
            // Badge is keyed by theme, so a second row for the same theme conflicts with the
            // existing one.
            db.execSQL("CREATE TABLE IF NOT EXISTS Badge (theme TEXT NOT NULL, badgeCharacteristics TEXT NOT NULL, category TEXT NOT NULL, PRIMARY KEY(theme))")

            // Without NOT NULL, ptac is NULL for every vehicle already stored. SQLite accepts NOT
            // NULL in ADD COLUMN only when a non-null default is given.
            db.execSQL("ALTER TABLE Vehicle ADD COLUMN ptac REAL")
        }
    }

    private val MIGRATION_4_5: Migration = object : Migration(4, 5) {
        override fun migrate(db: SupportSQLiteDatabase) {
            // Ranking is keyed by the triple (rankingType, rankingPeriod, groupName), so each
            // combination holds one ranking and the same type and period can appear once per
            // groupName. userPreviousPosition is the only nullable column.
            db.execSQL("CREATE TABLE IF NOT EXISTS Ranking (rankingType TEXT NOT NULL, rankingPeriod TEXT NOT NULL, groupName TEXT NOT NULL, userPosition INTEGER NOT NULL, driversRanked TEXT NOT NULL, nbDriverRanked INTEGER NOT NULL, userPreviousPosition INTEGER NULL, PRIMARY KEY(rankingType, rankingPeriod, groupName))")
        }
    }

    /**
     * Extends Trip with columns for a declared transportation mode, maneuver counts and an
     * evaluation. Every column is added as nullable, so existing trips read NULL for all of them
     * and no default is needed.
     */
    private val MIGRATION_5_6: Migration = object : Migration(5, 6) {
        override fun migrate(db: SupportSQLiteDatabase) {
            db.execSQL("ALTER TABLE Trip ADD COLUMN DeclaredTransportationMode_transportationMode INTEGER NULL")
            db.execSQL("ALTER TABLE Trip ADD COLUMN DeclaredTransportationMode_comment TEXT NULL")
            db.execSQL("ALTER TABLE Trip ADD COLUMN DeclaredTransportationMode_passenger INTEGER NULL")
            // This index can only be created after the column it covers has been added by the
            // statements above.
            db.execSQL("CREATE INDEX IF NOT EXISTS index_Trip_DeclaredTransportationMode_transportationMode on Trip(DeclaredTransportationMode_transportationMode)")
            db.execSQL("ALTER TABLE Trip ADD COLUMN ManeuverData_nbStraightReverseDrivings INTEGER NULL")
            db.execSQL("ALTER TABLE Trip ADD COLUMN ManeuverData_nbCurveReverseDrivings INTEGER NULL")
            db.execSQL("ALTER TABLE Trip ADD COLUMN ManeuverData_nbTurns INTEGER NULL")
            db.execSQL("ALTER TABLE Trip ADD COLUMN ManeuverData_nbHillStarts INTEGER NULL")
            db.execSQL("ALTER TABLE Trip ADD COLUMN ManeuverData_nbRoundAbouts INTEGER NULL")
            db.execSQL("ALTER TABLE Trip ADD COLUMN ManeuverData_nbEmergencyStops INTEGER NULL")
            db.execSQL("ALTER TABLE Trip ADD COLUMN ManeuverData_nbAngledParkings INTEGER NULL")
            db.execSQL("ALTER TABLE Trip ADD COLUMN ManeuverData_nbParallelParkings INTEGER NULL")
            db.execSQL("ALTER TABLE Trip ADD COLUMN ManeuverData_nbBayParkings INTEGER NULL")
            db.execSQL("ALTER TABLE Trip ADD COLUMN EvaluationData_evaluation INTEGER NULL")
            db.execSQL("ALTER TABLE Trip ADD COLUMN EvaluationData_comment TEXT NULL")
        }
    }

    /**
     * Replaces Trip with DBTrip and creates the per-trip detail tables. Trip is dropped and no
     * rows are copied into DBTrip, so trips stored at version 6, including the columns added in
     * the 5→6 step, do not reach version 7.
     */
    private val MIGRATION_6_7: Migration = object : Migration(6, 7) {
        override fun migrate(db: SupportSQLiteDatabase) {
            // Plain DROP TABLE without IF EXISTS, so this step requires Trip to exist and throws
            // otherwise.
            db.execSQL("DROP TABLE Trip")
            // Each detail table created here gets an AUTOINCREMENT uniqueId key and refers to a
            // trip only through the itinId text column. No foreign key is declared at this
            // version; the 11→12 step adds one by rebuilding these tables.
            db.execSQL("CREATE TABLE IF NOT EXISTS `SafetyEvent` (`uniqueId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `itinId` TEXT NOT NULL, `velocity` REAL NOT NULL, `value` REAL NOT NULL, `type` INTEGER NOT NULL, `time` REAL NOT NULL, `longitude` REAL NOT NULL, `level` INTEGER NOT NULL, `latitude` REAL NOT NULL, `heading` REAL NOT NULL, `elevation` REAL NOT NULL, `distance` REAL NOT NULL)")
            db.execSQL("CREATE TABLE IF NOT EXISTS `EcoDrivingContext` (`uniqueId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `itinId` TEXT NOT NULL, `contextId` INTEGER NOT NULL, `distance` REAL NOT NULL, `duration` REAL NOT NULL, `efficiencyScore` REAL NOT NULL, `scoreAccel` REAL NOT NULL, `scoreMain` REAL NOT NULL, `scoreDecel` REAL NOT NULL)")
            db.execSQL("CREATE TABLE IF NOT EXISTS `SafetyContext` (`uniqueId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `itinId` TEXT NOT NULL, `contextId` INTEGER NOT NULL, `distance` REAL NOT NULL, `duration` REAL NOT NULL, `nbAdh` INTEGER NOT NULL, `nbAccel` INTEGER NOT NULL, `nbDecel` INTEGER NOT NULL, `nbAdhCrit` INTEGER NOT NULL, `nbAccelCrit` INTEGER NOT NULL, `nbDecelCrit` INTEGER NOT NULL, `safetyScore` REAL NOT NULL)")
            db.execSQL("CREATE TABLE IF NOT EXISTS `FuelEstimationDrivingContext` (`uniqueId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `itinId` TEXT NOT NULL, `contextId` INTEGER NOT NULL, `distance` REAL NOT NULL, `duration` REAL NOT NULL, `co2Mass` REAL NOT NULL, `co2Emission` REAL NOT NULL, `fuelVolume` REAL NOT NULL, `fuelConsumption` REAL NOT NULL)")
            db.execSQL("CREATE TABLE IF NOT EXISTS `TripAdvice` (`feedback` INTEGER NOT NULL, `evaluation` INTEGER NOT NULL, `comment` TEXT, `uniqueId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` TEXT, `itinId` TEXT NOT NULL, `title` TEXT, `message` TEXT, `messageId` TEXT, `theme` TEXT)")
            // DBTrip is keyed by itinId and stores each trip's summaries as prefixed column
            // groups, such as BrakeWear_, EcoDriving_, FuelEstimation_, Safety_ and TireWear_, in
            // one wide row. endDate, transportationMode, the city and address fields,
            // safetyEventsSynced, unscored and metaData are NOT NULL. startDate, vehicleId and
            // every metric from duration onward are nullable.
            db.execSQL("CREATE TABLE IF NOT EXISTS `DBTrip` (`endDate` INTEGER NOT NULL, `startDate` INTEGER, `vehicleId` TEXT, `transportationMode` INTEGER NOT NULL, `departureCity` TEXT NOT NULL, `arrivalCity` TEXT NOT NULL, `departureAddress` TEXT NOT NULL, `safetyEventsSynced` INTEGER NOT NULL, `arrivalAddress` TEXT NOT NULL, `unscored` INTEGER NOT NULL, `metaData` TEXT NOT NULL, `itinId` TEXT NOT NULL, `duration` REAL, `drivingDuration` REAL, `idlingDuration` REAL, `drivingPercentage` REAL, `idlingPercentage` REAL, `distance` REAL, `speedMean` REAL, `subdispNb` INTEGER, `day` INTEGER, `meteo` INTEGER, `weekday` INTEGER, `BrakeWear_frontBrakePadWear` INTEGER, `BrakeWear_rearBrakePadWear` INTEGER, `BrakeWear_frontBrakeDistance` INTEGER, `BrakeWear_rearBrakeDistance` INTEGER, `BrakeWear_frontBrakeAutonomy` INTEGER, `BrakeWear_rearBrakeAutonomy` INTEGER, `BrakeWear_frontBrakeTotalWear` REAL, `BrakeWear_rearBrakeTotalWear` REAL, `BrakeWear_frontBrakeWearRate` REAL, `BrakeWear_rearBrakeWearRate` REAL, `EcoDriving_score` REAL, `EcoDriving_scoreAccel` REAL, `EcoDriving_scoreMain` REAL, `EcoDriving_scoreDecel` REAL, `EcoDriving_stdDevAccel` REAL, `EcoDriving_stdDevMain` REAL, `EcoDriving_stdDevDecel` REAL, `EcoDriving_energyClass` INTEGER, `FuelEstimation_co2Mass` REAL, `FuelEstimation_co2Emission` REAL, `FuelEstimation_fuelVolume` REAL, `FuelEstimation_fuelConsumption` REAL, `FuelEstimation_idleFuelVolume` REAL, `FuelEstimation_idleFuelPercentage` REAL, `FuelEstimation_idleFuelConsumption` REAL, `FuelEstimation_idleCo2Emission` REAL, `FuelEstimation_idleCo2Mass` REAL, `FuelEstimation_engineTempStatus` INTEGER, `FuelEstimation_coldFuelVolume` REAL, `Safety_safetyScore` REAL, `Safety_nbAdh` INTEGER, `Safety_nbAccel` INTEGER, `Safety_nbDecel` INTEGER, `Safety_nbAdhCrit` INTEGER, `Safety_nbAccelCrit` INTEGER, `Safety_nbDecelCrit` INTEGER, `TireWear_frontTireWear` INTEGER, `TireWear_rearTireWear` INTEGER, `TireWear_frontTireDistance` INTEGER, `TireWear_rearTireDistance` INTEGER, `TireWear_frontTireAutonomy` INTEGER, `TireWear_rearTireAutonomy` INTEGER, `TireWear_frontTireTotalWear` REAL, `TireWear_rearTireTotalWear` REAL, `TireWear_frontTireWearRate` REAL, `TireWear_rearTireWearRate` REAL, `DriverDistraction_nbUnlock` INTEGER, `DriverDistraction_durationUnlock` REAL, `DriverDistraction_durationPercentUnlock` REAL, `DriverDistraction_distanceUnlock` REAL, `DriverDistraction_distancePercentUnlock` REAL, `DriverDistraction_score` REAL, `Logbook_status` INTEGER, `Logbook_updateDate` INTEGER, `Pollutants_soot` REAL, `Pollutants_nox` REAL, `Pollutants_hc` REAL, `Pollutants_co` REAL, `DeclaredTransportationMode_transportationMode` INTEGER, `DeclaredTransportationMode_comment` TEXT, `DeclaredTransportationMode_passenger` INTEGER, `ManeuverData_nbStraightReverseDrivings` INTEGER, `ManeuverData_nbCurveReverseDrivings` INTEGER, `ManeuverData_nbTurns` INTEGER, `ManeuverData_nbHillStarts` INTEGER, `ManeuverData_nbRoundAbouts` INTEGER, `ManeuverData_nbEmergencyStops` INTEGER, `ManeuverData_nbAngledParkings` INTEGER, `ManeuverData_nbParallelParkings` INTEGER, `ManeuverData_nbBayParkings` INTEGER, `EvaluationData_evaluation` INTEGER, `EvaluationData_comment` TEXT, PRIMARY KEY(`itinId`))")
            // DBTrip indexes
            db.execSQL("CREATE  INDEX `index_DBTrip_endDate` ON `DBTrip` (`endDate`)")
            // Together with the endDate index above, these indexes let SQLite filter or order
            // trips by end date, detected mode or declared mode without scanning the whole table.
            db.execSQL("CREATE  INDEX `index_DBTrip_transportationMode` ON `DBTrip` (`transportationMode`)")
            db.execSQL("CREATE  INDEX `index_DBTrip_DeclaredTransportationMode_transportationMode` ON `DBTrip` (`DeclaredTransportationMode_transportationMode`)")

            // itinId indexes of the trip related tables
            db.execSQL("CREATE  INDEX `index_TripAdvice_itinId` ON `TripAdvice` (`itinId`)")
            // Each detail table gets an itinId index, so fetching the rows of one trip avoids a
            // full scan. The 11→12 step reuses these exact index names after rebuilding the
            // tables.
            db.execSQL("CREATE  INDEX `index_FuelEstimationDrivingContext_itinId` ON `FuelEstimationDrivingContext` (`itinId`)")
            db.execSQL("CREATE  INDEX `index_SafetyContext_itinId` ON `SafetyContext` (`itinId`)")
            db.execSQL("CREATE  INDEX `index_EcoDrivingContext_itinId` ON `EcoDrivingContext` (`itinId`)")
            db.execSQL("CREATE  INDEX `index_SafetyEvent_itinId` ON `SafetyEvent` (`itinId`)")
        }
    }

    /**
     * Adds the Call table, two distraction scores on DBTrip and two call columns on Route.
     */
    private val MIGRATION_7_8: Migration = object : Migration(7, 8) {
        override fun migrate(db: SupportSQLiteDatabase) {
            // Each Call row belongs to a trip through itinId and gets its own AUTOINCREMENT
            // uniqueId. audioInput, audioOutput and audioName are the only nullable columns.
            db.execSQL("CREATE TABLE IF NOT EXISTS `Call` (`uniqueId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `itinId` TEXT NOT NULL, `start` REAL NOT NULL, `end` REAL NOT NULL, `duration` INTEGER NOT NULL, `durationPercent` INTEGER NOT NULL, `distance` INTEGER NOT NULL, `distancePercent` INTEGER NOT NULL, `type` TEXT NOT NULL, `audioSystem` TEXT NOT NULL, `audioInput` TEXT NULL, `audioOutput` TEXT NULL, `audioName` TEXT NULL, `bluetoothClass` INTEGER NOT NULL, `isForbidden` INTEGER NOT NULL)")
            db.execSQL("CREATE INDEX `index_Call_itinId` ON `Call` (`itinId`)")
            // The new DBTrip columns are nullable, so trips stored before this step read NULL for
            // both scores.
            db.execSQL("ALTER TABLE DBTrip ADD COLUMN DriverDistraction_scoreUnlock REAL NULL")
            db.execSQL("ALTER TABLE DBTrip ADD COLUMN DriverDistraction_scoreCall REAL NULL")
            // Route is not created by any migration in this object, so it must already exist in
            // the version-7 database or this statement throws.
            db.execSQL("ALTER TABLE Route ADD COLUMN callIndex TEXT NULL")
            db.execSQL("ALTER TABLE Route ADD COLUMN callTime TEXT NULL")
        }
    }

    /**
     * Adds per-trip speed-limit contexts, speeding statistics on DBTrip and speeding data on
     * Route. Every column added to an existing table is nullable, so existing rows read NULL.
     */
    private val MIGRATION_8_9: Migration = object : Migration(8, 9) {
        override fun migrate(db: SupportSQLiteDatabase) {
            // Every column besides uniqueId is NOT NULL. Here distance and duration are INTEGER,
            // while the context tables created in the 6→7 step use REAL for them.
            db.execSQL("CREATE TABLE IF NOT EXISTS `SpeedLimitContext` (`uniqueId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `itinId` TEXT NOT NULL, `speedLimit` INTEGER NOT NULL, `distance` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `speedingDistance` INTEGER NOT NULL, `speedingDuration` INTEGER NOT NULL, `score` REAL NOT NULL)")
            // The index is named index_SpeedingLimitContext_itinId while its table is
            // SpeedLimitContext. The 11→12 rebuild creates an index under this same name, so
            // renaming it means changing both places.
            db.execSQL("CREATE INDEX `index_SpeedingLimitContext_itinId` ON `SpeedLimitContext` (`itinId`)")
            db.execSQL("ALTER TABLE DBTrip ADD COLUMN SpeedingStatistics_distance INTEGER NULL")
            db.execSQL("ALTER TABLE DBTrip ADD COLUMN SpeedingStatistics_duration INTEGER NULL")
            db.execSQL("ALTER TABLE DBTrip ADD COLUMN SpeedingStatistics_speedingDistance INTEGER NULL")
            db.execSQL("ALTER TABLE DBTrip ADD COLUMN SpeedingStatistics_speedingDuration INTEGER NULL")
            db.execSQL("ALTER TABLE DBTrip ADD COLUMN SpeedingStatistics_score REAL NULL")
            db.execSQL("ALTER TABLE Route ADD COLUMN speedingIndex TEXT NULL")
            db.execSQL("ALTER TABLE Route ADD COLUMN speedingTime TEXT NULL")
        }
    }

    /**
     * Creates the Challenge and ChallengeDetail tables. Each is keyed by challengeId, so a
     * challenge has at most one row in each.
     */
    private val MIGRATION_9_10: Migration = object : Migration(9, 10) {
        override fun migrate(db: SupportSQLiteDatabase) {
            db.execSQL("CREATE TABLE IF NOT EXISTS `Challenge` (`challengeId` TEXT NOT NULL, `title` TEXT NOT NULL, `description` TEXT NOT NULL, `conditionsDescription` TEXT, `startDate` INTEGER NOT NULL, `endDate` INTEGER NOT NULL, `conditions` TEXT NOT NULL, `rankKey` TEXT, `themeCode` INTEGER NOT NULL, `iconCode` INTEGER NOT NULL, `type` INTEGER NOT NULL, `isRegistered` INTEGER NOT NULL, `conditionsFilled` INTEGER NOT NULL, `driverConditions` TEXT NOT NULL, `groups` TEXT NOT NULL, `rules` TEXT, `optinText` TEXT, `status` TEXT NOT NULL, PRIMARY KEY(`challengeId`))")
            // DriverStats_rank is REAL here. The 14→15 step rebuilds this table with that column
            // as INTEGER and adds registration fields.
            db.execSQL("CREATE TABLE IF NOT EXISTS `ChallengeDetail` (`challengeId` TEXT NOT NULL, `driversRanked` TEXT, `userIndex` INTEGER NOT NULL, `nbDriverRanked` INTEGER NOT NULL, `itinIds` TEXT NOT NULL, `DriverStats_rank` REAL NOT NULL, `DriverStats_numberTrip` INTEGER NOT NULL, `DriverStats_distance` REAL NOT NULL, `DriverStats_duration` REAL NOT NULL, `DriverStats_score` REAL NOT NULL, `ChallengeStats_numberDriver` INTEGER NOT NULL, `ChallengeStats_numberTrip` INTEGER NOT NULL, `ChallengeStats_distance` REAL NOT NULL, `ChallengeStats_duration` REAL NOT NULL, `ChallengeStats_score` REAL NOT NULL, `ChallengeStats_minScore` REAL NOT NULL, `ChallengeStats_maxScore` REAL NOT NULL, PRIMARY KEY(`challengeId`))")
        }
    }

    /**
     * Adds CoachingMessage, keyed by messageId, and ManualTrip, keyed by tripId.
     */
    private val MIGRATION_10_11: Migration = object : Migration(10, 11) {
        override fun migrate(db: SupportSQLiteDatabase) {
            db.execSQL("CREATE TABLE IF NOT EXISTS `CoachingMessage` (`messageId` TEXT NOT NULL, `title` TEXT NULL, `message` TEXT NOT NULL, `emissionDate` INTEGER NOT NULL, `startDate` INTEGER NULL, `endDate` INTEGER NULL, `read` INTEGER NOT NULL, `senderFirstName` TEXT NOT NULL, `senderLastName` TEXT NOT NULL, `type` INTEGER NOT NULL, `theme` INTEGER NOT NULL, `reportType` TEXT NULL, PRIMARY KEY(`messageId`))")
            // The ManeuverData_ and EvaluationData_ columns on DBTrip are nullable. Here every
            // ManualTrip column except EvaluationData_comment is NOT NULL, so inserts must supply
            // all maneuver counts and the evaluation.
            db.execSQL("CREATE TABLE IF NOT EXISTS `ManualTrip` (`tripId` TEXT NOT NULL, `InformationData_departureCity` TEXT NOT NULL, `InformationData_arrivalCity` TEXT NOT NULL, `InformationData_departureAddress` TEXT NOT NULL, `InformationData_arrivalAddress` TEXT NOT NULL, `InformationData_departureLatitude` REAL NOT NULL, `InformationData_departureLongitude` REAL NOT NULL, `InformationData_arrivalLatitude` REAL NOT NULL, `InformationData_arrivalLongitude` REAL NOT NULL, `InformationData_startDate` INTEGER NOT NULL, `InformationData_duration` REAL NOT NULL, `InformationData_distance` REAL NOT NULL, `ConditionData_dayTimeTrip` INTEGER NOT NULL, `ConditionData_weekDay` INTEGER NOT NULL, `ConditionData_weather` INTEGER NOT NULL, `ConditionData_context` INTEGER NOT NULL, `ManeuverData_nbStraightReverseDrivings` INTEGER NOT NULL, `ManeuverData_nbCurveReverseDrivings` INTEGER NOT NULL, `ManeuverData_nbTurns` INTEGER NOT NULL, `ManeuverData_nbHillStarts` INTEGER NOT NULL, `ManeuverData_nbRoundAbouts` INTEGER NOT NULL, `ManeuverData_nbEmergencyStops` INTEGER NOT NULL, `ManeuverData_nbAngledParkings` INTEGER NOT NULL, `ManeuverData_nbParallelParkings` INTEGER NOT NULL, `ManeuverData_nbBayParkings` INTEGER NOT NULL, `EvaluationData_evaluation` INTEGER NOT NULL, `EvaluationData_comment` TEXT, PRIMARY KEY(`tripId`))")
            // Adds a separate tripId index even though tripId is the primary key, the same pattern
            // as the vehicleId index on Vehicle.
            db.execSQL("CREATE INDEX `index_ManualTrip_tripId` ON `ManualTrip` (`tripId`)")
        }
    }

    /**
     * Rebuilds the seven trip detail tables so each declares a foreign key from itinId to DBTrip
     * with ON DELETE CASCADE, which SQLite cannot add through ALTER TABLE. The order is fixed:
     * create every _new table, copy rows, drop the old tables, rename, then recreate the indexes.
     * Indexes come last because the old tables own those index names until they are dropped, so
     * creating the indexes earlier would fail with a duplicate name.
     */
    private val MIGRATION_11_12: Migration = object : Migration(11, 12) {
        override fun migrate(db: SupportSQLiteDatabase) {
            // With the cascade, deleting a DBTrip row also deletes its rows in these tables, but
            // only when SQLite foreign key enforcement is on for the connection.
            db.execSQL("CREATE TABLE IF NOT EXISTS `TripAdvice_new` (`id` TEXT, `itinId` TEXT NOT NULL, `title` TEXT, `message` TEXT, `messageId` TEXT, `theme` TEXT, `feedback` INTEGER NOT NULL, `evaluation` INTEGER NOT NULL, `comment` TEXT, `uniqueId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, FOREIGN KEY(`itinId`) REFERENCES `DBTrip`(`itinId`) ON UPDATE NO ACTION ON DELETE CASCADE )")
            db.execSQL("CREATE TABLE IF NOT EXISTS `FuelEstimationDrivingContext_new` (`itinId` TEXT NOT NULL, `contextId` INTEGER NOT NULL, `distance` REAL NOT NULL, `duration` REAL NOT NULL, `co2Mass` REAL NOT NULL, `co2Emission` REAL NOT NULL, `fuelVolume` REAL NOT NULL, `fuelConsumption` REAL NOT NULL, `uniqueId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, FOREIGN KEY(`itinId`) REFERENCES `DBTrip`(`itinId`) ON UPDATE NO ACTION ON DELETE CASCADE )")
            db.execSQL("CREATE TABLE IF NOT EXISTS `SafetyContext_new` (`itinId` TEXT NOT NULL, `contextId` INTEGER NOT NULL, `distance` REAL NOT NULL, `duration` REAL NOT NULL, `nbAdh` INTEGER NOT NULL, `nbAccel` INTEGER NOT NULL, `nbDecel` INTEGER NOT NULL, `nbAdhCrit` INTEGER NOT NULL, `nbAccelCrit` INTEGER NOT NULL, `nbDecelCrit` INTEGER NOT NULL, `safetyScore` REAL NOT NULL, `uniqueId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, FOREIGN KEY(`itinId`) REFERENCES `DBTrip`(`itinId`) ON UPDATE NO ACTION ON DELETE CASCADE )")
            db.execSQL("CREATE TABLE IF NOT EXISTS `SafetyEvent_new` (`itinId` TEXT NOT NULL, `velocity` REAL NOT NULL, `value` REAL NOT NULL, `type` INTEGER NOT NULL, `time` REAL NOT NULL, `longitude` REAL NOT NULL, `level` INTEGER NOT NULL, `latitude` REAL NOT NULL, `heading` REAL NOT NULL, `elevation` REAL NOT NULL, `distance` REAL NOT NULL, `uniqueId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, FOREIGN KEY(`itinId`) REFERENCES `DBTrip`(`itinId`) ON UPDATE NO ACTION ON DELETE CASCADE )")
            db.execSQL("CREATE TABLE IF NOT EXISTS `Call_new` (`itinId` TEXT NOT NULL, `start` REAL NOT NULL, `end` REAL NOT NULL, `duration` INTEGER NOT NULL, `durationPercent` INTEGER NOT NULL, `distance` INTEGER NOT NULL, `distancePercent` INTEGER NOT NULL, `type` TEXT NOT NULL, `audioSystem` TEXT NOT NULL, `audioInput` TEXT, `audioOutput` TEXT, `audioName` TEXT, `bluetoothClass` INTEGER NOT NULL, `isForbidden` INTEGER NOT NULL, `uniqueId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, FOREIGN KEY(`itinId`) REFERENCES `DBTrip`(`itinId`) ON UPDATE NO ACTION ON DELETE CASCADE )")
            db.execSQL("CREATE TABLE IF NOT EXISTS `SpeedLimitContext_new` (`itinId` TEXT NOT NULL, `speedLimit` INTEGER NOT NULL, `distance` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `speedingDistance` INTEGER NOT NULL, `speedingDuration` INTEGER NOT NULL, `score` REAL NOT NULL, `uniqueId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, FOREIGN KEY(`itinId`) REFERENCES `DBTrip`(`itinId`) ON UPDATE NO ACTION ON DELETE CASCADE )")
            db.execSQL("CREATE TABLE IF NOT EXISTS `EcoDrivingContext_new` (`itinId` TEXT NOT NULL, `contextId` INTEGER NOT NULL, `distance` REAL NOT NULL, `duration` REAL NOT NULL, `efficiencyScore` REAL NOT NULL, `scoreAccel` REAL NOT NULL, `scoreMain` REAL NOT NULL, `scoreDecel` REAL NOT NULL, `uniqueId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, FOREIGN KEY(`itinId`) REFERENCES `DBTrip`(`itinId`) ON UPDATE NO ACTION ON DELETE CASCADE )")

            // The copies list every column except uniqueId, so AUTOINCREMENT assigns fresh ids in
            // insertion order and old uniqueId values are not kept. For example, old ids 4, 9 and
            // 12 become 1, 2 and 3 if SELECT returns the rows in that order. When foreign keys are
            // enforced, a copied row whose itinId is not in DBTrip is rejected.
            db.execSQL("INSERT INTO TripAdvice_new (id, itinId, title, message, messageId, theme, feedback, evaluation, comment) SELECT id, itinId, title, message, messageId, theme, feedback, evaluation, comment FROM TripAdvice")
            db.execSQL("INSERT INTO FuelEstimationDrivingContext_new (itinId, contextId, distance, duration, co2Mass, co2Emission, fuelVolume, fuelConsumption) SELECT itinId, contextId, distance, duration, co2Mass, co2Emission, fuelVolume, fuelConsumption FROM FuelEstimationDrivingContext")
            db.execSQL("INSERT INTO SafetyContext_new (itinId, contextId, distance, duration, nbAdh, nbAccel, nbDecel, nbAdhCrit, nbAccelCrit, nbDecelCrit, safetyScore) SELECT itinId, contextId, distance, duration, nbAdh, nbAccel, nbDecel, nbAdhCrit, nbAccelCrit, nbDecelCrit, safetyScore FROM SafetyContext")
            db.execSQL("INSERT INTO SafetyEvent_new (itinId, velocity, value, type, time, longitude, level, latitude, heading, elevation, distance) SELECT itinId, velocity, value, type, time, longitude, level, latitude, heading, elevation, distance FROM SafetyEvent")
            db.execSQL("INSERT INTO Call_new (itinId, start, end, duration, durationPercent, distance, distancePercent, type, audioSystem, audioInput, audioOutput, audioName, bluetoothClass, isForbidden) SELECT itinId, start, end, duration, durationPercent, distance, distancePercent, type, audioSystem, audioInput, audioOutput, audioName, bluetoothClass, isForbidden FROM Call")
            db.execSQL("INSERT INTO SpeedLimitContext_new (itinId, speedLimit, distance, duration, speedingDistance, speedingDuration, score) SELECT itinId, speedLimit, distance, duration, speedingDistance, speedingDuration, score FROM SpeedLimitContext")
            db.execSQL("INSERT INTO EcoDrivingContext_new (itinId, contextId, distance, duration, efficiencyScore, scoreAccel, scoreMain, scoreDecel) SELECT itinId, contextId, distance, duration, efficiencyScore, scoreAccel, scoreMain, scoreDecel FROM EcoDrivingContext")

            // Dropping each old table also removes its itinId index, which frees the names
            // recreated below.
            db.execSQL("DROP TABLE TripAdvice")
            db.execSQL("DROP TABLE FuelEstimationDrivingContext")
            db.execSQL("DROP TABLE SafetyContext")
            db.execSQL("DROP TABLE SafetyEvent")
            db.execSQL("DROP TABLE Call")
            db.execSQL("DROP TABLE SpeedLimitContext")
            db.execSQL("DROP TABLE EcoDrivingContext")

            // RENAME keeps the rows and the foreign key declarations, so after this block every
            // table has its original name and the new constraint.
            db.execSQL("ALTER TABLE TripAdvice_new RENAME TO TripAdvice")
            db.execSQL("ALTER TABLE FuelEstimationDrivingContext_new RENAME TO FuelEstimationDrivingContext")
            db.execSQL("ALTER TABLE SafetyContext_new RENAME TO SafetyContext")
            db.execSQL("ALTER TABLE SafetyEvent_new RENAME TO SafetyEvent")
            db.execSQL("ALTER TABLE Call_new RENAME TO Call")
            db.execSQL("ALTER TABLE SpeedLimitContext_new RENAME TO SpeedLimitContext")
            db.execSQL("ALTER TABLE EcoDrivingContext_new RENAME TO EcoDrivingContext")

            // These are plain CREATE INDEX statements. They succeed because the drops above
            // removed the indexes that held these names.
            db.execSQL("CREATE INDEX `index_TripAdvice_itinId` ON `TripAdvice` (`itinId`)")
            db.execSQL("CREATE INDEX `index_FuelEstimationDrivingContext_itinId` ON `FuelEstimationDrivingContext` (`itinId`)")
            db.execSQL("CREATE INDEX `index_SafetyContext_itinId` ON `SafetyContext` (`itinId`)")
            db.execSQL("CREATE INDEX `index_EcoDrivingContext_itinId` ON `EcoDrivingContext` (`itinId`)")
            db.execSQL("CREATE INDEX `index_SafetyEvent_itinId` ON `SafetyEvent` (`itinId`)")
            // Recreates the speed-limit index under the SpeedingLimitContext spelling used since
            // the 8→9 step.
            db.execSQL("CREATE INDEX `index_SpeedingLimitContext_itinId` ON `SpeedLimitContext` (`itinId`)")
            db.execSQL("CREATE INDEX `index_Call_itinId` ON `Call` (`itinId`)")
        }
    }

    /**
     * Adds AdvancedEnergyEstimation, created directly with the same DBTrip foreign key and cascade
     * that the 11→12 step gave the other detail tables. It also adds four energy summary columns
     * to DBTrip.
     */
    private val MIGRATION_12_13: Migration = object : Migration(12, 13) {
        override fun migrate(db: SupportSQLiteDatabase) {
            db.execSQL("CREATE TABLE IF NOT EXISTS `AdvancedEnergyEstimation` (`itinId` TEXT NOT NULL, `contextId` INTEGER NOT NULL, `distance` REAL NOT NULL, `duration` REAL NOT NULL, `energy` REAL NOT NULL, `energyOpti` REAL NOT NULL, `energyConsumption` REAL NOT NULL, `energyOptiConsumption` REAL NOT NULL, `uniqueId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, FOREIGN KEY(`itinId`) REFERENCES `DBTrip`(`itinId`) ON UPDATE NO ACTION ON DELETE CASCADE )")
            db.execSQL("CREATE  INDEX `index_AdvancedEnergyEstimation_itinId` ON `AdvancedEnergyEstimation` (`itinId`)")
            // These columns are nullable, so trips stored earlier read NULL for all four energy
            // values.
            db.execSQL("ALTER TABLE DBTrip ADD COLUMN EnergyEstimation_energy REAL NULL")
            db.execSQL("ALTER TABLE DBTrip ADD COLUMN EnergyEstimation_energyOpti REAL NULL")
            db.execSQL("ALTER TABLE DBTrip ADD COLUMN EnergyEstimation_energyConsumption REAL NULL")
            db.execSQL("ALTER TABLE DBTrip ADD COLUMN EnergyEstimation_energyOptiConsumption REAL NULL")
        }
    }

    /**
     * Adds DKGroup keyed by groupId; description is its only nullable column.
     */
    private val MIGRATION_13_14: Migration = object : Migration(13, 14) {
        override fun migrate(db: SupportSQLiteDatabase) {
            db.execSQL("CREATE TABLE IF NOT EXISTS `DKGroup` (`groupId` TEXT NOT NULL, `label` TEXT NOT NULL, `creationDate` INTEGER NOT NULL, `description` TEXT, `joined` INTEGER NOT NULL, PRIMARY KEY(`groupId`))")
        }
    }

    /**
     * Adds registration and rank fields to Challenge. It then rebuilds ChallengeDetail to add new
     * NOT NULL columns and to change DriverStats_rank from REAL to INTEGER.
     */
    private val MIGRATION_14_15: Migration = object : Migration(14, 15) {
        override fun migrate(db: SupportSQLiteDatabase) {
            // add new non null fields to Challenge
            db.execSQL("ALTER TABLE Challenge ADD COLUMN nbDriverRegistered INTEGER NOT NULL DEFAULT 0 ")
            // SQLite rejects ADD COLUMN with NOT NULL unless a non-null default is given. So each
            // new Challenge column carries DEFAULT 0, and every existing challenge row receives 0.
            db.execSQL("ALTER TABLE Challenge ADD COLUMN nbDriverRanked INTEGER NOT NULL DEFAULT 0")
            db.execSQL("ALTER TABLE Challenge ADD COLUMN rank INTEGER NOT NULL DEFAULT 0")

            // challengedetail
            db.execSQL("CREATE TABLE ChallengeDetailNew (challengeId TEXT NOT NULL, driversRanked TEXT, userIndex INTEGER NOT NULL, nbDriverRegistered INTEGER NOT NULL, nbDriverRanked INTEGER NOT NULL, isRegistered INTEGER NOT NULL, conditionsFilled INTEGER NOT NULL, itinIds TEXT NOT NULL, DriverStats_rank INTEGER NOT NULL, DriverStats_numberTrip INTEGER NOT NULL, DriverStats_distance REAL NOT NULL, DriverStats_duration REAL NOT NULL, DriverStats_score REAL NOT NULL, ChallengeStats_numberDriver INTEGER NOT NULL, ChallengeStats_numberTrip INTEGER NOT NULL, ChallengeStats_distance REAL NOT NULL, ChallengeStats_duration REAL NOT NULL, ChallengeStats_score REAL NOT NULL, ChallengeStats_minScore REAL NOT NULL, ChallengeStats_maxScore REAL NOT NULL, PRIMARY KEY(challengeId))")
            // Derives the new columns from the old data. nbDriverRanked is copied into both
            // nbDriverRegistered and nbDriverRanked, isRegistered is the constant 1 for every row,
            // and conditionsFilled is userIndex > 0, which SQLite evaluates to 1 or 0. For
            // example, userIndex 3 with nbDriverRanked 40 gives 40, 40, 1, 1. userIndex 0 or below
            // gives conditionsFilled 0. In the INTEGER rank column, SQLite stores a whole REAL
            // such as 5.0 as the integer 5.
            db.execSQL("INSERT INTO ChallengeDetailNew (challengeId, driversRanked, userIndex, nbDriverRegistered, nbDriverRanked, isRegistered, conditionsFilled, itinIds, DriverStats_rank, DriverStats_numberTrip, DriverStats_distance, DriverStats_duration, DriverStats_score, ChallengeStats_numberDriver, ChallengeStats_numberTrip, ChallengeStats_distance, ChallengeStats_duration, ChallengeStats_score, ChallengeStats_minScore, ChallengeStats_maxScore) SELECT challengeId, driversRanked, userIndex, nbDriverRanked, nbDriverRanked, 1, userIndex > 0, itinIds, DriverStats_rank, DriverStats_numberTrip, DriverStats_distance, DriverStats_duration, DriverStats_score, ChallengeStats_numberDriver, ChallengeStats_numberTrip, ChallengeStats_distance, ChallengeStats_duration, ChallengeStats_score, ChallengeStats_minScore, ChallengeStats_maxScore FROM ChallengeDetail")
            // The drop must come before the rename, because ChallengeDetailNew cannot take the
            // name ChallengeDetail while that table still exists.
            db.execSQL("DROP TABLE ChallengeDetail")
            db.execSQL("ALTER TABLE ChallengeDetailNew RENAME TO ChallengeDetail")
        }
    }

    /**
     * Adds nullable occupant columns to DBTrip, so trips already stored read NULL for role and
     * passenger probability.
     */
    private val MIGRATION_15_16: Migration = object : Migration(15, 16) {
        override fun migrate(db: SupportSQLiteDatabase) {
            db.execSQL("ALTER TABLE DBTrip ADD COLUMN OccupantInfo_role TEXT")
            db.execSQL("ALTER TABLE DBTrip ADD COLUMN OccupantInfo_passengerProbability INTEGER")
        }
    }

    /**
     * Adds postal code, state and country for both departure and arrival to DBTrip as NOT NULL
     * text columns.
     */
    private val MIGRATION_16_17: Migration = object : Migration(16, 17) {
        override fun migrate(db: SupportSQLiteDatabase) {
            // DBTrip (add new fields)
            db.execSQL("ALTER TABLE DBTrip ADD COLUMN departurePostalCode TEXT NOT NULL DEFAULT ''")
            // SQLite requires a DEFAULT when ADD COLUMN declares NOT NULL, so each of these
            // columns has one. Existing trips receive that default rather than NULL.
            db.execSQL("ALTER TABLE DBTrip ADD COLUMN departureState TEXT NOT NULL DEFAULT ''")
            db.execSQL("ALTER TABLE DBTrip ADD COLUMN departureCountry TEXT NOT NULL DEFAULT ''")

            // The arrival columns mirror the three departure columns with the same type,
            // constraint and default.
            db.execSQL("ALTER TABLE DBTrip ADD COLUMN arrivalPostalCode TEXT NOT NULL DEFAULT ''")
            db.execSQL("ALTER TABLE DBTrip ADD COLUMN arrivalState TEXT NOT NULL DEFAULT ''")
            db.execSQL("ALTER TABLE DBTrip ADD COLUMN arrivalCountry TEXT NOT NULL DEFAULT ''")
        }
    }

    // Declared after the migrations so that they are initialized when the array is built
    val ALL_MIGRATIONS = arrayOf(
            MIGRATION_1_2,
            MIGRATION_2_3,
            MIGRATION_3_4,
            MIGRATION_4_5,
            MIGRATION_5_6,
            MIGRATION_6_7,
            MIGRATION_7_8,
            MIGRATION_8_9,
            MIGRATION_9_10,
            MIGRATION_10_11,
            MIGRATION_11_12,
            MIGRATION_12_13,
            MIGRATION_13_14,
            MIGRATION_14_15,
            MIGRATION_15_16,
            MIGRATION_16_17
    )
}
