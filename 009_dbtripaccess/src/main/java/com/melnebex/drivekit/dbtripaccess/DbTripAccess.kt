/*
 * Stores, finds and deletes trips with their related records, manual trips and routes, always
 * going through DriveKit.driveKitDatabase. Find methods build a query and return it unexecuted as
 * an ExecutableQuery or ExecutableQueryOne, and the caller runs it. Most write operations come as
 * a blocking method and a suspend "Ktx" method. Some blocking methods wrap the suspend one in
 * runBlocking on DriveKitDatabase.dispatcher, while others call the database's non-suspend insert,
 * update or delete directly. Trip deletes remove child records before the DBTrip row, and the
 * itinId-based and batch deletes also remove routes matched on itinId.
 */
package com.melnebex.drivekit.dbtripaccess

import androidx.annotation.Keep

import com.melnebex.drivekit.core.DriveKit
import com.melnebex.drivekit.databaseutils.DriveKitDatabase
import com.melnebex.drivekit.databaseutils.ExecutableQuery
import com.melnebex.drivekit.databaseutils.ExecutableQueryOne
import com.melnebex.drivekit.databaseutils.Query
import com.melnebex.drivekit.databaseutils.WhereReference
import com.melnebex.drivekit.databaseutils.entity.AdvancedEnergyEstimation
import com.melnebex.drivekit.databaseutils.entity.Call
import com.melnebex.drivekit.databaseutils.entity.DBTrip
import com.melnebex.drivekit.databaseutils.entity.EcoDrivingContext
import com.melnebex.drivekit.databaseutils.entity.FuelEstimationDrivingContext
import com.melnebex.drivekit.databaseutils.entity.ManualTrip
import com.melnebex.drivekit.databaseutils.entity.Route
import com.melnebex.drivekit.databaseutils.entity.SafetyContext
import com.melnebex.drivekit.databaseutils.entity.SafetyEvent
import com.melnebex.drivekit.databaseutils.entity.SpeedLimitContext
import com.melnebex.drivekit.databaseutils.entity.TransportationMode
import com.melnebex.drivekit.databaseutils.entity.TripAdvice
import com.melnebex.drivekit.databaseutils.entity.TripWithRelations

import kotlinx.coroutines.runBlocking

/**
 * Marked with the androidx Keep annotation so that code shrinking does not remove or rename this
 * object.
 */
@Keep
object DbTripAccess {

    /**
     * Each call starts a new query builder from the database, so filters added by one caller never
     * leak into another's query.
     */
    fun routeQuery(): WhereReference<Route> {
        return DriveKit.driveKitDatabase.routeQuery()
    }

    fun tripsQuery(): WhereReference<DBTrip> {
        return DriveKit.driveKitDatabase.tripsQuery()
    }

    fun manualTripsQuery(): WhereReference<ManualTrip> {
        return DriveKit.driveKitDatabase.manualTripsQuery()
    }

    fun tripAdvicesQuery(): WhereReference<TripAdvice> {
        return DriveKit.driveKitDatabase.tripAdvicesQuery()
    }

    /**
     * Keeps trips whose transportationMode equals the stored value of any given mode, oldest
     * endDate first. Column names come from property references, so renaming a DBTrip property
     * changes the column that is queried.
     */
    fun findTripsOrderByDateAsc(transportationModes: List<TransportationMode>): ExecutableQuery<DBTrip> {
        return tripsQuery()
            .whereIn(
                DBTrip::transportationMode.name,
                transportationModes.map { it.value })
            .orderBy(
                DBTrip::endDate.name,
                Query.Direction.ASCENDING
            )
            .query()
    }

    /**
     * Applies the same mode filter as findTripsOrderByDateAsc but puts the newest endDate first.
     */
    fun findTripsOrderByDateDesc(transportationModes: List<TransportationMode>): ExecutableQuery<DBTrip> {
        return tripsQuery()
            .whereIn(
                DBTrip::transportationMode.name,
                transportationModes.map { it.value })
            .orderBy(
                DBTrip::endDate.name,
                Query.Direction.DESCENDING
            )
            .query()
    }

    /**
     * Matches every manual trip and sorts by a literal column name, which will not follow a
     * property rename. With the default true, the earliest start date comes first.
     */
    fun findManualTripsOrderByDate(orderByDateAsc: Boolean = true): ExecutableQuery<ManualTrip> {
        return manualTripsQuery()
            .noFilter()
            .orderBy(
                "InformationData_startDate",
                if (orderByDateAsc) Query.Direction.ASCENDING else Query.Direction.DESCENDING
            )
            .query()
    }

