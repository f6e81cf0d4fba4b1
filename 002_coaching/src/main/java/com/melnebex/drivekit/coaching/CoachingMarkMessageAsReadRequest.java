/*
 * Immutable pairing of a message id and its mark-as-read listener, with both final fields set only
 * by the constructor.
 */
package com.melnebex.drivekit.coaching;

public final class CoachingMarkMessageAsReadRequest {
    public final String messageId;
    public final CoachingMarkMessageAsReadQueryListener listener;

    public CoachingMarkMessageAsReadRequest(String messageId, CoachingMarkMessageAsReadQueryListener listener) {
        super();
        this.messageId = messageId;
        this.listener = listener;
    }
}
