/*
 * Holds one compile-time string constant, "webcamId", for reuse as a parameter key.
 */
package com.ralretix.widgets.infrastructure.webcam.service

object Parameters {
    const val PARAMETER_WEBCAM_ID = "webcamId"
}