    /**
     * Inserts one trip and its related lists, blocking the calling thread until every insert has
     * finished on the database dispatcher.
     */
    fun saveTrip(
        trip: DBTrip,
        advices: List<TripAdvice>,
        festContext: List<FuelEstimationDrivingContext>,
        safetyContext: List<SafetyContext>,
        ecoDrivingContext: List<EcoDrivingContext>,
        safetyEvents: List<SafetyEvent>,
        calls: List<Call>,
        speedLimitContexts: List<SpeedLimitContext>,
        advancedEnergyEstimations: List<AdvancedEnergyEstimation>
    ) {
        runBlocking(DriveKitDatabase.dispatcher) {
            with(DriveKit.driveKitDatabase) {
                // The trip row is inserted first and its child lists after it. If any insert
                // throws, the lists after it in this sequence are not inserted.
                insertKtx(trip)
                insertKtx(festContext)
                insertKtx(safetyContext)
                insertKtx(ecoDrivingContext)
                insertKtx(safetyEvents)
                insertKtx(advices)
                insertKtx(calls)
                insertKtx(speedLimitContexts)
                insertKtx(advancedEnergyEstimations)
            }
        }
    }

    /**
     * Calls the database's non-suspend insert directly, without runBlocking, unlike saveTrip.
     */
    fun saveTripAdvice(advice: TripAdvice) {
        DriveKit.driveKitDatabase.insert(advice)
    }

    suspend fun saveTripAdviceKtx(advice: TripAdvice) {
        DriveKit.driveKitDatabase.insertKtx(advice)
    }

    fun saveSafetyEvents(events: List<SafetyEvent>) {
        DriveKit.driveKitDatabase.insert(events)
    }

    suspend fun saveSafetyEventsKtx(events: List<SafetyEvent>) {
        DriveKit.driveKitDatabase.insertKtx(events)
    }

    /**
     * Blocking wrapper that runs saveTripsKtx on the database dispatcher.
     */
    fun saveTrips(
        trips: List<DBTrip>,
        advices: List<TripAdvice>,
        festContext: List<FuelEstimationDrivingContext>,
        safetyContext: List<SafetyContext>,
        ecoDrivingContext: List<EcoDrivingContext>,
        safetyEvents: List<SafetyEvent>,
        calls: List<Call>,
        speedLimitContext: List<SpeedLimitContext>,
        advancedEnergyEstimations: List<AdvancedEnergyEstimation>
    ) {
        runBlocking(DriveKitDatabase.dispatcher) {
            saveTripsKtx(
                trips,
                advices,
                festContext,
                safetyContext,
                ecoDrivingContext,
                safetyEvents,
                calls,
                speedLimitContext,
                advancedEnergyEstimations
            )
        }
    }

    /**
     * Inserts all trips first, then each related list in the same order as saveTrip. It does not
     * switch dispatcher itself, so it runs in the caller's coroutine context.
     */
    suspend fun saveTripsKtx(
        trips: List<DBTrip>,
        advices: List<TripAdvice>,
        festContext: List<FuelEstimationDrivingContext>,
        safetyContext: List<SafetyContext>,
        ecoDrivingContext: List<EcoDrivingContext>,
        safetyEvents: List<SafetyEvent>,
        calls: List<Call>,
        speedLimitContext: List<SpeedLimitContext>,
        advancedEnergyEstimations: List<AdvancedEnergyEstimation>
    ) {
        with(DriveKit.driveKitDatabase) {
            insertKtx(trips)
            insertKtx(festContext)
            insertKtx(safetyContext)
            insertKtx(ecoDrivingContext)
            insertKtx(safetyEvents)
            insertKtx(advices)
            insertKtx(calls)
            insertKtx(speedLimitContext)
            insertKtx(advancedEnergyEstimations)
        }
    }

    fun updateTrip(trip: DBTrip) {
        DriveKit.driveKitDatabase.update(trip)
    }

    suspend fun updateTripKtx(trip: DBTrip) {
        DriveKit.driveKitDatabase.updateKtx(trip)
    }

    fun saveManualTrips(manualTrips: List<ManualTrip>) {
        DriveKit.driveKitDatabase.insert(manualTrips)
    }

