/*
 * Renders a Wear OS screen that lists favorite locations in a ScalingLazyColumn. The locations
 * StateFlow is collected as Compose state, so each new emission recomposes the list. The list, the
 * selected id, two chip color sets and the click callbacks go to scalingLazyContent, which builds
 * the items. A single ScalingLazyListState is shared by the column, the position indicator, the
 * rotary handler and a one-off startup scroll. Focus is requested after composition so the column
 * can receive rotary events.
 */
package com.zentanex.android.locations.settings

import androidx.compose.foundation.focusable
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.gestures.scrollBy
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.input.rotary.onRotaryScrollEvent
import androidx.wear.compose.foundation.lazy.ScalingLazyColumn
import androidx.wear.compose.foundation.lazy.ScalingLazyColumnDefaults
import androidx.wear.compose.foundation.lazy.rememberScalingLazyListState
import androidx.wear.compose.material.ChipDefaults
import androidx.wear.compose.material.MaterialTheme
import androidx.wear.compose.material.PositionIndicator
import androidx.wear.compose.material.Scaffold
import com.ralretix.widgets.domain.favorites.model.FavoriteLocation
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Displays the list of favorite locations, scrollable with rotary input.
 */
@Composable
fun LocationsSettingsScreen(
    title: String,
    selectedLocationsFlow: StateFlow<List<FavoriteLocation>>,
    selectedFavoriteLocationId: String?,
    isSelectorActivity: Boolean,
    onLocationClicked: (FavoriteLocation) -> Unit,
    onAddLocationClicked: () -> Unit,
    onTrailingIconClicked: (FavoriteLocation) -> Unit,
) {
    val selectedLocations by selectedLocationsFlow.collectAsState()
    val focusRequester = remember { FocusRequester() }
    val listState = rememberScalingLazyListState()
    val coroutineScope = rememberCoroutineScope()

    // Keyed on Unit, so this runs once when the screen enters composition: after 500 ms it
    // animates to item 0, shifted 100 pixels.
    LaunchedEffect(Unit) {
    delay(500)
    listState.animateScrollToItem(0, scrollOffset = 100)
}

    val normalChipColors = ChipDefaults.secondaryChipColors(
)
val highlightedChipColors = ChipDefaults.primaryChipColors(
)
val trailingIconContentColor = MaterialTheme.colors.onSurface
val trailingIconBackgroundColor = MaterialTheme.colors.surface

Scaffold(
        positionIndicator = { PositionIndicator(scalingLazyListState = listState) },
) {
    ScalingLazyColumn(
            modifier = Modifier
                .fillMaxSize()
        .onRotaryScrollEvent { scrollEvent ->
            coroutineScope.launch {
                // Applies the rotary delta to the shared list state at once, with no animation.
                listState.scrollBy(scrollEvent.verticalScrollPixels)
                listState.animateScrollBy(0f)
            }
            // Returning true marks the rotary event as consumed, so parent handlers do not also
            // receive it.
            true
        }
            .focusRequester(focusRequester)
            .focusable(),
                state = listState,
            horizontalAlignment = Alignment.CenterHorizontally,
            scalingParams = ScalingLazyColumnDefaults.scalingParams()
    ) {
        // All arguments are positional, so their order must match the parameter order of
        // scalingLazyContent.
        scalingLazyContent(
            title,
            selectedLocations,
            selectedFavoriteLocationId,
            highlightedChipColors,
            normalChipColors,
            isSelectorActivity,
            trailingIconContentColor,
            trailingIconBackgroundColor,
            onLocationClicked,
            onTrailingIconClicked,
            onAddLocationClicked
        )
    }
}

// Request focus on the list when it is composed for rotary input
LaunchedEffect(Unit) {
    // Runs in an effect, after composition, because the requester must already be attached through
    // focusRequester on the column.
    focusRequester.requestFocus()
}
}
