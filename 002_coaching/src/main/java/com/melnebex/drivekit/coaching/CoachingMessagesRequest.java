/*
 * Immutable holder that bundles a coaching type, a boolean flag and a
 * CoachingMessagesQueryListener for one coaching messages request, with every field set once in
 * the constructor.
 */
package com.melnebex.drivekit.coaching;

import com.melnebex.drivekit.databaseutils.entity.DKCoachingType;

public final class CoachingMessagesRequest {
    public final CoachingMessagesQueryListener listener;
    public final DKCoachingType coachingType;
    public final boolean flag;

    public CoachingMessagesRequest(DKCoachingType coachingType, boolean flag, CoachingMessagesQueryListener listener) {
        super();
        this.listener = listener;
        this.coachingType = coachingType;
        this.flag = flag;
    }
}
