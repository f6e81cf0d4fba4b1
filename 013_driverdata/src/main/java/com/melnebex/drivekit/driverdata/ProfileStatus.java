/*
 * Enumerates four profile result states, including having no profile yet and forbidden access.
 */
package com.melnebex.drivekit.driverdata;

public enum ProfileStatus {
    SUCCESS, ERROR, NO_PROFILE_YET, FORBIDDEN_ACCESS
}
