/*
 * Gives callers one query entry point per stored entity type, plus bulk deletion of those tables.
 * Each accessor wraps the matching DAO from the DriveKitDatabaseManager in a Query tagged with a
 * table name, then in a WhereReference that the caller keeps filtering on. Each delete comes in
 * two forms. The plain function launches the suspend version on
 * DriveKitDatabaseUtils.coroutineScope and returns at once. The Ktx suspend function clears the
 * tables one after another, so callers that must know when rows are gone should use it.
 */
package com.melnebex.drivekit.databaseutils

import com.melnebex.drivekit.databaseutils.entity.AdvancedEnergyEstimation
import com.melnebex.drivekit.databaseutils.entity.Badge
import com.melnebex.drivekit.databaseutils.entity.Challenge
import com.melnebex.drivekit.databaseutils.entity.ChallengeDetail
import com.melnebex.drivekit.databaseutils.entity.CoachingMessage
import com.melnebex.drivekit.databaseutils.entity.DBTrip
import com.melnebex.drivekit.databaseutils.entity.DKGroup
import com.melnebex.drivekit.databaseutils.entity.ManualTrip
import com.melnebex.drivekit.databaseutils.entity.Ranking
import com.melnebex.drivekit.databaseutils.entity.Route
import com.melnebex.drivekit.databaseutils.entity.Streak
import com.melnebex.drivekit.databaseutils.entity.TripAdvice
import com.melnebex.drivekit.databaseutils.entity.Vehicle
import com.melnebex.drivekit.databaseutils.entity.VehicleOdometer
import com.melnebex.drivekit.databaseutils.entity.VehicleOdometerHistory

import kotlinx.coroutines.launch

/**
 * The constructor is internal, so only code in this module can build one; every accessor and
 * delete goes through the single dbManager passed in.
 */
class TableReference internal constructor(private val dbManager: DriveKitDatabaseManager) {
    /**
     * Each call builds a new Query and WhereReference, so no filter state carries over between two
     * calls of the same accessor.
     */
    fun trips(): WhereReference<DBTrip> = WhereReference(Query("dbtrip", dbManager.dbTripDao()))
    fun manualTrips(): WhereReference<ManualTrip> = WhereReference(Query("manualtrip", dbManager.manualTripDao()))
    fun tripAdvices(): WhereReference<TripAdvice> = WhereReference(Query("tripadvice", dbManager.tripAdviceDao()))
    fun route(): WhereReference<Route> = WhereReference(Query("route", dbManager.routeDao()))
    fun vehicle(): WhereReference<Vehicle> = WhereReference(Query("vehicle", dbManager.vehicleDao()))
    fun vehicleOdometer(): WhereReference<VehicleOdometer> = WhereReference(Query("vehicleOdometer", dbManager.vehicleOdometerDao()))
    fun vehicleOdometerHistories(): WhereReference<VehicleOdometerHistory> = WhereReference(Query("vehicleOdometerHistory", dbManager.vehicleOdometerHistoryDao()))
    fun streak(): WhereReference<Streak> = WhereReference(Query("streak", dbManager.streakDao()))
    fun badge(): WhereReference<Badge> = WhereReference(Query("badge", dbManager.badgeDao()))
    fun ranking(): WhereReference<Ranking> = WhereReference(Query("ranking", dbManager.rankingDao()))
    fun challenge(): WhereReference<Challenge> = WhereReference(Query("challenge", dbManager.challengeDao()))
    fun challengeDetail(): WhereReference<ChallengeDetail> = WhereReference(Query("challengeDetail", dbManager.challengeDetailDao()))
    fun coachingMessage(): WhereReference<CoachingMessage> = WhereReference(Query("coachingMessage", dbManager.coachingMessageDao()))
    fun advancedEnergyEstimation(): WhereReference<AdvancedEnergyEstimation> = WhereReference(Query("advancedEnergyEstimation", dbManager.advancedEnergyEstimationDao()))
    fun group(): WhereReference<DKGroup> = WhereReference(Query("dkgroup", dbManager.groupDao()))

