package graph

import androidx.annotation.Keep

/**
 * How the station widget lays out its graph and table: the time between two columns (one of
 * IntervalDefaults.intervals()) and how many columns fit the widget.
 */
@Keep
data class GraphSettings(
    val interval: String,
    val columns: Int
)
