/*
 * Tracks the audio route and proximity timing of one phone-call session and archives each finished
 * session. A caller starts the proximity sensor with startSensorListening and sets session, then
 * calls updateAudioRoute. That method reads the AudioManager's current input and output devices,
 * may start a bonded-Bluetooth lookup, and writes the chosen category and device descriptions into
 * the session. finishSession closes any open proximity interval, stores the near-time percentage
 * on the session and appends it to completedSessions. It then resets every per-session field and
 * unregisters the sensor, so one instance can serve successive calls.
 */
package com.melnebex.drivekit.tripanalysis

import android.bluetooth.BluetoothClass
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.os.Build
import androidx.annotation.RequiresApi
import com.melnebex.drivekit.core.DriveKit
import com.melnebex.drivekit.core.utils.BluetoothUtils

/**
 * AudioManager.getDevices, which updateAudioRoute relies on, needs API 23, so callers must be on M
 * or later.
 */
@RequiresApi(Build.VERSION_CODES.M)
class AudioRouteMonitor : SensorEventListener {
    enum class PhoneRouteStage { CALLING, INCOMING_CALL, ACTIVE_CALL }

    /**
     * Stage for the next call; finishSession always puts it back to CALLING.
     */
    var nextOrdinal = PhoneRouteStage.CALLING
    val completedSessions = mutableListOf<PhoneCall>()

    /**
     * Call being filled in: updateAudioRoute does nothing while it is null, and finishSession
     * archives it and then clears it.
     */
    var session: PhoneCall? = null
    /**
     * Summed near time, in the same units as the at argument of finishSession; proximityStarted
     * marks where the open interval began and previousProximity == true means that interval is
     * still open.
     */
    var totalProximityDuration = 0.0
    var proximityStarted = 0.0
    var previousProximity: Boolean? = null

    val audioManager = DriveKit.applicationContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    private val sensorManager = DriveKit.applicationContext.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    var lastSensorValue: Float? = null

    override fun onSensorChanged(event: SensorEvent) {
        // For the proximity sensor, values[0] is the measured distance; only the latest reading is
        // kept.
        lastSensorValue = event.values[0]
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
        // not needed
    }

    /**
     * Set when updateAudioRoute starts a bonded-device lookup; while it is true, no new lookup is
     * started.
     */
    var bluetoothScanStarted = false

    companion object {
        /**
         * Maps a device's Bluetooth class to an output category and also returns the raw class. A
         * device without a class gives null, and any class other than car audio, hands-free,
         * wearable headset or headphones falls back to A2DP.
         */
        fun classifyBluetoothDevice(device: BluetoothDevice): Pair<AudioOutputType, Int>? {
            val btClass = device.bluetoothClass ?: return null
            val type = when (btClass.deviceClass) {
                BluetoothClass.Device.AUDIO_VIDEO_CAR_AUDIO     -> AudioOutputType.CAR_AUDIO
                BluetoothClass.Device.AUDIO_VIDEO_HANDSFREE     -> AudioOutputType.HANDSFREE
                BluetoothClass.Device.AUDIO_VIDEO_WEARABLE_HEADSET -> AudioOutputType.HEADPHONE
                BluetoothClass.Device.AUDIO_VIDEO_HEADPHONES    -> AudioOutputType.HEADPHONE
                else -> AudioOutputType.A2DP
            }
            return Pair(type, btClass.deviceClass)
        }
    }

