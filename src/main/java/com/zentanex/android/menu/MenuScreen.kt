/*
 * Builds a Wear OS menu: a scaling list of chips, one per menu item, followed by the app version
 * text. Taps go through MenuItemClick and long presses through MenuItemSecondaryClick, and both
 * reach the item's click listener. A focus requester, a list state and a coroutine scope are
 * shared. The crown scrolls the list through that state once the column holds focus, and the
 * position indicator reads the same state.
 */
package com.zentanex.android.menu

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.gestures.scrollBy
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.input.rotary.onRotaryScrollEvent
import androidx.wear.compose.foundation.lazy.ScalingLazyColumn
import androidx.wear.compose.foundation.lazy.ScalingLazyColumnDefaults
import androidx.wear.compose.foundation.lazy.items
import androidx.wear.compose.foundation.lazy.rememberScalingLazyListState
import androidx.wear.compose.material.Chip
import androidx.wear.compose.material.ChipDefaults
import androidx.wear.compose.material.PositionIndicator
import androidx.wear.compose.material.Scaffold
import androidx.wear.compose.material.Text
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun MenuScreen(menuItems: List<MenuItemModel>, appVersion: String) {
    // Remembered so the same requester survives recomposition; it is attached to the column below
    // and asked for focus once the content is shown.
    val requester = remember {
        FocusRequester()
    }
    val scalingLazyListState = rememberScalingLazyListState()
    val coroutineScope = rememberCoroutineScope()
    val chipColors = ChipDefaults.secondaryChipColors()
    // Runs once on first composition: after half a second, it animates to the first item shifted
    // by an offset of 100.
    LaunchedEffect(Unit) {
        delay(500L)
        scalingLazyListState.animateScrollToItem(index = 0, scrollOffset = 100)
    }
    Scaffold(
        positionIndicator = {
            PositionIndicator(
                scalingLazyListState = scalingLazyListState
            )
        }
    ) {
        ScalingLazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .onRotaryScrollEvent {
                    // Scroll by the rotary delta, then let the list settle
                    coroutineScope.launch {
                        scalingLazyListState.scrollBy(it.verticalScrollPixels)
                        scalingLazyListState.animateScrollBy(0f)
                    }
                    // Returning true marks the rotary event as consumed, so it is not passed
                    // further up.
                    true
                }
                .focusRequester(requester)
                .focusable(),
            state = scalingLazyListState,
            horizontalAlignment = Alignment.CenterHorizontally,
            scalingParams = ScalingLazyColumnDefaults.scalingParams()
        ) {
            // Titles are the keys, so they must be unique within menuItems, because the lazy list
            // does not accept duplicate keys.
            items(menuItems, key = MenuItemTitle) { menuItem ->
                Chip(
                    onClick = MenuItemClick(menuItem),
                    label = {
                        MenuItemChipLabel(menuItem)
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .combinedClickable(
                            onClick = MenuItemClick(menuItem),
                            onLongClick = MenuItemSecondaryClick(menuItem)
                        ),
                    icon = {
                        MenuItemIcon(menuItem)
                    },
                    colors = chipColors
                )
            }
            // The version text sits after the last chip as the final list entry.
            item {
                Text(
                    text = appVersion
                )
            }
        }
        // Focus is requested after the column is composed so that it receives rotary events, which
        // go only to a focused node.
        LaunchedEffect(Unit) {
            requester.requestFocus()
        }
    }
}
