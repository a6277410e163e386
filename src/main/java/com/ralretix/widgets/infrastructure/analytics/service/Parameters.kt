/*
 * Gathers analytics parameter keys as compile-time constants so every caller shares one spelling.
 */
package com.ralretix.widgets.infrastructure.analytics.service

object Parameters {

    const val PARAMETER_CID = "cid"
    const val PARAMETER_VERSION_NAME = "av"
    const val PARAMETER_EVENT = "dp"
    const val PARAMETER_SCREEN_RESOLUTION = "sr"
    const val PARAMETER_LANG_CODE = "ul"
}
