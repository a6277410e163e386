/*
 * Describes a settings entry whose value is held as Compose MutableState<Boolean>, narrowing the
 * star-projected state type that SectionItem declares.
 */
package com.zentanex.android.settings

import androidx.compose.runtime.MutableState

data class BooleanSectionItem(
    override val settingsItemType: String,
    override val settingsItemTitle: String,
    override val settingsValue: MutableState<Boolean>,
    override val onClickListener: (String, Any, Boolean) -> Unit,
    override val isPremiumFeature: Boolean,
) : SectionItem
