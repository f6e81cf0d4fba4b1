/*
 * Tracks phone call sessions: it holds one open PhoneCall, works out which audio device carries
 * the call, and moves the closed call into finishedSessions when finishSession runs. While a
 * session is open and a call is active, updateAudioRoute reads the AudioManager's output and input
 * devices. It then picks Bluetooth, wired or built-in routing and writes a device description onto
 * the session. Proximity readings arrive from registerProximitySensor until finishSession
 * unregisters the listener. Both system managers are fetched from the application context when the
 * detector is constructed.
 */
package com.melnebex.drivekit.tripanalysis.service.phonecall

import android.bluetooth.BluetoothClass
import android.bluetooth.BluetoothDevice
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.os.Build
import android.bluetooth.BluetoothManager
import com.melnebex.drivekit.core.DriveKit
import com.melnebex.drivekit.core.utils.BluetoothUtils

class PhoneCallDetector() : SensorEventListener {

    /**
     * Returned to 1 whenever finishSession closes a session.
     */
    var stateCode: Int = 1
    /**
     * Closed sessions in the order they ended; nothing in this class removes them.
     */
    val finishedSessions = mutableListOf<PhoneCall>()
    var currentSession: PhoneCall? = null
    /**
     * Time counted while timing was on; finishSession adds the still-open interval since baseline,
     * then divides by the session length to get a percentage.
     */
    var accumulatedDuration: Double = 0.0
    var baseline: Double = 0.0
    /**
     * Only true counts as timing; null and false both skip the final interval, and finishSession
     * resets it to null.
     */
    var isTiming: Boolean? = null
    val audioManager = getContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager
    private val sensorManager = getContext().getSystemService(Context.SENSOR_SERVICE) as SensorManager
    private var lastSensorReading: Float? = null
    /**
     * finishSession leaves this flag set, so the bonded-device profile lookup runs at most once
     * per detector.
     */
    var bluetoothScanStarted = false
    // Set once the audio route has been resolved, reset by finishSession().
    private var routeResolved = false

    override fun onSensorChanged(event: SensorEvent) {
        // For a proximity sensor, values[0] is the measured distance in centimeters.
        lastSensorReading = event.values[0]
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}