    /**
     * Returns before any row is removed and passes no result or error back to the caller, so a
     * read made right after may still see trips.
     */
    fun deleteAllTrips() {
        DriveKitDatabaseUtils.coroutineScope.launch {
            deleteAllTripsKtx()
        }
    }
    // Clears the trips together with all their related tables
    suspend fun deleteAllTripsKtx(){
        dbManager.dbTripDao().clearTable()
        dbManager.safetyEventDao().clearTable()
        dbManager.ecoDrivingContextDao().clearTable()
        dbManager.safetyContextDao().clearTable()
        dbManager.tripAdviceDao().clearTable()
        dbManager.fuelEstimationDrivingContextDao().clearTable()
        dbManager.callDao().clearTable()
    }

    fun deleteAllManualTrips() {
        DriveKitDatabaseUtils.coroutineScope.launch {
            deleteAllManualTripsKtx()
        }
    }
    suspend fun deleteAllManualTripsKtx(){
        dbManager.manualTripDao().clearTable()
    }

    fun deleteAllRoutes() {
        DriveKitDatabaseUtils.coroutineScope.launch {
            deleteAllRoutesKtx()
        }
    }
    suspend fun deleteAllRoutesKtx(){
        dbManager.routeDao().clearTable()
    }

    fun deleteAllVehicles() {
        DriveKitDatabaseUtils.coroutineScope.launch {
            deleteAllVehiclesKtx()
        }
    }
    /**
     * Clearing vehicles also empties both odometer tables, which the vehicleOdometer and
     * vehicleOdometerHistories accessors query.
     */
    suspend fun deleteAllVehiclesKtx(){
        dbManager.vehicleDao().clearTable()
        dbManager.vehicleOdometerDao().clearTable()
        dbManager.vehicleOdometerHistoryDao().clearTable()
    }

    fun deleteAllStreaks() {
        DriveKitDatabaseUtils.coroutineScope.launch {
            deleteAllStreaksKtx()
        }
    }
    suspend fun deleteAllStreaksKtx(){
        dbManager.streakDao().clearTable()
    }

    fun deleteAllBadges() {
        DriveKitDatabaseUtils.coroutineScope.launch {
            deleteAllBadgesKtx()
        }
    }
    suspend fun deleteAllBadgesKtx(){
        dbManager.badgeDao().clearTable()
    }

    fun deleteAllRankings() {
        DriveKitDatabaseUtils.coroutineScope.launch {
            deleteAllRankingsKtx()
        }
    }
    suspend fun deleteAllRankingsKtx(){
        dbManager.rankingDao().clearTable()
    }

    /**
     * Clears only the challenge list and leaves challenge details in place, unlike
     * deleteAllChallenges.
     */
    fun deleteChallengesList() {
        DriveKitDatabaseUtils.coroutineScope.launch {
            deleteChallengeListKtx()
        }
    }
    suspend fun deleteChallengeListKtx(){
        dbManager.challengeDao().clearTable()
    }

    fun deleteAllChallenges() {
        DriveKitDatabaseUtils.coroutineScope.launch {
            deleteAllChallengesKtx()
        }
    }
    /**
     * Reuses deleteChallengeListKtx so the list clear lives in one place, then removes the details
     * as well; both steps finish before this function returns.
     */
    suspend fun deleteAllChallengesKtx(){
        deleteChallengeListKtx()
        dbManager.challengeDetailDao().clearTable()
    }

    fun deleteAllCoachingMessages() {
        DriveKitDatabaseUtils.coroutineScope.launch {
            deleteAllCoachingMessagesKtx()
        }
    }
    suspend fun deleteAllCoachingMessagesKtx(){
        dbManager.coachingMessageDao().clearTable()
    }

    fun deleteAllGroups() {
        DriveKitDatabaseUtils.coroutineScope.launch {
            deleteAllGroupsKtx()
        }
    }
    /**
     * Clears the table behind the group accessor, which queries under the name "dkgroup".
     */
    suspend fun deleteAllGroupsKtx(){
        dbManager.groupDao().clearTable()
    }
}
