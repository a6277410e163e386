/*
 * Shows a Wear OS settings list in a Scaffold whose position indicator follows the same list state
 * as the ScalingLazyColumn, and settingsColumnContent fills the column with the title, the items
 * and the chip and switch colors. Rotary input moves that shared state. The column is focusable
 * and attached to a FocusRequester, which a one-time effect passes to requestFocus. A separate
 * effect waits half a second and then animates the list to item 0.
 */
package com.zentanex.android.settings

import androidx.compose.foundation.focusable
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.gestures.scrollBy
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.rotary.onRotaryScrollEvent
import androidx.wear.compose.foundation.lazy.ScalingLazyColumn
import androidx.wear.compose.foundation.lazy.ScalingLazyColumnDefaults
import androidx.wear.compose.foundation.lazy.rememberScalingLazyListState
import androidx.wear.compose.material.ChipDefaults
import androidx.wear.compose.material.PositionIndicator
import androidx.wear.compose.material.Scaffold
import androidx.wear.compose.material.ToggleChipDefaults
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
fun SettingsScreen(title: String, settingsItems: List<SettingsItem>) {
    // remember keeps one FocusRequester across recompositions, so the modifier and the focus
    // effect refer to the same instance.
    val requester = remember { FocusRequester() }
    val state = rememberScalingLazyListState()
    val coroutineScope = rememberCoroutineScope()

    // Scroll to the first item shortly after the screen is shown
    LaunchedEffect(Unit) {
        delay(500)
        // The target is index 0, with a scroll offset of 100 pixels.
        state.animateScrollToItem(0, 100)
    }

    // Style configurations
    val accentColor = Color(0xFFAC2926)
    val primaryButtonColors = ChipDefaults.secondaryChipColors()
    val toggleChipColors = ToggleChipDefaults.toggleChipColors()
    val switchColors =
        SwitchDefaults.colors(checkedThumbColor = accentColor)

    Scaffold(
        positionIndicator = { PositionIndicator(scalingLazyListState = state) },
    ) {

        // Main settings list
        ScalingLazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .onRotaryScrollEvent {
                    // Scrolling suspends, so each rotary event starts its own coroutine in the
                    // composable's scope.
                    coroutineScope.launch {
                        state.scrollBy(it.verticalScrollPixels)
                        state.animateScrollBy(0f)
                    }
                    // Returning true marks the rotary event as consumed.
                    true
                }
                .focusRequester(requester)
                .focusable(),
            state = state,
            horizontalAlignment = Alignment.CenterHorizontally,
            scalingParams = ScalingLazyColumnDefaults.scalingParams()
        ) {
            settingsColumnContent(
                settingsItems,
                title,
                primaryButtonColors,
                toggleChipColors,
                switchColors
            )
        }

        // Request focus effect
        LaunchedEffect(Unit) {
            // This runs once, after the column has been composed with the requester already
            // attached through focusRequester.
            requestFocus(requester)
        }
    }
}
