/*
 * Builds the stub-server JSON for the trip and manual-trip tests from two string builders. Each
 * builder fills a fixed template and changes only the fields its parameters name, so the tests can
 * tell records apart by those fields. The seed joins their outputs with the driver, routes and
 * safety events into one document.
 */
package com.melnebex.drivekit.driverdata

/** The stub server's data for the driver-data tests: a driver, trips as the backend sends them, manual trips. */
object DriverDataSeed {

    /**
     * Builds one trip in the backend's shape. Apart from the id, end date, transportation mode,
     * departure city and safety score, each trip carries the same statistics, scores, one advice,
     * one safety context, one forbidden incoming call and one speed-limit context. The end date
     * also fills the itinerary's start and end, and the advice id comes from the itinId: trip-1
     * gets "trip-1-advice".
     */
    fun trip(itinId: String, end: String, mode: Int = 1, city: String = "Lyon", score: Double = 8.5) = """
        {"itinId": "$itinId", "status": true, "vehicleId": "vehicle-1", "endDate": "$end",
         "itineraryStatistics": {"tripDuration": 1800.0, "drivingDuration": 1700.0, "idlingDuration": 100.0,
           "drivingPercentage": 94.0, "idlingPercentage": 6.0, "distance": 12.5, "speedMean": 25.0,
           "subdispNb": 3, "meteo": 1, "day": true, "weekDay": true, "transportationMode": $mode},
         "itineraryData": {"startDate": "$end", "endDate": "$end", "departureCity": "$city",
           "departureAddress": "1 place Bellecour", "arrivalCity": "Villeurbanne", "arrivalAddress": "2 cours Emile Zola"},
         "safety": {"safetyScore": $score, "nbAdh": 0, "nbAccel": 1, "nbDecel": 2, "nbAdhCrit": 0, "nbAccelCrit": 0, "nbDecelCrit": 0},
         "ecoDriving": {"score": 7.2, "scoreAccel": 1.0, "scoreMain": 0.5, "scoreDecel": -0.5, "stdDevAccel": 0.1,
           "stdDevMain": 0.2, "stdDevDecel": 0.3, "energyClass": 2},
         "tripAdvicesData": [{"id": "$itinId-advice", "title": "Anticipate", "message": "Brake earlier", "messageId": "m1", "theme": "SAFETY"}],
         "advancedSafety": {"safetyContext": [{"contextId": 1, "distance": 5.0, "duration": 10.0, "nbAdh": 0, "nbAccel": 1,
           "nbDecel": 0, "nbAdhCrit": 0, "nbAccelCrit": 0, "nbDecelCrit": 0, "safetyScore": 8.0}]},
         "driverDistraction": {"nbUnlock": 1, "durationUnlock": 10.0, "durationPercentUnlock": 1.0, "distanceUnlock": 0.1,
           "distancePercentUnlock": 1.0, "score": 9.0, "calls": [{"id": 1, "start": 10.0, "end": 70.0, "durationS": 60,
           "duration": 1, "distanceM": 500, "distance": 1, "status": "INCOMING", "audioSystem": "A2DP", "bluetoothClass": 0, "forbidden": true}]},
         "speedingStatistics": {"distance": 12500, "duration": 1800, "speedingDistance": 300, "speedingDuration": 20, "score": 9.1,
           "speedLimitContexts": [{"speedLimit": 50, "distance": 5000, "duration": 600, "speedingDistance": 300, "speedingDuration": 20, "score": 8.0}]},
         "endTripLocation": {"latitude": 45.77, "longitude": 4.88, "accuracy": 10.0}}"""

    /**
     * Builds one manual trip. The arrival, coordinates, 900.0 duration, 8.0 distance, 2 turns and
     * evaluation 3 are fixed; only the id, start date and departure city change. ManualTripsTest
     * reads those 2 turns back after the sync.
     */
    fun manualTrip(tripId: String, start: String, city: String) = """
        {"tripId": "$tripId", "informationData": {"departureCity": "$city", "arrivalCity": "Bron", "departureAddress": "a",
           "arrivalAddress": "b", "departureLatitude": 45.7, "departureLongitude": 4.8, "arrivalLatitude": 45.72,
           "arrivalLongitude": 4.92, "startDate": "$start", "duration": 900.0, "distance": 8.0},
         "conditionData": {"dayTimeTrip": true, "weekDay": true, "weather": 1, "context": 1},
         "maneuverData": {"nbTurns": 2}, "evaluationData": {"evaluation": 3, "comment": "ok"}}"""

    /** Two car trips and a bike trip, a route and safety events of the first, two manual trips. */
    val seed = """
        {"drivers": [{"userId": "test-user"}],
         "trips": [${trip("trip-1", "2024-05-02T10:30:00.000+0000")}, ${trip("trip-2", "2024-05-03T08:00:00.000+0000", city = "")},
                   ${trip("bike-1", "2024-05-04T08:00:00.000+0000", mode = 8)}],
         "routes": {"trip-2": {"latitude": [45.75, 45.76, 45.77], "longitude": [4.83, 4.85, 4.88], "callIndex": [1]}},
         "safetyEvents": {"trip-1": [{"time": 12.0, "longitude": 4.85, "latitude": 45.76, "velocity": 50.0, "heading": 90.0,
           "elevation": 170.0, "distance": 100.0, "type": 1, "level": 2, "value": 2.5},
           {"time": 60.0, "longitude": 4.86, "latitude": 45.765, "velocity": 30.0, "heading": 80.0,
           "elevation": 171.0, "distance": 400.0, "type": 2, "level": 1, "value": -3.0}]},
         "manualTrips": [${manualTrip("manual-1", "2024-04-01T09:00:00.000+0000", "Lyon")},
                         ${manualTrip("manual-2", "2024-04-02T09:00:00.000+0000", "Vienne")}]}"""
}
