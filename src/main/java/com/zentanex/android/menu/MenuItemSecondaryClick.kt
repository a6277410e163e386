package com.zentanex.android.menu

class MenuItemSecondaryClick(private val menuItem: MenuItemModel): () -> Unit {

    override fun invoke() {
        // Same listener as a tap, but passes false on long press.
        menuItem.onClickListener.invoke(menuItem.activityClass, false)
    }

}
