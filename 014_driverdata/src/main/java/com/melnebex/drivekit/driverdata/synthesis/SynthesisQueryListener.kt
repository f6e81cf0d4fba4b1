/*
 * Callback that receives a synthesis query's status along with the resulting Synthesis.
 */
package com.melnebex.drivekit.driverdata.synthesis

import com.melnebex.drivekit.databaseutils.entity.Synthesis

interface SynthesisQueryListener {
    /**
     * synthesis is nullable, so callers must handle a status that arrives without data.
     */
    fun onResponse(synthesisStatus: SynthesisStatus, synthesis: Synthesis?)
}
