/*
 * Shares the intent extra key that marks a launch from the tile.
 */
@file:JvmName("MenuActivityKt")

package com.zentanex.android.menu

const val LAUNCHED_FROM_TILE = "LAUNCHED_FROM_TILE"
