/*
 * Three status values, with no behavior beyond the enum itself.
 */
package com.melnebex.drivekit.core.utils

enum class PermissionStatus {
    VALID, NOT_VALID, WARNING
}
