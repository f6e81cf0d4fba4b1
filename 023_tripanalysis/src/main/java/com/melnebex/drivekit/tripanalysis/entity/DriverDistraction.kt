package com.melnebex.drivekit.tripanalysis.entity

import java.io.Serializable

/**
 * The percent fields relate unlock time and distance to totals not stored here. Unlike score,
 * scoreUnlock, scoreCall and calls are nullable, so readers must handle their absence.
 */
data class DriverDistraction(
    // Nombre d'unlock
    val nbUnlock: Int,
    // Durée d'utilisation en Unlock des conducteurs ayant fait l'utilisation du téléphone
    val durationUnlock: Double,
    // Pourcentage du temps total d'utilisation en Unlock  par des conducteurs ayant fait une utilisation du téléphone
    val durationUnlockPercent: Double,
    // Distance d'utilisation en Unlock des conducteurs ayant fait une utilisation du téléphone
    val distanceUnlock: Double,
    // Pourcentage de la distance d'utilisation en Unlock des conducteurs ayant fait l'utilisation du téléphone
    val distancePercentUnlock: Double,
    // Note de salle de conduite des conducteurs
    val score: Double,

    // Note de salle de conduite des conducteurs utilisaeurs sur téléphone
    val scoreUnlock: Double?,
    // Note de salle de conduite des  conducteur utilisaeurs fesant au moins un appel
    val scoreCall: Double?,
    // Liste des appels
    val calls: List<Call>?
) : Serializable
