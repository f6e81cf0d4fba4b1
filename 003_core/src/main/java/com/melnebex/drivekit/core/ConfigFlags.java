/*
 * Holds one process-wide Boolean that starts out null, a third state beside true and false.
 */
package com.melnebex.drivekit.core;

public abstract class ConfigFlags {

    public static Boolean autoInitEnabled = null;
}
