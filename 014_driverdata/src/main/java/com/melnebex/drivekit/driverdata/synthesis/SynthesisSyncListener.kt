/*
 * Turns a successful synthesis response into a Synthesis entity stamped with the current time,
 * saves it through DriveKitDriverData.saveSynthesis, and then reports true to the optional
 * callback. On an error response it logs the status code, error type and message and reports false
 * instead. The Gson type token passed to the base class lets RequestListener deserialize the body
 * as SynthesisResponse. The callback is read only when a result arrives, so it has to be set
 * before the request completes to be notified.
 */
package com.melnebex.drivekit.driverdata.synthesis

import com.melnebex.drivekit.core.DriveKitLog
import com.melnebex.drivekit.core.networking.RequestError
import com.melnebex.drivekit.core.networking.RequestListener
import com.melnebex.drivekit.databaseutils.entity.RoadContext
import com.melnebex.drivekit.databaseutils.entity.ScoresRoadContext
import com.melnebex.drivekit.databaseutils.entity.ScoresTimeRange
import com.melnebex.drivekit.databaseutils.entity.Synthesis
import com.melnebex.drivekit.databaseutils.entity.SynthesisType
import com.melnebex.drivekit.driverdata.DriveKitDriverData
import com.melnebex.drivekit.driverdata.SynthesisCallback
import com.google.gson.reflect.TypeToken
import java.util.Date

/**
 * The anonymous TypeToken subclass keeps the generic type at runtime so Gson can build a
 * SynthesisResponse.
 */
internal class SynthesisSyncListener: RequestListener<SynthesisResponse>(object : TypeToken<SynthesisResponse>() {}.type) {

    // When left null, responses are still saved or logged, but nobody is told the outcome.
    var listener: SynthesisCallback? = null

    // Nothing is written to storage on failure; the only effects are the log line and the false
    // result.
    override fun onErrorResponse(statusCode: Int, errorType: RequestError, message: String) {
        DriveKitLog.e(
            "DriveKit Driver Data",
            "Failed to synchronize synthesis with status code : $statusCode, errorType : $errorType and message : $message"
        )
        listener?.onSyncResult(false)
    }

    override fun onResponse(response: SynthesisResponse) {
        with(response) {
            // The Synthesis arguments are positional, so the five ScoresTimeRange blocks must stay
            // in this order (efficiency, safety, phone distraction, speeding, distance) to land in
            // the right fields.
            DriveKitDriverData.saveSynthesis(
                Synthesis(
                    Date(),
                    ScoresTimeRange(
                        SynthesisType.EFFICIENCY,
                        this.scoresTimeRange.efficiency.overall,
                        this.scoresTimeRange.efficiency.currentWeek,
                        this.scoresTimeRange.efficiency.currentMonth
                    ),
                    ScoresTimeRange(
                        SynthesisType.SAFETY,
                        this.scoresTimeRange.safety.overall,
                        this.scoresTimeRange.safety.currentWeek,
                        this.scoresTimeRange.safety.currentMonth
                    ),
                    ScoresTimeRange(
                        SynthesisType.PHONE_DISTRACTION,
                        this.scoresTimeRange.phoneDistraction.overall,
                        this.scoresTimeRange.phoneDistraction.currentWeek,
                        this.scoresTimeRange.phoneDistraction.currentMonth
                    ),
                    ScoresTimeRange(
                        SynthesisType.SPEEDING,
                        this.scoresTimeRange.speeding.overall,
                        this.scoresTimeRange.speeding.currentWeek,
                        this.scoresTimeRange.speeding.currentMonth
                    ),
                    ScoresTimeRange(
                        SynthesisType.DISTANCE,
                        this.scoresTimeRange.distance.overall,
                        this.scoresTimeRange.distance.currentWeek,
                        this.scoresTimeRange.distance.currentMonth
                    ),
                    arrayListOf<ScoresRoadContext>().apply {
                        // The label this@with is needed because inside apply, this is the new
                        // ArrayList, not the response. RoadContext.valueOf throws on a name that
                        // is not an enum constant, which aborts the save and skips the callback.
                        this@with.scoresRoadContext.forEach {
                            this.add(
                                ScoresRoadContext(
                                    RoadContext.valueOf(it.roadContext),
                                    it.distance,
                                    it.duration,
                                    it.efficiencyScore,
                                    it.safetyScore
                                )
                            )
                        }
                    },
                    this.customerData
                )
            )

            // Success is reported only after saveSynthesis has returned.
            listener?.onSyncResult(true)
        }
    }

}
