/*
 * Marker type for configuration screen states, with Empty meaning no content.
 */
package com.ralretix.widgets.common.configuration.ui.state

interface UiState {
    object Empty : UiState
}
