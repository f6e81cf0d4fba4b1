/*
 * Record of one phone call, with its start and direction fixed. Route, device identity and
 * connection state are mutable and filled in later.
 */
package com.melnebex.drivekit.tripanalysis.service.phonecall

import android.bluetooth.BluetoothProfile

data class PhoneCall(val start: Double, val callStatus: CallDirection) {
    var end: Double? = null
    var audioSystem = AudioRoute.UNKNOWN // Audio Route
    var deviceName: String? = null
    var deviceAddress: String? = null
    var deviceUuid: String? = null
    var connectionState: Int = BluetoothProfile.STATE_DISCONNECTED
    var audioDeviceId = -1 // Audio Device Id

    companion object {
        /**
         * Setting a route resets audioDeviceId to -1, so a previous device id never stays paired
         * with a new route.
         */
        fun setAudioSystem(phoneCall: PhoneCall, audioSystem: AudioRoute) {
            phoneCall.audioSystem = audioSystem
            phoneCall.audioDeviceId = -1
        }
    }

    /**
     * All three fields are overwritten, with null clearing a value.
     */
    fun setDeviceInfo(name: String?, address: String?, uuid: String?) {
        deviceName = name
        deviceAddress = address
        deviceUuid = uuid
    }
}
