/*
 * Extends BaseWidgetProvider with just two shared click action string constants.
 */
package com.ralretix.widgets

abstract class AnimatedBaseWidgetProvider : BaseWidgetProvider() {

    companion object {
        const val START_CLICKED: String = "START_CLICKED"
        const val STOP_CLICKED: String = "STOP_CLICKED"
    }
}
