/*
 * Refreshes trip sharing through TripSharingLinkManager whenever access rights are updated.
 */
package com.melnebex.drivekit.tripanalysis.service.tripsharing;

import com.melnebex.drivekit.core.access.AccessRightListener;

public final class AccessRightsUpdateListener implements AccessRightListener {
    @Override
    public final void onAccessRightsUpdated() {
        TripSharingLinkManager.updateTripSharing();
    }
}
