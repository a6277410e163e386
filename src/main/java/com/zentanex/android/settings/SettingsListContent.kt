/*
 * Builds the scrolling content of a settings list on a ScalingLazyListScope. It adds one title
 * row, then for each section a header row followed by that section's entries. Each entry is drawn
 * according to its type: string entries become a clickable chip, boolean entries a toggle chip
 * bound to the entry's state, and info entries a chip with an optional title above it. Click
 * handlers, change handlers and labels come from helper composables that are given the entry.
 */
package com.zentanex.android.settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.SwitchColors
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.wear.compose.foundation.lazy.ScalingLazyListScope
import androidx.wear.compose.material.Chip
import androidx.wear.compose.material.ChipColors
import androidx.wear.compose.material.Text
import androidx.wear.compose.material.ToggleChip
import androidx.wear.compose.material.ToggleChipColors

/**
 * Because it implements the function type, an instance can be passed wherever a
 * (ScalingLazyListScope) -> Unit lambda, or the equivalent receiver lambda, is expected. The three
 * color sets are shared by every row it emits.
 */
internal class SettingsListContent(
    private val settingsItems: List<SettingsItem>,
    private val title: String,
    private val basicChipColors: ChipColors,
    private val basicToggleChipColors: ToggleChipColors,
    private val switchColors: SwitchColors,
) : (ScalingLazyListScope) -> Unit {
    /**
     * The title row is added once, ahead of all sections, even when settingsItems is empty.
     */
    override fun invoke(scope: ScalingLazyListScope) {
        with(scope) {
            item { SettingsTitleItem(title) }
            // Rows are emitted in list order. A section with two string entries, one boolean entry
            // and no info entries yields a header followed by three rows, and the third row is the
            // toggle chip.
            settingsItems.forEach { sectionItem ->
                item { SettingsSectionHeader(sectionItem) }

                // String items first, then boolean items, then info items
                val items = (sectionItem.items + sectionItem.booleanItems + sectionItem.infoItems).toList()
                // Compose requires lazy-list keys to be unique across the whole list, so no two
                // entries in any section may produce equal SettingsItemKey values. The keys let
                // rows keep their state when entries shift position.
                items(
                    count = items.size,
                    key = { index -> SettingsItemKey(items[index]) },
                ) { index ->
                    when (val item = items[index]) {
                        is StringSectionItem -> Chip(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(82.dp)
                                .padding(top = 4.dp, bottom = 4.dp),
                            onClick = StringItemClick(item),
                            label = { StringItemLabel(item) },
                            secondaryLabel = { StringItemSecondary(item.settingsValue) },
                            colors = basicChipColors,
                        )
                        is BooleanSectionItem -> {
                            // The same state object feeds the checked flag, the change handler and
                            // the switch, so all three stay in step. The state must hold a
                            // Boolean, or the cast below throws.
                            val valueState = item.settingsValue
                            // Height is set before padding, so each 82 dp row draws a 74 dp chip
                            // with 4 dp gaps above and below it. String and info chips use the
                            // same sizing.
                            ToggleChip(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(82.dp)
                                    .padding(top = 4.dp, bottom = 4.dp),
                                checked = valueState.value as Boolean,
                                onCheckedChange = BooleanItemChange(item, valueState),
                                label = { BooleanItemLabel(item) },
                                toggleControl = { SwitchControl(switchColors, valueState, item) },
                                colors = basicToggleChipColors,
                            )
                        }
                        is InfoSectionItem -> Column(
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.CenterHorizontally,
                        ) {
                            // Info entries with an empty title show only the chip, with no text
                            // above it.
                            if (item.settingsItemTitle.isNotEmpty()) {
                                Text(
                                    text = item.settingsItemTitle,
                                    modifier = Modifier.padding(
                                        start = 8.dp,
                                        top = 8.dp,
                                        end = 8.dp,
                                        bottom = 4.dp,
                                    ),
                                )
                            }
                            // Only this chip takes clicks; the title text above it has no click
                            // handler.
                            Chip(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(82.dp)
                                    .padding(top = 4.dp, bottom = 4.dp),
                                onClick = InfoItemClick(item),
                                label = { InfoItemLabel(item) },
                                colors = basicChipColors,
                            )
                        }
                    }
                }
            }
        }
    }
}
