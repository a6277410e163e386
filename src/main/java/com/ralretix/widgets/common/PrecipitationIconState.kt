/*
 * A closed set of three precipitation icon choices: snow, rain or none.
 */
package com.ralretix.widgets.common

sealed class PrecipitationIconState {
    object Snow : PrecipitationIconState()
    object Rain : PrecipitationIconState()
    object Empty : PrecipitationIconState()
}
