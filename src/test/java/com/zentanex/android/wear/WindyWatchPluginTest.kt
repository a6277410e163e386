/*
 * Starts the app with Phone.start and calls WindyWatchPlugin's methods by name through Phone.call,
 * then checks the JSON answers. The two pairing checks must fail with the Wearable API's message.
 * sendDataToWatch and addWatchFace must each answer with the error code "UNIMPLEMENTED".
 */
package com.zentanex.android.wear

import com.zentanex.android.Phone
import com.zentanex.android.Phone.call
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WindyWatchPluginTest {

    @After
    fun settle() = Phone.settle()

    @Test
    fun pairingChecksAskTheWearableApi() {
        // Robolectric's host has no Play services, so the Wearable API's failure reaches the page.
        val app = Phone.start()
        for (method in listOf("isPaired", "isWatchAppInstalled")) {
            val answer = app.call("WindyWatchPlugin", method)
            // optJSONObject gives null when there is no error, so a success fails the assertion
            // instead of throwing. The whole answer is the failure message.
            assertTrue(answer.toString(), answer.optJSONObject("error")?.getString("message")?.contains("Wearable.API is not available") == true)
        }
    }

    @Test
    fun sendingDataAndWatchFacesAreUnimplemented() {
        val app = Phone.start()
        // Both codes are compared as one list, so a failure shows both methods' answers.
        assertEquals(listOf("UNIMPLEMENTED", "UNIMPLEMENTED"), listOf("sendDataToWatch", "addWatchFace")
            .map { app.call("WindyWatchPlugin", it).getJSONObject("error").getString("code") })
    }
}
