package com.melnebex.drivekit.group;

/**
 * Fields are final and set once here; neither argument is checked for null.
 */
public final class LeaveGroupRequest {

        public final String groupId;
        public final LeaveGroupQueryListener listener;

        /**
         * A representation of a leave group request.
         * @param groupId The group identifier.
         * @param listener queries listener.
         */
        public LeaveGroupRequest(String groupId, LeaveGroupQueryListener listener) {
            this.groupId = groupId;
            this.listener = listener;
        }
}
