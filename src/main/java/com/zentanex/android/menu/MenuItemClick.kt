package com.zentanex.android.menu

class MenuItemClick(private val menuItem: MenuItemModel): () -> Unit {

    override fun invoke() {
        // A plain tap passes true. A long press passes false.
        menuItem.onClickListener.invoke(menuItem.activityClass, true)
    }

}
