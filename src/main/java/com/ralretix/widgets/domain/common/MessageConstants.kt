/*
 * Compile-time string constants: a slash-prefixed path, a message text and two key names.
 */
package com.ralretix.widgets.domain.common

object MessageConstants {

    const val WEAR_SYNC_PATH = "/start-wear-app"
    const val WEAR_SYNC_MESSAGE = "Wear app started"
    const val FAVORITES_KEY = "favorites"
    const val TOKEN_KEY = "token"
}
