/*
 * Callback that receives whether an operation succeeded as a single boolean.
 */
package com.melnebex.drivekit.driverdata;

public interface ResultCallback {

    void onResult(boolean succeed);
}
