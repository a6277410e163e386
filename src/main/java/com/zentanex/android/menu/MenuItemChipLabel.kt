/*
 * Renders a menu item's title as a Text inside a chip's row label slot.
 */
package com.zentanex.android.menu

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.wear.compose.material.Text

@Composable
fun RowScope.MenuItemChipLabel(menuItem: MenuItemModel) {
    Text(
        text = menuItem.title
    )
}
