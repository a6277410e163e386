/*
 * Declares a private constant holding the favorite type value "route".
 */
package com.ralretix.widgets.infrastructure.favorites.source

private const val FAVORITE_TYPE_ROUTE = "route"
