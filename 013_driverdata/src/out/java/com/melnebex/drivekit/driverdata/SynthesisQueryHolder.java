/*
 * Wraps only a synthesis query listener; unlike the other holders, it carries no request tag.
 */
package com.melnebex.drivekit.driverdata;

import com.melnebex.drivekit.driverdata.synthesis.SynthesisQueryListener;

public final class SynthesisQueryHolder {

    public final SynthesisQueryListener listener;

    public SynthesisQueryHolder(SynthesisQueryListener listener) {
        this.listener = listener;
    }
}
