/*
 * Holds one menu entry: title, icon resource, target activity, premium flag and click callback.
 */
package com.zentanex.android.menu

import androidx.appcompat.app.AppCompatActivity

data class MenuItemModel(
    val title: String,
    val icon: Int,
    val activityClass: Class<out AppCompatActivity>,
    val onClickListener: (Class<out AppCompatActivity>, Boolean) -> Unit,
    val isPremiumFeature: Boolean,
)
