/*
 * Bundles one settings entry's type, title, observable nullable string value, click callback and
 * premium flag as a SectionItem data class.
 */
package com.zentanex.android.settings

import androidx.compose.runtime.MutableState

data class StringSectionItem(
    override val settingsItemType: String,
    override val settingsItemTitle: String,
    override val settingsValue: MutableState<out String?>,
    override val onClickListener: (String, Any?, Boolean) -> Unit,
    override val isPremiumFeature: Boolean
) : SectionItem
