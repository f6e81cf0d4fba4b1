/*
 * Wraps one Room database stored in driveKit.db. Each insert, update and delete is routed to the
 * DAO that matches the runtime class of the entity. Query and delete-all methods hand out a fresh
 * TableReference over the same database manager. Every write comes in two forms: a suspend Ktx
 * version that calls the DAO in the caller's coroutine, and a blocking version that runs the Ktx
 * one through runBlocking on the shared single-thread dispatcher. List writes choose the DAO from
 * the first element alone, and an empty list does nothing.
 */
package com.melnebex.drivekit.databaseutils

import android.content.Context

import androidx.annotation.Keep
import androidx.room.Room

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

import java.util.concurrent.Executors

import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.runBlocking

/**
 * Each instance builds its own Room database object over driveKit.db in init, so two instances
 * mean two separate database objects for one file, while the blocking writes of all instances
 * still share the one dispatcher thread.
 */
@Keep
@SuppressWarnings("ComplexMethod")
class DriveKitDatabase(applicationContext: Context) {

    companion object {
        /**
         * This dispatcher lives in the companion, so it is shared by every instance in the
         * process. Its pool has exactly one thread, so blocking writes from any number of calling
         * threads run their Ktx bodies one at a time, in the order they reach the executor.
         */
        val dispatcher: ExecutorCoroutineDispatcher = Executors.newFixedThreadPool(1).asCoroutineDispatcher()
    }

    /**
     * Assigned once in init and used by every query, delete-all and write method below; all DAOs
     * and every TableReference are taken from this one object.
     */
    private val databaseManager: DriveKitDatabaseManager
    /**
     * Message of the InvalidEntityClassException thrown when a single-entity insert, an update or
     * a single-entity delete gets a class, or a null, that matches none of its branches.
     */
    private val errorMessage = "Entity class is not a valid class"

    init {
        // The spread operator passes the migration array as separate vararg arguments. Room opens
        // the file on first access and then runs the migrations from the stored schema version to
        // the current one; no destructive fallback is set, so if ALL_MIGRATIONS holds no path
        // between the two versions, that first access fails rather than this constructor.
        @Suppress("SpreadOperator")
        databaseManager =
            Room.databaseBuilder(applicationContext, DriveKitDatabaseManager::class.java, "driveKit.db")
                .addMigrations(*DatabaseMigrationHelper.ALL_MIGRATIONS).build()
    }

    /**
     * Query
     */
    fun tripsQuery(): WhereReference<DBTrip> {
        // Each query method creates a new TableReference around the shared manager, keeps no state
        // between calls, and returns the where-clause builder for one table.
        return TableReference(databaseManager).trips()
    }

    fun manualTripsQuery(): WhereReference<ManualTrip> {
        return TableReference(databaseManager).manualTrips()
    }

    fun tripAdvicesQuery(): WhereReference<TripAdvice> {
        return TableReference(databaseManager).tripAdvices()
    }

    fun routeQuery(): WhereReference<Route> {
        return TableReference(databaseManager).route()
    }

    fun vehicleQuery(): WhereReference<Vehicle> {
        return TableReference(databaseManager).vehicle()
    }

    fun vehicleOdometerQuery(): WhereReference<VehicleOdometer> {
        return TableReference(databaseManager).vehicleOdometer()
    }

    fun vehicleOdometerHistoriesQuery(): WhereReference<VehicleOdometerHistory> {
        return TableReference(databaseManager).vehicleOdometerHistories()
    }

    fun streakQuery(): WhereReference<Streak> {
        return TableReference(databaseManager).streak()
    }

    fun badgeQuery(): WhereReference<Badge> {
        return TableReference(databaseManager).badge()
    }

    fun rankingQuery(): WhereReference<Ranking> {
        return TableReference(databaseManager).ranking()
    }

    fun challengeQuery() : WhereReference<Challenge> {
        return TableReference(databaseManager).challenge()
    }

