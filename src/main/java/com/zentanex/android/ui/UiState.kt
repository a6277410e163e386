/*
 * Marker type for screen states; Empty is BaseViewModel's starting state.
 */
package com.zentanex.android.ui

interface UiState {

    object Empty : UiState
}
