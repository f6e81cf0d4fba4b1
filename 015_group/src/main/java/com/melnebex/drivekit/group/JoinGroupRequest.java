package com.melnebex.drivekit.group;

/**
 * Both fields are final and stored as given; no null check is made.
 */
public final class JoinGroupRequest {

    public final String groupId;
    public final JoinGroupQueryListener listener;

    /**
     * A representation of a join group request.
     * @param groupId The group identifier.
     * @param listener queries listener.
     */
    public JoinGroupRequest(String groupId, JoinGroupQueryListener listener) {
        this.groupId = groupId;
        this.listener = listener;
    }
}
