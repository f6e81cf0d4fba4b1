package com.melnebex.drivekit.core.diagnosis

import java.io.Serializable

/**
 * Diagnosis data is used to store the smartphone data and the events.
 *
 * @property events the events
 * @property smartphoneData the smartphone data
 *
 * @param installationId used to build the default smartphone data.
 */

internal class DiagnosisData(installationId: String,
                    val events: List<EventData>,
                    val smartphoneData: SmartphoneData = SmartphoneData(installationId = installationId)
) : Serializable
