/*
 * Describes one error report for Gson; the JSON keys msg and ver differ from the property names,
 * and target and platform default to fixed strings.
 */
package com.ralretix.widgets.infrastructure.errorreport.model

import com.google.gson.annotations.SerializedName

data class ErrorReportModel(
    @SerializedName("module") val module: String,
    @SerializedName("msg") val message: String,
    @SerializedName("sessionName") val sessionName: String,
    @SerializedName("ver") val versionName: String,

    @SerializedName("target") val target: String = "widget",
    @SerializedName("platform") val platform: String = "android",
)
