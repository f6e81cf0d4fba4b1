/*
 * Reads, saves and deletes DKGroup records in the shared DriveKit database. Reads start from the
 * group query builder, add a filter and then execute. Deletion by id first runs a whereIn query
 * for the ids, then removes each group it finds.
 */
package com.melnebex.drivekit.dbgroupaccess

import com.melnebex.drivekit.core.DriveKit
import com.melnebex.drivekit.databaseutils.ExecutableQuery
import com.melnebex.drivekit.databaseutils.WhereReference
import com.melnebex.drivekit.databaseutils.entity.DKGroup
import com.melnebex.drivekit.databaseutils.entity.DKGroupType

object DbGroupAccess {

    // DBGROUP QUERIES

    fun groupsQuery(): WhereReference<DKGroup> {
        return DriveKit.driveKitDatabase.groupQuery()
    }

    // GROUP READING

    fun findGroupsByType(groupType: DKGroupType): MutableList<DKGroup> {
        val groupsQueryBuilder = groupsQuery()
        // The joined flag is matched as a number, 1 for joined and 0 for not joined; ALL applies
        // no filter.
        val query = when (groupType) {
            DKGroupType.ALL -> groupsQueryBuilder.noFilter()
            DKGroupType.JOINED -> groupsQueryBuilder.whereEqualTo("joined", 1)
            DKGroupType.NOT_JOINED -> groupsQueryBuilder.whereEqualTo("joined",0)
        }
        return query.query().execute().toMutableList()
    }

    fun findGroupById(groupId: String): DKGroup? {
        // The result is nullable, so callers must handle a missing group.
        return groupsQuery().whereEqualTo("groupId", groupId).queryOne().executeOne()
    }

    // GROUP WRITING

    fun saveGroup(group: DKGroup) {
        DriveKit.driveKitDatabase.insert(group)
    }

    fun saveGroups(groups: List<DKGroup>) {
        DriveKit.driveKitDatabase.insert(groups)
    }

    // GROUP DELETION

    fun findGroups(groupIds: List<String>): ExecutableQuery<DKGroup> {
        return DriveKit.driveKitDatabase.groupQuery().whereIn("groupId", groupIds).query()
    }

    /**
     * Ids with no stored group produce no match and are skipped; each group found is deleted one
     * at a time.
     */
    fun delete(groupIds: List<String>) {
        findGroups(groupIds).execute().forEach {
            DriveKit.driveKitDatabase.delete(it)
        }
    }

    fun reset() {
        DriveKit.driveKitDatabase.deleteAllGroups()
    }

}
