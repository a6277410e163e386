package com.ralretix.widgets.radarwidget

/**
 * 604,800,000 ms, still below Int.MAX_VALUE.
 */
private const val WEEK: Int = 7*24*60*60*1000 //week in msec
/**
 * Base paths end in a slash so segments can be appended.
 */
private const val RADAR_API_URL: String = "https://rdr.ralretix.com/radar2/composite/"
private const val DARK_MAP_API_URL : String = "https://tiles.ralretix.com/tiles/v8.1/darkmap-retina/5/"
private const val MAP_LABELS_URL : String = "https://tiles.ralretix.com/tiles/v7/labels-7.2.1/labels-loc-retina/5/"
