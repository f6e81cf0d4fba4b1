/*
 * Pairs a class with a set of types and an enabled flag; all three fields are final and set only
 * by the constructor.
 */
package com.melnebex.drivekit.core;

import java.util.Set;

public final class ServiceRegistration {
    public final Class clazz;
    public final Set types;
    public final boolean enabled;

    public ServiceRegistration(Class clazz, Set types, boolean enabled) {
        this.clazz = clazz;
        this.types = types;
        this.enabled = enabled;
    }
}