    fun challengeDetailQuery() : WhereReference<ChallengeDetail> {
        return TableReference(databaseManager).challengeDetail()
    }

    fun coachingMessageQuery() : WhereReference<CoachingMessage> {
        return TableReference(databaseManager).coachingMessage()
    }

    fun groupQuery() : WhereReference<DKGroup> {
        return TableReference(databaseManager).group()
    }

    /**
     * Delete all
     */
    fun deleteAllTrips() {
        // The delete-all methods only delegate to TableReference. None of them uses dispatcher, so
        // whether the blocking ones wait or switch threads depends on TableReference alone.
        TableReference(databaseManager).deleteAllTrips()
    }

    /**
     * Suspend twin, which runs in the caller's coroutine context rather than on dispatcher.
     */
    suspend fun deleteAllTripsKtx() {
        TableReference(databaseManager).deleteAllTripsKtx()
    }

    fun deleteAllManualTrips() {
        TableReference(databaseManager).deleteAllManualTrips()
    }

    suspend fun deleteAllManualTripsKtx() {
        TableReference(databaseManager).deleteAllManualTripsKtx()
    }

    fun deleteAllRoutes() {
        TableReference(databaseManager).deleteAllRoutes()
    }

    suspend fun deleteAllRoutesKtx() {
        TableReference(databaseManager).deleteAllRoutesKtx()
    }

    fun deleteAllVehicles() {
        TableReference(databaseManager).deleteAllVehicles()
    }

    suspend fun deleteAllVehiclesKtx() {
        TableReference(databaseManager).deleteAllVehiclesKtx()
    }

    /**
     * The method is named without "All" but reaches TableReference.deleteAllStreaks, the same
     * target as its Ktx twin.
     */
    fun deleteStreaks() {
        TableReference(databaseManager).deleteAllStreaks()
    }

    suspend fun deleteStreaksKtx() {
        TableReference(databaseManager).deleteAllStreaksKtx()
    }

    fun deleteAllBadges() {
        TableReference(databaseManager).deleteAllBadges()
    }

    suspend fun deleteAllBadgesKtx() {
        TableReference(databaseManager).deleteAllBadgesKtx()
    }

    fun deleteAllRankings() {
        TableReference(databaseManager).deleteAllRankings()
    }

    suspend fun deleteAllRankingsKtx() {
        TableReference(databaseManager).deleteAllRankingsKtx()
    }

    /**
     * This reaches deleteChallengesList, while its Ktx twin reaches deleteChallengeListKtx. Both
     * are separate calls from deleteAllChallenges below.
     */
    fun deleteChallengeList() {
        TableReference(databaseManager).deleteChallengesList()
    }

    suspend fun deleteChallengeListKtx() {
        TableReference(databaseManager).deleteChallengeListKtx()
    }

    fun deleteAllChallenges() {
        TableReference(databaseManager).deleteAllChallenges()
    }

    suspend fun deleteAllChallengesKtx() {
        TableReference(databaseManager).deleteAllChallengesKtx()
    }

    fun deleteAllCoachingMessages() {
        TableReference(databaseManager).deleteAllCoachingMessages()
    }

    suspend fun deleteAllCoachingMessagesKtx() {
        TableReference(databaseManager).deleteAllCoachingMessagesKtx()
    }

    fun deleteAllGroups() {
        TableReference(databaseManager).deleteAllGroups()
    }

    suspend fun deleteAllGroupsKtx() {
        TableReference(databaseManager).deleteAllGroupsKtx()
    }

    /**
     * insert one entity
     * @param entity T : the entity instance to insert
     */
    fun <T> insert(
        entity: T
    ) {
        // Blocks the calling thread until insertKtx finishes on the single dispatcher thread, and
        // runBlocking rethrows any exception from it, such as InvalidEntityClassException. It must
        // not be called from a coroutine already running on dispatcher, because that thread would
        // block while the inner coroutine waits for the same thread.
        runBlocking(dispatcher) { insertKtx(entity) }
    }

