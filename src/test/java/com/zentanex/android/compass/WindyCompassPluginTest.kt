/*
 * Robolectric test of the compass plugin, called through the bridge the way the page calls it. A
 * rotation-vector sensor is added before the app starts. A watchHeading call must register a
 * sensor listener, and a simulated sensor event must come back as a heading on that watch's
 * callback and through getHeading. Clearing the only watch, or calling stopWatch, must unregister
 * the listener.
 */
package com.zentanex.android.compass

import android.hardware.Sensor
import android.hardware.SensorManager
import org.robolectric.RuntimeEnvironment
import com.zentanex.android.Phone
import com.zentanex.android.Phone.answer
import com.zentanex.android.Phone.call
import com.zentanex.android.Phone.post
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor

@RunWith(RobolectricTestRunner::class)
class WindyCompassPluginTest {

    @After
    fun settle() = Phone.settle()

    @Test
    fun watchHeadingFollowsTheRotationSensor() {
        val sensorManager = RuntimeEnvironment.getApplication().getSystemService(SensorManager::class.java)
        val sensor = ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR)
        shadowOf(sensorManager).addSensor(sensor)
        val app = Phone.start()
        val watch = app.post("WindyCompassPlugin", "watchHeading")
        // The listener is registered after post returns, so the test polls until one appears
        // before sending an event.
        while (shadowOf(sensorManager).listeners.isEmpty()) Thread.sleep(10)
        // A turn of 90 degrees about the vertical axis, as a rotation vector.
        val half = Math.toRadians(45.0)
        // A rotation of angle a about the z axis has the vector part (0, 0, sin(a/2)) and the
        // scalar cos(a/2); for 90 degrees, half is 45, so the values are about (0, 0, 0.707,
        // 0.707).
        shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensor)
            .setValues(floatArrayOf(0f, 0f, Math.sin(half).toFloat(), Math.cos(half).toFloat())).build())
        // The test expects 270 for this turn, which is an azimuth of minus 90 degrees wrapped into
        // the 0 to 360 range.
        assertEquals(270, app.answer(watch).getJSONObject("data").getInt("heading"))
        // getHeading answers with the last heading at once.
        assertEquals(270, app.call("WindyCompassPlugin", "getHeading").getJSONObject("data").getInt("heading"))

        // Clearing the last watch stops the sensor; so does stopWatch, which drops every watch.
        app.call("WindyCompassPlugin", "clearWatch", """{"id":"$watch"}""")
        // call waits for clearWatch's answer, so the listener is already gone when this is
        // checked.
        assertTrue(shadowOf(sensorManager).listeners.isEmpty())
        app.post("WindyCompassPlugin", "watchHeading")
        while (shadowOf(sensorManager).listeners.isEmpty()) Thread.sleep(10)
        app.call("WindyCompassPlugin", "stopWatch")
        assertTrue(shadowOf(sensorManager).listeners.isEmpty())
        // Without an id, clearWatch answers with an error object instead of data.
        assertEquals("Watch call id must be provided", app.call("WindyCompassPlugin", "clearWatch").getJSONObject("error")["message"])
    }
}
