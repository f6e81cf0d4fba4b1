package com.melnebex.drivekit.dbachievementaccess

import com.melnebex.drivekit.core.DriveKit
import com.melnebex.drivekit.databaseutils.WhereReference
import com.melnebex.drivekit.databaseutils.entity.Badge
import com.melnebex.drivekit.databaseutils.entity.Ranking
import com.melnebex.drivekit.databaseutils.entity.RankingType
import com.melnebex.drivekit.databaseutils.entity.Streak

/**
 * Component DB Access for general requests.
 * Contains actions for [Streak], [Badge] and [Ranking] entities.
 */
object DbAchievementAccess {

    /**
     * create the request for [Streak] list.
     *
     * @return [WhereReference] of [Streak] for further request settings.
     */
    fun streakQuery(): WhereReference<Streak> {
        return DriveKit.driveKitDatabase.streakQuery()
    }

    /**
     * Save streak list to database.
     *
     * @param streaks to save.
     */
    fun saveStreaks(streaks: List<Streak>) {
        DriveKit.driveKitDatabase.insert(streaks)
    }

    /**
     * Find all streaks from database.
     *
     * @return [List] of streaks.
     */
    fun findAllStreaks(): List<Streak> {
        // noFilter returns every stored streak, with no ordering applied here.
        return streakQuery().noFilter().query().execute()
    }

    /**
     * Reset the component database.
     * Delete all streaks, badges and rankings.
     */
    fun reset() {
        // Clears streaks, badges and rankings together, so none of the three keeps data from
        // before the reset.
        DriveKit.driveKitDatabase.deleteStreaks()
        DriveKit.driveKitDatabase.deleteAllBadges()
        DriveKit.driveKitDatabase.deleteAllRankings()
    }

    /**
     * create the request for [Badge] list.
     *
     * @return [WhereReference] of [Badge] for further request settings.
     */
    fun badgeQuery(): WhereReference<Badge> {
        return DriveKit.driveKitDatabase.badgeQuery()
    }

    /**
     * Save [Badge] list to database.
     *
     * @param badges to save.
     */
    fun saveBadges(badges: List<Badge>) {
        DriveKit.driveKitDatabase.insert(badges)
    }

    /**
     * Find all [Badge] from database.
     *
     * @return [List] of badge.
     */
    fun findAllBadges(): List<Badge> {
        return badgeQuery().noFilter().query().execute()
    }

    /**
     * Delete all badges from database.
     */
    fun deleteAllBadges() {
        DriveKit.driveKitDatabase.deleteAllBadges()
    }

    /**
     * Starting point for filtered ranking lookups, as used by the search below.
     */
    fun rankingQuery(): WhereReference<Ranking> {
        return DriveKit.driveKitDatabase.rankingQuery()
    }

    fun saveRanking(ranking: Ranking) {
        DriveKit.driveKitDatabase.insert(ranking)
    }

    fun findRankingByTypeAndPeriodAndGroupName(
        rankingType: RankingType,
        rankingPeriod: String,
        groupName: String
    ): Ranking? {
        // Matches only a ranking whose type, period and group name all equal the arguments. The
        // field names are plain strings, so renaming those Ranking properties is not caught by the
        // compiler. A null result means no stored ranking matches all three.
        return rankingQuery()
            .whereEqualTo("rankingType", rankingType)
            .and()
            .whereEqualTo("rankingPeriod", rankingPeriod)
            .and()
            .whereEqualTo("groupName", groupName)
            .queryOne()
            .executeOne()
    }
}