    /**
     * insert one entity
     * @param entity T : the entity instance to insert
     */
    suspend fun <T> insertKtx(entity: T) {
        // The first branch whose is-check matches picks the DAO, and a null entity matches none
        // and lands in else. Badge and AdvancedEnergyEstimation have branches in the list insert
        // but none here, so inserting one of them alone throws InvalidEntityClassException, while
        // a one-element list of either is accepted.
        when (entity) {
            is DBTrip -> databaseManager.dbTripDao().insert(entity)
            is ManualTrip -> databaseManager.manualTripDao().insert(entity)
            is Route -> databaseManager.routeDao().insert(entity)
            is Vehicle -> databaseManager.vehicleDao().insert(entity)
            is VehicleOdometer -> databaseManager.vehicleOdometerDao().insert(entity)
            is VehicleOdometerHistory -> databaseManager.vehicleOdometerHistoryDao().insert(entity)
            is Streak -> databaseManager.streakDao().insert(entity)
            is Ranking -> databaseManager.rankingDao().insert(entity)
            is TripAdvice -> databaseManager.tripAdviceDao().insert(entity)
            is FuelEstimationDrivingContext -> databaseManager.fuelEstimationDrivingContextDao().insert(entity)
            is SafetyContext -> databaseManager.safetyContextDao().insert(entity)
            is EcoDrivingContext -> databaseManager.ecoDrivingContextDao().insert(entity)
            is SafetyEvent -> databaseManager.safetyEventDao().insert(entity)
            is Call -> databaseManager.callDao().insert(entity)
            is SpeedLimitContext -> databaseManager.speedLimitContextDao().insert(entity)
            is Challenge -> databaseManager.challengeDao().insert(entity)
            is ChallengeDetail -> databaseManager.challengeDetailDao().insert(entity)
            is CoachingMessage -> databaseManager.coachingMessageDao().insert(entity)
            is DKGroup -> databaseManager.groupDao().insert(entity)
            else -> throw InvalidEntityClassException(errorMessage)
        }
    }

    /**
     *  Update one trip
     *  @param entity DBTrip
     */
    fun <T> update(entity: T) {
        // Uses the same blocking pattern as insert. The doc names DBTrip because updateKtx accepts
        // no other class.
        runBlocking(dispatcher) { updateKtx(entity) }
    }

    @Suppress("TooGenericExceptionCaught")
    suspend fun <T> updateKtx(entity: T) {
        // Only DBTrip has an update branch. Any other class, or null, throws
        // InvalidEntityClassException, and runBlocking passes it on to callers of update.
        when (entity) {
            is DBTrip -> databaseManager.dbTripDao().update(entity)
            else -> throw InvalidEntityClassException(errorMessage)
        }
    }

    /**
     * insert list of entity
     * @param entities List<T> the entity instance list to insert
     */
    fun <T> insert(entities: List<T>) {
        // Blocking form of the list insert, run one at a time on dispatcher in the same way as the
        // single-entity insert.
        runBlocking(dispatcher) { insertKtx(entities) }
    }


