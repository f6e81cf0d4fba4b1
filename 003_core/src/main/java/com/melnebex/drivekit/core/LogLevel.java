/*
 * Two log levels, ERROR and INFO.
 */
package com.melnebex.drivekit.core;

public enum LogLevel {
    ERROR, INFO
}
