/*
 * Turns a community statistics response into a DKCommunityStatistics, checks it, and reports a
 * CommunityStatisticsSyncStatus to the callback. Safety and eco-driving are always taken from the
 * response. Distraction and speeding fall back to built-in reference values when the response
 * omits them. The result is saved to shared preferences only when all four score types pass the
 * percentile check. On a request error nothing is stored, and the failure status is reported.
 */
package com.melnebex.drivekit.driverdata

import com.melnebex.drivekit.core.DriveKitLog
import com.melnebex.drivekit.core.DriveKitSharedPreferencesUtils
import com.melnebex.drivekit.core.networking.RequestError
import com.melnebex.drivekit.core.networking.RequestListener
import com.melnebex.drivekit.core.scoreslevels.DKScoreType
import com.melnebex.drivekit.driverdata.community.statistics.CommunityStatisticsResponse
import com.melnebex.drivekit.driverdata.community.statistics.CommunityStatisticsSyncStatus
import com.melnebex.drivekit.driverdata.community.statistics.DKCommunityStatistics
import com.melnebex.drivekit.driverdata.community.statistics.DKScoreStatistics

internal class CommunityStatisticsSyncListener(private val listener: CommunityStatisticsSyncCallback) :
    RequestListener<Any>(CommunityStatisticsResponseTypeToken().type) {

    override fun onResponse(response: Any) {
        (response as CommunityStatisticsResponse).apply {
            DriveKitLog.i("DriveKit Driver Data", "Community statistics sync request success")

            val activeDriverNumber = activeDriverNumber
            val tripNumber = tripNumber
            val distance = distance
            val duration = duration

            // Safety and eco-driving are read without a null check, so the response must always
            // carry them; mean, min and max are renamed to average, minimum and maximum.
            val safetyStatistics = DKScoreStatistics(
                percentiles = safety.percentiles,
                average = safety.mean,
                minimum = safety.min,
                maximum = safety.max
            )
            val ecoDrivingStatistics = DKScoreStatistics(
                percentiles = ecoDriving.percentiles,
                average = ecoDriving.mean,
                minimum = ecoDriving.min,
                maximum = ecoDriving.max)

            // When distraction is null, the statistics are built from
            // DKCommunityStatistics.thirdReferenceValues(). Minimum and maximum are its first and
            // last entries, so the list has to be in ascending order. For example, values 10, 20
            // and 30 give average 20, minimum 10 and maximum 30.
            val distractionStatistics = distraction?.let {
                DKScoreStatistics(
                    percentiles = it.percentiles,
                    average = it.mean,
                    minimum = it.min,
                    maximum = it.max)
            } ?: run {
                DKCommunityStatistics.thirdReferenceValues().let {
                    DKScoreStatistics(
                        percentiles = it,
                        average = it.average(),
                        minimum = it.first(),
                        maximum = it.last())
                }
            }

            // Speeding follows the same pattern as distraction, with
            // DKCommunityStatistics.fourthReferenceValues() as the fallback list.
            val speedingStatistics = speeding?.let {
                DKScoreStatistics(
                    percentiles = it.percentiles,
                    average = it.mean,
                    minimum = it.min,
                    maximum = it.max)
            } ?: run {
                DKCommunityStatistics.fourthReferenceValues().let {
                    DKScoreStatistics(
                        percentiles = it,
                        average = it.average(),
                        minimum = it.first(),
                        maximum = it.last())
                }
            }

            val communityStatistics =
                DKCommunityStatistics(
                    activeDriverNumber,
                    tripNumber,
                    distance,
                    duration,
                    safetyStatistics,
                    ecoDrivingStatistics,
                    distractionStatistics,
                    speedingStatistics
                )
            // Every score type is checked so that each invalid one gets logged
            var isValid = true
            // Every failing check sets isValid to false but does not return, so one response can
            // log up to four errors before the single status is sent.
            if (!checkFor20Percentiles(communityStatistics.getPercentiles(DKScoreType.SAFETY))) {
                DriveKitLog.e("DriveKit Driver Data", "Invalid percentiles for safety community statistics")
                isValid = false
            }
            if (!checkFor20Percentiles(communityStatistics.getPercentiles(DKScoreType.ECO_DRIVING))) {
                DriveKitLog.e("DriveKit Driver Data", "Invalid percentiles for ecoDriving community statistics")
                isValid = false
            }
            if (!checkFor20Percentiles(communityStatistics.getPercentiles(DKScoreType.DISTRACTION))) {
                DriveKitLog.e("DriveKit Driver Data", "Invalid percentiles for distraction community statistics")
                isValid = false
            }
            if (!checkFor20Percentiles(communityStatistics.getPercentiles(DKScoreType.SPEEDING))) {
                DriveKitLog.e("DriveKit Driver Data", "Invalid percentiles for speeding community statistics")
                isValid = false
            }
            // Only a fully valid set replaces the stored statistics. With INVALID_DATA the
            // preference is not written, so whatever was stored before stays in place.
            if (isValid) {
                DriveKitSharedPreferencesUtils.setSerializable(
                    "drivekit-community-statistics-pref",
                    communityStatistics
                )
                listener.handleSyncStatus(CommunityStatisticsSyncStatus.SUCCESS)
            } else {
                listener.handleSyncStatus(CommunityStatisticsSyncStatus.INVALID_DATA)
            }
        }
    }

    /**
     * Status code, error type and message never change the outcome; any error leads to
     * FAILED_TO_SYNC_COMMUNITY_STATISTICS.
     */
    override fun onErrorResponse(statusCode: Int, errorType: RequestError, message: String) {
        DriveKitLog.e(
            "DriveKit Driver Data",
            "Community statistics sync request failed with status code $statusCode and message : $message"
        )
        listener.handleSyncStatus(CommunityStatisticsSyncStatus.FAILED_TO_SYNC_COMMUNITY_STATISTICS)
    }
}