    suspend fun saveManualTripsKtx(manualTrips: List<ManualTrip>) {
        DriveKit.driveKitDatabase.insertKtx(manualTrips)
    }

    fun saveManualTrip(manualTrip: ManualTrip) {
        DriveKit.driveKitDatabase.insert(manualTrip)
    }

    suspend fun saveManualTripKtx(manualTrip: ManualTrip) {
        DriveKit.driveKitDatabase.insertKtx(manualTrip)
    }

    /**
     * Matches a single trip by itinId. Executing the query gives null when no trip matches.
     */
    fun findTrip(itinId: String): ExecutableQueryOne<DBTrip> {
        return DriveKit.driveKitDatabase.tripsQuery()
            .whereEqualTo(
                DBTrip::itinId.name,
                itinId
            )
            .queryOne()
    }

    fun findTrips(itinIds: List<String>): ExecutableQuery<DBTrip> {
        return DriveKit.driveKitDatabase.tripsQuery()
            .whereIn(
                DBTrip::itinId.name,
                itinIds
            )
            .query()
    }

    /**
     * Filters on the literal column "tripId" rather than a property reference.
     */
    fun findManualTrip(tripId: String): ExecutableQueryOne<ManualTrip> {
        return DriveKit.driveKitDatabase.manualTripsQuery()
            .whereEqualTo(
                "tripId",
                tripId
            )
            .queryOne()
    }

    fun delete(itinIds: List<String>) {
        runBlocking(DriveKitDatabase.dispatcher) {
            deleteKtx(itinIds)
        }
    }

    suspend fun deleteKtx(itinIds: List<String>) {
        // Loads the matching trips with their relations and hands them to deleteTripsKtx. Routes
        // are removed only for ids whose trip was found: given ids a and b where only a has a
        // trip, only route a is deleted.
        deleteTripsKtx(findTrips(itinIds).executeTripsKtx())
    }

    fun delete(itinId: String) {
        runBlocking(DriveKitDatabase.dispatcher) {
            deleteKtx(itinId)
        }
    }

    /**
     * Looks up the trip and the route separately, so the route is deleted even when no trip row
     * exists. A null result skips that delete.
     */
    suspend fun deleteKtx(itinId: String) {
        findTrip(itinId).executeOneTripKtx()?.let {
            deleteTripKtx(it)
        }
        findRoute(itinId).executeOneKtx()?.let {
            deleteRouteKtx(it)
        }
    }

    fun deleteTrips(trips: List<TripWithRelations>) {
        runBlocking(DriveKitDatabase.dispatcher) {
            deleteTripsKtx(trips)
        }
    }

    /**
     * Collects the children of all trips into one list per type, so each type needs one delete
     * call instead of one per trip. For example, two trips with 3 and 0 safety events give a
     * single delete of 3 events.
     */
    suspend fun deleteTripsKtx(trips: List<TripWithRelations>) {
        val itinIds = mutableListOf<String>()
        val safetyEvents = mutableListOf<SafetyEvent>()
        val calls = mutableListOf<Call>()
        val speedLimitContexts = mutableListOf<SpeedLimitContext>()
        val advancedEnergyEstimations = mutableListOf<AdvancedEnergyEstimation>()
        val safetyContexts = mutableListOf<SafetyContext>()
        val ecoDrivingContexts = mutableListOf<EcoDrivingContext>()
        val fuelEstimationDrivingContexts = mutableListOf<FuelEstimationDrivingContext>()
        val tripAdvices = mutableListOf<TripAdvice>()
        val dbTrips = mutableListOf<DBTrip>()
        trips.forEach { trip ->
            itinIds.add(trip.trip.itinId)
            // These four relations are nullable and are skipped when null. The relations added
            // below are non-null lists and are added as they are.
            trip.safetyEvents?.let { safetyEvents.addAll(it) }
            trip.calls?.let { calls.addAll(it) }
            trip.speedLimitContexts?.let { speedLimitContexts.addAll(it) }
            trip.advancedEnergyEstimations?.let { advancedEnergyEstimations.addAll(it) }

            safetyContexts.addAll(trip.safetyContexts)
            ecoDrivingContexts.addAll(trip.ecoDrivingContexts)
            fuelEstimationDrivingContexts.addAll(trip.fuelEstimationDrivingContexts)
            tripAdvices.addAll(trip.tripAdvices)
            dbTrips.add(trip.trip)
        }

        // Child records are deleted before the trip rows they belong to.
        with(DriveKit.driveKitDatabase) {
            deleteKtx(safetyEvents)
            deleteKtx(calls)
            deleteKtx(speedLimitContexts)
            deleteKtx(advancedEnergyEstimations)
            deleteKtx(safetyContexts)
            deleteKtx(ecoDrivingContexts)
            deleteKtx(fuelEstimationDrivingContexts)
            deleteKtx(tripAdvices)
            deleteKtx(dbTrips)
        }
        // Routes are found by the itinIds collected above, after the trip rows have already been
        // deleted.
        deleteRoutesKtx(findRoutes(itinIds).executeKtx())
    }

