/*
 * Declares a final class with no members, which no other class can extend.
 */
package com.melnebex.drivekit.core;

public final class UtilityHolder {
}
