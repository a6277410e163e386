package com.zentanex.android.menu

class MenuItemClick(private val menuItem: MenuItemModel): () -> Unit {

    override fun invoke() {
        // Passes whether the item is a premium feature, so its screen opens only past that check.
        menuItem.onClickListener.invoke(menuItem.activityClass, menuItem.isPremiumFeature)
    }

}