    fun deleteTrip(trip: TripWithRelations) {
        runBlocking(DriveKitDatabase.dispatcher) {
            deleteTripKtx(trip)
        }
    }

    /**
     * Deletes only the trip and its child records, never its route. Route removal happens only in
     * deleteKtx and deleteTripsKtx.
     */
    suspend fun deleteTripKtx(trip: TripWithRelations) {
        trip.safetyEvents?.let {
            DriveKit.driveKitDatabase.deleteKtx(it)
        }
        trip.calls?.let {
            DriveKit.driveKitDatabase.deleteKtx(it)
        }
        trip.speedLimitContexts?.let {
            DriveKit.driveKitDatabase.deleteKtx(it)
        }
        trip.advancedEnergyEstimations?.let {
            DriveKit.driveKitDatabase.deleteKtx(it)
        }

        with(DriveKit.driveKitDatabase) {
            deleteKtx(trip.safetyContexts)
            deleteKtx(trip.ecoDrivingContexts)
            deleteKtx(trip.fuelEstimationDrivingContexts)
            deleteKtx(trip.tripAdvices)
            // The trip row is deleted last, after all its children.
            deleteKtx(trip.trip)
        }
    }

    fun deleteManualTrip(tripId: String) {
        runBlocking(DriveKitDatabase.dispatcher) {
            deleteManualTripKtx(tripId)
        }
    }

    /**
     * When no manual trip has this tripId, nothing is deleted.
     */
    suspend fun deleteManualTripKtx(tripId: String) {
        findManualTrip(tripId).executeOneKtx()?.let {
            DriveKit.driveKitDatabase.deleteKtx(it)
        }
    }

    fun saveRoute(route: Route) {
        DriveKit.driveKitDatabase.insert(route)
    }

    suspend fun saveRouteKtx(route: Route) {
        DriveKit.driveKitDatabase.insertKtx(route)
    }

    /**
     * Matches the route whose itinId equals the trip's itinId, which links a route to its trip.
     */
    fun findRoute(itinId: String): ExecutableQueryOne<Route> {
        return DriveKit.driveKitDatabase.routeQuery()
            .whereEqualTo(
                Route::itinId.name,
                itinId
            )
            .queryOne()
    }

    fun findRoutes(itinIds: List<String>): ExecutableQuery<Route> {
        return DriveKit.driveKitDatabase.routeQuery()
            .whereIn(
                Route::itinId.name,
                itinIds
            )
            .query()
    }

    /**
     * Non-suspend delete that calls the database directly without runBlocking.
     */
    fun deleteRoute(route: Route) {
        DriveKit.driveKitDatabase.delete(route)
    }

    suspend fun deleteRouteKtx(route: Route) {
        DriveKit.driveKitDatabase.deleteKtx(route)
    }

    fun deleteRoutes(routes: List<Route>) {
        DriveKit.driveKitDatabase.delete(routes)
    }

    suspend fun deleteRoutesKtx(routes: List<Route>) {
        DriveKit.driveKitDatabase.deleteKtx(routes)
    }

    /**
     * Clears every trip with its relations, then every route, then every manual trip, all in one
     * blocking call. The trip step already removes routes that match those trips' itinIds, so the
     * route step catches the remaining routes that had no trip.
     */
    fun reset() {
        runBlocking(DriveKitDatabase.dispatcher) {
            deleteTripsKtx(tripsQuery().noFilter().query().executeTripsKtx())
            deleteRoutesKtx(routeQuery().noFilter().query().executeKtx())
            DriveKit.driveKitDatabase.deleteKtx(manualTripsQuery().noFilter().query().executeKtx())
        }
    }
}
