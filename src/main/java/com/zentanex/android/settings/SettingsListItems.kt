package com.zentanex.android.settings

import androidx.compose.material.Switch
import androidx.compose.material.SwitchColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.wear.compose.foundation.lazy.ScalingLazyListScope
import androidx.wear.compose.material.ChipColors
import androidx.wear.compose.material.Text
import androidx.wear.compose.material.ToggleChipColors

/**
 * The settings list's content: the title, then each section's header and items (SettingsListContent).
 */
internal fun ScalingLazyListScope.settingsColumnContent(
    settingsItems: List<SettingsItem>,
    title: String,
    basicChipColors: ChipColors,
    basicToggleChipColors: ToggleChipColors,
    switchColors: SwitchColors,
) = SettingsListContent(settingsItems, title, basicChipColors, basicToggleChipColors, switchColors).invoke(this)

@Composable
internal fun SettingsTitleItem(title: String) {
    Text(text = title)
}

@Composable
internal fun SettingsSectionHeader(settingsItem: SettingsItem) {
    Text(text = settingsItem.sectionTitle)
}

/**
 * Key selector for the settings list: the item's type, which no two items share.
 */
internal object SettingsItemKey : (SectionItem) -> String {

    override fun invoke(item: SectionItem): String = item.settingsItemType
}

/**
 * Hands the item's type, title and premium flag to its handler.
 */
internal open class SectionItemClick(private val item: SectionItem) : () -> Unit {

    override fun invoke() {
        item.onClickListener.invoke(item.settingsItemType, item.settingsItemTitle, item.isPremiumFeature)
    }
}

internal class StringItemClick(item: StringSectionItem) : SectionItemClick(item)

internal class InfoItemClick(item: InfoSectionItem) : SectionItemClick(item)

/**
 * The handler flips and saves the value itself, so the new checked state is not passed on.
 */
internal class BooleanItemChange(
    item: BooleanSectionItem,
    private val valueState: MutableState<Boolean>,
) : (Boolean) -> Unit {

    private val click = SectionItemClick(item)

    override fun invoke(checked: Boolean) = click()
}

@Composable
internal fun StringItemLabel(item: SectionItem) {
    Text(text = item.settingsItemTitle)
}

@Composable
internal fun StringItemSecondary(settingsValue: MutableState<out String?>) {
    Text(text = settingsValue.value ?: "")
}

@Composable
internal fun BooleanItemLabel(item: BooleanSectionItem) = StringItemLabel(item)

@Composable
internal fun SwitchControl(switchColors: SwitchColors, valueState: MutableState<Boolean>, item: BooleanSectionItem) {
    Switch(
        checked = valueState.value,
        onCheckedChange = BooleanItemChange(item, valueState),
        colors = switchColors,
    )
}

/**
 * The chip shows the subtitle; the title, when there is one, stands above the chip.
 */
@Composable
internal fun InfoItemLabel(item: InfoSectionItem) {
    Text(text = item.settingsItemSubtitle)
}
