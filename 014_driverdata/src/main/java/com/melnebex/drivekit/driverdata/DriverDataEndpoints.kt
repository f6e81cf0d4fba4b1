/*
 * Builds every server address and request id used by the driver-data module, all rooted at
 * DriveKit.config.baseUrl. The fixed URLs are vals computed once, when the object is first
 * touched, while the per-trip URLs are functions that read baseUrl on each call. A request id tags
 * a queued networking request so that a listener registered under the same id in
 * NetworkingTaskManager receives its response. Unregistering must use the identical string.
 */
package com.melnebex.drivekit.driverdata

import com.melnebex.drivekit.core.DriveKit

internal object DriverDataEndpoints {
    /**
     * Evaluated once at object initialization, so a baseUrl change after first access is not
     * reflected in these vals, unlike the URL functions below.
     */
    val tripsUrl = "${DriveKit.config.baseUrl}/v2/drivekit/driver/trips"
    val synthesisUrl = "${DriveKit.config.baseUrl}/v2/drivekit/driver/synthesis"
    val timelineUrl = "${DriveKit.config.baseUrl}/v2/drivekit/driver/timeline"
    val communityStatisticsUrl = "${DriveKit.config.baseUrl}/v2/drivekit/community/statistics"
    val profileUrl = "${DriveKit.config.baseUrl}/v2/drivekit/driver/profile"
    val manualTripsUrl = "${DriveKit.config.baseUrl}/v2/drivekit/driver/manualtrips"
    val manualTripUrl = "${DriveKit.config.baseUrl}/v2/drivekit/driver/manualtrip"

    @JvmStatic fun routeRequestId(itinId: String) = "drivekit-get-route-$itinId"
    @JvmStatic fun safetyEventsRequestId(itinId: String) = "drivekit-get-safety-events-$itinId"
    @JvmStatic fun deleteTripRequestId(itinId: String) = "drivekit-delete-trip-$itinId"
    fun setTripFeedbackRequestId(itinId: String, adviceId: String) = "drivekit-set-trip-feedback-$itinId-$adviceId"
    fun transportationModeRequestId(itinId: String) = "drivekit-transportation-mode-$itinId"
    fun updateDriverPassengerModeRequestId(itinId: String) = "drivekit-update-driver-passenger-mode-$itinId"
    @JvmStatic fun sendTripCitiesRequestId(itinId: String) = "drivekit-send-trip-cities-$itinId"
    /**
     * Manual-trip ids use the drive-kit- prefix, unlike the itinerary ids above. The edit variants
     * append a section suffix, so information, condition, maneuver and evaluation edits of one
     * trip stay distinct.
     */
    fun manualTripDeleteRequestId(tripId: String) = "drive-kit-manual-trip-delete-$tripId"
    fun manualTripEditInformationRequestId(tripId: String) = "drive-kit-manual-trip-edit-$tripId-information"
    fun manualTripEditConditionRequestId(tripId: String) = "drive-kit-manual-trip-edit-$tripId-condition"
    fun manualTripEditManeuverRequestId(tripId: String) = "drive-kit-manual-trip-edit-$tripId-maneuver"
    fun manualTripEditEvaluationRequestId(tripId: String) = "drive-kit-manual-trip-edit-$tripId-evaluation"
    fun autoTripEditManeuverRequestId(tripId: String) = "drive-kit-auto-trip-edit-$tripId-maneuver"
    fun autoTripEditEvaluationRequestId(tripId: String) = "drive-kit-auto-trip-edit-$tripId-evaluation"

    /**
     * Example: for itinId abc this yields <baseUrl>/v2/drivekit/driver/trips/abc/route.
     */
    fun tripRouteUrl(itinId: String) = "${DriveKit.config.baseUrl}/v2/drivekit/driver/trips/$itinId/route"
    fun tripSafetyEventsUrl(itinId: String) = "${DriveKit.config.baseUrl}/v2/drivekit/driver/trips/$itinId/safetyEvents"
    fun tripUrl(itinId: String) = "${DriveKit.config.baseUrl}/v2/drivekit/driver/trips/$itinId"
    fun tripAdviceFeedbackUrl(adviceId: String) = "${DriveKit.config.baseUrl}/v2/drivekit/driver/tripAdvices/$adviceId/feedback"
    fun tripTransportationModeUrl(itinId: String) = "${DriveKit.config.baseUrl}/v2/drivekit/driver/trips/$itinId/transportationMode"
    fun tripPassengerUrl(itinId: String) = "${DriveKit.config.baseUrl}/v2/drivekit/driver/trips/$itinId/passenger"
    fun tripCitiesUrl(itinId: String) = "${DriveKit.config.baseUrl}/v2/drivekit/driver/trips/$itinId/cities"
    fun manualTripUrl(tripId: String) = "${DriveKit.config.baseUrl}/v2/drivekit/driver/manualtrips/$tripId"
    fun manualTripInformationUrl(tripId: String) = "${DriveKit.config.baseUrl}/v2/drivekit/driver/manualtrips/$tripId/information"
    fun manualTripConditionUrl(tripId: String) = "${DriveKit.config.baseUrl}/v2/drivekit/driver/manualtrips/$tripId/condition"
    fun manualTripManeuverUrl(tripId: String) = "${DriveKit.config.baseUrl}/v2/drivekit/driver/manualtrips/$tripId/maneuver"
    fun manualTripEvaluationUrl(tripId: String) = "${DriveKit.config.baseUrl}/v2/drivekit/driver/manualtrips/$tripId/evaluation"
    fun tripManeuverUrl(itinId: String) = "${DriveKit.config.baseUrl}/v2/drivekit/driver/trips/$itinId/maneuver"
    fun tripEvaluationUrl(itinId: String) = "${DriveKit.config.baseUrl}/v2/drivekit/driver/trips/$itinId/evaluation"
}
