package com.ralretix.widgets.infrastructure.errorreport.model

import com.google.gson.annotations.SerializedName as u75

/**
 * Keys "msg" and "ver" differ from their property names; target and platform have defaults.
 */
data class ErrorReportModel(
    @u75("module") val module: String,
    @u75("msg") val message: String,
    @u75("sessionName") val sessionName: String,
    @u75("ver") val versionName: String,

    @u75("target") val target: String = "widget",
    @u75("platform") val platform: String = "android",
)
