/*
 * Bundles three string values with an UpdateUserInfoQueryListener as a QueryParams implementation
 * for an update-user-info query.
 */
package com.melnebex.drivekit.core;

import com.melnebex.drivekit.core.driver.UpdateUserInfoQueryListener;

public final class UpdateUserInfoQueryImpl implements QueryParams {
    public final String firstValue;
    public final String secondValue;
    public final String thirdValue;
    public final UpdateUserInfoQueryListener listener;

    /**
     * All four fields are final and assigned only here, so the references never change after
     * construction.
     */
    public UpdateUserInfoQueryImpl(String firstValue, String secondValue, String thirdValue, UpdateUserInfoQueryListener listener) {
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.thirdValue = thirdValue;
        this.listener = listener;
    }
}
