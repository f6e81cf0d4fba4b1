/*
 * Carries just the GetUserInfoQueryListener for a get-user-info query and tags it with the Marker
 * interface.
 */
package com.melnebex.drivekit.core;

import com.melnebex.drivekit.core.driver.GetUserInfoQueryListener;

public final class GetUserInfoQueryImpl implements Marker {
    public final GetUserInfoQueryListener listener;

    public GetUserInfoQueryImpl(GetUserInfoQueryListener listener) {
        this.listener = listener;
    }
}
