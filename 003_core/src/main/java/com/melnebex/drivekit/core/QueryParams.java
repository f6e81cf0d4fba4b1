/*
 * Empty interface with no methods; UpdateUserInfoQueryImpl implements it.
 */
package com.melnebex.drivekit.core;

public interface QueryParams {
}
