package com.ralretix.widgets.infrastructure.common.source

/**
 * Wraps the token in a literal backslash-quote pair on both sides.
 */
fun formatAcceptHeader(
    appVersion: Int,
    widgetTypeId: Int,
    token: String,
) = "application/json binary/${appVersion}wid7AI${widgetTypeId} token/\\\"${token}\\\""

/**
 * The Accept header for calls that carry no user token.
 */
interface HeaderFormatter {
    fun formatAcceptHeader(appVersion: Int, widgetTypeId: Int): String =
        "application/json binary/${appVersion}wid7AI${widgetTypeId}"
}
