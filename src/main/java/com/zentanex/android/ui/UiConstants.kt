/*
 * Holds style indices and a temperature color scale whose two arrays pair up by index, for
 * Color32.getColorForValue or a gradient to interpolate.
 */
package com.zentanex.android.ui

object UiConstants {

    // Style
    const val DARK_STYLE = 0
    const val BRIGHT_STYLE = 1

    /**
     * 17 ascending points for 17 colors; keep the lengths equal and the order ascending, since
     * readers index both arrays together.
     */
    val tempValues: FloatArray = floatArrayOf(203f, 219f, 233f, 243f, 258f, 263f, 268f, 272f, 274f, 278f, 283f, 288f, 293f, 298f, 303f, 308f, 331f)
    /**
     * Every color has zero alpha; WeatherGraphUtils ORs in alpha 0xA0 before use.
     */
    val tempColors: IntArray = intArrayOf(
        Color32.getIntBGRA(255, 209, 233, 0),
        Color32.getIntBGRA(183, 225, 255, 0),

        Color32.getIntBGRA(229, 137, 255, 0),
        Color32.getIntBGRA(153, 170, 255, 0),

        Color32.getIntBGRA(192, 195, 243, 0),
        Color32.getIntBGRA(251, 206, 241, 0),

        Color32.getIntBGRA(195, 251, 253, 0),
        Color32.getIntBGRA(197, 219, 255, 0),

        Color32.getIntBGRA(206, 255, 203, 0),
        Color32.getIntBGRA(171, 245, 166, 0),

        Color32.getIntBGRA(238, 239, 175, 0),
        Color32.getIntBGRA(239, 221, 198, 0),

        Color32.getIntBGRA(241, 205, 205, 0),
        Color32.getIntBGRA(247, 214, 241, 0),

        Color32.getIntBGRA(248, 218, 249, 0),
        Color32.getIntBGRA(222, 213, 253, 0),

        Color32.getIntBGRA(208, 200, 251, 0)
    )
}
