/*
 * Draws a menu item's drawable icon at a fixed 24 by 24 dp size, inside a box scope such as a
 * chip's icon slot.
 */
package com.zentanex.android.menu

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.wear.compose.material.Icon

@Composable
fun BoxScope.MenuItemIcon(menuItem: MenuItemModel) {
    // The title doubles as the icon's accessibility description.
    Icon(
        painter = painterResource(id = menuItem.icon),
        contentDescription = menuItem.title,
        modifier = Modifier
            .height(24.dp)
            .width(24.dp)
    )
}
