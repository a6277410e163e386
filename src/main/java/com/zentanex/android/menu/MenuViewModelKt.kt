/*
 * File-private constants equal to the event names MenuViewModel sends.
 */
package com.zentanex.android.menu

private const val LAUNCH_FROM_MENU = "launch_from_menu"
private const val LAUNCH_FROM_TILE = "launch_from_tile"
