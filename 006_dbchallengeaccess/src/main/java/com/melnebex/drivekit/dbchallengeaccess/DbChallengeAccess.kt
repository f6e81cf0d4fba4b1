/*
 * Wraps the DriveKit database for challenge data: storing, finding and deleting Challenge and
 * ChallengeDetail rows. Each blocking method has a suspending Ktx twin that calls the matching Ktx
 * database method with the same arguments. Reads start from the two query builders below and
 * narrow by challengeId or sort by startDate.
 */
package com.melnebex.drivekit.dbchallengeaccess

import com.melnebex.drivekit.core.DriveKit
import com.melnebex.drivekit.databaseutils.Query
import com.melnebex.drivekit.databaseutils.WhereReference
import com.melnebex.drivekit.databaseutils.entity.Challenge
import com.melnebex.drivekit.databaseutils.entity.ChallengeDetail

object DbChallengeAccess {
    /**
     * The find methods below start their query chains from these two builders, so any change here
     * reaches every lookup.
     */
    fun challengeQuery(): WhereReference<Challenge> = DriveKit.driveKitDatabase.challengeQuery()

    fun challengeDetailQuery(): WhereReference<ChallengeDetail> = DriveKit.driveKitDatabase.challengeDetailQuery()

    /**
     * Stores the whole list through one insert call, not one call per challenge.
     */
    fun saveChallenges(challenges: List<Challenge>) {
        DriveKit.driveKitDatabase.insert(challenges)
    }

    suspend fun saveChallengesKtx(challenges: List<Challenge>) {
        DriveKit.driveKitDatabase.insertKtx(challenges)
    }

    fun saveChallenge(challenge: Challenge) {
        DriveKit.driveKitDatabase.insert(challenge)
    }

    suspend fun saveChallengeKtx(challenge: Challenge) {
        DriveKit.driveKitDatabase.insertKtx(challenge)
    }

    fun saveChallengeDetail(challengeDetail: ChallengeDetail) {
        DriveKit.driveKitDatabase.insert(challengeDetail)
    }

    suspend fun saveChallengeDetailKtx(challengeDetail: ChallengeDetail) {
        DriveKit.driveKitDatabase.insertKtx(challengeDetail)
    }

    /**
     * Newest challenges come first because rows are sorted by startDate descending.
     */
    fun findAllChallenges(): List<Challenge> =
        challengeQuery()
            .noFilter()
            .orderBy("startDate", Query.Direction.DESCENDING)
            .query().execute()


    /**
     * Uses the same sort as findAllChallenges, so both return the newest challenge first.
     */
    suspend fun findAllChallengesKtx(): List<Challenge> =
        challengeQuery()
            .noFilter()
            .orderBy("startDate", Query.Direction.DESCENDING)
            .query().executeKtx()

    /**
     * Keyed on the challengeId field, and queryOne asks for a single row; the nullable result
     * leaves the caller to handle a missing challenge.
     */
    fun findChallengeById(challengeId: String): Challenge? = challengeQuery().whereEqualTo("challengeId", challengeId).queryOne().executeOne()

    suspend fun findChallengeByIdKtx(challengeId: String): Challenge? =
        challengeQuery().whereEqualTo("challengeId", challengeId).queryOne().executeOneKtx()

    /**
     * Details use the same challengeId key as challenges, so one id links a challenge to its
     * detail.
     */
    fun findChallengeDetailById(challengeId: String): ChallengeDetail? =
        challengeDetailQuery()
            .whereEqualTo("challengeId", challengeId)
            .queryOne().executeOne()

    suspend fun findChallengeDetailByIdKtx(challengeId: String): ChallengeDetail? =
        challengeDetailQuery()
            .whereEqualTo("challengeId", challengeId)
            .queryOne().executeOneKtx()

    /**
     * Removes only the given detail row.
     */
    fun delete(challengeDetail: ChallengeDetail) {
        DriveKit.driveKitDatabase.delete(challengeDetail)
    }

    suspend fun deleteKtx(challengeDetail: ChallengeDetail) {
        DriveKit.driveKitDatabase.deleteKtx(challengeDetail)
    }

    fun deleteChallengeList() {
        DriveKit.driveKitDatabase.deleteChallengeList()
    }

    suspend fun deleteChallengeListKtx() {
        DriveKit.driveKitDatabase.deleteChallengeListKtx()
    }

    /**
     * With no argument this calls deleteAllChallenges, a different database call from
     * deleteChallengeList above.
     */
    fun delete() {
        DriveKit.driveKitDatabase.deleteAllChallenges()
    }

    suspend fun deleteKtx() {
        DriveKit.driveKitDatabase.deleteAllChallengesKtx()
    }
}
