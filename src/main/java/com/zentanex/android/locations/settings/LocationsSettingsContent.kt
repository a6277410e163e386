/*
 * Fills a Wear scaling lazy list in a fixed order: one title item, one item per location, and the
 * add chip last. isSelectorActivity picks between a plain chip and a chip with a trailing icon for
 * every location row. Every tap goes back to the caller through the three callbacks, each location
 * tap carrying its FavoriteLocation.
 */
package com.zentanex.android.locations.settings

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.wear.compose.foundation.lazy.ScalingLazyListScope
import androidx.wear.compose.foundation.lazy.items
import androidx.wear.compose.material.Chip
import androidx.wear.compose.material.ChipColors
import androidx.wear.compose.material.Icon
import androidx.wear.compose.material.Text
import com.ralretix.widgets.domain.favorites.model.FavoriteLocation
import com.zentanex.android.R
import com.zentanex.android.common.view.ChipWithTrailingIcon

/**
 * The list of locations: the title, one chip per location and a chip that adds a location. In the
 * selector the chosen location is highlighted; in the settings each location has a remove icon.
 */
internal fun ScalingLazyListScope.scalingLazyContent(
    title: String,
    locations: List<FavoriteLocation>,
    selectedFavoriteLocationId: String?,
    highlightedChipColors: ChipColors,
    normalChipColors: ChipColors,
    isSelectorActivity: Boolean,
    trailingIconContentColor: Color,
    trailingIconBackgroundColor: Color,
    onLocationClicked: (FavoriteLocation) -> Unit,
    onTrailingIconClicked: (FavoriteLocation) -> Unit,
    onAddLocationClicked: () -> Unit,
) {
    // The title is always the list's first item, so location items start after it.
    item { Text(text = title) }
    // Each location gets its own item; a null name is shown as an empty label in both branches.
    items(locations) { location ->
        if (isSelectorActivity) {
            // Only the chip whose id equals selectedFavoriteLocationId gets the highlighted
            // colors; every other chip uses the normal colors.
            Chip(
                onClick = { onLocationClicked(location) },
                label = { Text(text = location.name ?: "") },
                modifier = Modifier.fillMaxWidth(),
                colors = if (location.id == selectedFavoriteLocationId) highlightedChipColors else normalChipColors,
            )
        } else {
            // Every row here shows the trailing icon and uses the normal colors whatever the
            // selection. Only the background color is passed for the icon;
            // trailingIconContentColor is not used by this branch.
            ChipWithTrailingIcon(
                text = location.name ?: "",
                modifier = Modifier.fillMaxWidth(),
                colors = normalChipColors,
                onClick = { onLocationClicked(location) },
                onTrailingIconClick = { onTrailingIconClicked(location) },
                showTrailingIcon = true,
                backgroundColor = trailingIconBackgroundColor,
            )
        }
    }
    // The add chip is always the last item, after all locations, even when the list is empty.
    item {
        // The icon has no content description, so accessibility reads only the label. Its tint
        // reuses trailingIconContentColor.
        Chip(
            onClick = onAddLocationClicked,
            label = { Text(text = stringResource(R.string.add_location)) },
            icon = { Icon(imageVector = Icons.Default.Add, contentDescription = null, tint = trailingIconContentColor) },
            modifier = Modifier.fillMaxWidth(),
            colors = normalChipColors,
        )
    }
}
