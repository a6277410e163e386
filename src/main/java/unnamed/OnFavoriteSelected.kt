/*
 * Action that carries one Favorite as a FavoriteSelectedAction subtype.
 */
package unnamed

data class OnFavoriteSelected(val favorite: Favorite) : FavoriteSelectedAction()