    fun startSensorListening() {
        // Without a proximity sensor nothing is registered. The period is given in microseconds,
        // so this asks for a reading about every half second, delivered to onSensorChanged.
        val sensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY) ?: return
        sensorManager.registerListener(this, sensor, 500_000)
    }

    /**
     * Becomes true once updateAudioRoute has written a route, and false again after finishSession.
     */
    var routeDetected = false

    /**
     * Acts only with an open session and call true; otherwise it returns before any field is
     * touched.
     */
    fun updateAudioRoute(audio: AudioManager, call: Boolean) {
        val currentSession = session ?: return
        if (!call) return

        var outputType = "UNKNOWN_TYPE"
        var outputName: String? = null

        val outputDevices = audio.getDevices(AudioManager.GET_DEVICES_OUTPUTS)
            .toList()
        val inputDevices  = audio.getDevices(AudioManager.GET_DEVICES_INPUTS)
            .toList()

        // Every output except the built-in speaker, the earpiece and the telephony route
        val areAlEligibleOutputs = outputDevices
            .filter { device ->
                when (device.type) {
                    AudioDeviceInfo.TYPE_BUILTIN_SPEAKER,
                    AudioDeviceInfo.TYPE_BUILTIN_EARPIECE,
                    AudioDeviceInfo.TYPE_TELEPHONY -> false
                    // The safe speaker counts as an eligible output only below Android 11 (R);
                    // from R on it is excluded like the built-in speaker.
                    AudioDeviceInfo.TYPE_BUILTIN_SPEAKER_SAFE -> Build.VERSION.SDK_INT < Build.VERSION_CODES.R
                    else -> true
                }
            }

        if (areAlEligibleOutputs.isNotEmpty()) {

            // Bluetooth first, then wired
            val btDevice = areAlEligibleOutputs.firstOrNull {
                it.type == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP ||
                        it.type == AudioDeviceInfo.TYPE_BLUETOOTH_SCO
            }

            if (btDevice != null) {
                // The lookup runs once at a time: the flag is cleared when its result arrives.
                if (!bluetoothScanStarted && BluetoothUtils.isBluetoothScanAuthorized()) {
                    bluetoothScanStarted = true
                    val btManager = DriveKit.applicationContext
                        .getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
                    val bondedDevices = btManager.adapter
                        ?.bondedDevices ?: emptySet<BluetoothDevice>()
                    BluetoothConnectedDeviceFinder(
                        bondedDevices.toList(),
                        BluetoothAudioListener(this)
                    ).requestProfileProxy()
                }
                // The session category is not set on this path, so unless it was already known,
                // the unknown-category step below replaces these values with the joined list of
                // eligible types.
                outputType = btDevice.type.toString()
                outputName = btDevice.productName.toString()
            } else {
                val wiredDevice = areAlEligibleOutputs.firstOrNull {
                    it.type == AudioDeviceInfo.TYPE_WIRED_HEADPHONES ||
                            it.type == AudioDeviceInfo.TYPE_WIRED_HEADSET
                }
                if (wiredDevice != null) {
                    outputType = wiredDevice.type.toString()
                    outputName = wiredDevice.productName.toString()
                    // A wired output sets the category directly, so the joined-types step below is
                    // skipped and the wired device's type and name are kept.
                    currentSession.category = AudioOutputType.HEADPHONE
                    currentSession.index = -1
                }
            }

            // Category still unknown: report the types of all eligible outputs
            if (currentSession.category == AudioOutputType.UNKNOWN && areAlEligibleOutputs.isNotEmpty()) {
                // This step is also reached when no eligible output is Bluetooth or wired. Two
                // eligible outputs give their two type codes joined by "|", and name and type get
                // the same string.
                outputType = areAlEligibleOutputs.joinToString(separator = "|") { item -> item.type.toString() }
                outputName = outputType
            }
        } else {
            // With no eligible external output, the phone itself carries the call. Loudspeaker
            // versus earpiece is read from the communication device on API 34 and up, otherwise
            // from the deprecated speakerphone flag.
            val isSpeaker = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                audio.communicationDevice?.type in listOf(
                    AudioDeviceInfo.TYPE_BUILTIN_SPEAKER,
                    AudioDeviceInfo.TYPE_BUILTIN_SPEAKER_SAFE,
                )
            } else {
                @Suppress("DEPRECATION") audio.isSpeakerphoneOn
            }

            // The same literal is stored whichever of the two categories is chosen.
            outputType = "2"
            currentSession.category = if (isSpeaker) AudioOutputType.LOUDSPEAKER else AudioOutputType.SPEAKER
            currentSession.index = -1
        }

        // Input device types go to number, the output type to contact and the output name to
        // direction; routeDetected is set last, after every field is written.
        currentSession.number = joinAudioDeviceTypes(inputDevices)
        currentSession.contact = outputType
        currentSession.direction = outputName
        routeDetected = true
    }

    /**
     * at must be on the same clock as the session start and proximityStarted, since both are
     * subtracted from it.
     */
    fun finishSession(at: Double) {
        // If the phone is still near at the end, the open interval up to at is counted before the
        // percentage is taken.
        if (previousProximity == true) totalProximityDuration += at - proximityStarted

        session?.let { s ->
            val dur = totalProximityDuration
            s.endTime = at
            val total = at - s.start
            // Example: a session starting at 100 and ending at 160 with 15 near gives 15 / 60 *
            // 100 = 25. An interval opened at 150 and still open adds 10 first, giving 41 (41.66
            // truncated). A zero-length session gets 0 instead of a division by zero.
            s.attempts = if (total == 0.0) 0 else (dur / total * 100).toInt()
            completedSessions.add(s)
        }

        // The reset and the sensor unregistration run whether or not a session was open, leaving
        // the instance ready for the next call.
        nextOrdinal = PhoneRouteStage.CALLING
        session = null
        totalProximityDuration = 0.0
        previousProximity = null
        proximityStarted = 0.0

        routeDetected = false
        sensorManager.unregisterListener(this)
    }

    /**
     * An empty list gives "UNKNOWN_TYPE"; otherwise the result is the devices' type codes joined
     * by "|".
     */
    private fun joinAudioDeviceTypes(deviceList: List<AudioDeviceInfo>):String {

        if (deviceList == null || deviceList.isEmpty() == true)
            return "UNKNOWN_TYPE"
        else
            return deviceList.joinToString(separator = "|"){ item -> item.type.toString() }
    }
}
