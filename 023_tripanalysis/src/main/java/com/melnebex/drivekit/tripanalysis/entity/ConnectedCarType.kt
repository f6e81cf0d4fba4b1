/*
 * Lists the two kinds of car connection that ConnectedCarData can carry.
 */
package com.melnebex.drivekit.tripanalysis.entity

enum class ConnectedCarType {
    ANDROID_AUTO,
    AUTOMOTIVE_OS
}
