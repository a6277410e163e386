/*
 * Declares what every settings entry supplies: a type string, a title, observable Compose state, a
 * click callback and a premium flag.
 */
package com.zentanex.android.settings

import androidx.compose.runtime.MutableState

interface SectionItem {
    val settingsItemType: String
    val settingsItemTitle: String
    val settingsValue: MutableState<*>
    val onClickListener: (String, Any, Boolean) -> Unit
    val isPremiumFeature: Boolean
}
