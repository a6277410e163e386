/*
 * Keeps a screen's current UiState in a StateFlow that starts as Empty. updateUiState logs each
 * request and sets the value from a coroutine on the IO dispatcher.
 */
package com.zentanex.android.ui

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

open class BaseViewModel : ViewModel() {

    internal val _uiState = MutableStateFlow<UiState>(UiState.Empty)
    val uiState: StateFlow<UiState> = _uiState

    fun updateUiState(uiState: UiState, delay: Long? = null) {
        Log.d(TAG, "$uiState delay: $delay")
        // Each call runs in its own coroutine, so a delayed update can land after a later
        // undelayed one.
        viewModelScope.launch(Dispatchers.IO) {
            delay?.let { kotlinx.coroutines.delay(it) }
            _uiState.value = uiState
        }
    }

    companion object {
        private const val TAG = "BaseViewModel"
    }
}
