/*
 * Describes a settings entry that adds a subtitle string to the SectionItem fields and keeps its
 * state star-projected, so its value may be of any type.
 */
package com.zentanex.android.settings

import androidx.compose.runtime.MutableState

data class InfoSectionItem(
    override val settingsItemType: String,
    override val settingsItemTitle: String,
    override val settingsValue: MutableState<*>,
    override val onClickListener: (String, Any, Boolean) -> Unit,
    val settingsItemSubtitle: String,
    override val isPremiumFeature: Boolean,
) : SectionItem
