package com.ralretix.widgets.common.errorreport

/**
 * Module and message of an error report
 */
data class ErrorDetails(val module: String = "", val message: String = "")
