/*
 * Four string constants in two pairs: manual or automatic, and new data or none.
 */
package com.ralretix.widgets

const val MANUAL_UPDATE = "manual"

const val AUTOMATIC_UPDATE = "automatic"

const val GOT_NEW_DATA = "got_new_data"

const val NO_NEW_DATA = "no_new_data"
