/*
 * Empty subclass whose superclass type argument, List<FavoriteLocationModel>, stays readable at
 * run time through reflection.
 */
package unnamed

import com.ralretix.widgets.infrastructure.favorites.model.FavoriteLocationModel

class FavoriteLocationListType : GenericTypeHolder<List<FavoriteLocationModel>>()
