/*
 * Empty final class with no fields or methods.
 */
package com.melnebex.drivekit.core;

public final class DKDefaults {
}
