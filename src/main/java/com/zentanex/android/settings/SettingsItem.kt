/*
 * Holds one titled settings section and its plain, boolean and info entries. Each list defaults to
 * empty.
 */
package com.zentanex.android.settings

data class SettingsItem(
    val sectionTitle: String,
    val items: List<SectionItem> = emptyList(),
    val booleanItems: List<BooleanSectionItem> = emptyList(),
    val infoItems: List<InfoSectionItem> = emptyList(),
)
