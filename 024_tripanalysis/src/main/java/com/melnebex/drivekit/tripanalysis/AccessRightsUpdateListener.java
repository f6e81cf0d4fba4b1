/*
 * Refreshes trip sharing through TripSharingLinkManager whenever access rights are reported as
 * updated.
 */
package com.melnebex.drivekit.tripanalysis;

import com.melnebex.drivekit.core.access.AccessRightListener;

public final class AccessRightsUpdateListener implements AccessRightListener {
    public final void onAccessRightsUpdated() {
        TripSharingLinkManager.INSTANCE.updateTripSharing();
    }
}
