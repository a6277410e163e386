package com.getcapacitor.community.inappreview

import com.zentanex.android.Phone
import com.zentanex.android.Phone.answer
import com.zentanex.android.Phone.post
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class InAppReviewPluginTest {

    @Test
    fun requestReviewReportsAMissingPlayStore() {
        // Robolectric's host has no Play Store, so the call is rejected with Play review's failure.
        val app = Phone.start()
        val id = app.post("InAppReview", "requestReview")
        val failure = app.answer(id) { !it.getBoolean("success") }
        assertTrue(failure.getJSONObject("error").getString("message").contains("PLAY_STORE_NOT_FOUND"))
    }
}