    /**
     * insert list of entity
     * @param entities List<T> the entity instance list to insert
     */
    suspend fun <T> insertKtx(entities: List<T>) {
        // An empty list returns at once: no DAO is reached, nothing is written and nothing is
        // thrown.
        if (entities.isNotEmpty()) {
            // The class of the first element alone selects the DAO. Because the element type is
            // erased, the as? cast checks only that entities is a List, so later elements are not
            // checked here and the !! cannot fire on a non-null list. For example, [route1,
            // route2] goes to routeDao().insert in one call. This when has no else, unlike the
            // single insert, so a first element of an unlisted class, or a null first element,
            // skips the insert silently.
            when (entities[0]) {
                is Route -> databaseManager.routeDao().insert((entities as? List<Route>)!!)
                is Vehicle -> databaseManager.vehicleDao().insert((entities as? List<Vehicle>)!!)
                is VehicleOdometer -> databaseManager.vehicleOdometerDao().insert((entities as? List<VehicleOdometer>)!!)
                is Ranking -> databaseManager.rankingDao().insert((entities as? List<Ranking>)!!)
                is ChallengeDetail -> databaseManager.challengeDetailDao().insert((entities as? List<ChallengeDetail>)!!)
                is VehicleOdometerHistory -> databaseManager.vehicleOdometerHistoryDao()
                    .insert(
                        (entities as? List<VehicleOdometerHistory>)!!
                    )
                is Streak -> databaseManager.streakDao().insert((entities as? List<Streak>)!!)
                is Badge -> databaseManager.badgeDao().insert((entities as? List<Badge>)!!)
                is DBTrip -> databaseManager.dbTripDao().insert((entities as? List<DBTrip>)!!)
                is ManualTrip -> databaseManager.manualTripDao().insert(
                    (entities as? List<ManualTrip>)!!
                )
                is TripAdvice -> databaseManager.tripAdviceDao().insert(
                    (entities as? List<TripAdvice>)!!
                )
                is FuelEstimationDrivingContext -> databaseManager.fuelEstimationDrivingContextDao().insert(
                    (entities as? List<FuelEstimationDrivingContext>)!!
                )
                is SafetyContext -> databaseManager.safetyContextDao().insert((entities as? List<SafetyContext>)!!)
                is EcoDrivingContext -> databaseManager.ecoDrivingContextDao().insert(
                    (entities as? List<EcoDrivingContext>)!!

                )
                is SafetyEvent -> databaseManager.safetyEventDao().insert((entities as? List<SafetyEvent>)!!)
                is Call -> databaseManager.callDao().insert((entities as? List<Call>)!!)
                is SpeedLimitContext -> databaseManager.speedLimitContextDao().insert(
                    (entities as? List<SpeedLimitContext>)!!
                )
                is Challenge -> databaseManager.challengeDao().insert((entities as? List<Challenge>)!!)
                is CoachingMessage -> databaseManager.coachingMessageDao().insert((entities as? List<CoachingMessage>)!!)
                is AdvancedEnergyEstimation -> databaseManager.advancedEnergyEstimationDao().insert(
                    (entities as? List<AdvancedEnergyEstimation>)!!
                )
                is DKGroup -> databaseManager.groupDao().insert(
                    (entities as? List<DKGroup>)!!
                )
            }
        }
    }

    /**
     *  Delete one entity
     *  @param entity T the entity instance to delete
     */
    fun <T> delete(entity: T) {
        // Blocking form of deleteKtx, run on the shared dispatcher thread, with its exceptions
        // rethrown to the caller.
        runBlocking(dispatcher) { deleteKtx(entity) }
    }

    /**
     * Dispatches by runtime class in the same way as insertKtx. Streak, Badge and Ranking have no
     * branch here, so deleting one of them singly throws InvalidEntityClassException, although the
     * list delete accepts all three.
     */
    suspend fun <T> deleteKtx(entity: T) {
        when (entity) {
            is DBTrip -> databaseManager.dbTripDao().delete(entity)
            is ManualTrip -> databaseManager.manualTripDao().delete(entity)
            is Route -> databaseManager.routeDao().delete(entity)
            is Vehicle -> databaseManager.vehicleDao().delete(entity)
            is VehicleOdometer -> databaseManager.vehicleOdometerDao().delete(entity)
            is VehicleOdometerHistory -> databaseManager.vehicleOdometerHistoryDao().delete(entity)
            is TripAdvice -> databaseManager.tripAdviceDao().delete(entity)
            is FuelEstimationDrivingContext -> databaseManager.fuelEstimationDrivingContextDao().delete(entity)
            is SafetyContext -> databaseManager.safetyContextDao().delete(entity)
            is EcoDrivingContext -> databaseManager.ecoDrivingContextDao().delete(entity)
            is SafetyEvent -> databaseManager.safetyEventDao().delete(entity)
            is Call -> databaseManager.callDao().delete(entity)
            is SpeedLimitContext -> databaseManager.speedLimitContextDao().delete(entity)
            is Challenge -> databaseManager.challengeDao().delete(entity)
            is ChallengeDetail -> databaseManager.challengeDetailDao().delete(entity)
            is CoachingMessage -> databaseManager.coachingMessageDao().delete(entity)
            is AdvancedEnergyEstimation -> databaseManager.advancedEnergyEstimationDao().delete(entity)
            is DKGroup -> databaseManager.groupDao().delete(entity)
            else -> throw InvalidEntityClassException(errorMessage)
        }
    }

