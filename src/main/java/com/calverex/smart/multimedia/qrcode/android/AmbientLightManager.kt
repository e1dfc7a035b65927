/*
 * Turns light-sensor readings into show or hide signals for a light control. It uses two
 * thresholds, so readings between them send nothing and the previous state stays.
 */
package com.calverex.smart.multimedia.qrcode.android

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import com.calverex.smart.multimedia.qrcode.camera.CameraManager

/**
 * Detects ambient light and tells the listener to show the light when very dark,
 * and to hide it again when sufficiently light.
 */
class AmbientLightManager : SensorEventListener {

    private var cameraManager: CameraManager? = null
    private var lightListener: SensorChangedListener? = null

    override fun onSensorChanged(sensorEvent: SensorEvent) {
        // For a light sensor, values[0] is the ambient illuminance in lux.
        val ambientLightLux = sensorEvent.values[0]
        // No callback is sent while cameraManager is null.
        if (cameraManager != null) {
            // Example: 30 lux sends true, 500 lux sends false, and 100 lux sends nothing.
            if (ambientLightLux <= TOO_DARK_LUX) {
                lightListener?.onLightChanged(true)
            } else if (ambientLightLux >= BRIGHT_ENOUGH_LUX) {
                lightListener?.onLightChanged(false)
            }
        }
    }

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {}

    interface SensorChangedListener {
        fun onLightChanged(isShowLight: Boolean)
    }

    companion object {
        private const val TOO_DARK_LUX = 45.0f
        private const val BRIGHT_ENOUGH_LUX = 450.0f
    }

}
