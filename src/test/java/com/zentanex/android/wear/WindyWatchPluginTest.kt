package com.zentanex.android.wear

import com.zentanex.android.Phone
import com.zentanex.android.Phone.call
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WindyWatchPluginTest {

    @Test
    fun isPairedAsksTheWearableApi() {
        // Robolectric's host has no Play services, so the Wearable API's failure reaches the page.
        val answer = Phone.start().call("WindyWatchPlugin", "isPaired")
        assertTrue(answer.toString(), answer.optJSONObject("error")?.getString("message")?.contains("Wearable.API is not available") == true)
    }

    @Test
    fun sendDataToWatchIsUnimplemented() {
        val answer = Phone.start().call("WindyWatchPlugin", "sendDataToWatch")
        assertEquals("UNIMPLEMENTED", answer.getJSONObject("error").getString("code"))
    }
}