    /**
     *  Delete list of entity
     *  @param entities List<T>
     */
    fun <T> delete(entities: List<T>) {
        // Blocking form of the list delete, serialised on dispatcher like the other blocking
        // writes.
        runBlocking(dispatcher) { deleteKtx(entities) }
    }

    /**
     * Covers every class the single delete handles, plus Streak, Badge and Ranking. There is no
     * else, so a list whose first element matches no branch is left in place without an error,
     * unlike deleteKtx for one entity.
     */
    @Suppress("TooGenericExceptionCaught")
    suspend fun <T> deleteKtx(entities: List<T>) {
        if (entities.isNotEmpty()) {
            // As with the list insert, the first element decides the DAO and an empty list is a
            // no-op.
            when (entities[0]) {
                is DBTrip -> databaseManager.dbTripDao().delete((entities as? List<DBTrip>)!!)
                is ManualTrip -> databaseManager.manualTripDao().delete((entities as? List<ManualTrip>)!!)
                is Route -> databaseManager.routeDao().delete((entities as? List<Route>)!!)
                is Vehicle -> databaseManager.vehicleDao().delete((entities as? List<Vehicle>)!!)
                is VehicleOdometer -> databaseManager.vehicleOdometerDao().delete((entities as? List<VehicleOdometer>)!!)
                is Streak -> databaseManager.streakDao().delete((entities as? List<Streak>)!!)
                is Badge -> databaseManager.badgeDao().delete((entities as? List<Badge>)!!)
                is Ranking -> databaseManager.rankingDao().delete((entities as? List<Ranking>)!!)
                is Challenge -> databaseManager.challengeDao().delete((entities as? List<Challenge>)!!)
                is ChallengeDetail -> databaseManager.challengeDetailDao().delete((entities as? List<ChallengeDetail>)!!)
                is CoachingMessage -> databaseManager.coachingMessageDao().delete((entities as? List<CoachingMessage>)!!)
                is VehicleOdometerHistory -> databaseManager.vehicleOdometerHistoryDao()
                    .delete(
                        (entities as? List<VehicleOdometerHistory>)!!
                    )
                is TripAdvice -> databaseManager.tripAdviceDao().delete(
                    (entities as? List<TripAdvice>)!!
                )
                is FuelEstimationDrivingContext -> databaseManager.fuelEstimationDrivingContextDao().delete(
                    (entities as? List<FuelEstimationDrivingContext>)!!
                )
                is SafetyContext -> databaseManager.safetyContextDao().delete((entities as? List<SafetyContext>)!!)
                is EcoDrivingContext -> databaseManager.ecoDrivingContextDao().delete(
                    (entities as? List<EcoDrivingContext>)!!
                )
                is SafetyEvent -> databaseManager.safetyEventDao().delete((entities as? List<SafetyEvent>)!!)
                is Call -> databaseManager.callDao().delete((entities as? List<Call>)!!)
                is SpeedLimitContext -> databaseManager.speedLimitContextDao().delete(
                    (entities as? List<SpeedLimitContext>)!!
                )
                is AdvancedEnergyEstimation -> databaseManager.advancedEnergyEstimationDao().delete(
                    (entities as? List<AdvancedEnergyEstimation>)!!
                )
                is DKGroup -> databaseManager.groupDao().delete(
                    (entities as? List<DKGroup>)!!
                )
            }
        }
    }

}
