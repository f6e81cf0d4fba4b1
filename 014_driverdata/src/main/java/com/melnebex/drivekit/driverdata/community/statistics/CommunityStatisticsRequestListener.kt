/*
 * Handles the reply to the community statistics sync request. On error it logs and reports
 * FAILED_TO_SYNC_COMMUNITY_STATISTICS. On success it builds DKCommunityStatistics from the
 * response, and fills a missing distraction or speeding block from a reference table. Each score
 * type's percentiles then go through TwentyPercentilesCheck. Only when all four pass is the result
 * saved under the preference key and SUCCESS reported; otherwise INVALID_DATA is reported and the
 * stored value is left as it was.
 */
package com.melnebex.drivekit.driverdata.community.statistics

import com.melnebex.drivekit.core.DriveKitLog
import com.melnebex.drivekit.core.DriveKitSharedPreferencesUtils
import com.melnebex.drivekit.core.networking.RequestError
import com.melnebex.drivekit.core.networking.RequestListener
import com.melnebex.drivekit.core.scoreslevels.DKScoreType
import com.melnebex.drivekit.driverdata.ScoreReferenceTables
import com.melnebex.drivekit.driverdata.TwentyPercentilesCheck

internal class CommunityStatisticsRequestListener(private val listener: CommunityStatisticsSyncNotifier) :
    RequestListener<Any>(CommunityStatisticsResponseTypeToken().type) {

    override fun onErrorResponse(
        statusCode: Int,
        errorType: RequestError,
        message: String,
    ) {
        DriveKitLog.e(
            "DriveKit Driver Data",
            "Community statistics sync request failed with status code $statusCode and message : $message"
        )
        // The notifier maps this to a cache-only failure and hands back the stored or default
        // statistics.
        listener.notifySyncStatus(CommunityStatisticsSyncStatus.FAILED_TO_SYNC_COMMUNITY_STATISTICS)
    }

    override fun onResponse(value: Any) {
        // The superclass was given this type through the type token; any other value makes the
        // cast throw ClassCastException.
        val response = value as CommunityStatisticsResponse
        DriveKitLog.i("DriveKit Driver Data", "Community statistics sync request success")
        val communityStatistics = DKCommunityStatistics(
            activeDriverNumber = response.activeDriverNumber,
            tripNumber = response.tripNumber,
            distance = response.distance,
            duration = response.duration,
            safety = DKScoreStatistics(
                percentiles = response.safety.percentiles,
                mean = response.safety.mean,
                min = response.safety.min,
                max = response.safety.max
            ),
            ecoDriving = DKScoreStatistics(
                percentiles = response.ecoDriving.percentiles,
                mean = response.ecoDriving.mean,
                min = response.ecoDriving.min,
                max = response.ecoDriving.max
            ),
            distraction = response.distraction?.run {
                // Inside run, response.distraction is smart-cast to non-null, so its fields are
                // read directly.
                DKScoreStatistics(
                    percentiles = response.distraction.percentiles,
                    mean = response.distraction.mean,
                    min = response.distraction.min,
                    max = response.distraction.max
                )
            } ?: ScoreReferenceTables.thirdReferenceValues.run {
                // Without server distraction data, the reference table becomes the percentiles.
                // Min and max are its first and last entries, which are the extremes only if the
                // list is ascending, and first() throws on an empty list.
                DKScoreStatistics(
                    percentiles = this,
                    mean = average(),
                    min = first(),
                    max = last()
                )
            },
            speeding = response.speeding?.run {
                DKScoreStatistics(
                    percentiles = response.speeding.percentiles,
                    mean = response.speeding.mean,
                    min = response.speeding.min,
                    max = response.speeding.max
                )
            } ?: ScoreReferenceTables.fourthReferenceValues.run {
                // This is the same fallback as distraction, using the fourth reference table for
                // speeding.
                DKScoreStatistics(
                    percentiles = this,
                    mean = average(),
                    min = first(),
                    max = last()
                )
            })

        // Every score type is checked so that each invalid one gets logged
        var arePercentilesValid = true
        if (!TwentyPercentilesCheck.invoke(communityStatistics.getPercentiles(DKScoreType.SAFETY))) {
            DriveKitLog.e("DriveKit Driver Data", "Invalid percentiles for safety community statistics")
            arePercentilesValid = false
        }
        if (!TwentyPercentilesCheck.invoke(communityStatistics.getPercentiles(DKScoreType.ECO_DRIVING))) {
            DriveKitLog.e("DriveKit Driver Data", "Invalid percentiles for ecoDriving community statistics")
            arePercentilesValid = false
        }
        if (!TwentyPercentilesCheck.invoke(communityStatistics.getPercentiles(DKScoreType.DISTRACTION))) {
            DriveKitLog.e("DriveKit Driver Data", "Invalid percentiles for distraction community statistics")
            arePercentilesValid = false
        }
        // The speeding check comes last and decides the outcome: if it fails, control falls
        // through to INVALID_DATA. If it passes, the result is saved only when the earlier three
        // also passed. For example, invalid safety with valid speeding leaves arePercentilesValid
        // false, so nothing is saved.
        if (!TwentyPercentilesCheck.invoke(communityStatistics.getPercentiles(DKScoreType.SPEEDING))) {
            DriveKitLog.e("DriveKit Driver Data", "Invalid percentiles for speeding community statistics")
        } else if (arePercentilesValid) {
            // This is written before notifying, so the notifier's read of the same key returns
            // this new value.
            DriveKitSharedPreferencesUtils.setSerializable("drivekit-community-statistics-pref", communityStatistics)
            listener.notifySyncStatus(CommunityStatisticsSyncStatus.SUCCESS)
            return
        }
        listener.notifySyncStatus(CommunityStatisticsSyncStatus.INVALID_DATA)
    }
}
