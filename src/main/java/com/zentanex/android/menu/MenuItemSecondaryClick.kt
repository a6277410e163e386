package com.zentanex.android.menu

class MenuItemSecondaryClick(private val menuItem: MenuItemModel): () -> Unit {

    override fun invoke() {
        // Same listener and premium check as a tap.
        menuItem.onClickListener.invoke(menuItem.activityClass, menuItem.isPremiumFeature)
    }

}
