package com.melnebex.drivekit.group;

import com.melnebex.drivekit.databaseutils.entity.DKGroupType;

/**
 * Fields are final; a null groupType or listener is stored as given, without validation.
 */
public final class GroupsRequest {

    public final DKGroupType groupType;
    public final GroupsQueryListener listener;

    /**
     * A representation of a groups request.
     * @param groupType The type of requested groups.
     * @param listener queries listener.
     */
    public GroupsRequest(DKGroupType groupType, GroupsQueryListener listener) {
        this.groupType = groupType;
        this.listener = listener;
    }
}
