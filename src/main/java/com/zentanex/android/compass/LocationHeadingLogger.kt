package com.zentanex.android.compass

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager

/**
 * Events from startLogging go to the listener passed there, not the constructor one. The
 * constructor listener is fed only through this class's own onSensorChanged.
 */
class LocationHeadingLogger(context: Context, private val rotationListener: RotationListener) : SensorEventListener {

    private val sensorManager: SensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    /**
     * Null on devices without a rotation vector sensor.
     */
    private val rotationVectorSensor: Sensor? = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR)
    /**
     * Reused on every event by both listener paths rather than allocated per event.
     */
    private val rotationMatrix = FloatArray(9)
    private val orientationValues = FloatArray(3)

    // Listener registered by startLogging, kept so stopLogging can unregister it
    private var activeListener: SensorEventListener? = null

    interface RotationListener {
        fun azimuthChanged(azimuth: Float)
    }

    fun startLogging(rotationListener: RotationListener) {
        // Without the sensor nothing is registered and no error is raised.
        rotationVectorSensor?.let { sensor ->
            sensorManager.registerListener(object : SensorEventListener {
                override fun onSensorChanged(event: SensorEvent?) {
                    if (event != null && event.sensor?.type == Sensor.TYPE_ROTATION_VECTOR) {
                        // Calculate rotation matrix
                        SensorManager.getRotationMatrixFromVector(rotationMatrix, event.values)

                        // Get orientation values
                        SensorManager.getOrientation(rotationMatrix, orientationValues)

                        // orientationValues[0] represents the rotation around the Z-axis (azimuth)
                        var azimuthDegrees = Math.toDegrees(orientationValues[0].toDouble()).toFloat()

                        // Normalize the azimuth to be in the range [0, 360]
                        if (azimuthDegrees < 0) {
                            // getOrientation gives azimuth in [-π, π], so degrees fall in [-180,
                            // 180]. For example, -90 becomes 270.
                            azimuthDegrees += 360
                        }

                        rotationListener.azimuthChanged(azimuthDegrees)
                    }
                }

                override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
                    // Not needed for rotation vector sensor
                }
            }.also { activeListener = it }, sensor, SensorManager.SENSOR_DELAY_UI)
        }
    }

    fun stopLogging() {
        // Unregisters both this class and the startLogging listener. Clearing activeListener makes
        // a repeat call skip the second unregister.
        sensorManager.unregisterListener(this)
        activeListener?.let { sensorManager.unregisterListener(it) }
        activeListener = null
    }

    /**
     * Same heading computation as the startLogging listener, but it reports to the constructor's
     * listener.
     */
    override fun onSensorChanged(event: SensorEvent) {
        if (event.sensor.type == Sensor.TYPE_ROTATION_VECTOR) {
            SensorManager.getRotationMatrixFromVector(rotationMatrix, event.values)

            // Calculate the orientation (azimuth, pitch, roll)
            SensorManager.getOrientation(rotationMatrix, orientationValues)

            // orientationValues[0] represents the rotation around the Z-axis (azimuth)
            var azimuthDegrees = Math.toDegrees(orientationValues[0].toDouble()).toFloat()

            // Normalize the azimuth to be in the range [0, 360]
            if (azimuthDegrees < 0) {
                azimuthDegrees += 360
            }

            rotationListener.azimuthChanged(azimuthDegrees)
        }
    }

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {}
}