    fun registerProximitySensor() {
        // Does nothing when the device has no proximity sensor.
        sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY)?.also {
            // Sampling period of 500 ms
            sensorManager.registerListener(this@PhoneCallDetector, it, 500000)
        }
    }

    /**
     * Does nothing unless a session is open and inCall is true.
     */
    fun updateAudioRoute(manager: AudioManager, inCall: Boolean) {
        if (currentSession != null && inCall) {
            val outputs = manager.getDevices(AudioManager.GET_DEVICES_OUTPUTS).toList()
            val inputSnapshot = manager.getDevices(AudioManager.GET_DEVICES_INPUTS).toList()

            // Removes built-in speaker, earpiece and telephony outputs, plus safe-speaker outputs
            // on API 30 and later, leaving only external routes such as Bluetooth or wired
            // devices.
            val activeDevices = outputs.filterNot {
                val isPhoneSpeaker = it.type == AudioDeviceInfo.TYPE_BUILTIN_SPEAKER
                val isBuiltinEarphone = it.type == AudioDeviceInfo.TYPE_BUILTIN_EARPIECE
                val isTelephony = it.type == AudioDeviceInfo.TYPE_TELEPHONY
                isPhoneSpeaker || isBuiltinEarphone || isTelephony ||
                        (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && it.type == AudioDeviceInfo.TYPE_BUILTIN_SPEAKER_SAFE)
            }

            var ccType: String = "UNKNOWN_TYPE"
            var productName: String? = null

            when {
                activeDevices.isNotEmpty() -> {
                    // A Bluetooth A2DP or SCO output is preferred over any wired one in the same
                    // list.
                    val active = activeDevices.firstOrNull { it.type == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP || it.type == AudioDeviceInfo.TYPE_BLUETOOTH_SCO }
                    if (active != null) {
                        // Look up the bonded Bluetooth devices once to identify the audio route
                        if (!bluetoothScanStarted && BluetoothUtils.isBluetoothScanAuthorized()) {
                            bluetoothScanStarted = true
                            // With no Bluetooth adapter the lookup runs on an empty device list.
                            val bondedDevices = (DriveKit.applicationContext.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager)
                                .adapter?.bondedDevices ?: emptySet()
                            BluetoothDeviceProfileListener(bondedDevices.toList(), BluetoothAudioListener(this)).requestProfileProxy()
                        }
                        // This branch leaves audioSystem as it was; ccType holds the output's type
                        // code as a decimal string.
                        ccType = active.type.toString()
                        productName = active.productName.toString()
                    } else {
                        // No Bluetooth output: look for wired headphones or headset
                        val headphones = activeDevices.firstOrNull { it.type == AudioDeviceInfo.TYPE_WIRED_HEADPHONES || it.type == AudioDeviceInfo.TYPE_WIRED_HEADSET }
                        if (headphones != null) {
                            ccType = headphones.type.toString()
                            productName = headphones.productName.toString()
                            currentSession?.audioSystem = AudioRoute.HEADPHONE
                        }
                    }

                    // If the route is still UNKNOWN, for example with an external output that is
                    // neither Bluetooth nor wired, ccType becomes every remaining output type
                    // joined by pipes.
                    if (currentSession?.audioSystem == AudioRoute.UNKNOWN) {
                        var newCcType = ""
                        var newProductName = ""
                        activeDevices.forEach {
                            newCcType += "${it.type}|"
                            newProductName += "${it.type}|"
                        }
                        ccType = newCcType.removeSuffix("|")
                        productName = newProductName.removeSuffix("|")
                    }
                }
                else -> {
                    // Fallback to isSpeakerphoneOn logic
                    val isSpeakerOn = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                        manager.isSpeakerphoneOn
                    } else {
                        manager.communicationDevice?.let {
                            it.type == AudioDeviceInfo.TYPE_BUILTIN_SPEAKER ||
                                    it.type == AudioDeviceInfo.TYPE_BUILTIN_SPEAKER_SAFE
                        } ?: false
                    }
                    val audioRoute = if (isSpeakerOn) AudioRoute.LOUDSPEAKER else AudioRoute.SPEAKER
                    ccType = "2"
                    currentSession?.audioSystem = audioRoute
                }
            }
            // name lists the input device types through describeDeviceTypes, address receives
            // ccType, and uuid receives the product name, which stays null when no branch set one.
            currentSession?.setDeviceInfo(
                name = describeDeviceTypes(inputSnapshot),
                address = ccType,
                uuid = productName
            )
            routeResolved = true
        }
    }

    /**
     * Example: start 100, timestamp 160, accumulatedDuration 30 and timing on since baseline 145
     * give 45 of 60, so connectionState is 75; a zero-length session gets 0 instead of a division
     * by zero.
     */
    fun finishSession(timestamp: Double) {
        if (isTiming == true) {
            accumulatedDuration += timestamp - baseline
        }
        currentSession?.apply {
            end = timestamp
            connectionState = if (timestamp == start) 0 else {
                ((accumulatedDuration / (timestamp - start)) * 100).toInt()
            }
        }

        // With no open session nothing is stored, but the counters are still reset and the sensor
        // listener is removed.
        currentSession?.let { finishedSessions.add(it) }
        stateCode = 1
        currentSession = null
        accumulatedDuration = 0.0
        isTiming = null
        baseline = 0.0
        routeResolved = false
        sensorManager.unregisterListener(this@PhoneCallDetector)
    }

    companion object {
        fun getContext(): Context {
            return DriveKit.applicationContext
        }

        /**
         * Resolves the audio route for a given Bluetooth device from its device class.
         * Returns null if the device has no Bluetooth class.
         * Also returns the raw deviceClass integer.
         */
        fun resolveDeviceRoute(
            detector: PhoneCallDetector,
            device: BluetoothDevice
        ): Pair<AudioRoute, Int>? {
            // A device without a Bluetooth class yields null rather than a route.
            val btClass = device.bluetoothClass ?: return null
            val route = when (btClass.deviceClass) {
                BluetoothClass.Device.AUDIO_VIDEO_CAR_AUDIO -> AudioRoute.CAR_AUDIO
                BluetoothClass.Device.AUDIO_VIDEO_WEARABLE_HEADSET,
                BluetoothClass.Device.AUDIO_VIDEO_HEADPHONES -> AudioRoute.HEADPHONE
                BluetoothClass.Device.AUDIO_VIDEO_HANDSFREE -> AudioRoute.HANDSFREE
                else -> AudioRoute.A2DP
            }
            return Pair(route, btClass.deviceClass)
        }

        /**
         * Returns a pipe-separated list of audio device type integers for the given devices.
         * Falls back to "UNKNOWN_TYPE" when the list is empty.
         */
        fun describeDeviceTypes(devices: List<AudioDeviceInfo>): String =
            devices.joinToString("|") { it.type.toString() }.ifEmpty { "UNKNOWN_TYPE" }
    }
}
