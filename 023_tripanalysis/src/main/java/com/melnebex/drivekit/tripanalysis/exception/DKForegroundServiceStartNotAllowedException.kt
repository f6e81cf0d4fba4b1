/*
 * Internal exception with no message or cause; only its class identifies the failure.
 */
package com.melnebex.drivekit.tripanalysis.exception

internal class DKForegroundServiceStartNotAllowedException: Exception()
