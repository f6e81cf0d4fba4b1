/*
 * Empty abstract base type extended by the recorder state singleton classes.
 */
package com.melnebex.drivekit.tripanalysis;

abstract public class RecorderState {

}
