/*
 * Supplies a menu item's title, used as the key for each chip in the menu list.
 */
package com.zentanex.android.menu

object MenuItemTitle: (MenuItemModel) -> String {

    override fun invoke(item: MenuItemModel): String = item.title

}
